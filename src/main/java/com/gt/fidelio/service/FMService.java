/*
 * Turns radio, volume, audio-source, battery and charging operations into property packets sent
 * through the application's CmdService. Setters fill a Ret* property bean and send its set form,
 * either waiting for a RetDevPropertyValue acknowledgement or not. Getters send a Get* request,
 * parse the reply into a freshly built Ret* bean and return its field, so a missing reply yields
 * that bean's initial value unless the method substitutes one. Frequencies cross the wire as
 * integers in steps of 0.05, converted by frequencyToInt and intToFrequency.
 */
package com.gt.fidelio.service;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.bean.packets.GetDevPropertyParam;
import com.gt.fidelio.bean.packets.RetDevPropertyParam;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetBatt;
import com.gt.fidelio.bean.packets.property.GetChar;
import com.gt.fidelio.bean.packets.property.GetFmtune;
import com.gt.fidelio.bean.packets.property.GetSRC;
import com.gt.fidelio.bean.packets.property.GetVol;
import com.gt.fidelio.bean.packets.property.RetBatt;
import com.gt.fidelio.bean.packets.property.RetChar;
import com.gt.fidelio.bean.packets.property.RetEvtnotify;
import com.gt.fidelio.bean.packets.property.RetFmmnpg;
import com.gt.fidelio.bean.packets.property.RetFmpreset;
import com.gt.fidelio.bean.packets.property.RetFmsrch;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.bean.packets.property.RetSRC;
import com.gt.fidelio.bean.packets.property.RetVol;

public class FMService {
	
	/**
	 * getFrequency returns this field as is, and no method in this class assigns it, so it does
	 * not follow the device; getCurrentFrequency is the method that asks the device.
	 */
	private float frequency = 78.5F;

	private FidelioApplication application;
	
	public FMService(FidelioApplication app) {
		this.application = app;
	}
	
	/**
	 * Looked up on every call rather than cached, which is why each method checks for null and
	 * skips the send when no command service is available.
	 */
	public CmdService getCmdService() {
		return application.getCmdService();
	}
	
	/**
	 * 获得当前主频率
	 * @return
	 */
	public float getFrequency() {
		return frequency;
	}
	
	/**
	 * 上调频率
	 * @return	返回运算后的频率
	 */
	public float turnUpFrequency(float frequency) {
		return turnFrequency(0,frequency);
	}
	
	/**
	 * 下调频率
	 * @return	返回运算后的频率
	 */
	public float turnDownFrequency(float frequency) {
		return turnFrequency(1,frequency);
	}

	/**
	 * Direction 0 tunes up and 1 tunes down, as the two wrappers use it. After the
	 * acknowledgement, a second round trip through getCurrentFrequency supplies the result, so the
	 * caller gets the device's report, not the requested frequency.
	 */
	public float turnFrequency(int direction,float frequency) {
		RetFmtune exp = new RetFmtune();
		exp.setTuning(direction);
		exp.setFrequency(frequencyToInt(frequency));
		if(getCmdService() != null){
			getCmdService().sendSyncCmdPacket(exp.toSetDevPropertyValueBean(),RetDevPropertyValue.class);
		}
		return getCurrentFrequency();
	}
	
	/**
	 * Sends the same packet as turnFrequency but returns at once, without waiting and without
	 * reading the frequency back.
	 */
	public void noSyncturnFrequency(int direction,float frequency) {
		RetFmtune exp = new RetFmtune();
		exp.setTuning(direction);
		exp.setFrequency(frequencyToInt(frequency));
		if(getCmdService() != null){
			getCmdService().sendCmdPacket(exp.toSetDevPropertyValueBean());
		}
	}

	/**
	 * 从dev获得当前调频频率
	 * @return
	 */
	public float getCurrentFrequency() {
		// With no reply the raw value is forced to -1, which intToFrequency turns into -0.05, so a
		// negative result marks a missing reply. With no command service the fresh bean's own
		// value is converted.
		RetFmtune exp = new RetFmtune();
		GetFmtune fmtune = new GetFmtune();
		if(getCmdService() != null){
			RetDevPropertyValue rd = (RetDevPropertyValue)getCmdService().sendSyncCmdPacket(fmtune.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
			if(rd != null){
				exp.parseRetBean(rd);
			}else{
				exp.setFrequency(-1);
			}
		}
		return intToFrequency(exp.getFrequency());
	}
	
	public void searchUpFrequency() {
		searchFrequency(0);
	}
	public void searchDownFrequency() {
		searchFrequency(1);
	}
	/**
	 * The acknowledgement is awaited but discarded; the frequency the search reaches must be read
	 * afterwards with getCurrentFrequency.
	 */
	private void searchFrequency(int direction) {
		RetFmsrch retFmsrch = new RetFmsrch();
		retFmsrch.setSearch(direction);
		if(getCmdService() != null)
			getCmdService().sendSyncCmdPacket(retFmsrch.toSetDevPropertyValueBean(),RetDevPropertyValue.class);
	}
	/**
	 * 获得bm的当前电台编号
	 * @return
	 */
	public float getPreset() {
		return 2.0F;
	}
	/**
	 * 设置音量
	 * @param vol 音量值
	 * @return	返回设置后的音量值
	 */
	public int setVolum(int vol) {
		RetVol retVol = new RetVol();
		retVol.setVolValue(vol);
		if(getCmdService() != null){
			// The set is sent without waiting, then getCurrentVolum queries the device, so the
			// return is the device's report, or RetVol's initial value if that query gets no
			// reply.
			getCmdService().sendCmdPacket(retVol.toSetDevPropertyValueBean());
		}
		return getCurrentVolum();
	}
	/**
	 * 静音
	 */
	public void mute() {
		RetEvtnotify retEvtnotify = new RetEvtnotify();
		// mute sends shortcut 0 and unMute sends shortcut 1, both without waiting for a reply.
		retEvtnotify.setShortcut(0);
		if(getCmdService() != null)
			getCmdService().sendCmdPacket(retEvtnotify.toSetDevPropertyValueBean());
	}
	/**
	 * 取消静音
	 */
	public void unMute() {
		RetEvtnotify retEvtnotify = new RetEvtnotify();
		retEvtnotify.setShortcut(1);
		if(getCmdService() != null)
			getCmdService().sendCmdPacket(retEvtnotify.toSetDevPropertyValueBean());
	}
	/**
	 * 从dev取得当前音量值
	 * @return
	 */
	public int getCurrentVolum() {
		GetVol getVol = new GetVol();
		RetVol retVol = new RetVol();
		if(getCmdService() != null){
			RetDevPropertyValue rdv = (RetDevPropertyValue)getCmdService().sendSyncCmdPacket(getVol.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
			if(rdv != null)
				retVol.parseRetBean(rdv);
		}
		return retVol.getVolValue();
	}
	
	public void openFm() {
		// Reads the source first and switches only when the device is not already in FM mode, at
		// the cost of one extra round trip.
		if(RetSRC.AS_MODE_FM != getFmState()){
			RetSRC retSrc = new RetSRC();
			retSrc.setAsMode(RetSRC.AS_MODE_FM);
			if(getCmdService() != null){
				getCmdService().sendSyncCmdPacket(retSrc.toSetDevPropertyValueBean(),RetDevPropertyValue.class);
			}
		}
	}

	public void audioSourceToApp() {
		// The && chain short-circuits, so the getFmState round trip runs only when the app is
		// connecting and the device has the audio-source capability.
		if(application.isConnecting() && application.checkCapability(CmdConstant.PropertyIndex.AUDIO_SOURCE) && RetSRC.AS_MODE_ANDROID != getFmState()){
			RetSRC retSrc = new RetSRC();
			retSrc.setAsMode(RetSRC.AS_MODE_ANDROID);
			if(getCmdService() != null){
				getCmdService().sendSyncCmdPacket(retSrc.toSetDevPropertyValueBean(),RetDevPropertyValue.class);
			}
		}
	}

	/**
	 * 收音机状态
	 * @return
	 */
	public int getFmState() {
		GetSRC getSRC = new GetSRC();
		RetSRC retSRC = new RetSRC();
		if(getCmdService() != null){
			RetDevPropertyValue ret = (RetDevPropertyValue)getCmdService().sendSyncCmdPacket(getSRC.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
			if(ret != null){
				retSRC.parseRetBean(ret);
			}
		}
		// Without a reply this is the initial mode held by the freshly built RetSRC.
		return retSRC.getAsMode();
	}
	/**
	 * 获得最大预设数
	 * @return
	 */
	public RetDevPropertyParam getMaxPresetStationNumbers() {
		// Null both when there is no command service and when no reply arrives for property index
		// 21.
		RetDevPropertyParam ret = null;
		GetDevPropertyParam get = new GetDevPropertyParam();
		get.setIndex(21);
		if(getCmdService() != null)
			ret = (RetDevPropertyParam)getCmdService().sendSyncCmdPacket(get,RetDevPropertyParam.class);
		return ret;
	}
	/**
	 * 通过预设得编号选择电台
	 * @param number
	 * @return
	 */
	public float selectPrestByNumber(int number) {
		RetFmpreset ret = new RetFmpreset();
		ret.setPreset(number);
		if(getCmdService() != null)
			getCmdService().sendSyncCmdPacket(ret.toSetDevPropertyValueBean(),RetDevPropertyValue.class);
		// Reads the frequency back after selecting the preset, giving -0.05 when that read gets no
		// reply.
		return getCurrentFrequency();
	}
	/**
	 *
	 * @param no 要保存得编号
	 * @param frequency 要保存得频率值
	 */
	public void savePresetStation(int no,float frequency) {
		RetFmmnpg ret = new RetFmmnpg();
		// Stored in the internal integer form, e.g. 98.5 becomes 1970.
		ret.setFrequency(frequencyToInt(frequency));
		ret.setPresetStation(no);
		if(getCmdService() != null)
		getCmdService().sendSyncCmdPacket(ret.toSetDevPropertyValueBean(),RetDevPropertyValue.class);
	}

	/**
	 *
	 * @param v 原始频率值
	 * @return	精确频率值
	 */
	public static float intToFrequency(int v) {
		// Raw 1970 gives 1970 * 50 / 1000 = 98.5, and raw -1 gives -0.05.
		return (v * 50F) / 1000F;
	}
	/**
	 * 频率转换为内部值
	 * @param fre
	 * @return
	 */
	public static int  frequencyToInt(float fre) {
		// Rounds to the nearest 0.05 step: 98.5 gives round(98500 / 50) = 1970, and 98.52 gives
		// round(1970.4) = 1970.
		return Math.round((1000F * fre) / 50F);
	}
	/**
	 * 获取电池值
	 * 
	 * @return
	 */
	public int getBattery() {
		int i;
		RetBatt rbatt = new RetBatt();
		GetBatt gbatt = new GetBatt();
		if (getCmdService() != null) {
			RetDevPropertyValue rd = (RetDevPropertyValue) getCmdService()
					.sendSyncCmdPacket(gbatt.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if (rd != null) {
				try {
					rbatt.parseRetBean(rd);
				} catch (Exception e) {
					// -1 is returned only when parsing throws; with no reply or no command service
					// the fresh RetBatt's initial value is returned.
					return -1;
				}
			}
		}
		i = rbatt.getBatt();
		return i;
	}

	/**
	 * 获取电池最大值
	 * 
	 * @return
	 */
	public int getBatteryMax() {
		GetDevPropertyParam getDevPropertyParam = new GetDevPropertyParam();
		getDevPropertyParam.setIndex(7);
		// Fallback when there is no command service or no reply for property index 7.
		int max = 100;
		if(getCmdService() != null){
			RetDevPropertyParam retDevPropertyParam = (RetDevPropertyParam)getCmdService().sendSyncCmdPacket
					(getDevPropertyParam, RetDevPropertyParam.class);
			if(retDevPropertyParam != null){
				max = retDevPropertyParam.getMax();
			}
		}
		return max;
	}

	/**
	 * 获取充电状态
	 * 
	 * @return
	 */
	public int getCharging() {
		int i;
		RetChar rchar = new RetChar();
		GetChar gchar = new GetChar();
		if (getCmdService() != null) {
			RetDevPropertyValue rd = (RetDevPropertyValue) getCmdService()
					.sendSyncCmdPacket(gchar.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
			if (rd != null) {
				try {
					rchar.parseRetBean(rd);
				} catch (Exception e) {
					// As in getBattery, -1 marks a reply that failed to parse, while a missing
					// reply yields the fresh RetChar's initial value.
					return -1;
				}
			}
		}
		i = rchar.getCharging();
		return i;
	}

	/**
	 * 设置充电状态
	 */
	public void setCharging(int charging) {
		RetChar ret = new RetChar();
		ret.setCharging(charging);
		if (getCmdService() != null) {
			// Sent as an app property value rather than a device property value, and without
			// waiting for a reply.
			getCmdService().sendCmdPacket(ret.toSetAppPropertyValueBean());
		}
	}

	public void turnOff(){
		RetSRC retSrc = new RetSRC();
		retSrc.setAsMode(RetSRC.AS_MODE_OFF);
		if(getCmdService() != null){
			//App -> DEV  setAppPropertyValue
			getCmdService().sendCmdPacket(retSrc.toSetAppPropertyValueBean());
		}
	}

	public RetDevPropertyParam getFrequencyRect() {
		RetDevPropertyParam ret = null;
		GetDevPropertyParam get = new GetDevPropertyParam();
		// Null when there is no command service or no reply for property index 18.
		get.setIndex(18);
		if(getCmdService() != null)
			ret = (RetDevPropertyParam)getCmdService().sendSyncCmdPacket(get,RetDevPropertyParam.class);
		return ret;
	}
}
