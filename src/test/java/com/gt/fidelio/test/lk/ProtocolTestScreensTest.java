/*
 * Exercises the dock protocol test screens, a TCP transport and the music player link, all against
 * Host's dock simulator. alertTitled scans every dialog shown so far, because the test screens
 * open several alerts in a row. Property test results are read back from log lines under
 * CMD_PROPERTY_UNITEST, with each result paired with the item named just before it. installPlayer
 * registers a player package with a launcher activity so the app can find it. playerWasTold
 * searches sent broadcasts for a named player method.
 */
package com.gt.fidelio.test.lk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.Spinner;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Screens;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.bean.HandshakeResult;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetVol;
import com.gt.fidelio.bean.packets.property.RetVol;
import com.gt.fidelio.service.CmdService;
import com.gt.fidelio.service.NetSocketServiceImpl;
import com.philips.dockstudio.R;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTestScreensTest {
	private final FidelioApplication app = (FidelioApplication) Screens.app();

	private static boolean alertTitled(String text) {
		// getShownDialogs covers every dialog shown in this test, so an alert hidden by a later
		// one still counts.
		for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a missing title into "null", which contains neither of the
			// titles searched for.
			if (shown instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) shown).getTitle()).contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void protocolTestScreenSendsPacketsHandshakesAndRunsThePropertyTest() {
		Screens.connectDock(app);
		// The screen is started by its class name through a ComponentName.
		LKTestActivity test = Screens.launch(new Intent().setComponent(new ComponentName(app, "com.gt.fidelio.test.lk.LKTestActivity")));
		test.findViewById(R.id.getDevNameBtn).performClick();
		assertTrue(Host.run(() -> alertTitled("RECEIVE"), 15000));
		test.findViewById(R.id.handshakeWithDEVBtn).performClick();
		assertTrue(Host.run(() -> alertTitled("HandshakeResult Success"), 30000));

		test.findViewById(R.id.unitestPropertyValueNoSearchBtn).performClick();
		// The property test is over once its end line is logged, and up to 120 s is allowed for
		// that.
		assertTrue(Host.run(() -> {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CMD_PROPERTY_UNITEST")) {
				if (item.msg.contains("End cmd property unit test")) {
					return true;
				}
			}
			return false;
		}, 120000));
		List<String> results = new ArrayList<String>();
		String tested = null;
		String presetResult = null;
		// Log items come in order, so each "TEST " line belongs to the latest "Test item : " line
		// before it, whose name tested holds.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CMD_PROPERTY_UNITEST")) {
			if (item.msg.startsWith("Test item : ")) {
				tested = item.msg.substring("Test item : ".length());
			} else if (item.msg.startsWith("TEST ")) {
				results.add(item.msg);
				// Only results logged while indexNames[20] is the current item go into
				// presetResult, and a later one overwrites an earlier one.
				if (CmdConstant.PropertyIndex.indexNames[20].equals(tested)) {
					presetResult = item.msg;
				}
			}
		}
		assertTrue(results.contains("TEST SUCCESS"));
		// the dock keeps a preset's station and frequency as written, which passes
		assertEquals("TEST SUCCESS", presetResult);

		test.findViewById(R.id.gotoSetDevPropertyValueBtn).performClick();
		LKTestSetPropertyActivity set = Screens.next();
		Spinner volume = set.findViewById(R.id.sp_vol);
		volume.setSelection(7);
		set.findViewById(R.id.setVolBtn).performClick();
		// The value sent is the selected item's text, not its position 7, so it is read back from
		// the spinner.
		int chosen = Integer.parseInt(volume.getSelectedItem().toString());
		assertTrue(Host.run(() -> Host.dock.get(0)[0] == chosen, 15000));
	}

	@Test
	public void tcpTransportHandshakesAndCarriesProperties() {
		// The transport is built and started directly, without the Bluetooth connection that the
		// other tests use.
		NetSocketServiceImpl tcp = new NetSocketServiceImpl(app);
		tcp.start();
		CmdService commands = tcp.getCmdService();
		// The handshake runs synchronously and returns the dock's name, DOCK1.
		HandshakeResult handshake = commands.handshakeWithDEV();
		assertTrue(handshake.isSuccess());
		assertEquals("DOCK1", handshake.getRetDevName().getDevName());
		RetVol volume = new RetVol();
		volume.setVolValue(17);
		// sendSyncCmdPacket waits for the reply and parses it into the given class. A non-null ack
		// comes with property 0 now holding 17.
		assertNotNull(commands.sendSyncCmdPacket(volume.toSetDevPropertyValueBean(), com.gt.fidelio.bean.packets.PhilipsDevAck.class));
		assertArrayEquals(new byte[] { 17 }, Host.dock.get(0));
		// Reading the same property back through a get packet returns the 17 just set.
		RetDevPropertyValue read = (RetDevPropertyValue) commands.sendSyncCmdPacket(new GetVol().genPacketGetDevPropertyValue(),
				RetDevPropertyValue.class);
		assertArrayEquals(new byte[] { 17 }, read.getValue());
		tcp.destroy();
	}

	private void installPlayer() {
		PackageInfo player = new PackageInfo();
		player.packageName = "com.songbirdnest.mediaplayer";
		player.versionName = "1.5.2";
		// Registers the package first, then a component with a MAIN and LAUNCHER filter, so a
		// launcher query for the package resolves.
		shadowOf(app.getPackageManager()).installPackage(player);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = player.packageName;
		launcher.activityInfo.name = player.packageName + ".Main";
		launcher.activityInfo.applicationInfo = player.applicationInfo;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(player.packageName, player.packageName + ".Main"));
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(player.packageName, player.packageName + ".Main"), filter);
	}

	private boolean playerWasTold(String method) {
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			// getStringExtra gives null when the extra is missing, and String.valueOf makes that
			// "null", which cannot end with the suffix.
			if (String.valueOf(sent.getStringExtra("com.songbirdnest.mediaplayer.METHOD_NAME")).endsWith(".METHOD." + method)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void musicPlayerOpensFromTheMenuAndFollowsTheDocksKeys() throws Exception {
		installPlayer();
		ClockActivity clock = Screens.launch(ClockActivity.class);
		clock.findViewById(R.id.main_menu_songbird).performClick();
		assertEquals("com.songbirdnest.mediaplayer", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		// Opening the player from the menu also sends it MENU.ADD_ITEM.
		assertTrue(playerWasTold("MENU.ADD_ITEM"));
		Screens.connectDock(app);
		// Key values 5, 6 and 7 on property 27 must between them produce PLAY, PREVIOUS and NEXT;
		// which key gives which is not checked.
		for (int key : new int[] { 5, 6, 7 }) {
			Host.dock.push(27, key);
		}
		assertTrue(Host.run(() -> playerWasTold("PLAY") && playerWasTold("PREVIOUS") && playerWasTold("NEXT"), 15000));
	}

	@Test
	public void withoutThePlayerItsDownloadIsOffered() {
		ClockActivity clock = Screens.launch(ClockActivity.class);
		// With no player installed, this broadcast makes the clock screen offer the download in a
		// dialog.
		app.sendBroadcast(new Intent("BROADCAST_OPEN_SONG_BIRD"));
		// 100 ms of idling lets the broadcast be handled and the dialog appear.
		Screens.idle(100);
		Screens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				app.getString(R.string.btn_download_lw)).performClick();
		Intent download = shadowOf(app).getNextStartedActivity();
		// The download button starts an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, download.getAction());
	}
}
