package com.gt.fidelio.service;

import com.gt.fidelio.bean.packets.property.PropertyRet;

/**
 * 属性查询命令操作本地缓存服务
 * 
 */
public interface CmdPropertyDbService {

	/**
	 * 通过属性命令id在本地缓存中获取命令值
	 * 
	 * @param index
	 */
	public PropertyRet findPropertyRetByIndex(int index);
}
