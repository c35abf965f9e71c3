/*
 * Holds one named workspace as an ordered list of pair names plus a map from each name to its
 * CCYPair; addCcyPair updates both together.
 */
package com.mibevo.ems.util.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSpace implements Serializable {
	private String WorkSpaceName = "";
	/**
	 * Keeps insertion order; a name added twice appears twice here but only once in the map.
	 */
	private List<String> ccyPairs = new ArrayList<String>();
	private Map<String, CCYPair> liquidityCcyPairs = new HashMap<String, CCYPair>();

	public WorkSpace() {

	}

	public WorkSpace(String wSpaceName) {
		this.WorkSpaceName = wSpaceName;
	}

	public String getWorkSpace() {
		return this.WorkSpaceName;
	}

	public void setWorkSpace(String wSpaceName) {
		this.WorkSpaceName = wSpaceName;
	}

	public String[] getCcyPairsNamesOnly() {		
		return ccyPairs.toArray(new String[0]);
	}

	public String getCcyPairNamesOnly(int ind) {
		// Any out-of-range index, negative ones included, returns the empty string instead of
		// throwing.
		if (ind < 0 || ind >= ccyPairs.size())
			return "";
		return ccyPairs.get(ind);
	}

	/**
	 * The caller's list replaces the current one and is used directly; the map is not changed to
	 * match it.
	 */
	public void setCCYPairNamesOnly(ArrayList arrCCYPair) {		
		this.ccyPairs = arrCCYPair;
	}

	public Map getCCYPairs() {
		return this.liquidityCcyPairs;
	}

	public void setCCYPairs(HashMap ccyPairsMap) {
		this.liquidityCcyPairs = ccyPairsMap;
	}

	public void addCcyPair(String ccyPair, CCYPair objCCYPair) {
		this.ccyPairs.add(ccyPair);
		this.liquidityCcyPairs.put(ccyPair, objCCYPair);
	}

}
