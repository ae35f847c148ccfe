/*
 * Tests the weather shown on the clock screen and the location screens against fixed expected
 * values, for example Amsterdam at 12°C for the default city. It checks the top temperature, the
 * detail panel, city search, a unit change and locating by the phone. Results arrive
 * asynchronously, so most checks poll a condition with Host.run for up to 15 s. Each test starts
 * from a fresh app from Screens.app.
 */
package com.gt.fidelio.activity.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gt.fidelio.ApiConstant;
import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Screens;
import com.gt.fidelio.activity.setting.SettingLocationActivity;
import com.gt.fidelio.activity.setting.SettingLocationResultActivity;
import com.philips.dockstudio.R;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	private final FidelioApplication app = (FidelioApplication) Screens.app();

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Polls up to 15 s for the weather text to become visible before returning the screen.
	 */
	private ClockActivity clockWithWeather() {
		ClockActivity clock = Screens.launch(ClockActivity.class);
		assertTrue(Host.run(() -> clock.findViewById(R.id.tvTopWeatherText).getVisibility() == View.VISIBLE, 15000));
		return clock;
	}

	@Test
	public void firstRunShowsTheDefaultCitysWeatherAndItsPanel() {
		// Built through a controller rather than Screens.launch so the test can save the instance
		// state at the end.
		ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
		ClockActivity clock = controller.get();
		assertTrue(Host.run(() -> clock.findViewById(R.id.tvTopWeatherText).getVisibility() == View.VISIBLE, 15000));
		assertEquals("12°C", text(clock, R.id.tvTopWeatherText));
		Host.run(600); // a touch within 500 ms of the last one is ignored
		// Both event times are set 1 s past the current uptime. The ACTION_DOWN opens the detail
		// panel, whose city, humidity, UV and forecast views are then read.
		clock.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis() + 1000, SystemClock.uptimeMillis() + 1000, MotionEvent.ACTION_DOWN, 0, 0, 0));
		TextView city = clock.findViewById(R.id.tvCity);
		assertNotNull(city);
		assertEquals("Amsterdam", city.getText().toString());
		assertEquals("81%", text(clock, R.id.tvHumidity));
		assertEquals("Low", text(clock, R.id.tvUv));
		assertEquals("14°C", text(clock, R.id.temperatureText1));
		assertEquals("11°C", text(clock, R.id.temperatureText2));

		// Writing the saved bundle to a Parcel throws if the screen put anything unparcelable in
		// it, so this checks state saving while the panel is open.
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.recycle();
	}

	@Test
	public void firstRunUsesThePhonesLocationWhenItHasOne() {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Both providers are enabled, but only a network fix is simulated. The first run must then
		// replace the default city with Berlin, showing 9°C and storing the name Germany,Berlin.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		ClockActivity clock = Screens.launch(ClockActivity.class);
		Location berlin = new Location(LocationManager.NETWORK_PROVIDER);
		berlin.setLatitude(52.5);
		berlin.setLongitude(13.4);
		berlin.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(berlin);
		assertTrue(Host.run(() -> "9°C".equals(text(clock, R.id.tvTopWeatherText)), 15000));
		assertEquals("Germany,Berlin", app.getWeatherService().getLocationName());
	}

	@Test
	public void searchAndPickAnotherCity() {
		// The clock must already show weather so that the later change of city can be seen on it.
		ClockActivity clock = clockWithWeather();
		SettingLocationActivity location = Screens.launch(SettingLocationActivity.class);
		location.findViewById(R.id.page_setting_location_search_button).performClick();
		// Searching with an empty field only shows a toast with the page_setting_loction_message1
		// text.
		assertEquals(app.getString(R.string.page_setting_loction_message1), ShadowToast.getTextOfLatestToast());

		((EditText) location.findViewById(R.id.page_setting_location_search)).setText("par");
		location.findViewById(R.id.page_setting_location_search_button).performClick();
		SettingLocationResultActivity results = Screens.next();
		ListView list = results.findViewById(R.id.page_setting_location_result_listview);
		// The search for par loads asynchronously into the result list, where two matches are
		// expected and the first is Paris.
		assertTrue(Host.run(() -> list.getAdapter().getCount() == 2, 15000));
		// Picking row 0 stores the location at once, and the clock screen, still alive, refreshes
		// to 15°C.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("Ile-de-France,Paris", app.getWeatherService().getLocationName());
		assertTrue(Host.run(() -> "15°C".equals(text(clock, R.id.tvTopWeatherText)), 15000));
	}

	@Test
	public void temperatureUnitChangesTheClock() {
		ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
		assertTrue(Host.run(() -> "12°C".equals(text(controller.get(), R.id.tvTopWeatherText)), 15000));
		// The unit is saved straight into the weather service, and pause().resume() makes the
		// screen pick it up.
		app.getWeatherService().saveTemperatureUnit(Constant.TEMPERATURE_UNIT.F);
		controller.pause().resume();
		// The expected values match °C × 9/5 + 32 cut to a whole number: 12°C gives 53.6, shown as
		// 53. The first forecast's 57°F matches 14°C, which gives 57.2.
		assertTrue(Host.run(() -> "53°F".equals(text(controller.get(), R.id.tvTopWeatherText)), 15000));
		assertEquals("57°F", controller.get().temperatureTextList.get(0).getText().toString());
	}

	/**
	 * Three failures in turn on one search screen, each shown as a dialog after the result screen
	 * starts: no match for zzz, a query URL that cannot be reached, and no active network.
	 */
	@Test
	public void searchErrors() {
		SettingLocationActivity location = Screens.launch(SettingLocationActivity.class);
		((EditText) location.findViewById(R.id.page_setting_location_search)).setText("zzz");
		location.findViewById(R.id.page_setting_location_search_button).performClick();
		Screens.next();
		assertTrue(Host.run(() -> Screens.dialogShows(app.getString(R.string.setting_location_no_match)), 15000));

		// With the query pointed at Host.NOWHERE the request fails, and the dialog quotes the URL
		// after url:.
		ApiConstant.QUERY_LOCATION = Host.NOWHERE + "/city-find.asp";
		location.findViewById(R.id.page_setting_location_search_button).performClick();
		Screens.next();
		assertTrue(Host.run(() -> Screens.dialogShows("url: " + ApiConstant.QUERY_LOCATION), 15000));

		// With no active network info, the search shows the dialog with the str_setting text
		// instead.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		location.findViewById(R.id.page_setting_location_search_button).performClick();
		Screens.next();
		assertTrue(Host.run(() -> Screens.dialogShows(app.getString(R.string.str_setting)), 15000));
	}

	@Test
	public void locateMeUsesThePhonesLocation() {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		SettingLocationActivity location = Screens.launch(SettingLocationActivity.class);
		location.findViewById(R.id.page_setting_location_bt_locate).performClick();
		Location paris = new Location(LocationManager.NETWORK_PROVIDER);
		paris.setLatitude(48.8);
		paris.setLongitude(2.3);
		paris.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(paris);
		assertTrue(Host.run(() -> "France,Paris".equals(app.getWeatherService().getLocationName()), 15000));
	}
}
