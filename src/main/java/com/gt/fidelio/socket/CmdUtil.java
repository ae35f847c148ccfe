/*
 * Builds broadcast keys by appending the index to a fixed prefix; for example, 3 gives
 * "BSETPIS_3".
 */
package com.gt.fidelio.socket;

public class CmdUtil {
	public static String getSetPropertyBroadCastKey(int index){

		return "BSETPIS_" + index;
	}
	
	public static String getSetPropertyBroadCastKeyTest(int index){

		return "BSETPIS__Test_" + index;
	}
}
