/*
 * Holds one process-wide string map that EMSAbbrivations looks up by currency pair.
 * createSingleton creates the instance and an empty map once and throws on any later call;
 * getInstance returns null until then.
 */
package com.mibevo.ems.util;

import java.util.HashMap;

public class DPSTableMap {
	private static HashMap<String, String> dpsTableMap = null;
	private static DPSTableMap DPS_TABLE_MAP = null;
	
	public static DPSTableMap createSingleton() {
		if(DPS_TABLE_MAP == null) {
			DPS_TABLE_MAP = new DPSTableMap();
			dpsTableMap = new HashMap<String, String>();
		}
		else
			throw new RuntimeException("The instance of DPSTableMap already created");
		
		return DPS_TABLE_MAP;
	}
	
	public static DPSTableMap getInstance() {
		return DPS_TABLE_MAP;
	}
	
	public static HashMap<String, String> getDpsTableMap() {
		return dpsTableMap;
	}
	
	public static void setDpsTableMap(HashMap<String, String> dpsTableMap) {
		DPSTableMap.dpsTableMap = dpsTableMap;
	}
}
