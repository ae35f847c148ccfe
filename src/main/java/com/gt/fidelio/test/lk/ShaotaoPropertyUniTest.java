package com.gt.fidelio.test.lk;

import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetBatt;
import com.gt.fidelio.bean.packets.property.GetChar;
import com.gt.fidelio.bean.packets.property.GetFmauto;
import com.gt.fidelio.bean.packets.property.GetFmmnpg;
import com.gt.fidelio.bean.packets.property.GetFmpreset;
import com.gt.fidelio.bean.packets.property.GetFmsrch;
import com.gt.fidelio.bean.packets.property.GetFmtune;
import com.gt.fidelio.bean.packets.property.GetSRC;
import com.gt.fidelio.bean.packets.property.RetBatt;
import com.gt.fidelio.bean.packets.property.RetChar;
import com.gt.fidelio.bean.packets.property.RetFmauto;
import com.gt.fidelio.bean.packets.property.RetFmmnpg;
import com.gt.fidelio.bean.packets.property.RetFmpreset;
import com.gt.fidelio.bean.packets.property.RetFmsrch;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.bean.packets.property.RetSRC;
import com.gt.fidelio.service.CmdService;

/**
 * Round-trip property tests against a device: each test sets one property, reads it back, checks
 * the reply's index and payload length, parses it, then compares fields. Every test returns a
 * TestResult and never throws, because the outer catch turns any exception into a failed result.
 */
public class ShaotaoPropertyUniTest {
	
	private static String MSG_ERR_NOSETDEVACK = "No set devAck";
	private static String MSG_ERR_NOGETRES = "No get result";
	private static String MSG_ERR_RESLENERR = "The result length not match";
	private static String MSG_ERR_RESINDEXERR = "The result index not match";
	private static String MSG_ERR_RESVALUEERR = "The result Value not match";
	private static String MSG_ERR_RESPARSEERR = "The result parse err";
	
	private CmdService cmdService = null;
	
	/**
	 * All traffic goes through this CmdService. Each test sends two synchronous packets in order,
	 * the set and then the get, so the read-back sees the value just written.
	 */
	public ShaotaoPropertyUniTest(CmdService cmdService){
		this.cmdService = cmdService;
	}
	
	/**
	 * 25 - SRC - SRC
	 */
	public TestResult test_25_SRC(){
		//Set AS Mode & Get AS Mode
		
		boolean isSuccess = false;
		String message = "";
		try{
			//---set def data
			int testValue = 2;
			//---set def data end.
			
			//---strain test data and send
			RetSRC rs = new RetSRC();
			rs.setAsMode(testValue);
			// A null ack means the set was not acknowledged. The test stops here without issuing
			// the get, because a read-back would not show whether the write happened.
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rs.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack==null){
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}
			//---strain test data and send end.
			
			//---parse data 
			RetSRC retSRC = new RetSRC();
			GetSRC getSRC = new GetSRC();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getSRC.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd ==null){
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}
			//---data compare		
			
			if(rd.getIndex() != getSRC.getIndex()){
				message = MSG_ERR_RESINDEXERR;
			}	
			// SRC is expected to come back as exactly one value element. A null array is reported
			// the same way as a wrong length.
			if(rd.getValue()==null || rd.getValue().length!=1){
				message += "\n"+MSG_ERR_RESLENERR;
			}else{
				message+="\nvalue length:"+rd.getValue().length;
			}
			//---just compare value without all device.
			try{
				// Parsing runs even when the index or length check has already failed. Its
				// exception is caught and added to message, so every problem is reported together.
				retSRC.parseRetBean(rd);	
			}catch(Exception ex){
				message+="\n"+MSG_ERR_RESPARSEERR;
				message += "\n"+ex.getMessage();
			}
				
			//---data invalid.
			
			if(message !=null && !message.trim().equals("") && !message.trim().matches("value length:\\d+")){
				return new TestResult(isSuccess, message);
			}
			//---data effective.
			//---data compare set and get
			if(retSRC.getAsMode()==testValue){
				isSuccess = true;
			}else{
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(isSuccess, message);
			}
			//---data compare set and get end.
			return new TestResult(isSuccess, message);
		}catch(Exception e){
			isSuccess = false;
			// This appends to whatever was collected before the exception, so earlier findings
			// stay in the result.
			message += "\n"+e.getMessage();
			return new TestResult(isSuccess, message);
		}
	}
	
	/**
	 * 6 -CHAR
	 */
	public TestResult test_6_CHAR(){
		//Set charging & Get charging
	
		boolean isSuccess = false;
		String message = "";
		try{
			//---set def data
			int testValue = 1;
			//---set def data end.
			
			//---strain test data and send
			RetChar rc = new RetChar();
			rc.setCharging(testValue);
			// Same set, ack check and get sequence as the SRC test, here for the charging property
			// with the test value 1.
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rc.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack==null){
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}
			//---strain test data and send end.
			
			//---parse data 
			RetChar retChar = new RetChar();
			GetChar getChar = new GetChar();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getChar.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd ==null){
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}
			//---data compare		
			
			if(rd.getIndex() != getChar.getIndex()){
				message = MSG_ERR_RESINDEXERR;
			}	
			// The charging reply is expected to carry exactly one value element.
			if(rd.getValue()==null || rd.getValue().length!=1){
				message += "\n"+MSG_ERR_RESLENERR;
			}else{
				message+="\nvalue length:"+rd.getValue().length;
			}
			//---just compare value without all device.
			try{
				retChar.parseRetBean(rd);	
			}catch(Exception ex){
				message+="\n"+MSG_ERR_RESPARSEERR;
				message += "\n"+ex.getMessage();
			}
				
			//---data invalid.
			
			if(message !=null && !message.trim().equals("") && !message.trim().matches("value length:\\d+")){
				return new TestResult(isSuccess, message);
			}
			//---data effective.
			//---data compare set and get
			if(retChar.getCharging()==testValue){
				isSuccess = true;
			}else{
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(isSuccess, message);
			}
			//---data compare set and get end.
			return new TestResult(isSuccess, message);
		}catch(Exception e){
			isSuccess = false;
			message += "\n"+e.getMessage();
			return new TestResult(isSuccess, message);
		}
	}
	
	
	/**
	 * Battery-level round trip. It writes 58 and expects the same level back in a one-element
	 * value.
	 */
	public TestResult test_7_BATT(){
		//Set Battery Level & Get Battery Level
		boolean isSuccess = false;
		String message = "";
		try{
			//---set def data
			int testValue = 58;
			//---set def data end.
			
			//---strain test data and send
			RetBatt rb = new RetBatt();
			rb.setBatt(testValue);
			// A null ack ends the test before any read-back is sent.
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rb.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack==null){
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}
			//---strain test data and send end.
			
			//---parse data 
			RetBatt retBatt = new RetBatt();
			GetBatt getBatt = new GetBatt();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getBatt.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd ==null){
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}
			//---data compare		
			
			if(rd.getIndex() != getBatt.getIndex()){
				message = MSG_ERR_RESINDEXERR;
			}	
			// The battery reply is expected to carry exactly one value element.
			if(rd.getValue()==null || rd.getValue().length!=1){
				message += "\n"+MSG_ERR_RESLENERR;
			}else{
				message+="\nvalue length:"+rd.getValue().length;
			}
			//---just compare value without all device.
			try{
				retBatt.parseRetBean(rd);	
			}catch(Exception ex){
				message+="\n"+MSG_ERR_RESPARSEERR;
				message += "\n"+ex.getMessage();
			}
				
			//---data invalid.
			
			if(message !=null && !message.trim().equals("") && !message.trim().matches("value length:\\d+")){
				return new TestResult(isSuccess, message);
			}
			//---data effective.
			//---data compare set and get
			if(retBatt.getBatt()==testValue){
				isSuccess = true;
			}else{
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(isSuccess, message);
			}
			//---data compare set and get end.
			return new TestResult(isSuccess, message);
		}catch(Exception e){
			isSuccess = false;
			message += "\n"+e.getMessage();
			return new TestResult(isSuccess, message);
		}
	}
	
	/**
	 * 17 FM SRCH
	 */
	public TestResult test_17_FMSRCH(){
		//Set FM Search & Get FM Search
		boolean isSuccess = false;
		String message = "";
		try{
			//---set def data
			int search = 1;
			// The search flag and the frequency are packed into one property write.
			int frequency = 1998;
			//---set def data end.
			
			//---strain test data and send
			RetFmsrch rf = new RetFmsrch();
			rf.setSearch(search);
			rf.setFrequency(frequency);
			
			// Both fields go out in a single set packet, so one ack covers them both.
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack==null){
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}
			//---strain test data and send end.
			
			//---parse data 
			RetFmsrch retFmsrch = new RetFmsrch();
			GetFmsrch getFmsrch = new GetFmsrch();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getFmsrch.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd ==null){
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}
			//---data compare		
			
			if(rd.getIndex() != getFmsrch.getIndex()){
				message = MSG_ERR_RESINDEXERR;
			}	
			// The FM search reply is expected to carry three value elements.
			if(rd.getValue()==null || rd.getValue().length !=3){
				message += "\n"+MSG_ERR_RESLENERR;
			}else{
				message+="\nvalue length:"+rd.getValue().length;
			}
			//---just compare value without all device.
			try{
				retFmsrch.parseRetBean(rd);	
			}catch(Exception ex){
				message+="\n"+MSG_ERR_RESPARSEERR;
				message += "\n"+ex.getMessage();
			}
				
			//---data invalid.
			
			if(message !=null && !message.trim().equals("") && !message.trim().matches("value length:\\d+")){
				return new TestResult(isSuccess, message);
			}
			//---data effective.
			//---data compare set and get
			if(retFmsrch.getSearch()==search && retFmsrch.getFrequency()!=frequency){
				isSuccess = true;
			}else{
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(isSuccess, message);
			}
			//---data compare set and get end.
			return new TestResult(isSuccess, message);
		}catch(Exception e){
			isSuccess = false;
			message += "\n"+e.getMessage();
			return new TestResult(isSuccess, message);
		}
	}
	
	/**
	 * 18 FMTUNE
	 */
	public TestResult test_18_FMTUNE(){
		//Set FM Tune & Get FM Tune
		boolean isSuccess = false;
		String message = "";
		try{
			//---set def data
			int interval = 1;
			// The tuning interval and the frequency are written together in one packet.
			int frequency = 1997;
			//---set def data end.
			
			//---strain test data and send
			RetFmtune rf = new RetFmtune();
			rf.setTuning(interval);
			rf.setFrequency(frequency);
			
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack==null){
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}
			//---strain test data and send end.
			
			//---parse data 
			RetFmtune retFmtune = new RetFmtune();
			GetFmtune getFmtune = new GetFmtune();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getFmtune.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd ==null){
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}
			//---data compare		
			
			if(rd.getIndex() != getFmtune.getIndex()){
				message = MSG_ERR_RESINDEXERR;
			}	
			// The FM tune reply is expected to carry three value elements.
			if(rd.getValue()==null || rd.getValue().length !=3){
				message += "\n"+MSG_ERR_RESLENERR;
			}else{
				message+="\nvalue length:"+rd.getValue().length;
			}
			//---just compare value without all device.
			try{
				retFmtune.parseRetBean(rd);	
			}catch(Exception ex){
				message+="\n"+MSG_ERR_RESPARSEERR;
				message += "\n"+ex.getMessage();
			}
				
			//---data invalid.
			
			if(message !=null && !message.trim().equals("") && !message.trim().matches("value length:\\d+")){
				return new TestResult(isSuccess, message);
			}
			//---data effective.
			//---data compare set and get
			if(retFmtune.getTuning()==interval && retFmtune.getFrequency()!=frequency){
				isSuccess = true;
			}else{
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(isSuccess, message);
			}
			//---data compare set and get end.
			return new TestResult(isSuccess, message);
		}catch(Exception e){
			isSuccess = false;
			message += "\n"+e.getMessage();
			return new TestResult(isSuccess, message);
		}
	}
	
	/**
	 * 20 FM MNPG
	 */
	public TestResult test_20_FMMNPG(){
		//Set FM MNPG & Get FM MNPG
		boolean isSuccess = false;
		String message = "";
		try{
			//---set def data
			int no = 3;
			// The preset station number and the frequency are written together in one packet.
			int frequency = 1989;
			//---set def data end.
			
			//---strain test data and send
			RetFmmnpg rf = new RetFmmnpg();
			rf.setPresetStation(no);
			rf.setFrequency(frequency);
			
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack==null){
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}
			//---strain test data and send end.
			
			//---parse data 
			RetFmmnpg retFmmnpg = new RetFmmnpg();
			GetFmmnpg getFmmnpg = new GetFmmnpg();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getFmmnpg.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd ==null){
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}
			//---data compare		
			
			if(rd.getIndex() != getFmmnpg.getIndex()){
				message = MSG_ERR_RESINDEXERR;
			}	
			// The manual preset reply is expected to carry three value elements.
			if(rd.getValue()==null || rd.getValue().length !=3){
				message += "\n"+MSG_ERR_RESLENERR;
			}else{
				message+="\nvalue length:"+rd.getValue().length;
			}
			//---just compare value without all device.
			try{
				retFmmnpg.parseRetBean(rd);	
			}catch(Exception ex){
				message+="\n"+MSG_ERR_RESPARSEERR;
				message += "\n"+ex.getMessage();
			}
				
			//---data invalid.
			
			if(message !=null && !message.trim().equals("") && !message.trim().matches("value length:\\d+")){
				return new TestResult(isSuccess, message);
			}
			//---data effective.
			//---data compare set and get
			if(retFmmnpg.getPresetStation()==no && retFmmnpg.getFrequency()==frequency){
				isSuccess = true;
			}else{
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(isSuccess, message);
			}
			//---data compare set and get end.
			return new TestResult(isSuccess, message);
		}catch(Exception e){
			isSuccess = false;
			message += "\n"+e.getMessage();
			return new TestResult(isSuccess, message);
		}
	}
	
	/**
	 * 21 FM PRESET
	 */
	public TestResult test_21_FMPRESET(){
		//Set FM Preset & Get FM Preset
		boolean isSuccess = false;
		String message = "";
		try{
			//---set def data
			int no = 2;
			//---set def data end.
			
			//---strain test data and send
			RetFmpreset rf = new RetFmpreset();
			// Only the preset number 2 is written.
			rf.setPreset(no);
			
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack==null){
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}
			//---strain test data and send end.
			
			//---parse data 
			RetFmpreset retFmpreset = new RetFmpreset();
			GetFmpreset getFmpreset = new GetFmpreset();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getFmpreset.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd ==null){
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}
			//---data compare		
			
			if(rd.getIndex() != getFmpreset.getIndex()){
				message = MSG_ERR_RESINDEXERR;
			}	
			// The preset reply is expected to carry exactly one value element.
			if(rd.getValue()==null || rd.getValue().length !=1){
				message += "\n"+MSG_ERR_RESLENERR;
			}else{
				message+="\nvalue length:"+rd.getValue().length;
			}
			//---just compare value without all device.
			try{
				retFmpreset.parseRetBean(rd);	
			}catch(Exception ex){
				message+="\n"+MSG_ERR_RESPARSEERR;
				message += "\n"+ex.getMessage();
			}
				
			//---data invalid.
			
			if(message !=null && !message.trim().equals("") && !message.trim().matches("value length:\\d+")){
				return new TestResult(isSuccess, message);
			}
			//---data effective.
			//---data compare set and get
			if(retFmpreset.getPreset()==no){
				isSuccess = true;
			}else{
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(isSuccess, message);
			}
			//---data compare set and get end.
			return new TestResult(isSuccess, message);
		}catch(Exception e){
			isSuccess = false;
			message += "\n"+e.getMessage();
			return new TestResult(isSuccess, message);
		}
	}
	
	/**
	 * 19 FM AUTO
	 */
	public TestResult test_19_FMAUTO(){
		//Set FM Auto & Get FM Auto
		boolean isSuccess = false;
		String message = "";
		// These are declared outside the try, but only code inside it uses them.
		int no = 3;
		// Three frequencies for three stations, matching the station count of 3 set below.
		int[] frequencys=new int[]{1998,1999,1996};
		try{
			//---set def data
			int state = 1;
			//---set def data end.
			
			//---strain test data and send
			RetFmauto rf = new RetFmauto();
			rf.setStationNos(no);
			rf.setState(state);
			rf.setFrequencys(frequencys);
			
			PhilipsDevAck devack = (PhilipsDevAck)cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(), PhilipsDevAck.class);
			if(devack==null){
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}
			//---strain test data and send end.
			
			//---parse data 
			RetFmauto retFmauto = new RetFmauto();
			GetFmauto getFmauto = new GetFmauto();
			RetDevPropertyValue rd = (RetDevPropertyValue)cmdService.sendSyncCmdPacket(getFmauto.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if(rd ==null){
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}
			//---data compare		
			
			if(rd.getIndex() != getFmauto.getIndex()){
				message = MSG_ERR_RESINDEXERR;
			}	
			// The auto-scan reply is expected to carry eight value elements.
			if(rd.getValue()==null || rd.getValue().length !=8){
				message += "\n"+MSG_ERR_RESLENERR;
			}else{
				message+="\nvalue length:"+rd.getValue().length;
			}
			//---just compare value without all device.
			try{
				retFmauto.parseRetBean(rd);	
			}catch(Exception ex){
				message+="\n"+MSG_ERR_RESPARSEERR;
				message += "\n"+ex.getMessage();
			}
				
			//---data invalid.
			
			if(message !=null && !message.trim().equals("") && !message.trim().matches("value length:\\d+")){
				return new TestResult(isSuccess, message);
			}
			//---data effective.
			//---data compare set and get
			if(retFmauto.getStationNos()==no && retFmauto.getState()==state && retFmauto !=null
					&& retFmauto.getFrequencys().length==frequencys.length){
				isSuccess = true;
			}else{
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(isSuccess, message);
			}
			//---data compare set and get end.
			return new TestResult(isSuccess, message);
		}catch(Exception e){
			isSuccess = false;
			message += "\n"+e.getMessage();
			return new TestResult(isSuccess, message);
		}
	}
}
