/*
 * A dialog that lists strings, marks one row as chosen and closes when a row is tapped, passing
 * the tapped index to an optional OnSelectedIndexListener. setup puts a ListView into the base
 * dialog's content, and the constructors then attach SingleSelectDialogAdapter. That adapter holds
 * the strings and the selected index that setData and setSelectedIndex change.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.dockstudio.R;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectDialog extends BaseDialog {

	private static final String TAG = "OnSelectedIndexListener";
	private OnSelectedIndexListener selectedIndexListener;
	private ListView list;
	private SingleSelectDialogAdapter adapter;

	public SingleSelectDialog(Context context) {
		super(context);
		super.setTitleIcon(android.R.drawable.ic_menu_more);
		// This relies on setup having already created list while the base constructor ran.
		adapter = new SingleSelectDialogAdapter(mContext);
		list.setAdapter(adapter);
	}

	public SingleSelectDialog(Context context, List<String> listData) {
		super(context);
		super.setTitleIcon(android.R.drawable.ic_menu_more);
		adapter = new SingleSelectDialogAdapter(mContext, listData);
		list.setAdapter(adapter);
	}

	public void setData(List<String> textData) {
		adapter.setData(textData);
	}
	
	protected void initStyle(){
		super.initStyle();
	}

	protected void setup() {
		super.setup();
		list = new ListView(mContext);
		list.setCacheColorHint(0);
		list.setFadingEdgeLength(0);
		super.setInsideContentView(list);
	}

	public void setSelectedIndex(int index) {
		adapter.setSelectedIndex(index);
	}

	public void setSelectedIndexListener(OnSelectedIndexListener listener) {
		selectedIndexListener = listener;
	}

	class SingleSelectDialogAdapter extends BaseAdapter {
		private final static String TAG = "SingleSelectDialogAdapter";
		/**
		 * -1 marks no choice, so every row shows the off image until a valid index is set.
		 */
		private int selectedIndex = -1;
		private Context mContext;
		private List<String> data;
		private LayoutInflater inflater;
		{
			// Gives an empty list by default, so getCount is 0 with no data, and a null list
			// passed to the second constructor keeps this one.
			data = new ArrayList<String>();
		}

		public SingleSelectDialogAdapter(Context context) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
		}

		public SingleSelectDialogAdapter(Context context,List<String> textData) {
			mContext = context;
			if (textData != null) {
				// The caller's list object itself is held, so later changes to it show up on the
				// next notifyDataSetChanged.
				data = textData;
			}
			inflater = LayoutInflater.from(mContext);
		}

		/**
		 * A null list is taken as empty, and the new list is shown at once.
		 */
		public void setData(List<String> textData) {
			data = textData != null ? textData : new ArrayList<String>();
			notifyDataSetChanged();
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Indexes outside the data are ignored and the old choice is kept; with three strings, -1
		 * or 3 change nothing. setData does not reset this index.
		 */
		public void setSelectedIndex(int position) {
			if (position < 0 || position >= data.size()) {
				return;
			}
			selectedIndex = position;
			this.notifyDataSetChanged();
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.single_select_list,
						null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.text);
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			// Rows are reused through convertView, so the image is reset to off before the chosen
			// row is set to on; without this, a reused row could keep the on image.
			image.setBackgroundResource(R.drawable.dialog_select_off);
			text.setText(data.get(position));
			if (selectedIndex == position) {
				image.setBackgroundResource(R.drawable.dialog_select_on);
			}
			// A new listener on each bind captures this row's position; a tap stores the choice,
			// notifies the listener, then dismisses.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setSelectedIndex(position);
					if (selectedIndexListener != null) {
						selectedIndexListener.selectedIndex(position);
					}
					notifyDataSetChanged();
					dismiss();
				}
			});
			return convertView;
		}
	}

	public interface OnSelectedIndexListener {
		public void selectedIndex(int index);
	}
}
