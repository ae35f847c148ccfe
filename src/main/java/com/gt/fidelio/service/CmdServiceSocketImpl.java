/*
 * Sends command packets through the socket service, either without waiting or synchronously, where
 * a PacketCatcher keyed on the packet's sequence ID waits for a reply of a given class. Overloads
 * without a sequence ID draw a new one from fidelioCmdHandler.genSeq(), and every send logs and
 * broadcasts the raw bytes. The retry methods repeat the synchronous send, and handshakeWithDEV
 * chains them into a fixed exchange: AppInit/DevInit, an ack, then capability, name and firmware
 * version, sending AppTerminate at the first missing reply.
 */
package com.gt.fidelio.service;

import com.gt.fidelio.bean.HandshakeResult;
import com.gt.fidelio.bean.packets.AppInit;
import com.gt.fidelio.bean.packets.AppTerminate;
import com.gt.fidelio.bean.packets.CmdPacket;
import com.gt.fidelio.bean.packets.DevInit;
import com.gt.fidelio.bean.packets.GetDevCapability;
import com.gt.fidelio.bean.packets.GetDevFWVersion;
import com.gt.fidelio.bean.packets.GetDevName;
import com.gt.fidelio.bean.packets.PhilipsAppAck;
import com.gt.fidelio.bean.packets.RetDevCapability;
import com.gt.fidelio.bean.packets.RetDevFWVersion;
import com.gt.fidelio.bean.packets.RetDevName;
import com.gt.fidelio.socket.FidelioCmdHandler;
import com.gt.fidelio.socket.FidelioLogger;
import com.gt.fidelio.socket.PacketCatcher;
import com.gt.fidelio.util.Log;
import com.gt.fidelio.util.UnitUtil;

public class CmdServiceSocketImpl implements CmdService {

	private static final String tag = "CmdServiceSocketImpl";
	
	/**
	 * Destination for the encoded packet bytes; every send path in this class goes through its
	 * sendCmdByte.
	 */
	private SocketService	socketService;
	
	/**
	 * Supplies sequence IDs, keeps the sequence-ID registrations that PacketCatcher waits on, and
	 * provides the app context used for broadcasts.
	 */
	private FidelioCmdHandler fidelioCmdHandler;
	
	public CmdServiceSocketImpl(SocketService ss,FidelioCmdHandler fidelioCmdHandler) {
		this.socketService = ss;
		this.fidelioCmdHandler = fidelioCmdHandler;
	}
	
	
	/**
	 * Sends without waiting, using a new sequence ID; nothing is returned to show whether the send
	 * worked.
	 */
	public void sendCmdPacket(CmdPacket cp) {
		sendCmdPacket(cp,fidelioCmdHandler.genSeq());
	}

	
	/**
	 * Uses a new sequence ID and the default timeout of 10000 through the byte overload.
	 */
	public CmdPacket sendSyncCmdPacket(CmdPacket cp,Class<? extends  CmdPacket> chtchPacketCla) {
		return sendSyncCmdPacket(cp,fidelioCmdHandler.genSeq(),chtchPacketCla);
	}

	public CmdPacket sendSyncCmdPacket(CmdPacket cp, long timeOut, Class<? extends CmdPacket> chtchPacketCla) {
		return sendSyncCmdPacket(cp, fidelioCmdHandler.genSeq(), timeOut, chtchPacketCla);
	}
	
	
	@Override
	public void sendCmdPacket(CmdPacket cp, byte seqID) {
		// Encoding or send exceptions are logged and swallowed here, and the byte log and
		// broadcast run only after sendCmdByte has returned.
		try{
			cp.setSeqID(seqID);
			final byte[] b = cp.toByte();
			socketService.sendCmdByte(b);
			FidelioLogger.printSendBytes(b,seqID);
			UnitUtil.broadcaseCmd(fidelioCmdHandler.getAppContext(),b, "SEND");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(tag,"",e);
		}
	}


	@Override
	public CmdPacket sendSyncCmdPacket(CmdPacket cp,
			byte seqID,Class<? extends  CmdPacket> chtchPacketCla) {
		return sendSyncCmdPacket(cp, seqID, 10000L, chtchPacketCla);
	}

	@Override
	public CmdPacket sendSyncCmdPacket(CmdPacket cp,
			byte seqID, long timeOut, Class<? extends CmdPacket> chtchPacketCla) {
		// Stays null if any step below throws, so a null result means either a failure here or a
		// null from startCatch.
		CmdPacket retcp = null;
		cp.setSeqID(seqID);
		// The sequence ID is registered before the bytes go out, so a reply that arrives at once
		// is still kept for this catcher.
		PacketCatcher catcher = new PacketCatcher(cp.getSeqID(),timeOut,fidelioCmdHandler,chtchPacketCla);
		try {
			final byte[] b = cp.toByte();
				fidelioCmdHandler.putMapSeqID(cp.getSeqID());
				socketService.sendCmdByte(b);
				FidelioLogger.printSendBytes(b,seqID);
				UnitUtil.broadcaseCmd(fidelioCmdHandler.getAppContext(),b, "SEND");
			// Returns the caught reply, so the calling thread waits here after the bytes have gone
			// out.
			retcp = catcher.startCatch();
		}catch(Exception e) {
			e.printStackTrace();
			Log.e(tag,"",e);
		} 
		return retcp;
	}
	
	/**
	 * Returns hr on every path. Only the path where the versions match and all four replies arrive
	 * calls setSuccess(true); the other paths keep whatever capability or name was set before the
	 * failure.
	 */
	public HandshakeResult handshakeWithDEV() {
		HandshakeResult hr = new HandshakeResult();
		AppInit  appInitPacket = new AppInit();
		// Offers protocol version 1.2. The device must report exactly the same major and minor
		// numbers, otherwise an ERROR ack and a version-mismatch terminate are sent.
		appInitPacket.setAppProtocolMinorVer((byte)2);
		appInitPacket.setAppProtocolMajorVer((byte)1);
		Log.i("CMD_BEAN_VALUE",appInitPacket.toString());
	    // Up to 10 attempts, each with a new sequence ID and the default timeout; null after all
	    // of them ends the handshake with a no-response terminate.
	    DevInit devInitPacket =  (DevInit)sendSyncCmdPacketHasRetry(appInitPacket,DevInit.class,10);
		if(devInitPacket == null) {
			 AppTerminate at = new AppTerminate();
			 at.setAppTerminateReason(AppTerminate.REASON_NORESPONSE);
			 sendCmdPacket(at);
		}else {
			Log.i("CMD_BEAN_VALUE",devInitPacket.toString());
			if(appInitPacket.getAppProtocolMajorVer() == devInitPacket.getDevProtocolMajorVer() && appInitPacket.getAppProtocolMinorVer() == devInitPacket.getDevProtocolMinorVer()) {
				PhilipsAppAck ack = new PhilipsAppAck();
				ack.setAppAckStatus(PhilipsAppAck.STATUS_OK);
				// The OK ack is sent without waiting before the capability request goes out.
				sendCmdPacket(ack);
				GetDevCapability gdc = new GetDevCapability();
				RetDevCapability rdc = (RetDevCapability)sendSyncCmdPacketHasRetry(gdc, RetDevCapability.class, 10);
				if(rdc == null) {
					AppTerminate at = new AppTerminate();
					at.setAppTerminateReason(AppTerminate.REASON_NORESPONSE);
					sendCmdPacket(at);
				}else {
					 hr.setRetDevCapability(rdc);
					 GetDevName gdn = new GetDevName();
					 RetDevName rdn = (RetDevName)sendSyncCmdPacketHasRetry(gdn, RetDevName.class, 10);
					if(rdn == null) {
						AppTerminate at = new AppTerminate();
						at.setAppTerminateReason(AppTerminate.REASON_NORESPONSE);
						sendCmdPacket(at);
					}else {
						 hr.setRetDevName(rdn);
						 GetDevFWVersion gdv = new GetDevFWVersion();
						 RetDevFWVersion rdv = (RetDevFWVersion)sendSyncCmdPacketHasRetry(gdv, RetDevFWVersion.class, 10);
						if(rdv == null) {
							AppTerminate at = new AppTerminate();
							at.setAppTerminateReason(AppTerminate.REASON_NORESPONSE);
							sendCmdPacket(at);
						}else {
							 hr.setRetDevFWVersion(rdv);
							 hr.setSuccess(true);
						}
					}
				}
			}else {
				PhilipsAppAck ack = new PhilipsAppAck();
				ack.setAppAckStatus(PhilipsAppAck.STATUS_ERROR);
				sendCmdPacket(ack);
				AppTerminate at = new AppTerminate();
				at.setAppTerminateReason(AppTerminate.REASON_VERSION_MISMATCH);
				sendCmdPacket(at);
			}
		}
		return hr;
	}

	@Override
	public CmdPacket sendSyncCmdPacketHasRetry(CmdPacket cp,Class<? extends  CmdPacket> chtchPacketCla,int retryTime) {
		return sendSyncCmdPacketHasRetry(cp, 10000L, chtchPacketCla, retryTime);
	}

	@Override
	public CmdPacket sendSyncCmdPacketHasRetry(CmdPacket cp, long timeOut, Class<? extends CmdPacket> chtchPacketCla, int retryTime) {
		CmdPacket retcp = null;
		int i=0;
		// Stops at the first non-null reply or after retryTime attempts; with retryTime of 0 or
		// less nothing is sent and null is returned. Each attempt draws a new sequence ID through
		// the overload it calls.
		while(i<retryTime && retcp == null) {
			retcp = sendSyncCmdPacket(cp, timeOut, chtchPacketCla);
			i++;
		}
		return retcp;
	}


	/**
	 * One attempt with the default timeout. Returns true only when the reply carries a name that
	 * is not blank after trimming; a null name makes trim throw, which is caught and gives false.
	 */
	public boolean heartbeatTest() {
		boolean isSuccess = false;
		try{
			GetDevName getDevName = new GetDevName();
			RetDevName ret = (RetDevName)sendSyncCmdPacket(getDevName,RetDevName.class);
			if(null != ret){
				String cmdVal = ret.getDevName();
				if(!cmdVal.trim().equals("")){
					isSuccess = true;
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			Log.e(tag,"",e);
		} 
		return isSuccess;
	}

}
