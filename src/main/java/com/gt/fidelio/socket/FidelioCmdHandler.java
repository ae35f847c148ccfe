/*
 * Takes in raw command packets as its own listener, logs and broadcasts each one, then dispatches
 * it on the command byte at index 3. A caller that waits for a reply gets a sequence byte from
 * genSeq and registers it with putMapSeqID. It then reads the packet whose byte 2 matched with
 * getPacketDataFromMap and drops it with clearSeqIDFromMap. All access to the two maps locks on
 * this handler.
 */
package com.gt.fidelio.socket;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.bean.packets.RetDevCapability;
import com.gt.fidelio.bean.packets.RetDevName;
import com.gt.fidelio.util.Log;
import com.gt.fidelio.util.UnitUtil;

import java.util.HashMap;
import java.util.Map;

public class FidelioCmdHandler implements FidelioCmdListner{
	/**
	 * Stays within 128..255. genSeq increments before it returns, so the first byte handed out is
	 * 129 and the value after 255 is 128, which is (byte)-128.
	 */
	private int seq = 128;
	
	private Map<Integer, byte[]> seqPacketDataMapper = new HashMap<>();
	
	private Map<Integer, Boolean> seqMapper = new HashMap<>();
	
	private FidelioCmdListner fidelioCmdListner = this;
	
	private FidelioApplication appContext;
	
	public FidelioCmdHandler(FidelioApplication appContext){
		this.appContext = appContext;
	}

	public FidelioCmdListner getFidelioCmdListner() {
		return fidelioCmdListner;
	}

	
	public byte genSeq(){
		synchronized (this) {
			seq++;
			if(seq > 0xFF || seq < 0x80){
				seq = 128;
			}
			return (byte) seq;
		}
	}

	public void putMapSeqID(byte seqID){
		synchronized(this){
			// The byte is widened with its sign, so 0x81 is stored under key -127. The reads and
			// removals widen the same way, so the keys match.
			Integer seqIDKey = Integer.valueOf(seqID);
			seqMapper.put(seqIDKey, true);
		}
	}
	
	public synchronized byte[] getPacketDataFromMap(byte seqID){
		Integer seqIDKey = Integer.valueOf(seqID);
		return seqPacketDataMapper.get(seqIDKey);
	}
	
	public synchronized void clearSeqIDFromMap(byte seqID){
		Integer seqIDKey = Integer.valueOf(seqID);
		seqMapper.remove(seqIDKey);
		seqPacketDataMapper.remove(seqIDKey);
	}

	@Override
	public void receiveCmd(FidelioCmdEvent event) {
		byte[] data = event.getData();
		if(null != data && data.length >= 5){
			byte packetSeqID = data[2];
			Integer seqIDKey = Integer.valueOf(packetSeqID);
			FidelioLogger.printReceiveBytes(data, packetSeqID);
			UnitUtil.broadcaseCmd(getAppContext(), data, "RECEIVE");
			synchronized(this){
				// Only sequence IDs registered through putMapSeqID keep their packet. A later
				// packet with the same ID replaces the earlier one.
				if(seqMapper.containsKey(seqIDKey)){
					seqPacketDataMapper.put(seqIDKey, data);
				}
			}
		}
		
		// Runs even when data is null or shorter than 5 bytes. handleCmd rejects null and anything
		// under 4 bytes.
		handleCmd(data);
	}

	public void handleCmd(byte[] data){
		if(null == data || data.length < 4){
			return;
		}
		byte recCmdId = data[3];
		byte recSeqID = data[2];
		
		switch(recCmdId){
			case 0x00:
				break;
			case 0x01:
				break;
			case 0x02:
				break;
			case 0x03:
				break;
			case 0x07:
				RetDevCapability roc = new RetDevCapability();
				roc.parseByte(data);
				Log.i("CMD_BEAN_VALUE", roc.toString());
				break;
			case 0x09:
				RetDevName retDevName = new RetDevName();
				retDevName.parseByte(data);
				Log.i("CMD_BEAN_VALUE", retDevName.toString());
				break;
			case 0x0C:
				try {
					// Any exception from parsing or broadcasting a set-property packet is printed
					// here and goes no further.
					FidelioCmdHandlerHelper.handleSetPropertyCmd(getAppContext(), data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}


	public FidelioApplication getAppContext() {
		return appContext;
	}
}
