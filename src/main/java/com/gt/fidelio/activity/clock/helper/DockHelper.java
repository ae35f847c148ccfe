package com.gt.fidelio.activity.clock.helper;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetDateTime;
import com.gt.fidelio.bean.packets.property.GetDockalm1;
import com.gt.fidelio.bean.packets.property.GetDockalm2;
import com.gt.fidelio.bean.packets.property.RetAlmled;
import com.gt.fidelio.bean.packets.property.RetAppAlm;
import com.gt.fidelio.bean.packets.property.RetDateTime;
import com.gt.fidelio.bean.packets.property.RetDockalm1;
import com.gt.fidelio.bean.packets.property.RetDockalm2;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Dock related methods
 * 
 */
public class DockHelper {
	/**
	 * Single process-wide instance; the application passed to the first getInstance call is the
	 * one kept, and later arguments are ignored.
	 */
	private static DockHelper instance;
	private FidelioApplication application;
	public static final String KEY_DOCK_ALARM1 = "dockAlarm_1";
	public static final String KEY_DOCK_ALARM2 = "dockAlarm_2";
	private static final String TAG = "DockHelper";

	private static final String MSG_ERR_NO_CAPABILITY = "The dock doesn't have the capability: ";
	private static final String MSG_ERR_NOSETDEVACK = "No set devAck";
	private static final String MSG_ERR_NOGETRES = "No get result";
	private static final String MSG_ERR_RESINDEXERR = "The result index not match";
	private static final String MSG_ERR_RESLENERR = "The result length not match";
	private static final String MSG_ERR_RESVALUEERR = "The result Value not match";
	private static final String MSG_ERR_RESPARSEERR = "The result parse err";

	/**
	 * The constructor talks to the dock through init(), so the first getInstance call blocks on
	 * those round trips.
	 */
	private DockHelper(FidelioApplication app) {
		application = app;
		init();
	}

	public static synchronized DockHelper getInstance(FidelioApplication app) {
		if (instance == null) {
			instance = new DockHelper(app);
		}
		return instance;
	}

	/**
	 * A volume of zero or below on either dock alarm is replaced with 4 and written back. If
	 * either alarm cannot be read, the getter returns null, and the dereference throws into the
	 * catch below. In that case the second alarm is skipped whenever the first one fails.
	 */
	private void init() {
		// ensure the dock alarms have a volume
		try {
			RetDockalm1 retDockalm1 = getDockAlarm1();
			if (retDockalm1.getVolume() <= 0) {
				retDockalm1.setVolume(4);
				setDockAlarm1(retDockalm1);
				Log.e(TAG, "set dock alarm volume to " + retDockalm1.getVolume());
			}

			RetDockalm2 retDockalm2 = getDockAlarm2();
			if (retDockalm2.getVolume() <= 0) {
				retDockalm2.setVolume(4);
				setDockAlarm2(retDockalm2);
				Log.e(TAG, "set dock alarm volume to " + retDockalm2.getVolume());
			}

		} catch (Exception e) {
			Log.e(TAG, "can't get DockAlarm1");
			e.printStackTrace();
		}
	}

	/**
	 * Set the dock time.
	 * 
	 * @return true for working correctly.
	 */
	public boolean setDockTime() {
		// Returns false without sending anything when the dock lacks capability 8.
		boolean result = false;
		// check capability (8: date/time)
		if (!hasCapability(8)) {
			return result;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// Calendar.MONTH is zero-based (January is 0). The same value is sent and then compared on
		// read-back, so the dock is expected to use this numbering too.
		int month = cal.get(Calendar.MONTH);
		int second = cal.get(Calendar.SECOND);
		int year = cal.get(Calendar.YEAR);
		Log.e(TAG, "setDockTime: " + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second);
		try {
			RetDateTime uiBean = new RetDateTime();
			uiBean.setDay(day);
			uiBean.setHour(hour);
			uiBean.setMinute(minute);
			uiBean.setMonth(month);
			uiBean.setSecond(second);
			uiBean.setYear(year);
			PhilipsDevAck devack = (PhilipsDevAck) application.getCmdService().sendSyncCmdPacket(
					uiBean.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if (devack == null) {
				throw new Exception(MSG_ERR_NOSETDEVACK);
			}

			// after set, get again to check
			RetDateTime retDateTime = new RetDateTime();
			GetDateTime getDateTime = new GetDateTime();
			RetDevPropertyValue rd = (RetDevPropertyValue) application.getCmdService().sendSyncCmdPacket(
					getDateTime.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if (rd == null) {
				throw new Exception(MSG_ERR_NOGETRES);
			}
			if (rd.getIndex() != getDateTime.getIndex()) {
				throw new Exception(MSG_ERR_RESINDEXERR);
			}
			// the date/time value is 7 bytes long
			if (rd.getValue() == null || rd.getValue().length != 7) {
				throw new Exception(MSG_ERR_RESLENERR);
			}

			retDateTime.parseRetBean(rd);

			if (!(retDateTime.getDay() == day && retDateTime.getHour() == hour && retDateTime.getMinute() == minute
					&& retDateTime.getMonth() == month && retDateTime.getSecond() == second
					&& retDateTime.getYear() == year)) {
				throw new Exception(MSG_ERR_RESVALUEERR);
			}

			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Get the dock time.
	 * 
	 * @return null for can't get the dock time.
	 */
	public Date getDockTime() {
		// check capability (8: date/time)
		if (!hasCapability(8)) {
			return null;
		}
		// Stays null on a missing reply, a wrong index or a parse failure, so callers must handle
		// null.
		Date currentTime = null;
		// Starts from the phone's current time. Only the six fields below are overwritten, so the
		// milliseconds come from the phone.
		Calendar cal = Calendar.getInstance();
		try {
			RetDateTime retDateTime = new RetDateTime();
			GetDateTime getDateTime = new GetDateTime();
			RetDevPropertyValue rd = (RetDevPropertyValue) application.getCmdService().sendSyncCmdPacket(
					getDateTime.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if (rd == null) {
				throw new Exception(MSG_ERR_NOGETRES);
			}

			if (rd.getIndex() != getDateTime.getIndex()) {
				throw new Exception(MSG_ERR_RESINDEXERR);
			}

			retDateTime.parseRetBean(rd);

			// update the calendar
			cal.set(Calendar.DAY_OF_MONTH, retDateTime.getDay());
			cal.set(Calendar.HOUR_OF_DAY, retDateTime.getHour());
			cal.set(Calendar.MINUTE, retDateTime.getMinute());
			cal.set(Calendar.MONTH, retDateTime.getMonth());
			cal.set(Calendar.SECOND, retDateTime.getSecond());
			cal.set(Calendar.YEAR, retDateTime.getYear());
			currentTime = cal.getTime();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentTime;
	}

	/**
	 * Set the alarm on the dock
	 * 
	 * @param almIndex
	 *            index of the alarm
	 * @param state
	 *            state of the alarm
	 */
	public boolean setAppAlm(int almIndex, int state) {
		// log
		Log.i(TAG, "  setAppAlm  >>>.  almIndex >>> " + almIndex + "  ,  state >>>  " + state);

		boolean result = false;
		// check capability (26: app alarm)
		if (!hasCapability(26)) {
			return result;
		}
		try {
			RetAppAlm appAlarm = new RetAppAlm();
			appAlarm.setAlmIndex(almIndex);
			appAlarm.setState(state);
			PhilipsDevAck devack = (PhilipsDevAck) application.getCmdService().sendSyncCmdPacket(
					appAlarm.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if (devack == null) {
				throw new Exception(MSG_ERR_NOSETDEVACK);
			}

			// we didn't get it, so simply return true
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * set the DockAlarm 1
	 * 
	 * @param dockAlm1
	 * @return true if the dock acknowledged the setting
	 */
	public boolean setDockAlarm1(RetDockalm1 dockAlm1) {
		// False both when capability 22 is missing and when no ack arrives; callers cannot tell
		// these apart.
		boolean result = false;
		try {
			// check capability (22: dock alarm 1)
			if (!hasCapability(22)) {
				// no capability, so we return
				return result;
			}
			PhilipsDevAck devack = (PhilipsDevAck) application.getCmdService().sendSyncCmdPacket(
					dockAlm1.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if (devack == null) {
				throw new Exception(MSG_ERR_NOSETDEVACK);
			}
			// we simply return true, no check
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Get the DockAlarm1
	 * 
	 * @return <code><b>null</b></code> if get dockalm1 failed
	 */
	public RetDockalm1 getDockAlarm1() {
		// Returns null on a missing capability, a missing reply, a wrong index, a length other
		// than 7 bytes, or a parse error. It is reset to null in the catch so that a half-parsed
		// object never escapes.
		RetDockalm1 retDockalm1 = null;
		try {
			// check capability (22: dock alarm 1)
			if (!hasCapability(22)) {
				// no capability, so we return
				return retDockalm1;
			}

			retDockalm1 = new RetDockalm1();
			GetDockalm1 getDockalm1 = new GetDockalm1();
			RetDevPropertyValue rd = (RetDevPropertyValue) application.getCmdService().sendSyncCmdPacket(
					getDockalm1.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if (rd == null) {
				throw new Exception(MSG_ERR_NOGETRES);
			}

			if (rd.getIndex() != getDockalm1.getIndex()) {
				throw new Exception(MSG_ERR_RESINDEXERR);
			}
			// the alarm value is 7 bytes long
			if (rd.getValue() == null || rd.getValue().length != 7) {
				throw new Exception(MSG_ERR_RESLENERR);
			}
			retDockalm1.parseRetBean(rd);
		} catch (Exception e) {
			e.printStackTrace();
			retDockalm1 = null;
		}
		return retDockalm1;
	}

	/**
	 * Set DockAlarm 2
	 * 
	 * @param dockAlm2
	 * @return <code><b>true</b></code> for setting successed <br>
	 *         otherwise, setting failed
	 */
	public boolean setDockAlarm2(RetDockalm2 dockAlm2) {
		// Same rules as setDockAlarm1, gated on capability 23 instead of 22.
		boolean result = false;
		try {
			// check capability (23: dock alarm 2)
			if (!hasCapability(23)) {
				// no capability, so we return
				return result;
			}

			PhilipsDevAck devack = (PhilipsDevAck) application.getCmdService().sendSyncCmdPacket(
					dockAlm2.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if (devack == null) {
				throw new Exception(MSG_ERR_NOSETDEVACK);
			}
			// we simply return true, no check
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Return the DockAllarm2
	 * 
	 * @return <code><b>null</b></code> if get dockalm2 failed
	 */
	public RetDockalm2 getDockAlarm2() {
		// Same failure rules as getDockAlarm1, gated on capability 23.
		RetDockalm2 retDockalm2 = null;
		try {
			// check capability (23: dock alarm 2)
			if (!hasCapability(23)) {
				// no capability, so we return
				return retDockalm2;
			}

			retDockalm2 = new RetDockalm2();
			GetDockalm2 getDockalm2 = new GetDockalm2();
			RetDevPropertyValue rd = (RetDevPropertyValue) application.getCmdService().sendSyncCmdPacket(
					getDockalm2.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if (rd == null) {
				throw new Exception(MSG_ERR_NOGETRES);
			}

			if (rd.getIndex() != getDockalm2.getIndex()) {
				throw new Exception(MSG_ERR_RESINDEXERR);
			}
			// the alarm value is 7 bytes long
			if (rd.getValue() == null || rd.getValue().length != 7) {
				throw new Exception(MSG_ERR_RESLENERR);
			}

			retDockalm2.parseRetBean(rd);
		} catch (Exception e) {
			e.printStackTrace();
			retDockalm2 = null;
		}
		return retDockalm2;
	}

	/**
	 * Set Alarm volume of the dock
	 * 
	 * @param value
	 *            the volume
	 * @return always false
	 */
	public boolean setDockAlarmVol(int value) {
		// No command is sent; the result is false whether or not capability 14 is present.
		boolean result = false;
		// check capability (14: alarm volume)
		if (!hasCapability(14)) {

		}
		return result;
	}

	/**
	 * Get Alarm volume of the dock
	 * 
	 * @return always <code>0</code>
	 */
	public int getDockAlarmVol() {
		// No command is sent; the result is 0 whether or not capability 14 is present.
		int result = 0;
		// check capability (14: alarm volume)
		if (!hasCapability(14)) {

		}
		return result;
	}

	/**
	 * Turn the dock alarm LED on
	 * 
	 * @return true if the dock acknowledged
	 */
	public boolean onDockLED() {
		boolean result = false;

		// Unlike offDockLED, turning the LED on also requires application.isConnecting();
		// otherwise it returns false without sending.
		if (application.isConnecting()) {
			try {
				// 24: alarm LED
				if (hasCapability(24)) {
					RetAlmled uiBean = new RetAlmled();
					uiBean.setAlmled_state(1);
					PhilipsDevAck devack = (PhilipsDevAck) application.getCmdService().sendSyncCmdPacket(
							uiBean.toSetDevPropertyValueBean(), PhilipsDevAck.class);
					if (devack != null) {
						result = true;
					} else {
						Log.e(TAG, "onDockLED failed: no ack");
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "onDockLED failed");
				e.printStackTrace();

			}
		}
		return result;
	}

	/**
	 * Turn the dock alarm LED off
	 * 
	 * @return true if the dock acknowledged
	 */
	public boolean offDockLED() {
		boolean result = false;
		try {
			// 24: alarm LED
			if (hasCapability(24)) {
				RetAlmled uiBean = new RetAlmled();
				uiBean.setAlmled_state(0);
				PhilipsDevAck devack = (PhilipsDevAck) application.getCmdService().sendSyncCmdPacket(
						uiBean.toSetDevPropertyValueBean(), PhilipsDevAck.class);
				if (devack != null) {
					result = true;
				} else {
					Log.e(TAG, "offDockLED failed: no ack");
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "offDockLED failed");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @return always true
	 */
	public boolean setSleepSRC() {
		boolean result = true;
		return result;
	}

	/**
	 * @param index
	 *            the capability index
	 * @return true if the Dock has the capability; <br>
	 *         false otherwise (including the exception)
	 */
	public boolean hasCapability(int index) {
		// Any exception from the capability check counts as "not supported", which makes every
		// command method fall back to its failure value.
		boolean result = false;
		try {
			result = application.checkCapability(index);
		} catch (Exception e) {
			Log.e(TAG, "hasCapability checking failed");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Pushes the phone time, then lights the alarm LED if any app alarm is on or either dock alarm
	 * is in state 1, 2 or 3. Otherwise it turns the LED off. A dock alarm that could not be read
	 * counts as no alarm. The result of setDockTime is ignored, so a failed time sync still
	 * updates the LED.
	 */
	public void syncAll() {
		try {
			setDockTime();
			RetDockalm1 retDockalm1 = getDockAlarm1();
			RetDockalm2 retDockalm2 = getDockAlarm2();
			// get all app alarms
			Log.i(TAG, " syncAll >>>   application >>>  " + application);
			if (application != null) {
				ArrayList<AlarmSetting> appAlarmList = AlarmService.getInstance(application).findAllAlarm();
				boolean hasAlarm = false;
				for (AlarmSetting as : appAlarmList) {
					if (as.isOn()) {
						hasAlarm = true;
					}
				}
				if (retDockalm1 != null
						&& (retDockalm1.getState() == 1
								|| retDockalm1.getState() == 3 || retDockalm1.getState() == 2)) {
					hasAlarm = true;
				}
				if (retDockalm2 != null
						&& (retDockalm2.getState() == 1
								|| retDockalm2.getState() == 3 || retDockalm2.getState() == 2)) {
					hasAlarm = true;
				}

				if (hasAlarm) {
					onDockLED();
				} else {
					offDockLED();
				}
			} else {
				// Same decision without the app alarm list, using the dock alarm states only.
				boolean hasAlarm = false;
				if (retDockalm1 != null
						&& (retDockalm1.getState() == 1
								|| retDockalm1.getState() == 3 || retDockalm1.getState() == 2)) {
					hasAlarm = true;
				}
				if (retDockalm2 != null
						&& (retDockalm2.getState() == 1
								|| retDockalm2.getState() == 3 || retDockalm2.getState() == 2)) {
					hasAlarm = true;
				}

				if (hasAlarm) {
					onDockLED();
				} else {
					offDockLED();
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "sync fail");
			e.printStackTrace();
		}

	}
}
