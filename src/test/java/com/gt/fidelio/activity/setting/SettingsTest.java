/*
 * Covers the settings screens: values from the dock shown and updated, stored choices, the theme,
 * product info and EULA, and the firmware update from check to upgrade, its refusals, and the
 * notification that starts it. message reads a settings row's message text, and click presses a
 * labelled view in the latest dialog. dockAndCharge sets up what the firmware flow needs: docked,
 * a battery level sent as a sticky broadcast, and a dock connection. The firmware tests answer
 * dialogs in order, since each OK leads to the next dialog.
 */
package com.gt.fidelio.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gt.fidelio.ApiConstant;
import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Screens;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.info.EulaActivity;
import com.gt.fidelio.activity.info.IndicatorView;
import com.gt.fidelio.activity.info.ProductInfoActivity;
import com.gt.fidelio.item.ItemSettingWithControler;
import com.gt.fidelio.item.ScrollViewGrounp;
import com.philips.dockstudio.R;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final FidelioApplication app = (FidelioApplication) Screens.app();

	private static String message(android.app.Activity screen, int row) {
		// Settings rows share the message id, so the lookup first finds the row and then searches
		// only inside it.
		return ((TextView) screen.findViewById(row).findViewById(R.id.item_setting_with_image_message)).getText().toString();
	}

	private static void click(String text) {
		Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
	}

	private void dockAndCharge(int batteryPercent) {
		app.setDocking(true);
		// level over scale gives the percentage, so 30 with scale 100 is 30 %.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", batteryPercent).putExtra("scale", 100));
		Screens.connectDock(app);
	}

	@Test
	public void settingsShowAndStoreTheChoicesAndFollowTheDock() {
		Screens.connectDock(app);
		SettingActivity settings = Screens.launch(SettingActivity.class);
		// The dock simulator starts with 50 %, the name DOCK1, version 1.0.0 and charging on.
		assertTrue(Host.run(() -> "50%".equals(message(settings, R.id.page_setting_battery)), 15000));
		assertEquals("DOCK1", message(settings, R.id.page_setting_docking_name));
		assertEquals("1.0.0", message(settings, R.id.page_setting_docking_version));
		CheckBox charging = (CheckBox) ((ItemSettingWithControler) settings.findViewById(R.id.page_setting_device)).getControler();
		assertTrue(charging.isChecked());
		assertEquals(app.getString(R.string.ask_every_time), message(settings, R.id.page_setting_lauch_info));

		// Pushing 80 on property 7 updates the battery row, and pushing 0 on property 6 unchecks
		// the charging box.
		Host.dock.push(7, 80);
		assertTrue(Host.run(() -> "80%".equals(message(settings, R.id.page_setting_battery)), 15000));
		Host.dock.push(6, 0);
		assertTrue(Host.run(() -> !charging.isChecked(), 15000));

		settings.findViewById(R.id.page_setting_lauch_info).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// The second choice, index 1, turns off both ask-every-time and launch-after-connected,
		// and the row then shows "no".
		shadowOf(choice).clickOnItem(1);
		assertFalse(app.getLauchConfimInfo().isAskEveryTime());
		assertFalse(app.getLauchConfimInfo().isLauchAfterConnected());
		assertEquals(app.getString(R.string.no), message(settings, R.id.page_setting_lauch_info));

		// The right radio button switches the temperature unit to Fahrenheit.
		settings.findViewById(R.id.item_setting_radio_button_right).performClick();
		assertEquals(Constant.TEMPERATURE_UNIT.F, app.getWeatherService().getTemperatureUnit());
	}

	@Test
	public void theOtherThemeRedrawsAndStays() {
		SettingThemeActivity theme = Screens.launch(SettingThemeActivity.class);
		theme.findViewById(R.id.page_setting_theme_home).performClick();
		assertEquals(Constant.THEME_STYLE.HOME, app.getSelectedTheme());
		// Once HOME is chosen, attribute 7 of the Theme styleable resolves to the home list
		// selector.
		TypedArray themed = theme.getTheme().obtainStyledAttributes(com.philips.dockstudio.R.styleable.Theme);
		assertEquals(R.drawable.list_selector_one_home, themed.getResourceId(7, 0));
		// A screen launched afterwards gets the home drawables too, so the choice outlasts the
		// theme screen.
		ClockActivity clock = Screens.launch(ClockActivity.class);
		assertEquals(R.drawable.clock_home, clock.getTheme().obtainStyledAttributes(com.philips.dockstudio.R.styleable.Theme).getResourceId(1, 0));
	}

	@Test
	public void productPagesAndTheEula() {
		ProductInfoActivity info = Screens.launch(ProductInfoActivity.class);
		IndicatorView dots = info.findViewById(R.id.indicatorView);
		assertEquals(4, dots.getCount());
		((ScrollViewGrounp) info.findViewById(R.id.scrollViewGroup)).scrollTo(2);
		// Gives the scroll to page 2 a second to finish before the info button is pressed.
		Screens.idle(1000);
		info.findViewById(R.id.pageProductInfo_iButton).performClick();
		EulaActivity eula = Screens.next();
		assertEquals("file:///android_asset/EULA.html", shadowOf((WebView) eula.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void firmwareUpdateChecksDownloadsAndUpgradesTheDock() throws Exception {
		dockAndCharge(80);
		FwUpdateActivity update = Screens.launch(FwUpdateActivity.class);
		// Each tap flips auto-update: off after the first tap, on after the second.
		update.findViewById(R.id.page_fwupdate_updateImg).performClick();
		assertFalse(app.getAutoUpdateStatus());
		update.findViewById(R.id.page_fwupdate_updateImg).performClick();
		assertTrue(app.getAutoUpdateStatus());

		update.findViewById(R.id.page_fwupdate_checkButton).performClick();
		// The check shows the config message. The first OK leads to the warning, and the second OK
		// starts the upgrade, which may take up to 60 s.
		assertTrue(Host.run(() -> Screens.dialogShows(app.getString(R.string.update_config_message)), 15000));
		click(app.getString(R.string.str_ok));
		assertTrue(Screens.dialogShows(app.getString(R.string.fw_update_warning)));
		click(app.getString(R.string.str_ok));
		assertTrue(Host.run(() -> Screens.dialogShows(app.getString(R.string.fw_update_success)), 60000));
		assertEquals(2 + 3, Host.dock.flashedLines); // the USB image and image B
		assertEquals(2, Host.dock.committedSections);
		// After the upgrade, the app's battery value matches the dock simulator's 50.
		assertEquals(50, app.getFmService().getBattery());
	}

	@Test
	public void firmwareUpdateRefusalsAndFailures() throws Exception {
		// At 30 %, the flow stops after the first OK with the battery-too-low dialog.
		dockAndCharge(30);
		FwUpdateActivity update = Screens.launch(FwUpdateActivity.class);
		update.findViewById(R.id.page_fwupdate_checkButton).performClick();
		assertTrue(Host.run(() -> Screens.dialogShows(app.getString(R.string.update_config_message)), 15000));
		click(app.getString(R.string.str_ok));
		assertTrue(Screens.dialogShows(app.getString(R.string.battary_too_low)));

		// Raising the sticky battery level to 90 % lets the flow get past that check. With the
		// dock's activeImage set to 0xFF, it then ends in failure after the two OKs.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 90).putExtra("scale", 100));
		Host.dock.activeImage = 0xFF;
		update.findViewById(R.id.page_fwupdate_checkButton).performClick();
		assertTrue(Host.run(() -> Screens.dialogShows(app.getString(R.string.update_config_message)), 15000));
		click(app.getString(R.string.str_ok));
		click(app.getString(R.string.str_ok));
		assertTrue(Host.run(() -> Screens.dialogShows(app.getString(R.string.fw_update_fail)), 60000));

		// With the version URL pointing at NOWHERE, the check fails with a dialog that contains
		// "url: " followed by that address.
		ApiConstant.VERSION_CHECKING = Host.NOWHERE + "/get?id=%%id%%/37";
		update.findViewById(R.id.page_fwupdate_checkButton).performClick();
		assertTrue(Host.run(() -> Screens.dialogShows("url: " + Host.NOWHERE), 15000));
	}

	@Test
	public void connectingADockedDockWithOlderFirmwarePostsTheUpdate() {
		dockAndCharge(80);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Docking and connecting at 80 % is enough to post the notification, under the id
		// R.string.ask_every_time, without any settings screen open.
		assertTrue(Host.run(() -> shadowOf(notifications).getNotification(R.string.ask_every_time) != null, 15000));
		Notification posted = shadowOf(notifications).getNotification(R.string.ask_every_time);
		// The notification's saved content intent opens the update screen, which then starts a
		// check on its own.
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		FwUpdateActivity update = Screens.launch(open);
		assertNotNull(update);
		assertTrue(Host.run(() -> Screens.dialogShows(app.getString(R.string.update_config_message)), 15000));
	}
}
