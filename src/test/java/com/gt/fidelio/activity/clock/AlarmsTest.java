/*
 * Drives the clock's alarm screens under Robolectric and checks what reaches AlarmService storage,
 * the shadow AlarmManager and Host.dock. Helpers open sub-screens for a result, click list rows,
 * set the time through the dialog's TimePicker, and filter scheduled alarms to those aimed at
 * AlarmRingService, so each test can count registrations by interval. Ringing tests fire a
 * registration's PendingIntent, wait through Host.run for the app to start an activity, and build
 * AlarmRingingActivity from that intent. Dock tests seed or push values on Host.dock and wait for
 * the app to write its answers back.
 */
package com.gt.fidelio.activity.clock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.media.MediaPlayer;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Screens;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.activity.clock.helper.SoundHelper;
import com.gt.fidelio.item.SettingListView;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.service.AlarmService;
import com.philips.dockstudio.R;
import com.philips.fidelio.service.AlarmRingService;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
	/**
	 * Milliseconds in a day, 24 × 3600 × 1000 = 86,400,000; weekly registrations are matched as 7
	 * × DAY and daily ones as DAY.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	private final FidelioApplication app = (FidelioApplication) Screens.app();

	/** Opens the screen the activity started for a result, lets the user act on it, hands its result back. */
	private <T extends Activity> void forResult(Activity from, Consumer<T> user) {
		// Consumes the next recorded startActivityForResult of from, so the call must follow the
		// click that started the sub-screen.
		Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
		T sub = Screens.launch(started);
		user.accept(sub);
		// Whatever result intent sub has set by now goes back to from's onActivityResult as
		// RESULT_OK, matched by the same started intent.
		shadowOf(from).receiveResult(started, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
	}

	/**
	 * Each row's view is built from the adapter and passed to performItemClick in the given order,
	 * so rows need not be laid out on screen; id 0 is passed for every row.
	 */
	private static void pick(SettingListView list, int... rows) {
		for (int row : rows) {
			list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		}
	}

	/**
	 * Depth-first search returning the first TimePicker found under view, or null when there is
	 * none.
	 */
	private static TimePicker timePicker(View view) {
		if (view instanceof TimePicker) {
			return (TimePicker) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TimePicker found = timePicker(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Opens the time dialog by clicking timeLayout and sets hour and minute on its picker; the
	 * dialog is then cancelled rather than confirmed, and the tests read the set time back from
	 * the saved alarm.
	 */
	private static void setTime(AlarmSettingActivity edit, int hour, int minute) {
		edit.findViewById(R.id.timeLayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TimePicker picker = timePicker(dialog.getWindow().getDecorView());
		picker.setHour(hour);
		picker.setMinute(minute);
		dialog.cancel();
	}

	/** The repeating registrations of the app's alarms, by interval. */
	private List<ScheduledAlarm> scheduled(long interval) {
		List<ScheduledAlarm> found = new ArrayList<ScheduledAlarm>();
		// Lists every alarm the shadow AlarmManager holds, whatever component it targets, hence
		// the filter below.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			// Keeps registrations whose saved intent targets AlarmRingService with exactly this
			// interval; for interval 0 it also drops intents whose action contains '_', while for
			// repeating intervals the action is not checked.
			if (AlarmRingService.class.getName().equals(intent.getComponent().getClassName()) && alarm.interval == interval
					&& (interval > 0 || intent.getAction().indexOf('_') < 0)) {
				found.add(alarm);
			}
		}
		return found;
	}

	@Test
	public void addEditSwitchAndDeleteAnAlarm() {
		AlarmActivity list = Screens.launch(AlarmActivity.class);
		list.findViewById(R.id.headerNext).performClick();
		AlarmSettingActivity edit = Screens.next();
		setTime(edit, 6, 45);
		edit.findViewById(R.id.repeatLayout).performClick();
		// Rows 0 and 2 of the repeat list are expected to come back as true at indexes 0 and 2 of
		// getRepeatArray below.
		this.<RepeatListActivity>forResult(edit, repeat -> pick(repeat.findViewById(R.id.alarm_repeatlist), 0, 2));
		edit.findViewById(R.id.labelLayout).performClick();
		this.<LabelActivity>forResult(edit, label -> ((EditText) label.findViewById(R.id.alarm_label_edit)).setText("Gym"));
		edit.findViewById(R.id.soundLayout).performClick();
		this.<SoundActivity>forResult(edit, sound -> {
			Host.run(900); // the sound list takes no choice in its first 800 ms
			// Row 0 of the sound list is what the assertion below expects saved as "sys_Bell".
			pick(sound.findViewById(R.id.alarm_sound_list), 0);
		});
		((CheckBox) edit.findViewById(R.id.snoozeCheckBox)).setChecked(false);
		// headerNext saves the alarm; the assertions read it back as the first stored alarm.
		edit.findViewById(R.id.headerNext).performClick();

		AlarmSetting saved = AlarmService.getInstance(app).findAllAlarm().get(0);
		assertEquals("Gym", saved.getLabel());
		assertArrayEquals(new boolean[] { true, false, true, false, false, false, false }, saved.getRepeatArray());
		assertEquals("sys_Bell", saved.getSound());
		assertFalse(saved.isSnooze());
		assertTrue(saved.isOn());
		// Two picked days give two weekly registrations, each with interval 7 × 86,400,000 =
		// 604,800,000 ms.
		List<ScheduledAlarm> weekly = scheduled(7 * DAY);
		assertEquals(2, weekly.size());
		Calendar first = Calendar.getInstance();
		// Only the first registration's time is checked, in the default time zone, against the
		// 6:45 set above.
		first.setTimeInMillis(weekly.get(0).triggerAtTime);
		assertEquals(6, first.get(Calendar.HOUR_OF_DAY));
		assertEquals(45, first.get(Calendar.MINUTE));

		// edit it into an every-day alarm: the weekly registrations go
		list = Screens.launch(AlarmActivity.class);
		// The stored AlarmSetting itself is passed as the "alarm_id" extra to open it for editing.
		AlarmSettingActivity again = Screens.launch(new Intent(app, AlarmSettingActivity.class).putExtra("alarm_id", saved));
		again.findViewById(R.id.repeatLayout).performClick();
		// Together with rows 0 and 2 already set, this covers all seven rows; the assertions then
		// expect no weekly registration and one with interval DAY.
		this.<RepeatListActivity>forResult(again, repeat -> pick(repeat.findViewById(R.id.alarm_repeatlist), 1, 3, 4, 5, 6));
		again.findViewById(R.id.headerNext).performClick();
		// Gives the app 500 ms through Screens.idle before the registrations are counted.
		Screens.idle(500);
		assertEquals(0, scheduled(7 * DAY).size());
		assertEquals(1, scheduled(DAY).size());

		// switch it off and on in the list
		list = Screens.launch(AlarmActivity.class);
		// The first child of the main layout holds both lists: child 0 is read as the dock's
		// alarms in the dock test, child 1 as the app's own.
		ViewGroup lists = (ViewGroup) ((ViewGroup) list.findViewById(R.id.headerMainLayout)).getChildAt(0);
		ListView appAlarms = (ListView) lists.getChildAt(1);
		// The toggle on this built row view acts on the alarm at position 0.
		View row = appAlarms.getAdapter().getView(0, null, appAlarms);
		assertEquals("Gym", ((TextView) row.findViewById(R.id.label)).getText().toString());
		row.findViewById(R.id.toggleButton).performClick();
		Screens.idle(500);
		assertFalse(AlarmService.getInstance(app).findAllAlarm().get(0).isOn());
		assertEquals(0, scheduled(DAY).size());
		row.findViewById(R.id.toggleButton).performClick();
		// Switching back on is checked without idling first, unlike switching off.
		assertTrue(AlarmService.getInstance(app).findAllAlarm().get(0).isOn());
		assertEquals(1, scheduled(DAY).size());
		// Read again so the delete screen gets the alarm as stored after the toggles.
		AlarmSetting everyDay = AlarmService.getInstance(app).findAllAlarm().get(0);

		// delete it
		AlarmSettingActivity delete = Screens.launch(new Intent(app, AlarmSettingActivity.class).putExtra("alarm_id", everyDay));
		delete.findViewById(R.id.deleteButton).performClick();
		Screens.idle(500);
		assertTrue(AlarmService.getInstance(app).findAllAlarm().isEmpty());
		assertEquals(0, scheduled(DAY).size());
	}

	/** A media library that lists its columns in its own order unless some are asked for by name. */
	public static class MediaLibrary extends ContentProvider {
		/**
		 * One row of column name to value, filled by the test before the provider is registered;
		 * insertion order fixes the column order when no projection is given.
		 */
		static final Map<String, Object> FILE = new LinkedHashMap<String, Object>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// A null projection yields every key in FILE's order; a projected name that FILE lacks
			// gets a null cell.
			String[] columns = projection != null ? projection : FILE.keySet().toArray(new String[0]);
			MatrixCursor cursor = new MatrixCursor(columns);
			// Exactly one row whatever uri or selection is asked, so any media id the app looks up
			// resolves to the same file.
			MatrixCursor.RowBuilder row = cursor.newRow();
			for (String column : columns) {
				row.add(FILE.get(column));
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void aSongAndAPictureFromTheMediaLibraryAreKeptByTheirPaths() throws Exception {
		// A real empty file, so its path exists on external storage and its length is 0.
		File file = new File(Environment.getExternalStorageDirectory(), "Media/Morning");
		file.getParentFile().mkdirs();
		file.createNewFile();
		MediaLibrary.FILE.put("_id", 7);
		MediaLibrary.FILE.put("_display_name", "Morning");
		MediaLibrary.FILE.put("_size", file.length());
		MediaLibrary.FILE.put("_data", file.getPath());
		Robolectric.setupContentProvider(MediaLibrary.class, "media");
		AlarmActivity list = Screens.launch(AlarmActivity.class);
		list.findViewById(R.id.headerNext).performClick();
		AlarmSettingActivity edit = Screens.next();
		edit.findViewById(R.id.soundLayout).performClick();
		this.<SoundActivity>forResult(edit, sound -> {
			// The music-library button starts a picker; its answer is delivered by hand as a
			// content uri for audio id 7.
			sound.findViewById(R.id.alarm_sound_musiclib).performClick();
			Intent picker = shadowOf(sound).getNextStartedActivityForResult().intent;
			shadowOf(sound).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/audio/media/7")));
		});
		edit.findViewById(R.id.imageLayout).performClick();
		// The image picker is answered the same way, but directly on the edit screen.
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		edit.findViewById(R.id.headerNext).performClick();
		AlarmSetting saved = AlarmService.getInstance(app).findAllAlarm().get(0);
		// Both sound and picture are stored as the path FILE gives under _data, not as the content
		// uris.
		assertEquals(file.getPath(), saved.getSound());
		assertEquals(file.getPath(), saved.getImgPath());
	}

	/**
	 * Stores an alarm minutesFromNow minutes ahead directly through AlarmService, keeps the id
	 * addAlarm returns, then builds an AlarmHelper for it; callers then find its one-shot
	 * registration with scheduled(0).
	 */
	private AlarmSetting oneTimeAlarm(String label, int minutesFromNow) {
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, minutesFromNow);
		AlarmSetting alarm = new AlarmSetting();
		alarm.setTime(DateHelper.date2string(at.getTime()));
		alarm.setLabel(label);
		alarm.setSound("sys_Bell");
		alarm.setSnooze(true);
		alarm.setOn(true);
		alarm.setId(AlarmService.getInstance(app).addAlarm(alarm));
		new AlarmHelper(app, alarm);
		return alarm;
	}

	/**
	 * Fires the registration, waits up to 15 s for the app to start an activity, and runs
	 * AlarmRingingActivity through setup with that intent; the assertion fails if nothing starts
	 * in time.
	 */
	private ActivityController<AlarmRingingActivity> ring(ScheduledAlarm due) throws Exception {
		due.operation.send();
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
		// getNextStartedActivity consumes the intent peeked above, so later waits see only newer
		// starts.
		return Robolectric.buildActivity(AlarmRingingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
	}

	/**
	 * True when Host.dock holds value 26 with index in byte 0 and state in byte 1; false while
	 * nothing is stored. The ringing test expects state 2 while ringing, 3 after snooze and 0
	 * after stop.
	 */
	private boolean appAlarmStateOnDock(int index, int state) {
		byte[] value = Host.dock.get(26);
		return value != null && value[0] == index && value[1] == state;
	}

	@Test
	public void anAlarmRingsSnoozesAndStops() throws Exception {
		Screens.connectDock(app);
		// Clears screens started while connecting, so ring() waits for the ringing screen's own
		// start.
		shadowOf(app).clearNextStartedActivities();
		AlarmSetting alarm = oneTimeAlarm("Wake up", 60);
		ActivityController<AlarmRingingActivity> ringing = ring(scheduled(0).get(0));
		assertEquals("Wake up", ((TextView) ringing.get().findViewById(R.id.label)).getText().toString());
		// Reaches the MediaPlayer through SoundHelper's private soundPlayer field and that
		// object's player field.
		Object player = ReflectionHelpers.getField(ReflectionHelpers.getField(SoundHelper.getInstance(), "soundPlayer"), "player");
		assertTrue(((MediaPlayer) player).isPlaying());
		assertTrue(Host.run(() -> appAlarmStateOnDock(alarm.getIndex(), 2), 15000));

		ringing.get().findViewById(R.id.snoozeButton).performClick();
		ringing.pause().stop().destroy();
		assertTrue(Host.run(() -> appAlarmStateOnDock(alarm.getIndex(), 3), 15000));
		Host.run(500);
		ScheduledAlarm snooze = null;
		// The snooze registration is picked by action "snooze" + id; for id 3 that is "snooze3".
		for (ScheduledAlarm due : scheduled(0)) {
			if (("snooze" + alarm.getId()).equals(shadowOf(due.operation).getSavedIntent().getAction())) {
				snooze = due;
			}
		}
		// Snooze must fire ten minutes on: now + 600,000 ms, within 5,000 ms either way.
		assertTrue(Math.abs(System.currentTimeMillis() + 10 * 60000 - snooze.triggerAtTime) < 5000);

		ringing = ring(snooze);
		ringing.get().findViewById(R.id.stopButton).performClick();
		assertTrue(Host.run(() -> appAlarmStateOnDock(alarm.getIndex(), 0), 15000));
		// Stopping a one-time alarm leaves it switched off in storage.
		assertFalse(AlarmService.getInstance(app).findAlarmById(alarm.getId()).isOn());
	}

	@Test
	public void aLaterAlarmTakesOverTheRingingScreen() throws Exception {
		AlarmSetting early = oneTimeAlarm("Early", 30);
		AlarmSetting late = oneTimeAlarm("Late", 31);
		// The test takes the first one-shot registration to be Early's; the label check below
		// confirms it.
		List<ScheduledAlarm> due = scheduled(0);
		ActivityController<AlarmRingingActivity> ringing = ring(due.get(0));
		assertEquals("Early", ((TextView) ringing.get().findViewById(R.id.label)).getText().toString());
		due.get(1).operation.send();
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
		// The second start is delivered to the open ringing screen through newIntent instead of
		// building a new activity.
		ringing.newIntent(shadowOf(app).getNextStartedActivity());
		assertEquals("Late", ((TextView) ringing.get().findViewById(R.id.label)).getText().toString());
		// When Late takes over, the earlier one-time alarm is switched off.
		assertFalse(AlarmService.getInstance(app).findAlarmById(early.getId()).isOn());
	}

	@Test
	public void pastOneTimeAlarmMovesToTomorrowAndTheListStopsAt18() {
		AlarmActivity list = Screens.launch(AlarmActivity.class);
		list.findViewById(R.id.headerNext).performClick();
		AlarmSettingActivity edit = Screens.next();
		Calendar past = Calendar.getInstance();
		past.add(Calendar.MINUTE, -1);
		// If one minute ago falls on the previous day, 00:00 today is used instead, which keeps
		// the picked time on today's date and not later than now.
		if (past.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
			past = Calendar.getInstance();
			past.set(Calendar.HOUR_OF_DAY, 0);
			past.set(Calendar.MINUTE, 0);
		}
		setTime(edit, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
		edit.findViewById(R.id.headerNext).performClick();
		Calendar saved = Calendar.getInstance();
		saved.setTime(DateHelper.string2Date(AlarmService.getInstance(app).findAllAlarm().get(0).getTime()));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// A time already passed today is saved for the next day: 09:59 picked at 10:00 is stored
		// on tomorrow's date.
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), saved.get(Calendar.DAY_OF_YEAR));
		assertTrue(scheduled(0).get(0).triggerAtTime > System.currentTimeMillis());

		// Adds 17 more, 18 in all with the alarm above.
		for (int i = 1; i < 18; i++) {
			oneTimeAlarm("Alarm " + i, i);
		}
		list = Screens.launch(AlarmActivity.class);
		shadowOf(app).clearNextStartedActivities();
		list.findViewById(R.id.headerNext).performClick();
		// At 18 alarms, add starts no screen and instead shows a dialog with the alarm_overstep
		// text followed by 18.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				app.getString(R.string.alarm_overstep) + 18) != null);
	}

	@Test
	public void dockAlarmsAreListedSwitchedRungAndLit() {
		// Seeds Host.dock values 22 and 23 before connecting; byte 1 is 1 for 22 and 4 for 23, the
		// bytes the toggles below change.
		Host.dock.set(22, 10, 1, 4, 0, 30, 6, 1).set(23, 10, 4, 4, 0, 0, 8, 0);
		Screens.connectDock(app);
		// After connecting, the app writes value 24, expected to be { 1 } for these seeds.
		assertTrue(Host.run(() -> Host.dock.get(24) != null, 15000));
		assertArrayEquals(new byte[] { 1 }, Host.dock.get(24));
		AlarmActivity list = Screens.launch(AlarmActivity.class);
		ListView dockAlarms = (ListView) ((ViewGroup) ((ViewGroup) list.findViewById(R.id.headerMainLayout)).getChildAt(0)).getChildAt(0);
		// Waits up to 10 s for the dock list to become visible before reading its two rows.
		assertTrue(Host.run(() -> dockAlarms.getVisibility() == View.VISIBLE, 10000));
		assertEquals(2, dockAlarms.getAdapter().getCount());
		View first = dockAlarms.getAdapter().getView(0, null, dockAlarms);
		assertTrue(((CheckBox) first.findViewById(R.id.toggleButton)).isChecked());
		// Only the first five characters of the time text are compared.
		assertEquals("06:30", ((TextView) first.findViewById(R.id.time)).getText().toString().substring(0, 5));

		first.findViewById(R.id.toggleButton).performClick();
		// Toggling the first row changes byte 1 of 22 from 1 to 4 and byte 0 of 24 to 0; toggling
		// the second below changes 23's byte 1 from 4 to 1 and 24 back to 1.
		assertTrue(Host.run(() -> Host.dock.get(22)[1] == 4, 15000));
		assertTrue(Host.run(() -> Host.dock.get(24)[0] == 0, 15000));
		View second = dockAlarms.getAdapter().getView(1, null, dockAlarms);
		second.findViewById(R.id.toggleButton).performClick();
		assertTrue(Host.run(() -> Host.dock.get(23)[1] == 1, 15000));
		assertTrue(Host.run(() -> Host.dock.get(24)[0] == 1, 15000));

		shadowOf(app).clearNextStartedActivities();
		// Pushing 23 with byte 1 set to 2 from the dock makes the app start the ringing screen.
		Host.dock.push(23, 10, 2, 4, 0, 0, 8, 0);
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
		Intent ringing = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmRingingActivity.class.getName(), ringing.getComponent().getClassName());
		// The ringing intent carries the dock alarm as an AlarmSetting under KEY_ALARM with id -2.
		assertEquals(-2, ((AlarmSetting) ringing.getSerializableExtra(AlarmHelper.KEY_ALARM)).getId());
	}
}
