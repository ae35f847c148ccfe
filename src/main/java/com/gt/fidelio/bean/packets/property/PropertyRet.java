/*
 * Base for property values that travel as an index plus a raw byte payload. Each parseRetBean
 * overload copies the packet's index, keeps the packet, and hands its bytes to the subclass's
 * parseRetValue. The to...Bean methods go the other way, building a new packet from the current
 * index and toRetValue. Subclass constructors set a default index, which any parse then overwrites
 * with the packet's own.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.bean.packets.CmdPacket;
import com.gt.fidelio.bean.packets.RetAppPropertyValue;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.SetAppPropertyValue;
import com.gt.fidelio.bean.packets.SetDevPropertyValue;

import java.io.Serializable;

public abstract class PropertyRet implements Serializable {

	private static final long serialVersionUID = -7060210544600464481L;

	private int index;
	
	/**
	 * Last packet passed to parseRetBean; it stays null until one is parsed and is never set by
	 * the to...Bean methods.
	 */
	private CmdPacket cmdPacket;
	
	public void parseRetBean(RetAppPropertyValue bean){
		this.index=bean.getIndex();
		this.cmdPacket=bean;
		parseRetValue(bean.getValue());
	}
	
	public void parseRetBean(RetDevPropertyValue bean){
		// Only this overload returns early on null, leaving index and cmdPacket untouched.
		if(bean==null)
			return ;
		this.index=bean.getIndex();
		this.cmdPacket=bean;
		parseRetValue(bean.getValue());
	}

	public void parseRetBean(SetAppPropertyValue bean){
		this.index=bean.getIndex();
		this.cmdPacket=bean;
		parseRetValue(bean.getValue());
	}
	
	abstract protected void parseRetValue(byte[] value);
	
	abstract protected byte[] toRetValue();
	
	public RetAppPropertyValue toRetAppPropertyValueBean(){
		RetAppPropertyValue res = new RetAppPropertyValue();
		res.setIndex(index);
		res.setValue(this.toRetValue());
		return res;
	}
	
	public RetDevPropertyValue toRetDevPropertyValueBean(){
		RetDevPropertyValue res = new RetDevPropertyValue();
		res.setIndex(index);
		res.setValue(this.toRetValue());
		return res;
	}
	
	public SetAppPropertyValue toSetAppPropertyValueBean(){
		SetAppPropertyValue res = new SetAppPropertyValue();
		res.setIndex(index);
		res.setValue(this.toRetValue());
		return res;
	}
	
	public SetDevPropertyValue toSetDevPropertyValueBean(){
		SetDevPropertyValue res = new SetDevPropertyValue();
		res.setIndex(index);
		res.setValue(this.toRetValue());
		return res;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public CmdPacket getCmdPacket() {
		return cmdPacket;
	}
}
