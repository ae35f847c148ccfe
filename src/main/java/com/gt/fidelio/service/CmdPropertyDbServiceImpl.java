/*
 * Answers every property lookup with null, so no index finds a cached value.
 */
package com.gt.fidelio.service;

import com.gt.fidelio.bean.packets.property.PropertyRet;

/**
 * 属性查询命令操作本地缓存服务具体实现
 */
public class CmdPropertyDbServiceImpl implements CmdPropertyDbService {
    
    @Override
    public PropertyRet findPropertyRetByIndex(int index) {
        return null;
    }

}
