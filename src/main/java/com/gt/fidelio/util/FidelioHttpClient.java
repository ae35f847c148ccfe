/*
 * Binds the shared CommonHttpClient to this app's FidelioApplication; the constructor only passes
 * the URL and application up.
 */
package com.gt.fidelio.util;

import com.gt.common.http.CommonHttpClient;
import com.gt.fidelio.FidelioApplication;

/**
 * 类描述：网络访问工具类 <br>
 * 
 */
public class FidelioHttpClient extends CommonHttpClient{
	public FidelioHttpClient(String url,FidelioApplication application){
		super(url,application);
	}
}
