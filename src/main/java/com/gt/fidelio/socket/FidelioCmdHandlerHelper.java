/*
 * Serves device property requests by index, in both directions. handleGetPropertyCmd answers a get
 * request. It looks up the stored property object for the requested index and sends its reply bean
 * back with a sequence byte derived from the request. handleSetPropertyCmd decodes a set packet
 * into a new property object of the type that matches the index. It then sends that object as an
 * Android broadcast through broadcaseProperty, with the action chosen by CmdUtil for the index.
 */
package com.gt.fidelio.socket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.bean.packets.GetAppPropertyValue;
import com.gt.fidelio.bean.packets.SetAppPropertyValue;
import com.gt.fidelio.bean.packets.property.PropertyRet;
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
import com.gt.fidelio.bean.packets.property.RetEvtnotify;
import com.gt.fidelio.bean.packets.property.RetFmauto;
import com.gt.fidelio.bean.packets.property.RetFmmnpg;
import com.gt.fidelio.bean.packets.property.RetFmpreset;
import com.gt.fidelio.bean.packets.property.RetFmsrch;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.bean.packets.property.RetFull;
import com.gt.fidelio.bean.packets.property.RetRc;
import com.gt.fidelio.bean.packets.property.RetRcAppSC;
import com.gt.fidelio.bean.packets.property.RetSRC;
import com.gt.fidelio.bean.packets.property.RetTreb;
import com.gt.fidelio.bean.packets.property.RetVol;

public class FidelioCmdHandlerHelper {
	
	/**
	 * Handles indices 0 through 25 only. Any other index sends nothing, so the requester gets no
	 * reply.
	 */
	public static void handleGetPropertyCmd(FidelioApplication appContext, byte[] data){
		// The reply sequence is request byte 2 XORed with a constant. XORing the reply sequence
		// with the same constant gives back the request's byte, which lets a reply be paired with
		// its request.
		byte retSeqID = (byte) (data[2] ^ CmdConstant.SEQ_CONVERT_NUM);
		GetAppPropertyValue gap = new GetAppPropertyValue();
		gap.parseByte(data);
		int index = gap.getIndex();
		// The lookup result is shared by every case below. The cast in each case assumes the
		// stored object has the concrete type for that index.
		PropertyRet pr = appContext.getCmdPropertyDbService().findPropertyRetByIndex(index);
		// If the stored object is of another type, the cast throws ClassCastException. If the
		// lookup returns null, the cast passes and the call to toRetAppPropertyValueBean throws
		// NullPointerException. This method catches neither.
		switch(index){
		case 0:
			RetVol rv = (RetVol)pr;
			// Each case turns the stored property into its reply bean and sends it with retSeqID.
			// Cases 1 through 25 follow the same pattern with their own type.
			appContext.getCmdService().sendCmdPacket(rv.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 1:
			RetDsc dsc = (RetDsc)pr;
			appContext.getCmdService().sendCmdPacket(dsc.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 2:
			RetDbb dbb = (RetDbb)pr;
			appContext.getCmdService().sendCmdPacket(dbb.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 3:
			RetTreb treb = (RetTreb)pr;
			appContext.getCmdService().sendCmdPacket(treb.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 4:
			RetBass rbass = (RetBass)pr;
			appContext.getCmdService().sendCmdPacket(rbass.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 5:
			RetFull full = (RetFull)pr;
			appContext.getCmdService().sendCmdPacket(full.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 6:
			RetChar charging = (RetChar)pr;
			appContext.getCmdService().sendCmdPacket(charging.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 7:
			RetBatt battery = (RetBatt)pr;
			appContext.getCmdService().sendCmdPacket(battery.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 8:
			RetDateTime datetime = (RetDateTime)pr;
			appContext.getCmdService().sendCmdPacket(datetime.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 9:
			RetEq1 eq1 = (RetEq1)pr;
			appContext.getCmdService().sendCmdPacket(eq1.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 10:
			RetEq2 eq2 = (RetEq2)pr;
			appContext.getCmdService().sendCmdPacket(eq2.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 11:
			RetEq3 eq3 = (RetEq3)pr;
			appContext.getCmdService().sendCmdPacket(eq3.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 12:
			RetEq4 eq4 = (RetEq4)pr;
			appContext.getCmdService().sendCmdPacket(eq4.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 13:
			RetEq5 eq5 = (RetEq5)pr;
			appContext.getCmdService().sendCmdPacket(eq5.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 14:
			// The index numbering must match the one the property database uses. Otherwise the
			// cast for index 14 meets an object of another type.
			RetAlmvol alvol = (RetAlmvol)pr;
			appContext.getCmdService().sendCmdPacket(alvol.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 15:
			RetAcdc ra = (RetAcdc)pr;
			appContext.getCmdService().sendCmdPacket(ra.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 16:
			RetRc rc = (RetRc)pr;
			appContext.getCmdService().sendCmdPacket(rc.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 17:
			RetFmsrch fmsrch = (RetFmsrch)pr;
			appContext.getCmdService().sendCmdPacket(fmsrch.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 18:
			RetFmtune fmtune = (RetFmtune)pr;
			appContext.getCmdService().sendCmdPacket(fmtune.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 19:
			RetFmauto fmauto = (RetFmauto)pr;
			appContext.getCmdService().sendCmdPacket(fmauto.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 20:
			RetFmmnpg fmmnpg = (RetFmmnpg)pr;
			appContext.getCmdService().sendCmdPacket(fmmnpg.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 21:
			RetFmpreset fmpreset = (RetFmpreset)pr;
			appContext.getCmdService().sendCmdPacket(fmpreset.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 22:
			RetDockalm1 dockalarm1 = (RetDockalm1)pr;
			appContext.getCmdService().sendCmdPacket(dockalarm1.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 23:
			RetDockalm2 dockalam2 = (RetDockalm2)pr;
			appContext.getCmdService().sendCmdPacket(dockalam2.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 24:
			RetAlmled raled = (RetAlmled)pr;
			appContext.getCmdService().sendCmdPacket(raled.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		case 25:
			RetSRC rs = (RetSRC)pr;
			// Index 25 is the last one served on the get path. Indices 26 to 28, which the set
			// path accepts, fall to the default case here.
			appContext.getCmdService().sendCmdPacket(rs.toRetAppPropertyValueBean(), retSeqID);
			
			break;
		default:
			
			break;
		}
	}
	
	/**
	 * Accepts indices 0 through 28. Each case builds a new property object of the type for that
	 * index and fills it from the parsed packet. It then broadcasts the object under the action
	 * CmdUtil gives for the index. Any exception from parsing or broadcasting goes up to the
	 * caller, and handleCmd prints it there.
	 */
	public static void handleSetPropertyCmd(FidelioApplication appContext, byte[] data) throws Exception{
		SetAppPropertyValue sap = new SetAppPropertyValue();
		// The index has to be parsed before the switch, because it alone picks the property type.
		sap.parseByte(data);
		/**
		 * 属性广播
		 */
		int index = sap.getIndex();
		// An unknown index is parsed and then dropped, with no broadcast and no exception.
		switch(index){
		case 0:
			// pr is declared in this case, but its scope is the whole switch block. The later
			// cases assign it without declaring it, so case 0 must keep the declaration if the
			// cases are reordered.
			PropertyRet pr = new RetVol();
			// A new object per packet means each broadcast carries its own instance, built only
			// from this packet.
			pr.parseRetBean(sap);
			// The action string comes from the index alone. Receivers must register for the key
			// that CmdUtil returns for the property they want.
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 1:
			pr = new RetDsc();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 2:
			pr = new RetDbb();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 3:
			pr = new RetTreb();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 4:
			pr = new RetBass();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 5:
			pr = new RetFull();
			pr.parseRetBean(sap);
			// Indices 5 through 25 use the same types and order as the get path. Changing a type
			// here without changing it there makes the two paths disagree.
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 6:
			pr = new RetChar();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 7:
			pr = new RetBatt();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 8:
			pr = new RetDateTime();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 9:
			pr = new RetEq1();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 10:
			pr = new RetEq2();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 11:
			pr = new RetEq3();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 12:
			pr = new RetEq4();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 13:
			pr = new RetEq5();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 14:
			pr = new RetAlmvol();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 15:
			pr = new RetAcdc();
			pr.parseRetBean(sap);
			// Any failure inside parseRetBean for one index stops that packet before its
			// broadcast, so receivers see nothing for it.
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 16:
			pr = new RetRc();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 17:
			pr = new RetFmsrch();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 18:
			pr = new RetFmtune();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 19:
			pr = new RetFmauto();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 20:
			pr = new RetFmmnpg();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 21:
			pr = new RetFmpreset();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 22:
			pr = new RetDockalm1();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 23:
			pr = new RetDockalm2();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 24:
			pr = new RetAlmled();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 25:
			pr = new RetSRC();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 26:
			// Indices 26, 27 and 28 exist only on this set path. A get request for them produces
			// no reply.
			pr = new RetAppAlm();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 27:
			pr = new RetRcAppSC();
			pr.parseRetBean(sap);
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		case 28:
			pr = new RetEvtnotify();
			pr.parseRetBean(sap);
			// Index 28 is the highest index accepted. Anything above it goes to the default case.
			broadcaseProperty(appContext, CmdUtil.getSetPropertyBroadCastKeyTest(index), pr, index);
			
			break;
		default:
			
			break;
		}
	}
	
	/**
	 * Wraps the property object in an Intent and sends it as an app-wide broadcast. The context
	 * passed in is the application. The index parameter does not affect the Intent.
	 */
	private static void broadcaseProperty(Context context, String key, PropertyRet pr, int index) throws Exception{
		
		// The key becomes the Intent action, so it is the only thing receivers can filter on.
		Intent intent = new Intent(key);
		Bundle bundle=new Bundle();
		// Receivers read the object under the extra name "retobj". Bundle.putSerializable requires
		// PropertyRet to be Serializable.
		bundle.putSerializable("retobj", pr);
		intent.putExtras(bundle);
		// sendBroadcast returns without waiting for receivers. Delivery happens later on their
		// side.
		context.sendBroadcast(intent);
	}
	
}
