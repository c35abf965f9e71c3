/*
 * Builds a map from user name to DBUserPrefs in its constructor, reading the database over one
 * shared connection. It runs the "UserMaster" query, then for each row with a non-null USERNAME
 * runs five per-user queries in order: per-screen currency-pair preferences, preferred providers,
 * accounts, audit log and common settings. Results go into per-user local variables that are
 * copied into a DBUserPrefs only at the end and stored under the user name. An error during one
 * user's queries is printed, and that user is still stored with whatever was read. An error in the
 * master loop stops all further users.
 */
package com.mibevo.ems.util.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;

import oracle.sql.TIMESTAMP;

public class MasterDBUserPrefs {
	
	//HashMap<UserId,DBUserPrefs Obj> 
	private HashMap hmMasterDBUserPrefs = new HashMap();
	
	
	public MasterDBUserPrefs()
	{ 
		Connection con = null;
		CachedRowSet crsMaster = null,crs = null;
		
		try {
			
			con =EMSDBHandler.getInstance().getConnection();
			// Only this query's SQL is looked up through getSQLFromProperties; the per-user
			// queries pass a query id straight to EMSDBHandler.executeQuery on the same
			// connection.
			crsMaster  = EMSDBHandler.executeQuery(getSQLFromProperties("UserMaster"),con);
			while(crsMaster.next())
			{
				if(null != crsMaster.getString("USERNAME")){
					DBUserPrefs dbupf = new DBUserPrefs();
					// Each user gets its own lists, maps, builders and flags.
					String UserId ="";
					String Password ="";
					ArrayList currencyPairs = new ArrayList();
					ArrayList sizes = new ArrayList();
					Map workspaceCurrPair = new HashMap();
					boolean blQuickFillAllowed = false;
					boolean blAccelarAllowed = false;
					String strPreferredProvider1 = "";
					String strPreferredProvider2 = "";
					ArrayList arrWorkSpace = new ArrayList();
					Map allWorkSpaces = new HashMap();
					StringBuilder allPrefferedProviders = new StringBuilder();
					HashMap hmCcySizeMap = new HashMap();
					ArrayList userAccounts = new ArrayList();
					String allPreferedPros = "";
					StringBuilder tempList2 = new StringBuilder();
					StringBuilder WSCCYPrefPros = new StringBuilder();
					StringBuilder sbAuditLog = new StringBuilder();
					HashMap hmAuditLog = new HashMap();
					String Is_one_click = "";
					String cd_default_order_type = "";
					String value_in_millions = "";
					String on_screen_match_notify = "";
					String sound_match_notify = "";
					try
					{
						// The workspace logic below treats each change of SCREEN_NAME as a new
						// screen. If one screen's rows are not adjacent, a second WorkSpace is
						// built for it, replaces the first in allWorkSpaces, and the name appears
						// twice in arrWorkSpace.
						crs  = EMSDBHandler.executeQuery("PrefsSQL",new String[]{crsMaster.getString("USERNAME")},con);
						int i=1;
						StringBuilder tempList = new StringBuilder();
						String strScreenname = "";
						String lastScreenname = "";
						CCYPair ccyPair = null;
						WorkSpace ws = new WorkSpace();
						if (crs != null && crs.size() > 0) {
							while (crs.next()) {
								ccyPair = new CCYPair();
								
								WSCCYPrefPros.append(crs.getString("SCREEN_NAME"))
								.append("!")
								.append(crs.getString("CCY_PAIR"))
								.append(":")
								.append(crs.getString("ACCOUNT"))
								.append("=");
								// Provider columns fill slots 0 to 4 of the CCYPair. Each present
								// provider is also added to currencyPairs, so that list holds
								// provider names, with repeats across rows.
								if(crs.getString("PROVIDER_1")!=null
										&& !"".equals(crs.getString("PROVIDER_1")))
								{
									// Providers are appended in row order.
									currencyPairs.add(crs.getString("PROVIDER_1"));
									ccyPair.setProvider(crs.getString("PROVIDER_1"), 0);
									// indexOf is a substring test, so a provider whose name occurs
									// inside one already listed is skipped; for example "BN" is
									// skipped after "BNP@".
									if(allPreferedPros.indexOf(crs.getString("PROVIDER_1"))<0)
										allPreferedPros = allPreferedPros+crs.getString("PROVIDER_1")+"@";
									allPrefferedProviders.append(crs.getString("PROVIDER_1")).append("@");
								 	WSCCYPrefPros.append(crs.getString("PROVIDER_1")).append("@");
								}
								if(crs.getString("PROVIDER_2")!=null
										&& !"".equals(crs.getString("PROVIDER_2")))
								{ 
									currencyPairs.add(crs.getString("PROVIDER_2"));
									ccyPair.setProvider(crs.getString("PROVIDER_2"), 1);
									allPrefferedProviders.append(crs.getString("PROVIDER_2")).append("@");
									WSCCYPrefPros.append(crs.getString("PROVIDER_2")).append("@");
									if(allPreferedPros.indexOf(crs.getString("PROVIDER_2"))<0)
										allPreferedPros = allPreferedPros+crs.getString("PROVIDER_2")+"@";
								}
								if(crs.getString("PROVIDER_3")!=null
										&& !"".equals(crs.getString("PROVIDER_3")))
								{ 
									currencyPairs.add(crs.getString("PROVIDER_3"));
									ccyPair.setProvider(crs.getString("PROVIDER_3"), 2);
									allPrefferedProviders.append(crs.getString("PROVIDER_3")).append("@");
									WSCCYPrefPros.append(crs.getString("PROVIDER_3")).append("@");
									if(allPreferedPros.indexOf(crs.getString("PROVIDER_3"))<0)
										allPreferedPros = allPreferedPros+crs.getString("PROVIDER_3")+"@";
								}
								if(crs.getString("PROVIDER_4")!=null
										&& !"".equals(crs.getString("PROVIDER_4")))
								{ 
									currencyPairs.add(crs.getString("PROVIDER_4"));
									ccyPair.setProvider(crs.getString("PROVIDER_4"), 3);
									WSCCYPrefPros.append(crs.getString("PROVIDER_4")).append("@");
									allPrefferedProviders.append(crs.getString("PROVIDER_4")).append("@");
									if(allPreferedPros.indexOf(crs.getString("PROVIDER_4"))<0)
										allPreferedPros = allPreferedPros+crs.getString("PROVIDER_4")+"@";
								}
								if(crs.getString("PROVIDER_5")!=null
										&& !"".equals(crs.getString("PROVIDER_5")))
								{ 
									currencyPairs.add(crs.getString("PROVIDER_5"));
									ccyPair.setProvider(crs.getString("PROVIDER_5"), 4);
									WSCCYPrefPros.append(crs.getString("PROVIDER_5")).append("@");
									allPrefferedProviders.append(crs.getString("PROVIDER_5")).append("@");
									if(allPreferedPros.indexOf(crs.getString("PROVIDER_5"))<0)
										allPreferedPros = allPreferedPros+crs.getString("PROVIDER_5")+"@";
								}
								WSCCYPrefPros.append("~");
								if(crs.getString("MIS")!=null)
									WSCCYPrefPros.append(crs.getString("MIS"));
								
								WSCCYPrefPros.append("#");
								if(crs.getString("QSIZE_1")!=null
										&& !"".equals(crs.getString("QSIZE_1")))
								{
									// add(0, ...) inserts at the front, so sizes ends up in
									// reverse row order, with the last row's QSIZE_1 first.
									sizes.add(0,crs.getString("QSIZE_1"));
									ccyPair.setQfillSizes(crs.getString("QSIZE_1"), 0);
								}
								if(crs.getString("QSIZE_2")!=null
										&& !"".equals(crs.getString("QSIZE_2")))
									ccyPair.setQfillSizes(crs.getString("QSIZE_2"), 1);
								if(crs.getString("QSIZE_3")!=null
										&& !"".equals(crs.getString("QSIZE_3")))
									ccyPair.setQfillSizes(crs.getString("QSIZE_3"), 2);
								if(crs.getString("QSIZE_4")!=null
										&& !"".equals(crs.getString("QSIZE_4")))
									ccyPair.setQfillSizes(crs.getString("QSIZE_4"), 3);
								
								ccyPair.setCCYPair(crs.getString("CCY_PAIR"));
								ccyPair.setAccount(crs.getString("ACCOUNT"));
								
								if(crs.getString("MIS")!=null && "".equals(""))
									ccyPair.setMaxIntendedSize(crs.getString("MIS"));
								 
								ccyPair.setMbe(crs.getString("MBE"));
								ccyPair.setDealtCcy(crs.getString("BT_CCY"));
								
								// A later row for the same CCY_PAIR replaces the MIS stored here.
								// tempList2 keeps the first row's entry, again using a substring
								// test on its text.
								hmCcySizeMap.put(crs.getString("CCY_PAIR"), crs.getString("MIS"));
								if(tempList2.toString().indexOf(crs.getString("CCY_PAIR"))<0)
									tempList2.append(crs.getString("CCY_PAIR"))
									.append("#")
									.append(crs.getString("MIS"))
									.append("@");
								// A new SCREEN_NAME stores the finished WorkSpace under the
								// previous name and starts a new one. On the first row, ws is the
								// unnamed one created before the loop.
								if("".equals(strScreenname) || !strScreenname.equals(crs.getString("SCREEN_NAME")))
								{
								  if(!"".equals(strScreenname))
											WSCCYPrefPros.append(",");
									strScreenname = crs.getString("SCREEN_NAME");
								  if(lastScreenname!=null && !"".equals(lastScreenname))
								   {
									
									allWorkSpaces.put(lastScreenname,ws); 
									// crate new ws object
									ws = new WorkSpace(strScreenname);
									tempList = new StringBuilder();
									
								   }
								  ws.addCcyPair(ccyPair.getCcyPair(),ccyPair);
								  lastScreenname = strScreenname;
								  arrWorkSpace.add(strScreenname);
								}
								else
									ws.addCcyPair(ccyPair.getCcyPair(),ccyPair);
								
								// tempList holds only the current screen's pairs because it is
								// reset on each screen change, so workspaceCurrPair maps a screen
								// to text such as "EURUSD#GBPUSD#".
								tempList.append(crs.getString("CCY_PAIR"))
								  .append("#");
								 workspaceCurrPair.put(crs.getString("SCREEN_NAME"), tempList.toString()); 
							}
						}
						//putting last ws into DBUser
						allWorkSpaces.put(lastScreenname, ws);
						System.out.println("KEY:::::::::"+workspaceCurrPair.keySet().toString());
						System.out.println("VALUES:::::::::"+workspaceCurrPair.values().toString());
						// User Prefered Providers
						crs = EMSDBHandler.executeQuery("PrefProviders",new String[]{crsMaster.getString("USERNAME")},con);
						if (crs != null && crs.size() > 0) {
							while (crs.next()) {
								// If several rows carry the same property name, the last one read
								// wins.
								if("preferred_provider.0".equals(crs.getString("PROPERTY_NAME")))
								 strPreferredProvider1 = crs.getString("PROPERTY_VALUE");
								if("preferred_provider.1".equals(crs.getString("PROPERTY_NAME")))
								 strPreferredProvider2 = crs.getString("PROPERTY_VALUE");
							}
						}
						//User Prefered Accounts
						crs = EMSDBHandler.executeQuery("UserAccounts",new String[]{crsMaster.getString("USERNAME")},con);
						if (crs != null && crs.size() > 0) {
 							while (crs.next()) {
								 userAccounts.add(crs.getString("ACCOUNT"));
							}
						}
						 System.out.println("ACCOUNT::"+userAccounts.toString());
						 
						 crs = EMSDBHandler.executeQuery("fetchAuditLog",new String[]{crsMaster.getString("USERNAME")},con);
						 Timestamp ts = null;
						 String DATE_FORMAT = "dd.MM.yyyy HH:ss:SSS";
						 SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
					     if (crs != null && crs.size() > 0) {
							try {
							while (crs.next()) {
									 if(crs.getString("AUDIT_TIME")!=null && !"".equals(crs.getString("AUDIT_TIME")))
									 {
										 // The cast expects the driver to return the Oracle
										 // TIMESTAMP type. Any other type throws
										 // ClassCastException, which the outer catch handles
										 // rather than the SQLException catch below, so the
										 // common-settings query is then skipped.
										 ts = ((TIMESTAMP) crs.getObject("AUDIT_TIME")).timestampValue();
										 // Entries are keyed by the AUDIT_TIME text, so two
										 // entries with equal text keep only the later value in
										 // the map. sbAuditLog keeps both values, each followed by
										 // "###".
										 hmAuditLog.put(crs.getString("AUDIT_TIME"),crs.getString("AUDIT_VALUE"));
										 sbAuditLog.append(crs.getString("AUDIT_VALUE")).append("###");
								 }
								}
							} catch (SQLException e) {
								e.printStackTrace();
							}
						 }
					     
					     crs = EMSDBHandler.executeQuery("CommonUserPrefs",new String[]{crsMaster.getString("USERNAME")},con);
							 if (crs != null && crs.size() > 0) {
								try {
									// If several rows come back, the values from the last row are
									// kept.
									while (crs.next()) {
												  Is_one_click = crs.getString("IS_ONE_CLICK");
												  cd_default_order_type = crs.getString("CD_DEFAULT_ORDER_TYPE");
												  value_in_millions = crs.getString("VALUE_IN_MILLIONS");
												  on_screen_match_notify = crs.getString("ON_SCREEN_MATCH_NOTIFY");
												  sound_match_notify = crs.getString("SOUND_MATCH_NOTIFY");
									 }
									} catch (SQLException e) {
										e.printStackTrace();
									}
							 }
					     
					} 
						catch(Exception ex)
					{
						ex.printStackTrace();
					}
					finally
					{
						try
						{
							// Only the result set held in crs, from the last query that ran, is
							// closed here.
							crs.close(); crs = null;
						}catch(Exception q){
							q.printStackTrace();
						}
					}
					
					System.out.println(crsMaster.getString("USERNAME"));
					
					// Values that a failure above prevented from loading keep their initial empty
					// strings, lists or maps.
					dbupf.setCurrencyPairs(currencyPairs);
					dbupf.setCcySizeMap(hmCcySizeMap);
					dbupf.setPreferredCurrencyPairs(tempList2);
					dbupf.setPreferredProviders(allPreferedPros);
					dbupf.setSizes(sizes);
					dbupf.setWerkSpaceMap((HashMap)workspaceCurrPair);
					dbupf.setWorkSpaces(arrWorkSpace);
					dbupf.setUserAccounts(userAccounts);
					dbupf.setHmAuditLog(hmAuditLog);
					dbupf.setAllWorkSpaces(allWorkSpaces);
					dbupf.setAuditLog(sbAuditLog);
					dbupf.setIs_one_click(Is_one_click);
					dbupf.setCd_default_order_type(cd_default_order_type);
					dbupf.setValue_in_millions(value_in_millions);
					dbupf.setOn_screen_match_notify(on_screen_match_notify);
					dbupf.setSound_match_notify(sound_match_notify);
					// A repeated USERNAME in the master result replaces the earlier user's
					// preferences.
					hmMasterDBUserPrefs.put(crsMaster.getString("USERNAME"), dbupf);
					 
				}
				 
			}System.out.println("DB User Prefs fetching complete...");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(crsMaster!=null) crsMaster.close(); crsMaster = null;
				// Commits before closing the connection that every query in the constructor used.
				con.commit();
				con.close(); 
				con = null;
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		} 

	} 
	 /**
	  * Creates a new DBConfigParams on each call and returns the property text for strQueryID. It
	  * is synchronized on the class, so concurrent calls run one at a time.
	  */
	 public static synchronized String getSQLFromProperties(String strQueryID){
			
			DBConfigParams dbConfig = new DBConfigParams();
			return dbConfig.getPropertyValue(strQueryID);
		}
	/**
	 * Builds the whole map once, printing the progress lines; the result is not kept.
	 */
	public static void main(String agrs[])
	{
		new MasterDBUserPrefs();
	}
	public HashMap getHmMasterDBUserPrefs() {
		return hmMasterDBUserPrefs;
	}

	

}
