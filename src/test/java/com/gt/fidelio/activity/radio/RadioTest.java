/*
 * Walks through the internet radio screens against a stub directory in Host: the category list, a
 * category, search, playback, favourites, account register and login, problem reports and errors.
 * openTheList starts the player activity, which opens the root list. The row and click helpers use
 * views freshly built by each list's adapter instead of laid-out children. play hands the started
 * intent to the same RadioActivity controller, since the player runs as one task, and waits until
 * its MediaPlayer plays. The categories field is filled only by playTheFirstJazzStation and is
 * read by the favourites test.
 */
package com.gt.fidelio.activity.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Screens;
import com.gt.fidelio.pojo.radio.Outline;
import com.philips.dockstudio.R;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {
	private final FidelioApplication app = (FidelioApplication) Screens.app();

	/**
	 * Controller of the single RadioActivity that openTheList opens; play passes each later
	 * station intent to it.
	 */
	private ActivityController<RadioActivity> player;
	/** The directory's root list, once opened. */
	private ListView categories;

	private RadioListActivity openTheList() {
		// commit writes the flag before RadioActivity is built on the next line, rather than at
		// some later point.
		app.getSharedPreferences("Fidelio_Preferences", 0).edit().putBoolean("NeverConnectedDock", false).commit();
		// With the home-menu extra set, the player opens the list screen, and Screens.next returns
		// that screen.
		player = Robolectric.buildActivity(RadioActivity.class, new Intent(app, RadioActivity.class).putExtra("EXTR_FROM_HOME_MENU", true)).setup();
		RadioListActivity root = Screens.next();
		ListView list = root.findViewById(R.id.lstRadio);
		// The adapter is filled in the background, so at least one row means the root list has
		// loaded.
		assertTrue(Host.run(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 15000));
		return root;
	}

	private static Outline row(ListView list, int position) {
		// getView with a null convert view inflates a new RadioItemView for that position, so this
		// works whether or not the ListView has laid out the row.
		return (Outline) ((RadioItemView) list.getAdapter().getView(position, null, list)).getData();
	}

	private static void click(ListView list, int position) {
		// Like row, this clicks with a freshly built row view, with an id of 0.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** Taps a station in the list; the player (a single task) receives it. */
	private void play(ListView list, int position) {
		click(list, position);
		// Robolectric records the started activity instead of delivering it. newIntent gives it to
		// the existing RadioActivity, as onNewIntent would.
		player.newIntent(shadowOf(app).getNextStartedActivity());
		assertTrue(Host.run(() -> app.getRadioService().getMediaPlayer().isPlaying(), 15000));
	}

	@Test
	public void browseASearchAndPlayAStation() {
		RadioListActivity root = openTheList();
		ListView categories = root.findViewById(R.id.lstRadio);
		// The stub directory lists Jazz as the first category.
		assertEquals("Jazz", row(categories, 0).getText());
		// turning the volume up leaves the list open
		root.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(root.isFinishing());
		click(categories, 0);
		RadioListActivity jazz = Screens.next();
		ListView stations = jazz.findViewById(R.id.lstRadio);
		assertEquals("Jazz", ((android.widget.TextView) jazz.findViewById(R.id.txtTitle)).getText().toString());
		// The Jazz category holds two stations, and row 1 is the second of them.
		assertTrue(Host.run(() -> stations.getAdapter().getCount() == 2, 15000));
		assertEquals("Smooth Jazz Night", row(stations, 1).getText());
		play(stations, 1);

		((EditText) root.findViewById(R.id.editSearch)).setText("news");
		root.findViewById(R.id.btnSearch).performClick();
		// Search replaces the root list's rows with the results, and "news" matches one station.
		assertTrue(Host.run(() -> categories.getAdapter().getCount() == 1 && "World News Now".equals(row(categories, 0).getText()), 15000));
		((EditText) root.findViewById(R.id.editSearch)).setText("");
		root.findViewById(R.id.btnSearch).performClick();
		// An empty query leaves no rows rather than bringing the categories back.
		assertTrue(Host.run(() -> categories.getAdapter().getCount() == 0, 15000));
	}

	/** Opens the list, the Jazz category, and plays its first station. */
	private RadioActivity playTheFirstJazzStation() {
		// Kept in the field so the favourites test can go back to the root list after playing.
		categories = openTheList().findViewById(R.id.lstRadio);
		click(categories, 0);
		ListView stations = ((RadioListActivity) Screens.next()).findViewById(R.id.lstRadio);
		assertTrue(Host.run(() -> stations.getAdapter().getCount() == 2, 15000));
		play(stations, 0);
		return player.get();
	}

	@Test
	public void favouritesAddAndRemove() {
		RadioActivity playing = playTheFirstJazzStation();
		// btnAdd shows while the station is not a favourite; after adding, btnRemove takes its
		// place.
		assertTrue(Host.run(() -> playing.findViewById(R.id.btnAdd).isShown(), 15000));
		playing.findViewById(R.id.btnAdd).performClick();
		assertTrue(Host.run(() -> playing.findViewById(R.id.btnRemove).isShown(), 15000));

		// The last root row opens the user's presets, which now hold the added station s1.
		click(categories, categories.getAdapter().getCount() - 1);
		RadioListActivity presets = Screens.next();
		ListView mine = presets.findViewById(R.id.lstRadio);
		assertTrue(Host.run(() -> mine.getAdapter().getCount() == 1 && "s1".equals(row(mine, 0).getGuideId()), 15000));
		playing.findViewById(R.id.btnRemove).performClick();
		assertTrue(Host.run(() -> playing.findViewById(R.id.btnAdd).isShown(), 15000));
	}

	private static void type(android.app.Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	@Test
	public void registerLogInRefusedLogInAndOut() {
		openTheList();
		player.get().findViewById(R.id.btnTuneinTradio).performClick();
		TuneinLoginActivity login = Screens.next();
		login.findViewById(R.id.btnCreateAccount).performClick();
		TuneinRegisterActivity register = Screens.next();
		// Lets pending work on the register screen run for a second before the form is filled.
		Host.run(1000);
		((android.widget.CheckBox) register.findViewById(R.id.checkInUS)).setChecked(true);
		type(register, R.id.editUsername, "bob");
		type(register, R.id.editPassword, "secret1");
		type(register, R.id.editEmail, "bob@example.org");
		type(register, R.id.editZipCode, "10001");
		register.findViewById(R.id.btnCreate).performClick();
		// The stub accepts the form, and the success dialog confirms the account was created.
		assertTrue(Host.run(() -> dialogShows(app.getString(R.string.tunein_reg_success)), 15000));

		// The login screen stays open beneath the register screen, so its fields can be filled
		// after registering.
		type(login, R.id.editUsername, "bob");
		type(login, R.id.editPassword, "wrong");
		login.findViewById(R.id.btnJoin).performClick();
		assertTrue(Host.run(() -> dialogShows(app.getString(R.string.tunein_login_fail)), 15000));
		type(login, R.id.editPassword, "secret1");
		login.findViewById(R.id.btnJoin).performClick();
		// A correct password stores the user name under KEY_USERNAME.
		assertTrue(Host.run(() -> "bob".equals(app.getSharedPreferences("PREFS_FIDELIO", 0).getString("KEY_USERNAME", null)), 15000));
		// Pressing the same button again while logged in must clear KEY_GUIDEID.
		login.findViewById(R.id.btnJoin).performClick();
		assertTrue(Host.run(() -> app.getSharedPreferences("PREFS_FIDELIO", 0).getString("KEY_GUIDEID", null) == null, 15000));
	}

	@Test
	public void reportAProblemWithThePlayingStation() {
		RadioListActivity root = openTheList();
		ListView categories = root.findViewById(R.id.lstRadio);
		// The second root row is a category with a single station, s3.
		click(categories, 1);
		RadioListActivity news = Screens.next();
		ListView stations = news.findViewById(R.id.lstRadio);
		assertTrue(Host.run(() -> stations.getAdapter().getCount() == 1, 15000));
		play(stations, 0);
		player.get().findViewById(R.id.btnTuneinReport).performClick();
		TuneinReportActivity wizard = Screens.next();
		ListView problems = wizard.findViewById(R.id.lstTuneinProblem);
		// The report wizard lists two kinds of problem. Choosing the first makes the stub record
		// "s3: No sound".
		assertTrue(Host.run(() -> problems.getAdapter() != null && problems.getAdapter().getCount() == 2, 15000));
		click(problems, 0);
		TuneinReportActivity step = Screens.next();
		assertTrue(Host.run(() -> Host.radio.reports.contains("s3: No sound"), 15000));
	}

	@Test
	public void playerControlsAndTheDocksVolume() {
		Screens.connectDock(app);
		RadioActivity playing = playTheFirstJazzStation();
		android.media.MediaPlayer media = app.getRadioService().getMediaPlayer();
		// btnPlay toggles playback: the first click pauses and the second resumes.
		playing.findViewById(R.id.btnPlay).performClick();
		assertTrue(Host.run(() -> !media.isPlaying(), 15000));
		playing.findViewById(R.id.btnPlay).performClick();
		assertTrue(Host.run(media::isPlaying, 15000));
		playing.findViewById(R.id.btnNext).performClick();
		// Next moves to s2, the second station in the Jazz list.
		assertTrue(Host.run(() -> Host.radio.tuned.contains("s2"), 15000));
		assertTrue(Host.run(media::isPlaying, 15000));
		playing.findViewById(R.id.btnPre).performClick();
		// Previous tunes s1 again, so its last entry in the tuned list comes after the first s2.
		assertTrue(Host.run(() -> Host.radio.tuned.lastIndexOf("s1") > Host.radio.tuned.indexOf("s2"), 15000));

		android.widget.SeekBar volume = playing.findViewById(R.id.volumeBar);
		volume.setProgress(9);
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		assertTrue(Host.run(() -> Host.dock.get(0)[0] == 9, 15000));
	}

	@Test
	public void directoryErrors() {
		// Pointing the browse URL at NOWHERE makes the directory request fail, so the list shows
		// the connection error dialog.
		com.gt.fidelio.ApiConstant.OUTLINE_LIST = Host.NOWHERE + "/Browse.ashx";
		app.getSharedPreferences("Fidelio_Preferences", 0).edit().putBoolean("NeverConnectedDock", false).commit();
		Robolectric.buildActivity(RadioActivity.class, new Intent(app, RadioActivity.class).putExtra("EXTR_FROM_HOME_MENU", true)).setup();
		Screens.next();
		assertTrue(Host.run(() -> dialogShows(app.getString(R.string.radio_connection_error)), 15000));

		// With no active network, the list screen shows its invalid-network dialog instead.
		shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Screens.launch(RadioListActivity.class);
		assertTrue(Host.run(() -> dialogShows(app.getString(R.string.radio_invalid_network)), 15000));
	}

	private static boolean dialogShows(String text) {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The latest dialog must still be showing, so an earlier dismissed dialog with the same
		// text does not count.
		return dialog != null && dialog.isShowing() && Screens.withText(dialog.getWindow().getDecorView(), text) != null;
	}
}
