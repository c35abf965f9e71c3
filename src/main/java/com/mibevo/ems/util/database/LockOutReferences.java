/*
 * Loads lock-out settings once, in the constructor, either from a database query or from the XML
 * configuration file, depending on the dblockouttable enable attribute in that same file. Each
 * setting becomes a LockOutTime stored in a map keyed by destination. The database path also keeps
 * every row in a list. Both paths append a "from@to@time#" entry to a summary buffer that toString
 * returns. The lookup methods only read the map built here, so with the no-argument constructor
 * they see empty collections.
 */
package com.mibevo.ems.util.database;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

public class LockOutReferences {
	/**
	 * A later entry with the same destination replaces an earlier one; the lookup methods iterate
	 * over this map.
	 */
	private HashMap<String, LockOutTime> hmLockOutRef = new HashMap();
	/**
	 * Filled only on the database path; the XML path leaves it empty.
	 */
	private  List<LockOutTime> list =new ArrayList(); 
	/**
	 * For example, a setting from 0 with no to range and time 500 adds "0@infinity@500#".
	 */
	private StringBuffer strBuffAllRefs = new StringBuffer();
	public LockOutReferences() {
		
	}
	public LockOutReferences(String strConfigFile) 
	{
		XMLConfiguration xmlSorConfig = null;
		try {
			xmlSorConfig = new XMLConfiguration(strConfigFile);
		} catch (ConfigurationException e1) {
			e1.printStackTrace();
		}
		xmlSorConfig.getProperty("dblockouttable[@enable]");
		
		// Boolean.valueOf gives false for a missing attribute or any text other than "true" in any
		// case, so all of those take the XML branch.
		boolean enable = Boolean.valueOf(xmlSorConfig.getString("dblockouttable[@enable]"));
 		 
		if(enable) {
				CachedRowSet crs =null;
				try {
					String strArray[] = null;
					// The "LockOutRefs" query id is passed with a null parameter array; a null or
					// empty result adds nothing.
					crs = EMSDBHandler.executeQuery("LockOutRefs",strArray);
					if(crs!=null && crs.size()>0)
					{
						while (crs.next()) 
						{
							LockOutTime objLockOut = new LockOutTime();
							objLockOut.setDestination(crs.getString("SHORT_NAME"));
							objLockOut.setLockOutTime(crs.getInt("LOCKOUT_TIME"));
							objLockOut.setTradable(crs.getString("TRADABLE"));
							objLockOut.setFromRange(crs.getString("FROM_RANGE"));
							
							String toRange = crs.getString("TO_RANGE");
							// A null TO_RANGE is stored as "infinity", which
							// LockOutTime.setToRange does not parse, so toR stays 0.0.
							if(toRange==null)
								objLockOut.setToRange("infinity");
							else
								objLockOut.setToRange(crs.getString("TO_RANGE"));
							
							// Keyed by destination, as in the XML branch. Rows with the same key
							// replace each other in the map, but the list keeps every row.
							hmLockOutRef.put(objLockOut.getDestination(), objLockOut);
							list.add(objLockOut);
							
							strBuffAllRefs.append(objLockOut.getFromRange()+"@"+objLockOut.getToRange()+"@"+objLockOut.getLockOutTime()+"#");
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				} 
		} 
		else {
		
			XMLConfiguration xmlUIConfig = null;
			try {
				xmlUIConfig = new XMLConfiguration(strConfigFile);
			} catch (ConfigurationException e1) {
				e1.printStackTrace();
			}
			Object comps = xmlUIConfig.getProperty("lockouttable.currencylist[@lockouttime]");		 
			int totalSizes = 0;
			// When several elements match, the property is a Collection. A single match is counted
			// as one entry, and no match as none.
			if(comps instanceof Collection)
			{
				totalSizes = ((Collection)comps).size();
		 	}
			else if(comps != null)
			 	 totalSizes = 1;
			for(int i=0;i<totalSizes;i++)
			{ 
				LockOutTime objLockOut = new LockOutTime();
				// The indexed key reads attributes of the i-th currencylist element, so i runs
				// from 0 to totalSizes-1.
				String destination = xmlUIConfig.getString("lockouttable.currencylist("+i+")[@destination]");
				String lockOutTime = xmlUIConfig.getString("lockouttable.currencylist("+i+")[@lockouttime]");
				String strTradable = xmlUIConfig.getString("lockouttable.currencylist("+i+")[@tradable]");
				String fromRange = xmlUIConfig.getString("lockouttable.currencylist("+i+")[@from_range]");
				String toRange = xmlUIConfig.getString("lockouttable.currencylist("+i+")[@to_range]");
		 		  
				objLockOut.setDestination(destination);
				// Integer.parseInt throws NumberFormatException on a missing or non-numeric
				// lockouttime, and nothing here catches it, so the constructor fails.
				objLockOut.setLockOutTime(Integer.parseInt(lockOutTime));
				objLockOut.setTradable(strTradable);
				objLockOut.setFromRange(fromRange);
				// Unlike the database branch, an empty string also counts as an unbounded range
				// here.
				if(toRange==null || "".equals(toRange))
					objLockOut.setToRange("infinity");
				else
					objLockOut.setToRange(toRange);
				hmLockOutRef.put(destination, objLockOut);
				strBuffAllRefs.append(objLockOut.getFromRange()+"@"+objLockOut.getToRange()+"@"+objLockOut.getLockOutTime()+"#");
			}
		}
	}

	 public HashMap<String, LockOutTime> getHmLockOutRef() {
		return hmLockOutRef;
	}
	 
	 public List<LockOutTime> getLockOutList() {
		return list;
	}

	/**
	 * Replaces only the map used by the lookups; the list and the summary text keep what the
	 * constructor built.
	 */
	public void setHmLockOutRef(HashMap<String, LockOutTime> hmLockOutRef) {
		this.hmLockOutRef = hmLockOutRef;
	}
	
	/**
	 * Returns a new map holding each entry whose key contains UserId as a substring; the map is
	 * empty when nothing matches.
	 */
	public HashMap<String, LockOutTime> getLockOutRefByUserId(String UserId)
	{ 
		 HashMap<String,LockOutTime> hm = new HashMap<>();		 
		 Iterator it = hmLockOutRef.keySet().iterator();
		 LockOutTime objLockOutTime = new LockOutTime();
		 String strLockOut = "";
		 while(it.hasNext())
		 	{
		 		strLockOut = (String)it.next();
		 		objLockOutTime = hmLockOutRef.get(strLockOut);
		 		if(strLockOut.contains(UserId))
		 		 hm.put(strLockOut, objLockOutTime);
		 		}  
		 
		 return hm; 
	}
	
	/**
	 * Matches when the stored destination contains the argument, so "LDN" also matches "LDN2";
	 * entries keep their original keys.
	 */
	public HashMap<String, LockOutTime> getLockOutRefByDestination(String destination)
	{ 
		 HashMap<String,LockOutTime> hm = new HashMap();		 
		 Iterator it = hmLockOutRef.keySet().iterator();
		 LockOutTime objLockOutTime = new LockOutTime();
		 String strLockOut = "";
		 while(it.hasNext())
		 	{
		 		strLockOut = (String)it.next();
		 		objLockOutTime = hmLockOutRef.get(strLockOut);
		 		if(objLockOutTime.getDestination().contains(destination))
		 		hm.put(strLockOut, objLockOutTime);
		 	}  
		 
		 return hm; 
	}
	/**
	 * Looks for a key equal to CCYPair+"$"+Destination+"&"+userid, for example "EURUSD$LDN&u1",
	 * and returns that entry's lock-out time. Map keys are unique, so at most one entry matches,
	 * and the result is 0 when none does.
	 */
	public int getLockOutTime(String CCYPair,String userid,String Destination)
	{
		 int LockOutMillis = 0;
		 Iterator it = hmLockOutRef.keySet().iterator();
		 LockOutTime objLockOutTime = new LockOutTime();
		 String strLockOut = "";
		 while(it.hasNext())
		 {
			 strLockOut = (String)it.next();
			 objLockOutTime = hmLockOutRef.get(strLockOut);
			 if((CCYPair+"$"+Destination+"&"+userid).equals(strLockOut))
			 {
				 LockOutMillis = objLockOutTime.getLockOutTime();
			 }
			 
		 }
		 
		return LockOutMillis; 
	}
	public String toString()
	{
		return strBuffAllRefs.toString();
	}

}
