package com.gt.fidelio.service;

import com.gt.fidelio.bean.HandshakeResult;
import com.gt.fidelio.bean.packets.CmdPacket;

/**
 * 控制命令服务，提供APP所有控制命令
 */
public interface CmdService {

	/**
	 * 发送命令包
	 * 
	 * @param packet
	 */
	public void sendCmdPacket(CmdPacket packet);

	/**
	 * 通过指定通道发送命令包
	 * 
	 * @param packet
	 * @param spiChannel
	 */
	public void sendCmdPacket(CmdPacket packet, byte spiChannel);

	/**
	 * 发送同步控制命令包，直接返回控制命令结果
	 * 
	 * @param packet
	 * @param timeout
	 * @param clazz
	 */
	public CmdPacket sendSyncCmdPacket(CmdPacket packet, long timeout,
			Class<? extends CmdPacket> clazz);

	/**
	 * 发送同步控制命令包，直接返回控制命令结果
	 * 
	 * @param packet
	 * @param spiChannel
	 * @param timeout
	 * @param clazz
	 */
	public CmdPacket sendSyncCmdPacket(CmdPacket packet, byte spiChannel,
			long timeout, Class<? extends CmdPacket> clazz);
	
	/**
	 * 默认超时时间发送同步控制命令包
	 * 
	 * @param packet
	 * @param clazz
	 */
	public CmdPacket sendSyncCmdPacket(CmdPacket packet,
			Class<? extends CmdPacket> clazz);
	
	/**
	 * 默认超时时间发送同步控制命令包
	 * 
	 * @param packet
	 * @param spiChannel
	 * @param clazz
	 */
	public CmdPacket sendSyncCmdPacket(CmdPacket packet, byte spiChannel,
			Class<? extends CmdPacket> clazz);

	/**
	 * 发送同步控制命令包,如果失败重新发送指定次数,直到指定次数为0
	 * 
	 * @param packet
	 * @param timeOut
	 * @param clazz
	 * @param tryCount
	 */
	public CmdPacket sendSyncCmdPacketHasRetry(CmdPacket packet, long timeOut,
			Class<? extends CmdPacket> clazz, int tryCount);

	/**
	 * 发送同步控制命令包,如果失败重新发送指定次数,直到指定次数为0，默认超时
	 * 
	 * @param packet
	 * @param clazz
	 * @param tryCount
	 */
	public CmdPacket sendSyncCmdPacketHasRetry(CmdPacket packet,
			Class<? extends CmdPacket> clazz, int tryCount);

	/**
	 * 与设备进行握手
	 */
	public HandshakeResult handshakeWithDEV();
	
	/**
	 * 发送心跳测试 依据测试结果 是否连接socket 
	 * @return true : 连接通 , false :连接不通
	 */
	public boolean heartbeatTest();

}
