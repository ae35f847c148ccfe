/*
 * Loading dialog built on RotateDialog: the constructor sets the loading layout, finds its text
 * view and shows the default loading string, which either setMessage overload can replace.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.widget.TextView;

import com.philips.dockstudio.R;

public class LoadingDialog extends RotateDialog{
	private TextView mTxtContent;
	
    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.loading_dialog);
        // Must follow setContentView, since the text view exists only once the layout is set.
        mTxtContent = (TextView) findViewById(R.id.txtContent);
        setMessage(R.string.loading);
    }

    public void setMessage(int res)
    {
    	mTxtContent.setText(res);
    }

    public void setMessage(String content)
    {
    	mTxtContent.setText(content);
    }
}
