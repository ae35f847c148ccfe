/*
 * Waits for the reply with a given sequence id: registers the id with the handler, polls its map
 * every 200 ms until data arrives or timeOut milliseconds pass, and removes the id either way.
 * Reply bytes are parsed into a new instance of the given CmdPacket class, which needs a
 * no-argument constructor; a timeout raises an Exception.
 */
package com.gt.fidelio.socket;

import com.gt.fidelio.bean.packets.CmdPacket;

public class PacketCatcher {

	private byte packetSeqId;

	private long timeOut;
	
	private FidelioCmdHandler fidelioCmdHandler;
	
	private Class<? extends CmdPacket> chtchPacketCla;

	public PacketCatcher(byte packetSeqId, long timeOut , FidelioCmdHandler fidelioCmdHandler, Class<? extends CmdPacket> chtchPacketCla ) {
		super();
		this.packetSeqId =  packetSeqId;
		this.timeOut = timeOut;
		this.fidelioCmdHandler = fidelioCmdHandler;
		this.chtchPacketCla = chtchPacketCla;
	}
	
	public CmdPacket startCatch() throws Exception{
		fidelioCmdHandler.putMapSeqID(packetSeqId);
		byte[] catchData = null;
		long endTime = System.currentTimeMillis() + timeOut;
		while(System.currentTimeMillis()<endTime && catchData==null){
			catchData = fidelioCmdHandler.getPacketDataFromMap(packetSeqId);
			Thread.sleep(200l);
		}
		if(catchData==null){
			fidelioCmdHandler.clearSeqIDFromMap(packetSeqId);
			throw new Exception("Time out Exception");
		}else{
			fidelioCmdHandler.clearSeqIDFromMap(packetSeqId);
			CmdPacket cp = chtchPacketCla.newInstance();
			cp.parseByte(catchData);
			return cp;
		}
	}

}
