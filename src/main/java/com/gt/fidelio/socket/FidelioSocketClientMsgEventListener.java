/*
 * Reassembles framed commands from raw socket chunks and passes each complete one to the handler's
 * command listener. A frame is 0x99, a content-length byte and that many content bytes, and one
 * chunk may split a frame or hold several. A partly received frame is kept in cmdBufferByteBean
 * between calls; each finished frame is fired and the buffer cleared, and bytes past it are fed
 * back in recursively.
 */
package com.gt.fidelio.socket;

import com.gt.fidelio.util.Log;

public class FidelioSocketClientMsgEventListener implements SocketClientMessageEventListener {

	/**
	 * Frame still waiting for bytes; null means the next chunk must begin a new frame.
	 */
	private CmdBufferByteBean cmdBufferByteBean = null;

	private FidelioCmdHandler fidelioCmdHandler = null;

	public FidelioSocketClientMsgEventListener(FidelioCmdHandler fidelioCmdHandler) {
		super();
		this.fidelioCmdHandler = fidelioCmdHandler;
	}

	@Override
	public void receiveMessage(SocketClientMessageEvent msgEvent) {
		byte[] msgEventData = msgEvent.getMessageByte();
		Log.i("SOCKETCLIENT", "Receive data from server , data length [" + msgEventData.length + "]");
		installCmdData(msgEventData);

	}

	private void installCmdData(byte[] msgEventData) {
		if (cmdBufferByteBean == null) {
			// a command starts with 0x99, followed by the content length byte
			if (msgEventData[0] == (byte) 0x99) {
				if (msgEventData.length >= 2) {
					int cmdContentLength = msgEventData[1] & 0xFF;
					int totleCmdLength = cmdContentLength + 2;
					// Chunk holds more than one frame: with content length 3 the total is 5, so a
					// 7-byte chunk fires the first 5 bytes and parses the remaining 2 again as a
					// new chunk.
					if (msgEventData.length > totleCmdLength) {
						byte[] cmdData = new byte[totleCmdLength];
						cmdData[0] = (byte) 0x99;
						cmdData[1] = msgEventData[1];
						ByteUtil.insertBytesToBytes(msgEventData, 2, cmdData, 2, totleCmdLength - 1);
						fireCmdEvent(cmdData);

						byte[] nextPacketBytes = new byte[msgEventData.length - totleCmdLength];
						ByteUtil.insertBytesToBytes(msgEventData, totleCmdLength, nextPacketBytes, 0, nextPacketBytes.length - 1);

						installCmdData(nextPacketBytes);

					} else if (msgEventData.length == totleCmdLength) {
						// full data
						fireCmdEvent(msgEventData);
					} else {
						// cache data , waitting next packet
						CmdBufferByteBean cb = new CmdBufferByteBean();
						cb.setCmdByte(msgEventData);
						cb.setTotleLength(totleCmdLength);
						// dataIndex is where the next chunk's bytes go, just past what has
						// arrived.
						cb.setDataIndex(msgEventData.length);
						cmdBufferByteBean = cb;
					}
				} else {
					// Only the 0x99 byte arrived; the empty bean sends the next chunk to the
					// branch below that reads its first byte as the length.
					CmdBufferByteBean cb = new CmdBufferByteBean();
					cmdBufferByteBean = cb;

				}
			} else {
				// skip , data error , waitting reciive next packet ...
				Log.i("SOCKETCLIENT", "Parse data from server error , reset!");
				cmdBufferByteBean = null;
			}

		} else {
			// check totle length
			byte[] cmdData = cmdBufferByteBean.getCmdByte();
			int msgDataStartIndex = 0;
			// Resuming after a lone 0x99: this chunk's first byte is the length, so the frame's
			// first two bytes are rebuilt and copying starts at index 1.
			if (cmdBufferByteBean.getTotleLength() == -1 && cmdData == null) {
				cmdBufferByteBean.setTotleLength((msgEventData[msgDataStartIndex] & 0xFF) + 2);
				msgDataStartIndex += 1;
				cmdData = new byte[cmdBufferByteBean.getTotleLength()];
				cmdData[0] = (byte) 0x99;
				cmdData[1] = msgEventData[0];
				cmdBufferByteBean.setDataIndex(2);
			} else {
				// Otherwise the cached bytes move into an array sized to the whole frame so the
				// loop can fill the rest.
				cmdData = ByteUtil.copyByteArrayToNewLengthByteArray(cmdData, cmdBufferByteBean.getTotleLength());
			}

			while (cmdBufferByteBean.getDataIndex() < cmdBufferByteBean.getTotleLength()) {
				if (msgDataStartIndex < msgEventData.length) {
					cmdData[cmdBufferByteBean.getDataIndex()] = msgEventData[msgDataStartIndex];
					cmdBufferByteBean.setDataIndex(cmdBufferByteBean.getDataIndex() + 1);
					msgDataStartIndex += 1;
				} else {
					break;
				}
			}
			if (cmdBufferByteBean.getDataIndex() == cmdBufferByteBean.getTotleLength()) {
				// fire event
				fireCmdEvent(cmdData);

				// check data has left
				if (msgDataStartIndex < msgEventData.length) {
					byte[] nextPacketBytes = new byte[msgEventData.length - msgDataStartIndex];
					ByteUtil.insertBytesToBytes(msgEventData, msgDataStartIndex, nextPacketBytes, 0, nextPacketBytes.length - 1);
					installCmdData(nextPacketBytes);
				}

			} else {
				// Frame still short: keep the grown array and wait for the next chunk.
				cmdBufferByteBean.setCmdByte(cmdData);
			}

		}

	}

	private void fireCmdEvent(byte[] cmdData) {
		if (fidelioCmdHandler != null && fidelioCmdHandler.getFidelioCmdListner() != null) {
			fidelioCmdHandler.getFidelioCmdListner().receiveCmd(new FidelioCmdEvent(cmdData));
		}
		// Resetting after every fire lets the recursive calls treat leftover bytes as a new frame.
		this.cmdBufferByteBean = null;

	}

	public FidelioCmdHandler getFidelioCmdHandler() {
		return fidelioCmdHandler;
	}

	public void setFidelioCmdHandler(FidelioCmdHandler fidelioCmdHandler) {
		this.fidelioCmdHandler = fidelioCmdHandler;
	}

}
