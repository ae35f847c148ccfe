/*
 * Round-trip checks of device properties through the command service. Each test_ method writes a
 * property with a set packet and waits for an acknowledgement. It then reads the same property
 * back with a get packet and checks the reply's index, byte length, parse result and value,
 * returning a TestResult that holds a pass flag and a newline-joined message. A two-state mode
 * flag kept in shared preferences chooses which of two value sets each test writes, and the
 * constructor can flip the stored flag so that the next run writes the other set. The FM search
 * and FM auto tests only send their requests, and the test activity produces their final result.
 */
package com.gt.fidelio.test.lk;

import android.content.SharedPreferences;

import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetAcdc;
import com.gt.fidelio.bean.packets.property.GetAlmled;
import com.gt.fidelio.bean.packets.property.GetAlmvol;
import com.gt.fidelio.bean.packets.property.GetAppAlm;
import com.gt.fidelio.bean.packets.property.GetBass;
import com.gt.fidelio.bean.packets.property.GetBatt;
import com.gt.fidelio.bean.packets.property.GetChar;
import com.gt.fidelio.bean.packets.property.GetDateTime;
import com.gt.fidelio.bean.packets.property.GetDbb;
import com.gt.fidelio.bean.packets.property.GetDockalm1;
import com.gt.fidelio.bean.packets.property.GetDockalm2;
import com.gt.fidelio.bean.packets.property.GetDsc;
import com.gt.fidelio.bean.packets.property.GetEq1;
import com.gt.fidelio.bean.packets.property.GetEq2;
import com.gt.fidelio.bean.packets.property.GetEq3;
import com.gt.fidelio.bean.packets.property.GetEq4;
import com.gt.fidelio.bean.packets.property.GetEq5;
import com.gt.fidelio.bean.packets.property.GetFmauto;
import com.gt.fidelio.bean.packets.property.GetFmmnpg;
import com.gt.fidelio.bean.packets.property.GetFmpreset;
import com.gt.fidelio.bean.packets.property.GetFmtune;
import com.gt.fidelio.bean.packets.property.GetFull;
import com.gt.fidelio.bean.packets.property.GetRcAppSC;
import com.gt.fidelio.bean.packets.property.GetSRC;
import com.gt.fidelio.bean.packets.property.GetTreb;
import com.gt.fidelio.bean.packets.property.GetVol;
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
import com.gt.fidelio.bean.packets.property.RetFmauto;
import com.gt.fidelio.bean.packets.property.RetFmmnpg;
import com.gt.fidelio.bean.packets.property.RetFmpreset;
import com.gt.fidelio.bean.packets.property.RetFmsrch;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.bean.packets.property.RetFull;
import com.gt.fidelio.bean.packets.property.RetRcAppSC;
import com.gt.fidelio.bean.packets.property.RetSRC;
import com.gt.fidelio.bean.packets.property.RetTreb;
import com.gt.fidelio.bean.packets.property.RetVol;
import com.gt.fidelio.service.CmdService;

public class LKPropertyUniTest {
	
	/**
	 * Activity that supplies the shared preferences read in the constructor. For the FM search and
	 * FM auto tests, it also produces the returned result.
	 */
	private LKTestActivity lKTestActivity = null;
	
	/**
	 * Every packet goes out through this service with a reply class. Each test treats a null
	 * return from sendSyncCmdPacket as no reply and casts any other return to that class.
	 */
	private CmdService cmdService = null;

	/**
	 * Preference key under which the mode flag is stored between runs.
	 */
	private static String TESTFLAGVALUE = "TESTFLAG";
	/**
	 * The two mode values. Every test writes its first value set in mode 0 and its second set in
	 * mode 1, and for each test the two sets differ in every written field.
	 */
	private static int TESTFLAG_VALUEMOD0 = 0;
	private static int TESTFLAG_VALUEMOD1 = 1;
	
	/**
	 * Mode read once in the constructor. It stays fixed for the life of this instance even when
	 * the stored flag is flipped, so all tests in one run use the same value set.
	 */
	private int testFlagMod = TESTFLAG_VALUEMOD0;
	
	/**
	 * Failure texts. A test may join several of them with newlines, so one result can report an
	 * index error, a length error and a parse error together.
	 */
	private static String MSG_ERR_NOSETDEVACK = "No set devAck"; 
	private static String MSG_ERR_NOGETRES = "No get result"; 
	private static String MSG_ERR_RESLENERR = "The result length not match"; 
	private static String MSG_ERR_RESINDEXERR = "The result index not match"; 
	private static String MSG_ERR_RESVALUEERR = "The result Value not match"; 
	private static String MSG_ERR_RESPARSEERR = "The result parse err";
	
	/**
	 * Reads the mode left by the previous run and, when asked, stores the opposite mode for the
	 * next run. Two runs that each construct with needUpdateFlagMode true therefore write
	 * different values, so a read-back match cannot come from a value the earlier run left on the
	 * device.
	 */
	public LKPropertyUniTest(CmdService cmdService, LKTestActivity lKTestActivity, boolean needUpdateFlagMode) {
		this.lKTestActivity = lKTestActivity;
		this.cmdService = cmdService;
		//读取上一次每次测试的flag值
		SharedPreferences settings = lKTestActivity.getSharedPreferences("LKPropertyUniTest", 0);
		// Preferences are opened with mode 0, the private mode. When no flag is stored yet, the
		// default makes the first run use mode 0.
		testFlagMod = settings.getInt(TESTFLAGVALUE, TESTFLAG_VALUEMOD0);
		//保存新的flag
		if(needUpdateFlagMode) {
			SharedPreferences.Editor prefsModifier = settings.edit();
			// Stores the opposite of the mode just read, not the mode this instance will use. For
			// example, if 0 is read, then 1 is stored, this instance still runs mode 0, and the
			// next instance runs mode 1.
			prefsModifier.putInt(TESTFLAGVALUE, (testFlagMod == TESTFLAG_VALUEMOD0 ? TESTFLAG_VALUEMOD1 : TESTFLAG_VALUEMOD0));
			// commit writes synchronously before returning. The flip is therefore in place before
			// any test runs, whatever the tests later report.
			prefsModifier.commit();
		}
	}
	
	/**
	 * Writes volume 6 in mode 0 or 9 in mode 1 and reads it back. The test passes only when a
	 * one-byte reply carrying the get packet's index parses to the written volume. Most later
	 * tests repeat this same sequence with another property bean, other values and another reply
	 * length.
	 */
	public TestResult test_0_VOLUME() {
		String testMsg = "";
		int testValue = 6;
		boolean isSuccess = false;
		try{
			// Mode example: with testFlagMod equal to 1, the value becomes 9, and 9 is also the
			// value the read-back must return.
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 9;
			RetVol rv = new RetVol();
			rv.setVolValue(testValue);
			// The set packet is built from the bean holding the new value. Without an
			// acknowledgement, the test stops here and sends no read.
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			// A separate, empty bean receives the parsed reply, so the comparison below cannot
			// pick up the value stored on rv.
			RetVol retVol = new RetVol();
			GetVol getVol = new GetVol();
			// If the service returns an object of another type, this cast throws
			// ClassCastException, and the outer catch turns it into a failed result.
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getVol.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			// This line assigns rather than appends, so an index error is always the first text.
			// The length and parse errors below add lines after it.
			if(rd.getIndex() != getVol.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// A volume reply must be exactly one byte. A null value array also counts as a length
			// error and is reported before parse is attempted.
			if(rd.getValue()== null || rd.getValue().length != 1) testMsg += ("\n" + MSG_ERR_RESLENERR);
			// Parse runs even after an index or length error, so its exception text joins the same
			// message instead of hiding the earlier errors.
			try { retVol.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			// Any collected error text fails the test before the value comparison. As a result, a
			// value mismatch is reported only for a reply that had the right index and length and
			// parsed.
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Example: in mode 1 the parsed volume must equal 9. A parsed 6 fails the test with
			// the value error alone.
			if(retVol.getVolValue() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Treble round trip with value 2 in mode 0 or 1 in mode 1. Unlike volume, the reply must be
	 * two bytes long.
	 */
	public TestResult test_3_TREBLE() {
		String testMsg = "";
		int testValue = 2;
		boolean isSuccess = false;
		try{
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 1;
			RetTreb rv = new RetTreb();
			rv.setTreb(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetTreb retVol = new RetTreb();
			GetTreb getVol = new GetTreb();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getVol.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getVol.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// A two-byte reply is required. A one-byte reply fails with the length error even if
			// the bean can parse it.
			if(rd.getValue()== null || rd.getValue().length != 2) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retVol.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Example: in mode 0 the parsed treble must be 2. Any other value fails with the value
			// error.
			if(retVol.getTreb() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Bass round trip with value 2 in mode 0 or 1 in mode 1, following the treble test, including
	 * the two-byte reply length.
	 */
	public TestResult test_4_BASS() {
		String testMsg = "";
		int testValue = 2;
		boolean isSuccess = false;
		try{
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 1;
			RetBass rv = new RetBass();
			rv.setBass(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetBass retVol = new RetBass();
			GetBass getVol = new GetBass();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getVol.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getVol.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The bass reply is checked for two bytes, the same length as treble.
			if(rd.getValue()== null || rd.getValue().length != 2) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retVol.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Passes only when the parsed bass equals the value written in this run's mode.
			if(retVol.getBass() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Power-mode round trip that writes 0 in mode 0 or 1 in mode 1 and expects a one-byte reply.
	 */
	public TestResult test_15_AC_DC_POWER_MODE() {
		String testMsg = "";
		int testValue = 0;
		boolean isSuccess = false;
		try{
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 1;
			RetAcdc rv = new RetAcdc();
			rv.setAcdcMode(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetAcdc retVol = new RetAcdc();
			GetAcdc getVol = new GetAcdc();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getVol.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getVol.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The power-mode reply must be one byte, as for volume.
			if(rd.getValue()== null || rd.getValue().length != 1) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retVol.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Example: in mode 0 the device must return 0. A parsed 1 fails with the value error.
			if(retVol.getAcdcMode() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Shortcut round trip that writes 4 in mode 0 or 3 in mode 1 and expects a one-byte reply.
	 */
	public TestResult test_27_RCAPPSC() {
		String testMsg = "";
		int testValue = 4;
		boolean isSuccess = false;
		try{
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 3;
			RetRcAppSC rv = new RetRcAppSC();
			rv.setShortcut(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetRcAppSC retVol = new RetRcAppSC();
			GetRcAppSC getVol = new GetRcAppSC();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getVol.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getVol.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The shortcut reply must be a single byte.
			if(rd.getValue()== null || rd.getValue().length != 1) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retVol.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Passes only when the parsed shortcut equals the value written in this run's mode.
			if(retVol.getShortcut() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Round trip through the Dsc beans that writes 4 in mode 0 or 2 in mode 1 and expects a
	 * one-byte reply.
	 */
	public TestResult test_1_DSC() {
		String testMsg = "";
		int testValue = 4;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 2;
			RetDsc rv = new RetDsc();
			rv.setDsc(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetDsc retDsc = new RetDsc();
			GetDsc getDsc = new GetDsc();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getDsc.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getDsc.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The reply must be exactly one byte. A null value array is reported as a length
			// error.
			if(rd.getValue()== null || rd.getValue().length != 1) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retDsc.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Example: in mode 1 the parsed value must be 2.
			if(retDsc.getDsc() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Round trip through the Dbb beans that writes 1 in mode 0 or 2 in mode 1 and expects a
	 * one-byte reply.
	 */
	public TestResult test_2_DBB() {
		String testMsg = "";
		int testValue = 1;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 2;
			RetDbb rv = new RetDbb();
			rv.setDbb(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetDbb retDbb = new RetDbb();
			GetDbb getDbb = new GetDbb();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getDbb.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getDbb.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// One-byte reply required, as for the other single-value properties.
			if(rd.getValue()== null || rd.getValue().length != 1) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retDbb.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Passes only when the parsed value equals the one written in this run's mode.
			if(retDbb.getDbb() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Full-sound round trip that writes 1 in mode 0 or 0 in mode 1 and expects a one-byte reply.
	 */
	public TestResult test_5_FULL() {
		String testMsg = "";
		int testValue = 1;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 0;
			RetFull rv = new RetFull();
			rv.setFullSound(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetFull retFull = new RetFull();
			GetFull getFull = new GetFull();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getFull.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getFull.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The full-sound reply must be one byte.
			if(rd.getValue()== null || rd.getValue().length != 1) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retFull.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Example: in mode 1 the device must return 0. A parsed 1 fails with the value error.
			if(retFull.getFullSound() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * First equaliser band round trip that writes 7 in mode 0 or 5 in mode 1. Like the other band
	 * tests, it expects a two-byte reply.
	 */
	public TestResult test_9_EQ1() {
		String testMsg = "";
		int testValue = 7;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 5;
			RetEq1 rv = new RetEq1();
			rv.setBand(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetEq1 retEq1 = new RetEq1();
			GetEq1 getEq1 = new GetEq1();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getEq1.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getEq1.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// Band replies are two bytes long. A one-byte reply fails here before the value is
			// compared.
			if(rd.getValue()== null || rd.getValue().length != 2) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retEq1.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Passes only when the parsed band equals the value written in this run's mode.
			if(retEq1.getBand() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Second band round trip that writes 6 in mode 0 or 2 in mode 1 and expects a two-byte reply.
	 */
	public TestResult test_10_EQ2() {
		String testMsg = "";
		int testValue = 6;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 2;
			RetEq2 rv = new RetEq2();
			rv.setBand(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetEq2 retEq2 = new RetEq2();
			GetEq2 getEq2 = new GetEq2();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getEq2.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getEq2.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// Two-byte reply required for this band.
			if(rd.getValue()== null || rd.getValue().length != 2) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retEq2.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Example: in mode 1 the parsed band must be 2.
			if(retEq2.getBand() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Third band round trip that writes 5 in mode 0 or 3 in mode 1 and expects a two-byte reply.
	 */
	public TestResult test_11_EQ3() {
		String testMsg = "";
		int testValue = 5;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 3;
			RetEq3 rv = new RetEq3();
			rv.setBand(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetEq3 retEq3 = new RetEq3();
			GetEq3 getEq3 = new GetEq3();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getEq3.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getEq3.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// Two-byte reply required for this band.
			if(rd.getValue()== null || rd.getValue().length != 2) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retEq3.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Passes only when the parsed band equals the written one.
			if(retEq3.getBand() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Fourth band round trip that writes 4 in mode 0 or 1 in mode 1 and expects a two-byte reply.
	 */
	public TestResult test_12_EQ4() {
		String testMsg = "";
		int testValue = 4;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 1;
			RetEq4 rv = new RetEq4();
			rv.setBand(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetEq4 retEq4 = new RetEq4();
			GetEq4 getEq4 = new GetEq4();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getEq4.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getEq4.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// Two-byte reply required for this band.
			if(rd.getValue()== null || rd.getValue().length != 2) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retEq4.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Example: in mode 0 the parsed band must be 4.
			if(retEq4.getBand() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Fifth band round trip that writes 3 in mode 0 or 4 in mode 1 and expects a two-byte reply.
	 */
	public TestResult test_13_EQ5() {
		String testMsg = "";
		int testValue = 3;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 4;
			RetEq5 rv = new RetEq5();
			rv.setBand(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetEq5 retEq5 = new RetEq5();
			GetEq5 getEq5 = new GetEq5();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getEq5.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getEq5.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// Two-byte reply required for this band.
			if(rd.getValue()== null || rd.getValue().length != 2) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retEq5.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Passes only when the parsed band equals the written one.
			if(retEq5.getBand() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Round trip through the SRC beans that writes setAsMode 2 in mode 0 or 3 in mode 1 and
	 * expects a one-byte reply.
	 */
	public TestResult test_25_SRC() {
		String testMsg = "";
		int testValue = 2;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 3;
			RetSRC rs = new RetSRC();
			rs.setAsMode(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rs.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetSRC retSRC = new RetSRC();
			GetSRC getSRC = new GetSRC();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getSRC.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getSRC.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The reply must be one byte.
			if(rd.getValue()== null || rd.getValue().length != 1) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retSRC.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Example: in mode 1 the parsed getAsMode value must be 3.
			if(retSRC.getAsMode() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Charging-state round trip that writes 1 in mode 0 or 0 in mode 1 and expects a one-byte
	 * reply.
	 */
	public TestResult test_6_CHAR() {
		String testMsg = "";
		int testValue = 1;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 0;
			RetChar rc = new RetChar();
			rc.setCharging(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rc.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetChar retChar = new RetChar();
			GetChar getChar = new GetChar();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getChar.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getChar.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The charging reply must be one byte.
			if(rd.getValue()== null || rd.getValue().length != 1) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retChar.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Passes only when the parsed charging value equals the written one.
			if(retChar.getCharging() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Writes battery value 58 in mode 0 or 50 in mode 1. The test passes as soon as the
	 * acknowledgement arrives and the one-byte reply has the right index and parses.
	 */
	public TestResult test_7_BATT() {
		String testMsg = "";
		int testValue = 58;
		boolean isSuccess = false;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 50;
			RetBatt rb = new RetBatt();
			rb.setBatt(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rb.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetBatt retBatt = new RetBatt();
			GetBatt getBatt = new GetBatt();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getBatt.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getBatt.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The battery reply must be one byte, like the other single-value replies.
			if(rd.getValue()== null || rd.getValue().length != 1) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retBatt.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// the returned battery value is not compared with the one that was set
			isSuccess = true;
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * FM search request in two steps. Step 1 reads the current tuning and keeps its frequency.
	 * Step 2 sends a search request for that frequency with search value 0. This class returns a
	 * result only when one of the steps fails; otherwise the test activity produces the result.
	 * The sent values do not depend on the mode.
	 */
	public TestResult test_17_FMSRCH() {
		String testMsg = "";
		int testValue = 0;
		boolean isSuccess = false;
		try{
			GetFmtune gf = new GetFmtune();
			RetFmtune rf = new RetFmtune();
			// Step 1 reads the tuning first, because the search request is built from the
			// frequency the device currently reports.
			RetDevPropertyValue rdpvGetFmtune = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(gf.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rdpvGetFmtune == null) {
				testMsg = MSG_ERR_NOGETRES + " from (GetFmtune step1)";
				return new TestResult(isSuccess, testMsg);
			}
			if(rdpvGetFmtune.getIndex() != gf.getIndex()) testMsg = MSG_ERR_RESINDEXERR + " from (GetFmtune step1)";
			// A tuning reply must be three bytes. Each error text here is tagged with its step so
			// a failure shows which request went wrong.
			if(rdpvGetFmtune.getValue() == null || rdpvGetFmtune.getValue().length != 3) testMsg += ("\n" + MSG_ERR_RESLENERR + " from (GetFmtune step1)");
			try { rf.parseRetBean(rdpvGetFmtune); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR + " from (GetFmtune step1)");
				testMsg += ("\n" + ex.getMessage());
			}
			// An error in step 1 stops the test before any search request is sent.
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// The parsed frequency is passed on unchanged, so the search starts from the device's
			// present frequency, and search is set to testValue, which is 0.
			int frequency = rf.getFrequency();
			RetFmsrch retFmsrch = new RetFmsrch();
			retFmsrch.setSearch(testValue);
			retFmsrch.setFrequency(frequency);
			// A missing acknowledgement for the search request fails the test with a message
			// tagged as step 2.
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(retFmsrch.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK + " from (Set RetFmsrch step2)";
				return new TestResult(isSuccess, testMsg);
			}
			// After an acknowledged request, the activity's result is returned directly, with the
			// arguments 10, 120 and false as given. The final flag differs from the one the auto
			// test passes.
			return this.lKTestActivity.reSetToWaitSetAppRetFmtune(10, 120, false);
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Tuning round trip that writes frequency 1770 in mode 0 or 1650 in mode 1, with tuning value
	 * 0, and expects a three-byte reply.
	 */
	public TestResult test_18_FMTUNE() {
		String testMsg = "";
		int testValue = 0;
		int frequency = 1770;
		boolean isSuccess = false;
		try{
			if(testFlagMod == TESTFLAG_VALUEMOD1) frequency = 1650;
			RetFmtune rf = new RetFmtune();
			rf.setTuning(testValue);
			// Both fields go into one set packet. The read-back check below compares only the
			// frequency.
			rf.setFrequency(frequency);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetFmtune retFmtune = new RetFmtune();
			GetFmtune getFmtune = new GetFmtune();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getFmtune.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getFmtune.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// Tuning replies are three bytes, the same length the search test expects in its step
			// 1.
			if(rd.getValue()== null || rd.getValue().length != 3) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retFmtune.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Example: in mode 1 the parsed frequency must be 1650. A reply still showing 1770
			// fails with the value error.
			if(retFmtune.getFrequency() == frequency) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			// This catch prefixes its text with "uncatch exception :", unlike most other tests, so
			// messages from this test can be told apart.
			testMsg += ("\nuncatch exception :" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Preset-station round trip that writes station 3 at frequency 1989 in mode 0, or station 2 at
	 * 1770 in mode 1, and expects a three-byte reply.
	 */
	public TestResult test_20_FMMNPG() {
		String testMsg = "";
		int testValue = 3;
		int frequency = 1989;
		boolean isSuccess = false;
		try{
			// Both values switch together, so each mode writes its own station and frequency pair.
			if(testFlagMod == TESTFLAG_VALUEMOD1) {
				testValue = 2;
				frequency = 1770;
			}
			RetFmmnpg rf = new RetFmmnpg();
			rf.setPresetStation(testValue);
			rf.setFrequency(frequency);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetFmmnpg retFmmnpg = new RetFmmnpg();
			GetFmmnpg getFmmnpg = new GetFmmnpg();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getFmmnpg.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			// This is the first check here and it appends, so a length error message starts with a
			// newline. The trim in the check below still sees it as error text.
			if(rd.getValue()== null || rd.getValue().length != 3) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retFmmnpg.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Pass requires the station to match and the parsed frequency to equal the
			// frequency that was written.
			if(retFmmnpg.getPresetStation() == testValue && retFmmnpg.getFrequency() == frequency) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Preset round trip that writes preset 2 in mode 0 or 3 in mode 1 and expects a one-byte
	 * reply.
	 */
	public TestResult test_21_FMPRESET() {
		String testMsg = "";
		int testValue = 2;
		boolean isSuccess = false;
		try{
			if(testFlagMod == TESTFLAG_VALUEMOD1) {
				testValue = 3;
			}
			RetFmpreset rf = new RetFmpreset();
			rf.setPreset(testValue);

			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, testMsg);
			}
			RetFmpreset retFmpreset = new RetFmpreset();
			GetFmpreset getFmpreset = new GetFmpreset();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getFmpreset.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, testMsg);
			}
			if(rd.getIndex() != getFmpreset.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The preset reply must be a single byte.
			if(rd.getValue()== null || rd.getValue().length != 1) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retFmpreset.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// Example: in mode 1 the parsed preset must be 3.
			if(retFmpreset.getPreset() == testValue) {
				isSuccess = true;
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
			}
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\n" + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * FM auto-store request in two steps. Step 1 reads the current auto state and requires the
	 * reply to have the right index and parse. Step 2 sends a request with state 1 and three
	 * station frequencies. As in the search test, the activity produces the final result, and the
	 * sent values do not depend on the mode.
	 */
	public TestResult test_19_FMAUTO() {
		String testMsg = "";
		int stationNum = 3;
		// Three frequencies to match stationNum, which is 3. Step 2 passes both the count and the
		// array to the bean.
		int frequencys[] = {1998, 1999, 1996};
		boolean isSuccess = false;
		try{
			int state = 1;
			RetFmauto retFmauto = new RetFmauto();
			GetFmauto getFmauto = new GetFmauto();
			// A missing step 1 reply fails the test before any auto-store request is sent.
			RetDevPropertyValue rdGet = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getFmauto.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rdGet == null) {
				testMsg = MSG_ERR_NOGETRES + " from (GetFmauto step1)";
				return new TestResult(isSuccess, testMsg);
			}
			if(rdGet.getIndex() != getFmauto.getIndex()) testMsg = MSG_ERR_RESINDEXERR + " from (GetFmauto step1)";
			// This reply has no length check. Only the index check and the parse decide whether
			// step 1 succeeded.
			try { retFmauto.parseRetBean(rdGet); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR + " from (GetFmauto step1)");
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(isSuccess, testMsg);
			}
			// A fresh bean carries the request, so nothing parsed in step 1 is sent in step 2.
			RetFmauto rf = new RetFmauto();
			rf.setStationNos(stationNum);
			rf.setState(state);
			rf.setFrequencys(frequencys);

			// A missing acknowledgement fails the test with a message tagged as step 2.
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK + " from (PhilipsDevAck of set dev RetFmauto step2)";
				return new TestResult(isSuccess, testMsg);
			}
			// The same activity call as the search test, with arguments 10 and 120, but with true
			// as the final flag. Its result is returned as this test's result.
			return this.lKTestActivity.reSetToWaitSetAppRetFmtune(10, 120, true);
		} catch(Exception ex) {
			isSuccess = false;
			testMsg += ("\nuncatch Exception : " + ex.getMessage());
		}
		return new TestResult(isSuccess, testMsg);
	}
	
	/**
	 * Date-time round trip that writes a full date and time and expects a seven-byte reply. Unlike
	 * the tests above, it returns results directly instead of through an isSuccess flag.
	 */
	public TestResult test_8_DATETIME() {
		String testMsg = "";
		int year = 2011;
		int month = 6;
		int day = 22;
		int hour = 17;
		int minute = 55;
		int second = 22;
		// The expected reply length is 7 in both modes. Mode 1 reassigns it to the same value.
		int length = 7;
		// The values are chosen before the try, since plain assignments cannot throw. Mode 1
		// replaces every field with its second value set.
		if(testFlagMod == TESTFLAG_VALUEMOD1) {
			year = 2010;
			month = 7;
			day = 25;
			hour = 15;
			minute = 30;
			second = 33;
			length = 7;
		}
		try {
			RetDateTime rt = new RetDateTime();
			rt.setDay(day);
			rt.setHour(hour);
			rt.setMinute(minute);
			rt.setMonth(month);
			rt.setSecond(second);
			rt.setYear(year);
			// The fields are set in an order different from the comparison below. Both refer to
			// the same getters and setters, so the order does not matter.
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, testMsg);
			}
			RetDateTime tetDateTime = new RetDateTime();
			GetDateTime getDateTime = new GetDateTime();
			RetDevPropertyValue rdPv = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getDateTime.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rdPv == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(false, testMsg);
			}
			if(rdPv.getIndex() != getDateTime.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The date-time reply must be seven bytes, the length held in length.
			if(rdPv.getValue()== null || rdPv.getValue().length != length) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { tetDateTime.parseRetBean(rdPv); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(false, testMsg);
			}
			// Passes only when each compared field equals the written one. Example: in mode 0 the
			// reply must parse to day 22, hour 17, minute 55, month 6 and year 2011.
			if(tetDateTime.getDay() == day &&
					tetDateTime.getHour() == hour &&
					tetDateTime.getMinute() == minute &&
					tetDateTime.getMonth() == month &&
					tetDateTime.getYear() == year) {
				return new TestResult(true, testMsg);
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
				return new TestResult(false, testMsg);
			}
		} catch(Exception ex) {
			// An exception from the service or the cast appends its message and fails the test
			// directly.
			testMsg += ("\n" + ex.getMessage());
			return new TestResult(false, testMsg);
		}
	}
	
	/**
	 * Alarm-volume round trip that writes 2 in mode 0 or 3 in mode 1, expects a one-byte reply,
	 * and returns results directly.
	 */
	public TestResult test_14_ALMVOL() {
		String testMsg = "";
		int testValue = 2;
		int length = 1;
		try {
			if(testFlagMod == TESTFLAG_VALUEMOD1) testValue = 3;
			RetAlmvol rt = new RetAlmvol();
			rt.setAlmvol(testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, testMsg);
			}
			RetAlmvol retRetAlmvol = new RetAlmvol();
			GetAlmvol getRetAlmvol = new GetAlmvol();
			RetDevPropertyValue rdPv = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getRetAlmvol.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rdPv == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(false, testMsg);
			}
			if(rdPv.getIndex() != getRetAlmvol.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The reply must be one byte, the length held in length.
			if(rdPv.getValue()== null || rdPv.getValue().length != length) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retRetAlmvol.parseRetBean(rdPv); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(false, testMsg);
			}
			// Example: in mode 1 the parsed alarm volume must be 3.
			if(retRetAlmvol.getAlmvol() == testValue) {
				return new TestResult(true, testMsg);
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
				return new TestResult(false, testMsg);
			}
		} catch(Exception ex) {
			testMsg += ("\n" + ex.getMessage());
			return new TestResult(false, testMsg);
		}
	}
	
	/**
	 * First alarm round trip that writes seven fields (hour, minute, repeat pattern, snooze
	 * duration, source, state and volume) and passes only if all seven read back unchanged from a
	 * seven-byte reply.
	 */
	public TestResult test_22_DOCKALM1() {
		String testMsg = "";
		int hour = 18;
		int minute = 39;
		int repeatpattern = 0;
		int snoozeduration = 30;
		int source = 2;
		int state = 1;
		int volume = 3;
		int length = 7;
		try {
			// Mode 1 swaps every field to its second value, so each of the seven fields differs
			// between runs.
			if(testFlagMod == TESTFLAG_VALUEMOD1) {
				hour = 15;
				minute = 36;
				repeatpattern = 2;
				snoozeduration = 29;
				source = 3;
				state = 2;
				volume = 5;
			}
			RetDockalm1 rt = new RetDockalm1();
			rt.setHour(hour);
			rt.setMinute(minute);
			rt.setRepeatpattern(repeatpattern);
			rt.setSnoozeduration(snoozeduration);
			rt.setSource(source);
			rt.setState(state);
			rt.setVolume(volume);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, testMsg);
			}
			RetDockalm1 retDockalm1 = new RetDockalm1();
			GetDockalm1 getDockalm1 = new GetDockalm1();
			RetDevPropertyValue rdPv = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getDockalm1.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rdPv == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(false, testMsg);
			}
			if(rdPv.getIndex() != getDockalm1.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// A char joined with a String in Java concatenates to a String, so '\n' here gives the
			// same message as the "\n" form used elsewhere.
			if(rdPv.getValue()== null || rdPv.getValue().length != length) testMsg += ('\n' + MSG_ERR_RESLENERR);
			try { retDockalm1.parseRetBean(rdPv); }
			catch(Exception ex) {
				testMsg += ('\n' + MSG_ERR_RESPARSEERR);
				testMsg += ('\n' + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(false, testMsg);
			}
			// All seven fields must match. Example: in mode 0 the reply must parse to hour 18,
			// minute 39, pattern 0, snooze 30, source 2, state 1 and volume 3.
			if(retDockalm1.getHour() == hour
					&& retDockalm1.getMinute() == minute
					&& retDockalm1.getRepeatpattern() == repeatpattern
					&& retDockalm1.getSnoozeduration() == snoozeduration
					&& retDockalm1.getSource() == source 
					&& retDockalm1.getState() == state
					&& retDockalm1.getVolume() == volume) {
				return new TestResult(true, testMsg);
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
				return new TestResult(false, testMsg);
			}
		} catch(Exception ex) {
			// The message is appended after any text already collected, then the test fails.
			testMsg += ('\n' + ex.getMessage());
			return new TestResult(false, testMsg);
		}
	}
	
	/**
	 * Second alarm round trip with the same seven fields and seven-byte reply as the first, using
	 * its own values and its own get and set beans.
	 */
	public TestResult test_23_DOCKALM2() {
		String testMsg = "";
		int hour = 19;
		int minute = 3;
		int repeatpattern = 4;
		int snoozeduration = 120;
		int source = 3;
		int state = 0;
		int volume = 2;
		int length = 7;
		try {
			// Mode 1 replaces all seven fields. For example, the snooze value goes from 120 to 23.
			if(testFlagMod == TESTFLAG_VALUEMOD1) {
				hour = 11;
				minute = 20;
				repeatpattern = 5;
				snoozeduration = 23;
				source = 1;
				state = 2;
				volume = 3;
			}
			RetDockalm2 rt = new RetDockalm2();
			rt.setHour(hour);
			rt.setMinute(minute);
			rt.setRepeatpattern(repeatpattern);
			rt.setSnoozeduration(snoozeduration);
			rt.setSource(source);
			rt.setState(state);
			rt.setVolume(volume);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, testMsg);
			}
			RetDockalm2 retDockalm2 = new RetDockalm2();
			GetDockalm2 getDockalm2 = new GetDockalm2();
			RetDevPropertyValue rdPv = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getDockalm2.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rdPv == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(false, testMsg);
			}
			if(rdPv.getIndex() != getDockalm2.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The second alarm reply must also be seven bytes.
			if(rdPv.getValue()== null || rdPv.getValue().length != length) testMsg += ('\n' + MSG_ERR_RESLENERR);
			try { retDockalm2.parseRetBean(rdPv); }
			catch(Exception ex) {
				testMsg += ('\n' + MSG_ERR_RESPARSEERR);
				testMsg += ('\n' + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(false, testMsg);
			}
			// Passes only when all seven parsed fields equal the written ones. In mode 1 that
			// means hour 11, minute 20, pattern 5, snooze 23, source 1, state 2 and volume 3.
			if(retDockalm2.getHour() == hour
					&& retDockalm2.getMinute() == minute
					&& retDockalm2.getRepeatpattern() == repeatpattern
					&& retDockalm2.getSnoozeduration() == snoozeduration
					&& retDockalm2.getSource() == source 
					&& retDockalm2.getState() == state
					&& retDockalm2.getVolume() == volume) {
				return new TestResult(true, testMsg);
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
				return new TestResult(false, testMsg);
			}
		} catch(Exception ex) {
			testMsg += ('\n' + ex.getMessage());
			return new TestResult(false, testMsg);
		}
	}

	/**
	 * Alarm-light round trip that writes state 1 in mode 0 or 0 in mode 1 and expects a one-byte
	 * reply.
	 */
	public TestResult test_24_ALMLED() {
		String testMsg = "";
		int vi_testValue = 1;
		int length = 1;
		try{
			if(testFlagMod == TESTFLAG_VALUEMOD1) vi_testValue = 0;
			RetAlmled retRetAlmled = new RetAlmled();
			retRetAlmled.setAlmled_state(vi_testValue);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(retRetAlmled.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, testMsg);
			}
			RetAlmled retRetAlmledTemp = new RetAlmled();
			GetAlmled getRetAlmled = new GetAlmled();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getRetAlmled.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(false, testMsg);
			}
			
			if(rd.getIndex() != getRetAlmled.getIndex())testMsg = MSG_ERR_RESINDEXERR;
			// A one-byte reply is required. A null value array counts as a length error.
			if(rd.getValue() == null || rd.getValue().length != length)testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retRetAlmledTemp.parseRetBean(rd); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(false, testMsg);
			}
			// Example: in mode 1 the parsed state must be 0.
			if(retRetAlmledTemp.getAlmled_state() == vi_testValue) {
				return new TestResult(true, testMsg);
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
				return new TestResult(false, testMsg);
			}
		} catch (Exception ex) {
			testMsg += ("\n" + ex.getMessage());
			return new TestResult(false, testMsg);
		}
	}
	
	/**
	 * App-alarm round trip that writes an alarm index and a state together and expects a two-byte
	 * reply that parses back to both.
	 */
	public TestResult test_26_APPALM() {
		String testMsg = "";
		int almIndex = 3;
		int state = 2;
		int length = 2;
		try{
			// Mode 1 changes both values, writing alarm 4 with state 1 instead of alarm 3 with
			// state 2.
			if(testFlagMod == TESTFLAG_VALUEMOD1) {
				almIndex = 4;
				state = 1;
			}
			RetAppAlm rt = new RetAppAlm();
			rt.setAlmIndex(almIndex);
			rt.setState(state);
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack == null) {
				testMsg = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, testMsg);
			}
			RetAppAlm retAppAlm = new RetAppAlm();
			GetAppAlm getAppAlm = new GetAppAlm();
			RetDevPropertyValue rdPv = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getAppAlm.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rdPv == null) {
				testMsg = MSG_ERR_NOGETRES;
				return new TestResult(false, testMsg);
			}
			if(rdPv.getIndex() != getAppAlm.getIndex()) testMsg = MSG_ERR_RESINDEXERR;
			// The reply must be two bytes, the length held in length.
			if(rdPv.getValue()== null || rdPv.getValue().length != length) testMsg += ("\n" + MSG_ERR_RESLENERR);
			try { retAppAlm.parseRetBean(rdPv); }
			catch(Exception ex) {
				testMsg += ("\n" + MSG_ERR_RESPARSEERR);
				testMsg += ("\n" + ex.getMessage());
			}
			if(testMsg != null && !testMsg.trim().equals("")) {
				return new TestResult(false, testMsg);
			}
			// Both fields must match. In mode 0, a reply parsing to index 3 with state 1 fails
			// with the value error.
			if(retAppAlm.getAlmIndex() == almIndex && retAppAlm.getState() == state) {
				return new TestResult(true, testMsg);
			} else {
				testMsg = MSG_ERR_RESVALUEERR;
				return new TestResult(false, testMsg);
			}
		} catch(Exception ex) {
			testMsg += ("\n" + ex.getMessage());
			return new TestResult(false, testMsg);
		}
	}

	/**
	 * Returns the mode this instance uses for its tests, which is the mode read at construction,
	 * not the flipped value the constructor may have stored for the next run.
	 */
	public int getTestFlagMod() {
		return this.testFlagMod;
	}
}
