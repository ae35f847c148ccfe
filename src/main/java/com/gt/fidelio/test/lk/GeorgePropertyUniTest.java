/*
 * Each test writes fixed values to one device property and reads them back to check the round
 * trip. It sends a set packet through CmdService and waits for a PhilipsDevAck, then sends the
 * matching get packet and waits for a RetDevPropertyValue. The reply is checked in a fixed order:
 * property index, payload length, parsing into a fresh Ret bean, then field-by-field comparison
 * with the written constants. Any check that fails ends the test early with a false TestResult
 * carrying the message. The injected CmdService is the only instance state, and the set must be
 * acknowledged before the get is sent.
 */
package com.gt.fidelio.test.lk;

import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetAlmled;
import com.gt.fidelio.bean.packets.property.GetAlmvol;
import com.gt.fidelio.bean.packets.property.GetAppAlm;
import com.gt.fidelio.bean.packets.property.GetDateTime;
import com.gt.fidelio.bean.packets.property.GetDockalm1;
import com.gt.fidelio.bean.packets.property.GetDockalm2;
import com.gt.fidelio.bean.packets.property.RetAlmled;
import com.gt.fidelio.bean.packets.property.RetAlmvol;
import com.gt.fidelio.bean.packets.property.RetAppAlm;
import com.gt.fidelio.bean.packets.property.RetDateTime;
import com.gt.fidelio.bean.packets.property.RetDockalm1;
import com.gt.fidelio.bean.packets.property.RetDockalm2;
import com.gt.fidelio.service.CmdService;
import com.gt.fidelio.util.Log;

public class GeorgePropertyUniTest {
	private static final String TAG = "GeorgePropertyUniTest";
	private static final String MSG_ERR_NOSETDEVACK = "No set devAck";
	private static final String MSG_ERR_NOGETRES = "No get result";
	private static final String MSG_ERR_RESINDEXERR = "The result index not match";
	private static final String MSG_ERR_RESLENERR = "The result length not match";
	private static final String MSG_ERR_RESPARSEERR = "The result parse err";
	private static final String MSG_ERR_RESVALUEERR = "The result Value not match";
	
	/**
	 * Every test sends through this service, so a null here makes each test fail with an exception
	 * message rather than throw.
	 */
	private CmdService cmdService = null;
	public GeorgePropertyUniTest(CmdService cmdService) {
		this.cmdService = cmdService;
	}
	
	/**
	 * Reverses the caller's array in place by copying it backwards into a temporary array and then
	 * back, so [1,2,3] becomes [3,2,1]; the contents are logged at error level before and after.
	 */
	public static final void reverseByteArray(byte[] src) {
		Log.e(TAG, "first: " + printByteArray(src));
		int len = src.length;
		byte[] tmp = new byte[len];
		int j = 0;
		
		// j walks forward while i walks back from the last index, so tmp[0] takes the last byte.
		for (int i = src.length - 1; i >= 0; i--) {
			tmp[j++] = src[i];
		}
		for (int i = 0; i < len; i++) {
			src[i] = tmp[i];
		}
		Log.e(TAG, "finish: " + printByteArray(src));
	}
	
	/**
	 * Bytes are cast to int and printed as signed values, so 0xFF appears as -1; for example
	 * {1,-2} becomes "[1,-2]".
	 */
	public static final String printByteArray(byte[] src) {
		String res = "[";
		for (byte b : src) {
			res += ((int)b) + ",";
		}
		// Replaces the trailing comma left by the loop with the closing bracket.
		res = res.substring(0, res.length()-1) + "]";
		return res;
	}
	
	/**
	 * Sets the date and time to 22/6/2011 17:55:22 and passes only if the read-back returns a
	 * 7-byte payload that parses to those same six fields.
	 */
	public TestResult test_1_DATETIME() {
		String errMsg = "";
		
		final int tmp_day = 22;
		final int tmp_hour = 17;
		final int tmp_minute = 55;
		final int tmp_month = 6;
		final int tmp_second = 22;
		final int tmp_year = 2011;
		
		// Number of payload bytes the get reply must carry for this property; any other length
		// counts as a failure.
		final int dataLength = 7;
		
		TestResult testResult = null;
		
		try {
			RetDateTime devSetCmd = new RetDateTime();
			devSetCmd.setDay(tmp_day);
			devSetCmd.setHour(tmp_hour);
			devSetCmd.setMinute(tmp_minute);
			devSetCmd.setMonth(tmp_month);
			devSetCmd.setSecond(tmp_second);
			devSetCmd.setYear(tmp_year);
			
			// The set bean is converted to a set-property packet and sent synchronously; a null
			// reply is treated as a missing acknowledgement, and the test stops before any read.
			PhilipsDevAck ack = (PhilipsDevAck) this.cmdService.sendSyncCmdPacket(
					devSetCmd.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(ack == null) {
				testResult = new TestResult(false, MSG_ERR_NOSETDEVACK);
				return testResult;
			}
			
			// A new bean is used for parsing so the compared fields can only come from the device
			// reply, not from the values set above.
			RetDateTime devGetCmd = new RetDateTime();
			GetDateTime getDateTime = new GetDateTime();
			
			RetDevPropertyValue devPropertyValue = (RetDevPropertyValue) this.cmdService
					.sendSyncCmdPacket(
							getDateTime
									.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if(devPropertyValue == null) {
				testResult = new TestResult(false, MSG_ERR_NOGETRES);
				return testResult;
			}
			
			// Runs exactly once; the early returns inside it end the test at the first failing
			// stage.
			do {
				// The index check assigns rather than appends because it runs first, while later
				// checks append with a newline so several faults are reported together.
				if(devPropertyValue.getIndex() != getDateTime.getIndex()) {
					errMsg = MSG_ERR_RESINDEXERR;
				}
				
				// The length check does not stop the test, so parsing is still attempted and its
				// error, if any, is added to the same message.
				if(devPropertyValue.getValue() == null || 
						devPropertyValue.getValue().length != dataLength) {
					errMsg += '\n' + MSG_ERR_RESLENERR;
				}
				
				// Parse failures are caught here so they join the accumulated message instead of
				// reaching the outer catch.
				try {
					devGetCmd.parseRetBean(devPropertyValue);
				} catch(Exception e) {
					errMsg += '\n' + MSG_ERR_RESPARSEERR;
					errMsg += '\n' + e.getMessage();
				}
				
				// errMsg starts as "", so any text added above means failure; for example a wrong
				// index plus a 6-byte payload yields "The result index not match\nThe result
				// length not match".
				if(errMsg != null && !(errMsg.trim().equals(""))) {
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
				
				// All six parsed fields must equal the values written; one mismatch replaces the
				// message with the value error alone.
				if(! (devGetCmd.getDay() == tmp_day && devGetCmd.getHour() == tmp_hour &&
				devGetCmd.getMinute() == tmp_minute && devGetCmd.getMonth() == tmp_month && 
				devGetCmd.getSecond() == tmp_second && devGetCmd.getYear() == tmp_year)) {
					errMsg = MSG_ERR_RESVALUEERR;
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
			} while(false);
			// Reached only when every check passed; errMsg is still empty here.
			testResult = new TestResult(true, errMsg);
		} catch(Exception e) {
			e.printStackTrace();
			errMsg += '\n' + e.getMessage();
			testResult = new TestResult(false, errMsg);
		}
		return testResult;
	}
	
	/**
	 * Same set-then-get flow for the alarm volume: writes 2 and expects a 1-byte reply that parses
	 * back to 2.
	 */
	public TestResult test_1_ALMVOL() {
		String errMsg = "";
		
		final int tmp_almvol = 2;
		
		final int dataLength = 1;
		
		TestResult testResult = null;
		
		try {
			RetAlmvol devSetCmd = new RetAlmvol();
			devSetCmd.setAlmvol(tmp_almvol);
			
			// Without this acknowledgement the read-back would not reflect the value just written,
			// so the test fails here.
			PhilipsDevAck ack = (PhilipsDevAck) this.cmdService.sendSyncCmdPacket(
					devSetCmd.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(ack == null) {
				testResult = new TestResult(false, MSG_ERR_NOSETDEVACK);
				return testResult;
			}
			
			RetAlmvol devGetCmd = new RetAlmvol();
			GetAlmvol getAlmVol = new GetAlmvol();
			
			RetDevPropertyValue devPropertyValue = (RetDevPropertyValue) this.cmdService
					.sendSyncCmdPacket(
							getAlmVol
									.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if(devPropertyValue == null) {
				testResult = new TestResult(false, MSG_ERR_NOGETRES);
				return testResult;
			}
			
			do {
				// Compares the reply index with the index of the get command that was sent, which
				// detects a reply for a different property.
				if(devPropertyValue.getIndex() != getAlmVol.getIndex()) {
					errMsg = MSG_ERR_RESINDEXERR;
				}
				
				if(devPropertyValue.getValue() == null || 
						devPropertyValue.getValue().length != dataLength) {
					errMsg += '\n' + MSG_ERR_RESLENERR;
				}
				
				try {
					devGetCmd.parseRetBean(devPropertyValue);
				} catch(Exception e) {
					errMsg += '\n' + MSG_ERR_RESPARSEERR;
					errMsg += '\n' + e.getMessage();
				}
				
				if(errMsg != null && !(errMsg.trim().equals(""))) {
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
				
				if(! (devGetCmd.getAlmvol() == tmp_almvol)) {
					errMsg = MSG_ERR_RESVALUEERR;
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
			} while(false);
			testResult = new TestResult(true, errMsg);
		} catch(Exception e) {
			errMsg += '\n' + e.getMessage();
			testResult = new TestResult(false, errMsg);
		}
		return testResult;
	}
	
	/**
	 * Writes alarm index 3 with state 2 and expects a 2-byte reply that parses back to the same
	 * pair.
	 */
	public TestResult test_1_APPALM() {
		String errMsg = "";
		
		final int tmp_almIndex = 3;
		final int tmp_state = 2;
		
		final int dataLength = 2;
		
		TestResult testResult = null;
		
		try {
			RetAppAlm devSetCmd = new RetAppAlm();
			devSetCmd.setAlmIndex(tmp_almIndex);
			devSetCmd.setState(tmp_state);
			
			PhilipsDevAck ack = (PhilipsDevAck) this.cmdService.sendSyncCmdPacket(
					devSetCmd.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(ack == null) {
				testResult = new TestResult(false, MSG_ERR_NOSETDEVACK);
				return testResult;
			}
			
			RetAppAlm devGetCmd = new RetAppAlm();
			GetAppAlm getAppAlm = new GetAppAlm();
			
			RetDevPropertyValue devPropertyValue = (RetDevPropertyValue) this.cmdService
					.sendSyncCmdPacket(
							getAppAlm
									.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if(devPropertyValue == null) {
				testResult = new TestResult(false, MSG_ERR_NOGETRES);
				return testResult;
			}
			
			do {
				if(devPropertyValue.getIndex() != getAppAlm.getIndex()) {
					errMsg = MSG_ERR_RESINDEXERR;
				}
				
				if(devPropertyValue.getValue() == null || 
						devPropertyValue.getValue().length != dataLength) {
					errMsg += '\n' + MSG_ERR_RESLENERR;
				}
				
				try {
					devGetCmd.parseRetBean(devPropertyValue);
				} catch(Exception e) {
					errMsg += '\n' + MSG_ERR_RESPARSEERR;
					errMsg += '\n' + e.getMessage();
				}
				
				if(errMsg != null && !(errMsg.trim().equals(""))) {
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
				
				// Both fields must match; a reply with the right index but the wrong state still
				// fails with the value error.
				if(! (devGetCmd.getAlmIndex() == tmp_almIndex && 
						devGetCmd.getState() == tmp_state)) {
					errMsg = MSG_ERR_RESVALUEERR;
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
			} while(false);
			testResult = new TestResult(true, errMsg);
		} catch(Exception e) {
			errMsg += '\n' + e.getMessage();
			testResult = new TestResult(false, errMsg);
		}
		return testResult;
	}
	
	/**
	 * Writes seven fields of the first dock alarm (18:39, pattern 0, snooze 30, source 2, state 0,
	 * volume 3) and expects a 7-byte reply.
	 */
	public TestResult test_1_DOCKALM1() {
		String errMsg = "";
		
		final int tmp_hour = 18;
		final int tmp_minute = 39;
		final int tmp_repeatpattern = 0;
		final int tmp_snoozeduration = 30;
		final int tmp_source = 2;
		final int tmp_state = 0;
		final int tmp_volume = 3;
		
		final int dataLength = 7;
		
		TestResult testResult = null;
		
		try {
			// Every field is set before conversion, so the packet built below carries all seven
			// values together.
			RetDockalm1 devSetCmd = new RetDockalm1();
			devSetCmd.setHour(tmp_hour);
			devSetCmd.setMinute(tmp_minute);
			devSetCmd.setRepeatpattern(tmp_repeatpattern);
			devSetCmd.setSnoozeduration(tmp_snoozeduration);
			devSetCmd.setSource(tmp_source);
			devSetCmd.setState(tmp_state);
			devSetCmd.setVolume(tmp_volume);
			
			PhilipsDevAck ack = (PhilipsDevAck) this.cmdService.sendSyncCmdPacket(
					devSetCmd.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(ack == null) {
				testResult = new TestResult(false, MSG_ERR_NOSETDEVACK);
				return testResult;
			}
			
			RetDockalm1 devGetCmd = new RetDockalm1();
			GetDockalm1 getDockalm1 = new GetDockalm1();
			
			RetDevPropertyValue devPropertyValue = (RetDevPropertyValue) this.cmdService
					.sendSyncCmdPacket(
							getDockalm1
									.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if(devPropertyValue == null) {
				testResult = new TestResult(false, MSG_ERR_NOGETRES);
				return testResult;
			}
			
			do {
				if(devPropertyValue.getIndex() != getDockalm1.getIndex()) {
					errMsg = MSG_ERR_RESINDEXERR;
				}
				
				if(devPropertyValue.getValue() == null || 
						devPropertyValue.getValue().length != dataLength) {
					errMsg += '\n' + MSG_ERR_RESLENERR;
				}
				
				try {
					devGetCmd.parseRetBean(devPropertyValue);
				} catch(Exception e) {
					errMsg += '\n' + MSG_ERR_RESPARSEERR;
					errMsg += '\n' + e.getMessage();
				}
				
				if(errMsg != null && !(errMsg.trim().equals(""))) {
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
				
				// Each of the seven parsed fields is compared; the first mismatch in the && chain
				// short-circuits the rest.
				if(! (devGetCmd.getHour() == tmp_hour && 
						devGetCmd.getMinute() == tmp_minute && 
						devGetCmd.getRepeatpattern() == tmp_repeatpattern && 
						devGetCmd.getSnoozeduration() == tmp_snoozeduration && 
						devGetCmd.getSource() == tmp_source &&
						devGetCmd.getState() == tmp_state && 
						devGetCmd.getVolume() == tmp_volume)) {
					errMsg = MSG_ERR_RESVALUEERR;
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
			} while(false);
			testResult = new TestResult(true, errMsg);
		} catch(Exception e) {
			errMsg += '\n' + e.getMessage();
			testResult = new TestResult(false, errMsg);
		}
		return testResult;
	}
	
	/**
	 * Same flow as the first dock alarm test but for the second alarm, with values 19:03, pattern
	 * 4, snooze 120, source 3, state 3, volume 2.
	 */
	public TestResult test_1_DOCKALM2() {
		String errMsg = "";
		
		final int tmp_hour = 19;
		final int tmp_minute = 3;
		final int tmp_repeatpattern = 4;
		final int tmp_snoozeduration = 120;
		final int tmp_source = 3;
		final int tmp_state = 3;
		final int tmp_volume = 2;
		
		final int dataLength = 7;
		
		TestResult testResult = null;
		
		try {
			RetDockalm2 devSetCmd = new RetDockalm2();
			devSetCmd.setHour(tmp_hour);
			devSetCmd.setMinute(tmp_minute);
			devSetCmd.setRepeatpattern(tmp_repeatpattern);
			devSetCmd.setSnoozeduration(tmp_snoozeduration);
			devSetCmd.setSource(tmp_source);
			devSetCmd.setState(tmp_state);
			devSetCmd.setVolume(tmp_volume);
			
			PhilipsDevAck ack = (PhilipsDevAck) this.cmdService.sendSyncCmdPacket(
					devSetCmd.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(ack == null) {
				testResult = new TestResult(false, MSG_ERR_NOSETDEVACK);
				return testResult;
			}
			
			RetDockalm2 devGetCmd = new RetDockalm2();
			GetDockalm2 getDockalm2 = new GetDockalm2();
			
			RetDevPropertyValue devPropertyValue = (RetDevPropertyValue) this.cmdService
					.sendSyncCmdPacket(
							getDockalm2
									.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if(devPropertyValue == null) {
				testResult = new TestResult(false, MSG_ERR_NOGETRES);
				return testResult;
			}
			
			do {
				// Index check against GetDockalm2, so a reply carrying the first alarm's index
				// fails here even if its length is also 7.
				if(devPropertyValue.getIndex() != getDockalm2.getIndex()) {
					errMsg = MSG_ERR_RESINDEXERR;
				}
				
				if(devPropertyValue.getValue() == null || 
						devPropertyValue.getValue().length != dataLength) {
					errMsg += '\n' + MSG_ERR_RESLENERR;
				}
				
				try {
					devGetCmd.parseRetBean(devPropertyValue);
				} catch(Exception e) {
					errMsg += '\n' + MSG_ERR_RESPARSEERR;
					errMsg += '\n' + e.getMessage();
				}
				
				if(errMsg != null && !(errMsg.trim().equals(""))) {
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
				
				if(! (devGetCmd.getHour() == tmp_hour && 
						devGetCmd.getMinute() == tmp_minute && 
						devGetCmd.getRepeatpattern() == tmp_repeatpattern && 
						devGetCmd.getSnoozeduration() == tmp_snoozeduration && 
						devGetCmd.getSource() == tmp_source &&
						devGetCmd.getState() == tmp_state && 
						devGetCmd.getVolume() == tmp_volume)) {
					errMsg = MSG_ERR_RESVALUEERR;
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
			} while(false);
			testResult = new TestResult(true, errMsg);
		} catch(Exception e) {
			errMsg += '\n' + e.getMessage();
			testResult = new TestResult(false, errMsg);
		}
		return testResult;
	}
	
	
	
	/**
	 * Writes alarm LED state 1 and expects a 1-byte reply that parses back to 1.
	 */
	public TestResult test_1_ALMLED() {
		String errMsg = "";
		
		final int tmp_almState = 1;
		
		final int dataLength = 1;
		
		TestResult testResult = null;
		
		try {
			RetAlmled devSetCmd = new RetAlmled();
			devSetCmd.setAlmled_state(tmp_almState);
			
			PhilipsDevAck ack = (PhilipsDevAck) this.cmdService.sendSyncCmdPacket(
					devSetCmd.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(ack == null) {
				testResult = new TestResult(false, MSG_ERR_NOSETDEVACK);
				return testResult;
			}
			
			RetAlmled devGetCmd = new RetAlmled();
			// The get command supplies both the request packet and the index that the reply is
			// checked against.
			GetAlmled getDevGetCmd = new GetAlmled();
			
			RetDevPropertyValue devPropertyValue = (RetDevPropertyValue) this.cmdService
					.sendSyncCmdPacket(
							getDevGetCmd
									.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if(devPropertyValue == null) {
				testResult = new TestResult(false, MSG_ERR_NOGETRES);
				return testResult;
			}
			
			do {
				if(devPropertyValue.getIndex() != getDevGetCmd.getIndex()) {
					errMsg = MSG_ERR_RESINDEXERR;
				}
				
				if(devPropertyValue.getValue() == null || 
						devPropertyValue.getValue().length != dataLength) {
					errMsg += '\n' + MSG_ERR_RESLENERR;
				}
				
				try {
					devGetCmd.parseRetBean(devPropertyValue);
				} catch(Exception e) {
					errMsg += '\n' + MSG_ERR_RESPARSEERR;
					errMsg += '\n' + e.getMessage();
				}
				
				if(errMsg != null && !(errMsg.trim().equals(""))) {
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
				
				// Final stage: only reached when index, length and parsing all succeeded with no
				// message.
				if(! (devGetCmd.getAlmled_state() == tmp_almState)) {
					errMsg = MSG_ERR_RESVALUEERR;
					testResult = new TestResult(false, errMsg);
					return testResult;
				}
			} while(false);
			testResult = new TestResult(true, errMsg);
		} catch(Exception e) {
			errMsg += '\n' + e.getMessage();
			testResult = new TestResult(false, errMsg);
		}
		return testResult;
	}
}
