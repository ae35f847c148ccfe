/*
 * Builds a test screen where each device property has a button and one or more spinners of preset
 * whole-number choices. A click turns the current selections into a property object and sends the
 * bean it produces through the application's command service. onCreate fixes the order of setup:
 * initViews inflates the layout and looks up every widget, initValues fills the choice arrays,
 * setAdapters binds those arrays to the spinners, and setBtns attaches one click listener per
 * button. While the activity is resumed, a broadcast receiver listens for the CMD_BCASE action and
 * shows the bytes it carries in an alert, so replies appear next to the controls that caused them.
 */
package com.gt.fidelio.test.lk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.bean.packets.property.RetAcdc;
import com.gt.fidelio.bean.packets.property.RetAlmled;
import com.gt.fidelio.bean.packets.property.RetAlmvol;
import com.gt.fidelio.bean.packets.property.RetAppAlm;
import com.gt.fidelio.bean.packets.property.RetBass;
import com.gt.fidelio.bean.packets.property.RetBatt;
import com.gt.fidelio.bean.packets.property.RetChar;
import com.gt.fidelio.bean.packets.property.RetDateTime;
import com.gt.fidelio.bean.packets.property.RetDbb;
import com.gt.fidelio.bean.packets.property.RetDockalm1;
import com.gt.fidelio.bean.packets.property.RetDockalm2;
import com.gt.fidelio.bean.packets.property.RetDsc;
import com.gt.fidelio.bean.packets.property.RetEq1;
import com.gt.fidelio.bean.packets.property.RetEq2;
import com.gt.fidelio.bean.packets.property.RetEq3;
import com.gt.fidelio.bean.packets.property.RetEq4;
import com.gt.fidelio.bean.packets.property.RetEq5;
import com.gt.fidelio.bean.packets.property.RetFmmnpg;
import com.gt.fidelio.bean.packets.property.RetFmpreset;
import com.gt.fidelio.bean.packets.property.RetFmsrch;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.bean.packets.property.RetFull;
import com.gt.fidelio.bean.packets.property.RetRc;
import com.gt.fidelio.bean.packets.property.RetRcAppSC;
import com.gt.fidelio.bean.packets.property.RetSRC;
import com.gt.fidelio.bean.packets.property.RetTreb;
import com.gt.fidelio.bean.packets.property.RetVol;
import com.gt.fidelio.socket.ByteUtil;
import com.gt.fidelio.socket.FidelioLogger;
import com.gt.fidelio.util.ItemUtilOld;
import com.philips.dockstudio.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LKTestSetPropertyActivity extends FidelioActivity {

	/**
	 * Each button is paired with the spinner or spinners named after the same property, and its
	 * click listener in setBtns reads only those spinners. All of these fields stay null until
	 * initViews runs, so nothing may touch them before onCreate has called it.
	 */
	private Button setVolBtn = null;
	private Spinner sp_vol = null;
	private Button bt_dsc = null;
	private Spinner sp_dsc = null;
	private Button bt_dbb = null;
	private Spinner sp_dbb = null;
	private Button bt_treb = null;
	private Spinner sp_treb = null;
	private Button bt_bass = null;
	private Spinner sp_bass = null;
	private Button bt_full = null;
	private Spinner sp_full = null;
	private Button bt_char = null;
	private Spinner sp_char = null;
	private Button bt_batt = null;
	private Spinner sp_batt = null;
	private Button bt_eq1 = null;
	private Spinner sp_eq1 = null;
	private Button bt_eq2 = null;
	private Spinner sp_eq2 = null;
	private Button bt_eq3 = null;
	private Spinner sp_eq3 = null;
	private Button bt_eq4 = null;
	private Spinner sp_eq4 = null;
	private Button bt_eq5 = null;
	private Spinner sp_eq5 = null;
	private Button bt_acdc = null;
	private Spinner sp_acdc = null;
	private Button bt_fmsrch = null;
	private Spinner sp_fmsrch_search = null;
	private Spinner sp_fmsrch_frequency = null;
	private Button bt_fmtune = null;
	private Spinner sp_fmtune_tune = null;
	private Spinner sp_fmtune_frequency = null;
	private Button bt_src = null;
	private Spinner sp_src = null;
	private Button bt_datetime = null;
	private Spinner sp_datetime_year = null;
	private Spinner sp_datetime_month = null;
	private Spinner sp_datetime_day = null;
	private Spinner sp_datetime_hour = null;
	private Spinner sp_datetime_minute = null;
	private Spinner sp_datetime_second = null;
	private Button bt_almvol = null;
	private Spinner sp_almvol = null;
	private Button bt_rc = null;
	private Spinner sp_rc = null;
	private Button bt_fmmnpg = null;
	private Spinner sp_fmmnpg_station = null;
	private Spinner sp_fmmnpg_frequency = null;
	private Button bt_fmpreset = null;
	private Spinner sp_fmpreset = null;
	private Button bt_dockalm1 = null;
	private Spinner sp_dock1_source = null;
	private Spinner sp_dock1_hour = null;
	private Spinner sp_dock1_minute = null;
	private Spinner sp_dock1_repeatpattern = null;
	private Spinner sp_dock1_volume = null;
	private Spinner sp_dock1_state = null;
	private Spinner sp_dock1_snoozeduration = null;
	private Button bt_dockalm2 = null;
	private Spinner sp_dock2_source = null;
	private Spinner sp_dock2_hour = null;
	private Spinner sp_dock2_minute = null;
	private Spinner sp_dock2_repeatpattern = null;
	private Spinner sp_dock2_volume = null;
	private Spinner sp_dock2_state = null;
	private Spinner sp_dock2_snoozeduration = null;
	private Button bt_almled = null;
	private Spinner sp_almled = null;
	private Button bt_APPALM = null;
	private Spinner sp_APPALM_index = null;
	private Spinner sp_APPALM_state = null;
	private Button bt_RCAPPSC = null;
	private Spinner sp_RCAPPSC = null;

	/**
	 * Choice arrays for the dock alarm forms. Alarm 1 and alarm 2 draw on these same arrays, each
	 * wrapped in its own adapter by setAdapters.
	 */
	private String[] vs_dock_source = null;
	private String[] vs_dock_repeatpattern = null;
	private String[] vs_dock_state = null;
	private String[] vs_dock_snoozeduration = null;

	/**
	 * Choice arrays for single-value properties. Every entry is the decimal text of a whole
	 * number, which lets the click listeners parse the selected item with Integer.valueOf without
	 * a format error.
	 */
	private String[] vs_vol = null;
	private String[] vs_dsc = null;
	private String[] vs_dbb = null;
	private String[] vs_treb = null;
	private String[] vs_bass = null;
	private String[] vs_full = null;
	private String[] vs_char = null;
	private String[] vs_batt = null;

	/**
	 * Several of these arrays back more than one spinner. vs_eq feeds all five equalizer spinners
	 * and vs_fm_frequency feeds every frequency spinner. vs_datetime_hour and vs_datetime_60 are
	 * reused for the dock alarm hour and minute, vs_almvol also supplies the dock alarm volume,
	 * and vs_fmmnpg_station also supplies the preset spinner.
	 */
	private String[] vs_acdc = null;
	private String[] vs_eq = null;
	private String[] vs_fm_frequency = null;
	private String[] vs_fmsrch_search = null;
	private String[] vs_fmtune_tune = null;
	private String[] vs_src = null;
	private String[] vs_datetime_year = null;
	private String[] vs_datetime_month = null;
	private String[] vs_datetime_day = null;
	private String[] vs_datetime_hour = null;
	private String[] vs_datetime_60 = null;
	private String[] vs_almvol = null;
	private String[] vs_rc = null;
	private String[] vs_fmmnpg_station = null;
	private String[] vs_almled = null;
	private String[] vs_APPALM_index = null;
	private String[] vs_APPALM_state = null;
	private String[] vs_RCAPPSC = null;

	/**
	 * Scratch reference that setAdapters reassigns for each spinner. A spinner keeps the adapter
	 * it was given, so pointing this field at a new adapter later does not change spinners that
	 * are already bound.
	 */
	private ArrayAdapter<String> adapter1;

	/**
	 * Shows each CMD_BCASE broadcast as an alert. The extras are expected to hold a byte array
	 * under bs and a string under type. One text passed to showAlert is the byte array rendered by
	 * ByteUtil, and the other joins the type with the current time formatted by FidelioLogger.
	 */
	private BroadcastReceiver cmdBCReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle b = intent.getExtras();
			// getSerializable returns Object, so this cast only holds if the sender stored a byte
			// array under bs.
			byte[] bs = (byte[]) b.getSerializable("bs");
			String type = b.getString("type");
			ItemUtilOld.showAlert(LKTestSetPropertyActivity.this,
					ByteUtil.getPrintByteArrayString(bs),
					type + " - " + FidelioLogger.getFormatDateString(new Date()));
		}
	};

	/**
	 * Unregisters here because onResume registers on every resume, so the two calls stay paired.
	 * Unregistering a receiver that is not registered throws IllegalArgumentException, so moving
	 * either call on its own would break this balance.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(cmdBCReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only intents whose action is exactly CMD_BCASE reach cmdBCReceiver. A sender that uses
		// any other action string produces no alert on this screen.
		IntentFilter filter = new IntentFilter("CMD_BCASE");
		registerReceiver(cmdBCReceiver, filter);
	}

	/**
	 * The call order matters. initViews must run before anything touches a widget, because it
	 * calls setContentView and fills every widget field. initValues must run before setAdapters,
	 * which hands the vs_ arrays to ArrayAdapter and would fail on a null array. setBtns needs
	 * only the widgets and the adapters already in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initValues();
		setAdapters();
		setBtns();
	}

	/**
	 * Inflates test_lk_setproperty and stores each widget in its field. setContentView has to come
	 * first because findViewById searches the inflated layout. Each cast assumes that the id names
	 * a view of the declared Button or Spinner type.
	 */
	private void initViews() {
		setContentView(R.layout.test_lk_setproperty);
		setVolBtn = (Button) findViewById(R.id.setVolBtn);
		sp_vol = (Spinner) findViewById(R.id.sp_vol);
		bt_dsc = (Button) findViewById(R.id.setDscBtn);
		sp_dsc = (Spinner) findViewById(R.id.sp_dsc);
		bt_dbb = (Button) findViewById(R.id.bt_dbb);
		sp_dbb = (Spinner) findViewById(R.id.sp_dbb);
		bt_treb = (Button) findViewById(R.id.bt_treb);
		sp_treb = (Spinner) findViewById(R.id.sp_treb);
		bt_bass = (Button) findViewById(R.id.bt_bass);
		sp_bass = (Spinner) findViewById(R.id.sp_bass);
		bt_full = (Button) findViewById(R.id.bt_full);
		sp_full = (Spinner) findViewById(R.id.sp_full);
		bt_char = (Button) findViewById(R.id.bt_char);
		sp_char = (Spinner) findViewById(R.id.sp_char);
		bt_batt = (Button) findViewById(R.id.bt_batt);
		sp_batt = (Spinner) findViewById(R.id.sp_batt);
		bt_eq1 = (Button) findViewById(R.id.bt_eq1);
		sp_eq1 = (Spinner) findViewById(R.id.sp_eq1);
		bt_eq2 = (Button) findViewById(R.id.bt_eq2);
		sp_eq2 = (Spinner) findViewById(R.id.sp_eq2);
		bt_eq3 = (Button) findViewById(R.id.bt_eq3);
		sp_eq3 = (Spinner) findViewById(R.id.sp_eq3);
		bt_eq4 = (Button) findViewById(R.id.bt_eq4);
		sp_eq4 = (Spinner) findViewById(R.id.sp_eq4);
		bt_eq5 = (Button) findViewById(R.id.bt_eq5);
		sp_eq5 = (Spinner) findViewById(R.id.sp_eq5);
		bt_acdc = (Button) findViewById(R.id.bt_acdc);
		sp_acdc = (Spinner) findViewById(R.id.sp_acdc);
		bt_fmsrch = (Button) findViewById(R.id.bt_fmsrch);
		sp_fmsrch_search = (Spinner) findViewById(R.id.sp_fmsrch_search);
		sp_fmsrch_frequency = (Spinner) findViewById(R.id.sp_fmsrch_frequency);
		bt_fmtune = (Button) findViewById(R.id.bt_fmtune);
		sp_fmtune_tune = (Spinner) findViewById(R.id.sp_fmtune_tune);
		sp_fmtune_frequency = (Spinner) findViewById(R.id.sp_fmtune_frequency);
		bt_src = (Button) findViewById(R.id.bt_src);
		sp_src = (Spinner) findViewById(R.id.sp_src);
		bt_datetime = (Button) findViewById(R.id.bt_datetime);
		sp_datetime_year = (Spinner) findViewById(R.id.sp_datetime_year);
		sp_datetime_month = (Spinner) findViewById(R.id.sp_datetime_month);
		sp_datetime_day = (Spinner) findViewById(R.id.sp_datetime_day);
		sp_datetime_hour = (Spinner) findViewById(R.id.sp_datetime_hour);
		sp_datetime_minute = (Spinner) findViewById(R.id.sp_datetime_minute);
		sp_datetime_second = (Spinner) findViewById(R.id.sp_datetime_second);
		bt_almvol = (Button) findViewById(R.id.bt_almvol);
		sp_almvol = (Spinner) findViewById(R.id.sp_almvol);
		bt_rc = (Button) findViewById(R.id.bt_rc);
		sp_rc = (Spinner) findViewById(R.id.sp_rc);
		bt_fmmnpg = (Button) findViewById(R.id.bt_fmmnpg);
		sp_fmmnpg_station = (Spinner) findViewById(R.id.sp_fmmnpg_station);
		sp_fmmnpg_frequency = (Spinner) findViewById(R.id.sp_fmmnpg_frequency);
		bt_fmpreset = (Button) findViewById(R.id.bt_fmpreset);
		sp_fmpreset = (Spinner) findViewById(R.id.sp_fmpreset);
		bt_dockalm1 = (Button) findViewById(R.id.bt_dockalm1);
		sp_dock1_source = (Spinner) findViewById(R.id.sp_dock1_source);
		sp_dock1_hour = (Spinner) findViewById(R.id.sp_dock1_hour);
		// The layout ids for both dock minute spinners are spelled sp_dock1_minut and
		// sp_dock2_minut. Renaming the field does not change the id it is looked up by.
		sp_dock1_minute = (Spinner) findViewById(R.id.sp_dock1_minut);
		sp_dock1_repeatpattern = (Spinner) findViewById(R.id.sp_dock1_repeatpattern);
		sp_dock1_volume = (Spinner) findViewById(R.id.sp_dock1_volume);
		sp_dock1_state = (Spinner) findViewById(R.id.sp_dock1_state);
		sp_dock1_snoozeduration = (Spinner) findViewById(R.id.sp_dock1_snoozeduration);
		bt_dockalm2 = (Button) findViewById(R.id.bt_dockalm2);
		sp_dock2_source = (Spinner) findViewById(R.id.sp_dock2_source);
		sp_dock2_hour = (Spinner) findViewById(R.id.sp_dock2_hour);
		sp_dock2_minute = (Spinner) findViewById(R.id.sp_dock2_minut);
		sp_dock2_repeatpattern = (Spinner) findViewById(R.id.sp_dock2_repeatpattern);
		sp_dock2_volume = (Spinner) findViewById(R.id.sp_dock2_volume);
		sp_dock2_state = (Spinner) findViewById(R.id.sp_dock2_state);
		sp_dock2_snoozeduration = (Spinner) findViewById(R.id.sp_dock2_snoozeduration);
		bt_almled = (Button) findViewById(R.id.bt_almled);
		sp_almled = (Spinner) findViewById(R.id.sp_almled);
		bt_APPALM = (Button) findViewById(R.id.bt_APPALM);
		sp_APPALM_index = (Spinner) findViewById(R.id.sp_APPALM_index);
		sp_APPALM_state = (Spinner) findViewById(R.id.sp_APPALM_state);
		bt_RCAPPSC = (Button) findViewById(R.id.bt_RCAPPSC);
		// The remote-control shortcut spinner is looked up under the id sp_RCAPPSC_chortcut, so
		// the layout must keep that exact id.
		sp_RCAPPSC = (Spinner) findViewById(R.id.sp_RCAPPSC_chortcut);
	}

	/**
	 * Builds every choice array as decimal strings. Each ranged list comes from a loop whose upper
	 * bound is exclusive, so it yields start through bound minus one. Short fixed lists are
	 * written out as literals.
	 */
	private void initValues() {
		// One list is reused for all ranged arrays. toArray copies the current contents into a new
		// array, so clearing the list afterwards does not alter arrays that are already built.
		List<String> lvalueList = new ArrayList<String>();
		int i;

		// Volume choices run from 0 to 49, fifty entries.
		for (i = 0; i < 50; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_vol = lvalueList.toArray(new String[0]);

		vs_dsc = new String[] { "0", "1", "2", "3", "4", "5" };

		// The clear before each loop is required. Without it the next array would start with the
		// previous range, so dbb would begin with the fifty volume entries and only then list 0 to
		// 10.
		lvalueList.clear();
		for (i = 0; i < 11; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_dbb = lvalueList.toArray(new String[0]);

		vs_treb = new String[] { "-2", "-1", "0", "1", "2" };

		lvalueList.clear();
		// Bass runs from -10 to 10, twenty-one entries with 0 at index 10 of the array.
		for (i = -10; i < 11; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_bass = lvalueList.toArray(new String[0]);

		vs_full = new String[] { "0", "1" };

		vs_char = new String[] { "0", "1" };

		lvalueList.clear();
		// Battery choices run from 0 to 10, eleven entries, the same range as dbb.
		for (i = 0; i < 11; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_batt = lvalueList.toArray(new String[0]);

		vs_eq = new String[] { "-2", "-1", "0", "1", "2" };

		vs_acdc = new String[] { "0", "1" };

		lvalueList.clear();
		// FM choices are the whole numbers 87 to 107. The search and tune listeners scale the
		// chosen value before sending it, while the preset-station listener passes it unscaled.
		for (i = 87; i < 108; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_fm_frequency = lvalueList.toArray(new String[0]);

		vs_fmsrch_search = new String[] { "0", "1" };

		vs_fmtune_tune = new String[] { "0", "1" };

		vs_src = new String[] { "0", "1", "2", "3" };

		lvalueList.clear();
		// Years run from 2010 to 2049, forty entries.
		for (i = 2010; i < 2050; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_datetime_year = lvalueList.toArray(new String[0]);

		lvalueList.clear();
		for (i = 1; i < 13; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_datetime_month = lvalueList.toArray(new String[0]);

		lvalueList.clear();
		// Days 1 to 31 are offered for every month. Neither this list nor the datetime listener
		// checks the day against the chosen month or year, so a pick such as month 2 with day 31
		// is sent exactly as chosen.
		for (i = 1; i < 32; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_datetime_day = lvalueList.toArray(new String[0]);

		lvalueList.clear();
		for (i = 0; i < 24; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_datetime_hour = lvalueList.toArray(new String[0]);

		lvalueList.clear();
		// vs_datetime_60 holds 0 to 59 and serves minutes and seconds alike, both here and in the
		// dock alarm forms.
		for (i = 0; i < 60; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_datetime_60 = lvalueList.toArray(new String[0]);

		lvalueList.clear();
		// Alarm volume choices run from 0 to 29, thirty entries. The same array also feeds both
		// dock alarm volume spinners.
		for (i = 0; i < 30; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_almvol = lvalueList.toArray(new String[0]);

		vs_rc = new String[] { "0", "1", "2", "3" };

		vs_fmmnpg_station = new String[] { "0", "1", "2", "3", "4", "5" };

		lvalueList.clear();
		// Dock source and dock state each get 0 to 7, eight entries, while the repeat pattern
		// below gets 0 to 6, seven entries.
		for (i = 0; i < 8; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_dock_source = lvalueList.toArray(new String[0]);

		lvalueList.clear();
		for (i = 0; i < 7; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_dock_repeatpattern = lvalueList.toArray(new String[0]);

		lvalueList.clear();
		for (i = 0; i < 8; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_dock_state = lvalueList.toArray(new String[0]);

		lvalueList.clear();
		// Snooze duration offers 0 to 255, which is the range of one unsigned byte.
		for (i = 0; i < 256; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_dock_snoozeduration = lvalueList.toArray(new String[0]);

		vs_almled = new String[] { "0", "1" };

		lvalueList.clear();
		// Index choices start at 2, giving 2 to 19, eighteen entries. Indexes 0 and 1 are never
		// offered by this spinner.
		for (i = 2; i < 20; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_APPALM_index = lvalueList.toArray(new String[0]);

		lvalueList.clear();
		// The state for that row offers 0 to 7, eight entries.
		for (i = 0; i < 8; i++) {
			lvalueList.add(String.valueOf(i));
		}
		vs_APPALM_state = lvalueList.toArray(new String[0]);

		vs_RCAPPSC = new String[] { "0", "1", "2", "3", "4" };
	}

	/**
	 * Wraps each choice array in an ArrayAdapter that uses the platform's simple spinner item and
	 * dropdown layouts, then binds it. Spinners meant to show identical lists share one adapter.
	 * In other places a fresh adapter is built even from an array that is already wrapped, as for
	 * the dock hour and minute spinners.
	 */
	private void setAdapters() {

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_vol);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_vol.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_dsc);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dsc.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_dbb);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dbb.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_treb);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_treb.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_bass);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_bass.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_full);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_full.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_char);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_char.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_batt);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_batt.setAdapter(adapter1);

		// One adapter serves all five equalizer spinners. Each spinner tracks its own selected
		// position, so sharing the adapter shares the list but not the chosen item.
		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_eq);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_eq1.setAdapter(adapter1);
		sp_eq2.setAdapter(adapter1);
		sp_eq3.setAdapter(adapter1);
		sp_eq4.setAdapter(adapter1);
		sp_eq5.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_acdc);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_acdc.setAdapter(adapter1);

		// ad_fr is held in its own variable because adapter1 is reassigned several times before
		// the three frequency spinners are bound. The search, tune and preset-station rows all
		// share this one adapter.
		ArrayAdapter<String> ad_fr = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_fm_frequency);
		ad_fr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_fmsrch_search);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_fmsrch_search.setAdapter(adapter1);
		sp_fmsrch_frequency.setAdapter(ad_fr);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_fmtune_tune);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_fmtune_tune.setAdapter(adapter1);
		sp_fmtune_frequency.setAdapter(ad_fr);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_src);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_src.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_datetime_year);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_datetime_year.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_datetime_month);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_datetime_month.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_datetime_day);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_datetime_day.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_datetime_hour);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_datetime_hour.setAdapter(adapter1);

		// Minute and second share one adapter over 0 to 59, and each keeps its own selection.
		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_datetime_60);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_datetime_minute.setAdapter(adapter1);
		sp_datetime_second.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_almvol);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_almvol.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_rc);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_rc.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_fmmnpg_station);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_fmmnpg_station.setAdapter(adapter1);
		sp_fmmnpg_frequency.setAdapter(ad_fr);

		// The preset spinner gets a new adapter over the same station array, so it offers 0 to 5.
		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_fmmnpg_station);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_fmpreset.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_dock_source);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock1_source.setAdapter(adapter1);

		// Dock alarm 1 reuses the datetime hour and 0 to 59 arrays, each wrapped in a new adapter.
		// Alarm 2 repeats the same pattern below.
		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_datetime_hour);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock1_hour.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_datetime_60);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock1_minute.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_dock_repeatpattern);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock1_repeatpattern.setAdapter(adapter1);

		// Dock volume reuses the alarm volume range, 0 to 29.
		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_almvol);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock1_volume.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_dock_state);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock1_state.setAdapter(adapter1);

		// Snooze duration gets the 256-entry list, so the dropdown for this spinner runs from 0 to
		// 255.
		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_dock_snoozeduration);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock1_snoozeduration.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_dock_source);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock2_source.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_datetime_hour);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock2_hour.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_datetime_60);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock2_minute.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_dock_repeatpattern);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock2_repeatpattern.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_almvol);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock2_volume.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_dock_state);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock2_state.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_dock_snoozeduration);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_dock2_snoozeduration.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_almled);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_almled.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_APPALM_index);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_APPALM_index.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_APPALM_state);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_APPALM_state.setAdapter(adapter1);

		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vs_RCAPPSC);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_RCAPPSC.setAdapter(adapter1);
	}

	/**
	 * Registers one listener per button, and each follows the same path. It creates a fresh
	 * property object, parses the selected spinner text with Integer.valueOf and sets it. It then
	 * passes the result of toSetDevPropertyValueBean to sendCmdPacket on the application's command
	 * service. Because a new object is built on every click, no values carry over between clicks
	 * or between buttons.
	 */
	private void setBtns() {
		setVolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception from parsing or from the command service call is caught and only
				// printed. A failed click therefore leaves the screen unchanged and gives the user
				// no message.
				try {
					RetVol rv = new RetVol();
					// The selected item exists because every adapter bound in setAdapters has at
					// least one entry, and a spinner with items keeps one of them selected.
					rv.setVolValue(Integer.valueOf(sp_vol.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							rv.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_dsc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetDsc rdsc = new RetDsc();
					rdsc.setDsc(Integer.valueOf(sp_dsc.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							rdsc.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_dbb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetDbb rdbb = new RetDbb();
					rdbb.setDbb(Integer.valueOf(sp_dbb.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							rdbb.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_treb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetTreb rtreb = new RetTreb();
					rtreb.setTreb(Integer.valueOf(sp_treb.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							rtreb.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_bass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetBass rbass = new RetBass();
					// Bass text such as "-10" parses to a negative int, because Integer.valueOf
					// accepts a leading minus sign.
					rbass.setBass(Integer.valueOf(sp_bass.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							rbass.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_full.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetFull rfull = new RetFull();
					rfull.setFullSound(Integer.valueOf(sp_full
							.getSelectedItem().toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							rfull.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_char.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetChar ret = new RetChar();
					ret.setCharging(Integer.valueOf(sp_char.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_batt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetBatt ret = new RetBatt();
					ret.setBatt(Integer.valueOf(sp_batt.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_eq1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The five equalizer listeners differ only in the spinner they read and the
					// Ret class they build. Each calls setBand with a value from -2 to 2.
					RetEq1 ret = new RetEq1();
					ret.setBand(Integer.valueOf(sp_eq1.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_eq2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetEq2 ret = new RetEq2();
					ret.setBand(Integer.valueOf(sp_eq2.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_eq3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetEq3 ret = new RetEq3();
					ret.setBand(Integer.valueOf(sp_eq3.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_eq4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetEq4 ret = new RetEq4();
					ret.setBand(Integer.valueOf(sp_eq4.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_eq5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetEq5 ret = new RetEq5();
					ret.setBand(Integer.valueOf(sp_eq5.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_acdc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetAcdc ret = new RetAcdc();
					ret.setAcdcMode(Integer.valueOf(sp_acdc.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_fmsrch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetFmsrch ret = new RetFmsrch();
					ret.setSearch(Integer.valueOf(sp_fmsrch_search
							.getSelectedItem().toString()));
					// Unlike the single-value buttons, this handler reads two spinners: the search
					// flag from 0 to 1 and a whole-number frequency.
					int fre = Integer.parseInt(sp_fmsrch_frequency
							.getSelectedItem().toString());
					// The frequency is scaled as fre * 1000 / 50, which equals fre times 20 with
					// no remainder. For example, 87 becomes 87000 / 50 = 1740 and 107 becomes
					// 2140.
					fre = fre * 1000 / 50;
					ret.setFrequency(fre);
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_fmtune.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetFmtune ret = new RetFmtune();
					ret.setTuning(Integer.valueOf(sp_fmtune_tune
							.getSelectedItem().toString()));
					int fre = Integer.parseInt(sp_fmtune_frequency
							.getSelectedItem().toString());
					// Uses the same scaling as the search button, so 100 becomes 100000 / 50 =
					// 2000 before setFrequency.
					fre = fre * 1000 / 50;
					ret.setFrequency(fre);
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_src.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetSRC ret = new RetSRC();
					ret.setAsMode(Integer.valueOf(sp_src.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_datetime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// All six date and time fields come from separate spinners and are set before
					// the bean is built. The year reaches setYear as the full four-digit value,
					// for example 2015.
					RetDateTime ret = new RetDateTime();
					ret.setYear(Integer.valueOf(sp_datetime_year
							.getSelectedItem().toString()));
					ret.setMonth(Integer.valueOf(sp_datetime_month
							.getSelectedItem().toString()));
					ret.setDay(Integer.valueOf(sp_datetime_day
							.getSelectedItem().toString()));
					ret.setHour(Integer.valueOf(sp_datetime_hour
							.getSelectedItem().toString()));
					ret.setMinute(Integer.valueOf(sp_datetime_minute
							.getSelectedItem().toString()));
					ret.setSecond(Integer.valueOf(sp_datetime_second
							.getSelectedItem().toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_almvol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetAlmvol ret = new RetAlmvol();
					// Alarm volume is taken from 0 to 29 and sent as a single value.
					ret.setAlmvol(Integer.valueOf(sp_almvol.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_rc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetRc ret = new RetRc();
					ret.setRemoteControl(Integer.valueOf(sp_rc
							.getSelectedItem().toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_fmmnpg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetFmmnpg ret = new RetFmmnpg();
					ret.setPresetStation(Integer.valueOf(sp_fmmnpg_station
							.getSelectedItem().toString()));
					// Here the frequency goes to setFrequency as the spinner's whole number, for
					// example 98, without the times-20 scaling that the search and tune buttons
					// apply.
					ret.setFrequency(Integer.valueOf(sp_fmmnpg_frequency
							.getSelectedItem().toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_fmpreset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetFmpreset ret = new RetFmpreset();
					// The preset comes from 0 to 5, read through its own adapter over the station
					// array.
					ret.setPreset(Integer.valueOf(sp_fmpreset.getSelectedItem()
							.toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_dockalm1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetDockalm1 ret = new RetDockalm1();
					// Seven fields are read from the dock alarm 1 spinners. If any one of them
					// fails to parse, the exception leaves the try block before sendCmdPacket, so
					// nothing is sent.
					ret.setSource(Integer.valueOf(sp_dock1_source
							.getSelectedItem().toString()));
					ret.setHour(Integer.valueOf(sp_dock1_hour.getSelectedItem()
							.toString()));
					ret.setMinute(Integer.valueOf(sp_dock1_minute
							.getSelectedItem().toString()));
					ret.setRepeatpattern(Integer.valueOf(sp_dock1_repeatpattern
							.getSelectedItem().toString()));
					ret.setVolume(Integer.valueOf(sp_dock1_volume
							.getSelectedItem().toString()));
					ret.setState(Integer.valueOf(sp_dock1_state
							.getSelectedItem().toString()));
					ret.setSnoozeduration(Integer.valueOf(sp_dock1_snoozeduration
							.getSelectedItem().toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_dockalm2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetDockalm2 ret = new RetDockalm2();
					// Same steps as alarm 1, but it reads only the dock2 spinners into a
					// RetDockalm2, so the two alarms are set independently of each other.
					ret.setSource(Integer.valueOf(sp_dock2_source
							.getSelectedItem().toString()));
					ret.setHour(Integer.valueOf(sp_dock2_hour.getSelectedItem()
							.toString()));
					ret.setMinute(Integer.valueOf(sp_dock2_minute
							.getSelectedItem().toString()));
					ret.setRepeatpattern(Integer.valueOf(sp_dock2_repeatpattern
							.getSelectedItem().toString()));
					ret.setVolume(Integer.valueOf(sp_dock2_volume
							.getSelectedItem().toString()));
					ret.setState(Integer.valueOf(sp_dock2_state
							.getSelectedItem().toString()));
					ret.setSnoozeduration(Integer.valueOf(sp_dock2_snoozeduration
							.getSelectedItem().toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_almled.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetAlmled ret = new RetAlmled();
					ret.setAlmled_state(Integer.valueOf(sp_almled
							.getSelectedItem().toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_APPALM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetAppAlm ret = new RetAppAlm();
					// The index, from 2 to 19, and the state, from 0 to 7, are set on one object,
					// so they go out together in a single sendCmdPacket call.
					ret.setAlmIndex(Integer.valueOf(sp_APPALM_index
							.getSelectedItem().toString()));
					ret.setState(Integer.valueOf(sp_APPALM_state
							.getSelectedItem().toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bt_RCAPPSC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RetRcAppSC ret = new RetRcAppSC();
					// The shortcut value comes from 0 to 4 and is the only field set before
					// sending.
					ret.setShortcut(Integer.valueOf(sp_RCAPPSC
							.getSelectedItem().toString()));
					getFidelioApplication().getCmdService().sendCmdPacket(
							ret.toSetDevPropertyValueBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
