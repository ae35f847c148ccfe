package host;

import org.robolectric.RuntimeEnvironment;

import android.provider.Settings;

import com.gt.fidelio.ApiConstant;

/**
 * Stand-in for what runs outside the app under Robolectric: the phone's settings, and the app's
 * server addresses pointed at this machine, so that no run reaches the real hosts.
 */
public class Host {
	/** A port on this machine where nothing listens. */
	public static final String NOWHERE = "http://127.0.0.1:9";

	public static void setUp() {
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
		ApiConstant.WEATHER_DATA = NOWHERE + "/weather-data.asp";
		ApiConstant.QUERY_LOCATION = NOWHERE + "/city-find.asp";
		ApiConstant.OUTLINE_LIST = NOWHERE + "/Browse.ashx";
		ApiConstant.OUTLINE_LIST_BY_QUERY = NOWHERE + "/Search.ashx";
		ApiConstant.OUTLINE_LIST_BY_LOCATION = NOWHERE + "/Browse.ashx";
		ApiConstant.RADIO_LOGIN = NOWHERE + "/Account.ashx";
		ApiConstant.COUNTRY_LIST = NOWHERE + "/Describe.ashx";
		ApiConstant.REPORT_LIST = NOWHERE + "/Report.ashx";
		ApiConstant.PRESET_LIST = NOWHERE + "/Preset.ashx";
		ApiConstant.VERSION_CHECKING = NOWHERE + "/fw?id=%%id%%/37";
		ApiConstant.VERSION_CHECKING_851 = NOWHERE + "/fw?id=%%id%%/10";
	}
}
