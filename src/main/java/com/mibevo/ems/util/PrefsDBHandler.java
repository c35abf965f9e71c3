/*
 * Loads one user's trading preferences from four database tables into an EmsPreferenceData object,
 * and writes an edited object back. The constructor calls reloadData, which opens a connection and
 * runs four loaders in a fixed order, each filling fields of this handler. createEmsPreferenceData
 * then builds pages, currency pairs, preferred providers and flags from those fields.
 * saveEmsPreferenceData deletes the user's rows and reinserts them in one transaction, storing
 * list positions as screen ids and orderings so the next reload finds each pair in the same place.
 * Every query filters on the user name given to the constructor.
 */
package com.mibevo.ems.util;

import com.mibevo.ems.util.preferences.EmsCcyPair;
import com.mibevo.ems.util.preferences.EmsDataFactory;
import com.mibevo.ems.util.preferences.EmsPreferenceData;
import com.mibevo.ems.util.preferences.EmsTradingMethod;
import com.mibevo.ems.util.preferences.EmsWorkspace;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A handler is tied to one user name for its lifetime; reloadData replaces its page names, slot
 * arrays, flags and providers, and the assembled result is cached in emsPreferenceData.
 */
public class PrefsDBHandler {
	private Logger LOG=Logger.getLogger(PrefsDBHandler.class.getName());

	/**
	 * Property names under which the two preferred providers are stored in user_tr_prefs2; the
	 * reader and the writer use these same fields, so a changed key affects both.
	 */
	private String PREFERRED_PROVIDER_0_KEY="preferred_provider.0";
	private String PREFERRED_PROVIDER_1_KEY="preferred_provider.1";

	private DataSource dataSource=null;
	private Logger LOGGER=Logger.getLogger(PrefsDBHandler.class.getName());
	private String username;
	private String connectionURL;
	private String connectionUser="";
	private String connectionPassword="";
	
	/**
	 * Page names in screen_id order; index i here is the same i used for ccypairPositions and for
	 * the page part of prefsByCcypair keys.
	 */
	private String[] pageNames;
	/**
	 * One String[] per page: slot k holds the name of the pair whose ordering was k, and null
	 * where no row filled it.
	 */
	private ArrayList ccypairPositions=new ArrayList();
	private boolean one_click=false;
	private boolean cd_defaut_order_type=false;
	private boolean value_in_millions=false;
	private boolean on_screen_match_notify=false;
	private boolean sound_match_notify=false;
	/**
	 * Two slots, filled from the two property keys; a slot is null when the user has no row for
	 * its key.
	 */
	private String[] preferredProviders={null,null};
	/**
	 * Keys are the page index, a space and the pair name, e.g. "1 EUR.JPY" for that pair on the
	 * second page; values are EmsCcyPair objects.
	 */
	private Map prefsByCcypair=new HashMap();
	private Map<String,Set> accountToProvidersMap=new HashMap<String, Set>();
	private EmsPreferenceData emsPreferenceData = new EmsPreferenceData();


	/**
	 * Loads at once, so a new handler holds the user's preferences or, if loading failed, the
	 * empty EmsPreferenceData from the field initializer.
	 */
	public PrefsDBHandler(String userName, Map<String,Set> accountToProvidersMap) {
		this.username=userName;
		connectionURL="jdbc:oracle:thin:@203.0.113.10.:1531:ORNFN1";
		connectionUser="";
		connectionPassword="";
		this.accountToProvidersMap=accountToProvidersMap;
		
		reloadData();
	}
	
	public EmsPreferenceData getEmsPreferenceData() {
		return emsPreferenceData;
	}
	
	/**
	 * Page names are loaded first because loadUserPrefs sizes its slot list from pageNames, and
	 * createEmsPreferenceData runs last because it reads every field the loaders set. Any
	 * exception, including a NullPointerException from the first query when getConnection returned
	 * null, is logged and leaves emsPreferenceData as it was before the call.
	 */
	public void reloadData() {
		Connection conn=null;
		try {
			conn=getConnection();
			
			loadUserScreenNames(conn);
			loadUserPrefsFlags(conn);
			loadUserPrefs(conn);
			loadUserPrefs2(conn);
			
			emsPreferenceData = createEmsPreferenceData();
			System.out.println("PrefsDBHandler retrieved emsPreferenceData "+emsPreferenceData.toXML());
			LOGGER.log(Level.SEVERE,"PrefsDBHandler retrieved emsPreferenceData "+emsPreferenceData.toXML());
			
		} catch(Exception e){
			LOGGER.log(Level.SEVERE,"Unable to fetch preference data for user "+username,e);
		} finally {
			if (conn != null) {
				try {
					// getConnection switched auto-commit off, so it is switched back on before
					// closing; each step has its own try, so a failure in the first still lets
					// close run.
					conn.setAutoCommit(true);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Pairs pageNames[i] with the slot array at the same index and fetches each pair by the key
	 * i+" "+name, so pairs join their workspace in slot order with empty slots dropped: slots
	 * {EUR.USD, null, EUR.GBP} give two pairs in that order. The arrays are cloned because
	 * loadUserPrefs2 rewrites preferredProviders in place on the next reload.
	 */
	private EmsPreferenceData createEmsPreferenceData() {
		EmsPreferenceData emsPreferenceData = new EmsPreferenceData();
		emsPreferenceData.setAllWorkspaceNames(pageNames.clone());

		for(int i = 0; i < pageNames.length; i++) {
			EmsWorkspace emsWorkspace  = EmsDataFactory.createPage(pageNames[i], null);
			emsPreferenceData.addLiquidityQuotePage(emsWorkspace);

			String[] ccypairs = (String[])ccypairPositions.get(i);
			for(int j = 0; j < ccypairs.length; j++) {
				String ccyPair  = ccypairs[j];
				if(ccyPair != null) {
					// This key format must match the one loadUserPrefs uses when it fills the map.
					EmsCcyPair  emsCcyPair = (EmsCcyPair) prefsByCcypair.get(i+" "+ccyPair);
					emsWorkspace.addLiquidityCcyPair(emsCcyPair);
				}
			}
		}
		
		emsPreferenceData.setPreferredProviders(this.preferredProviders.clone());
		
		emsPreferenceData.setOneClickDealing(one_click);
		emsPreferenceData.setDayOrImmediateOrCancel(cd_defaut_order_type);
		emsPreferenceData.setValuesInMilliones(value_in_millions);
		emsPreferenceData.setOnScreenMatchNotification(on_screen_match_notify);
		emsPreferenceData.setSoundMatchNotification(sound_match_notify);

		System.out.println(" EmsPreferenceData "+emsPreferenceData.toXML());
		return emsPreferenceData;
	}
	
	protected void loadUserScreenNames(Connection conn) throws SQLException {
		pageNames = getDBPageNames(conn);
	}
	
	/**
	   Reads the user's page names, ordered by screen id.
	*/
	protected String[] getDBPageNames(Connection conn) throws SQLException {
		// Names are kept in row order, so a name's array index is its page index; that equals its
		// screen_id when ids run 0, 1, 2 as saveEmsPreferenceData writes them. No rows give an
		// empty array and so no pages.
		ResultSet rsPageNames=getResultSet(getPageNamesSQL(),conn);
		ArrayList al=new ArrayList();
		while (rsPageNames.next()){
			int screen_id=rsPageNames.getInt(1);
			String name=rsPageNames.getString(2);
			al.add(name);
		}
		return (String[])al.toArray(new String[0]);
	}	
	
	protected void loadUserPrefs2(Connection conn) throws SQLException {
	    ResultSet rsMorePrefs=getResultSet(getMorePrefsSQL(),conn);
	    // Both slots are cleared first, so a provider deleted since the last load does not
	    // survive.
	    preferredProviders[0]=null;
		preferredProviders[1]=null;
	    // Rows with other property names are ignored, and if a key appears twice the last row read
	    // wins.
	    while(rsMorePrefs.next()){
	    	String propertyName=rsMorePrefs.getString(1);
	    	String propertyValue=rsMorePrefs.getString(2);
	        if (propertyName.equals(PREFERRED_PROVIDER_0_KEY)) {
	            preferredProviders[0]=propertyValue;
	        }
	        if (propertyName.equals(PREFERRED_PROVIDER_1_KEY)) {
	            preferredProviders[1]=propertyValue;
	        }

	        System.out.println("PROV: "+preferredProviders[0]+"  "+preferredProviders[1]);

	    }
	}

	/**
	   Load user preferences: ccy pair page positions as a list,
	   currency pair prefs as a map keyed by ccy pair
	*/
	protected void loadUserPrefs(Connection conn) throws SQLException {
	    ResultSet rsPrefs=getResultSet(getPrefsSQL(),conn);
	    // A new list replaces the old one so slot arrays from an earlier reload cannot carry over.
	    ccypairPositions= new ArrayList();
	    LOGGER.finer("Initiated preferences length to "+ccypairPositions.size());
	    // Load placeholders for each page position per screen
	    for (int i=pageNames.length-1;i>=0;i--) {
	        LOGGER.finer("Initializing the preferences at index "+i);
	        ccypairPositions.add(new String[16]);
	    }
	    int maxPageNum=0;
	    while (rsPrefs.next()) {
	        // Columns are read by position from getPrefsSQL: 1 pair, 2 account, 3-7 providers, 8
	        // bt_ccy, 9 mis, 10-13 quick-fill sizes, 14 mbe, 15 screen_id, 16 ordering, 17
	        // market_data_view. A change to the select list means changing these indices.
	        String ccyPair=rsPrefs.getString(1);
	        String account=rsPrefs.getString(2);
	        String[] providers= new String[5];
	        String[] qfSizes= new String[4];
	        Set mappedProviders= new HashSet();
	        for (int i=0;i<providers.length;i++) {
	            String provider=rsPrefs.getString(3+i);
	            providers[i]=provider;
			}
	        
	        String btCcy=rsPrefs.getString(8);
	        String mis=rsPrefs.getString(9);
	        for (int i=0;i<qfSizes.length;i++) {
	            String size=rsPrefs.getString(10+i);
	            qfSizes[i]=size;
	        }
			
	        boolean  isMbe = rsPrefs.getBoolean(14);
	        int pageNum=rsPrefs.getInt(15);
	        int orderOnPage=rsPrefs.getInt(16);
	        String marketDataView = rsPrefs.getString(17);
	        
	        EmsCcyPair emsCcyPair = EmsDataFactory.createCcyPair(ccyPair);
	        emsCcyPair.setAccount(account);
	        emsCcyPair.setProviders(providers);
			emsCcyPair.setMaxIntendedSize(mis);
			emsCcyPair.setBTCcy(btCcy);
			emsCcyPair.setQfillSizes(qfSizes);
			emsCcyPair.setMbe(isMbe);
			// The trading method has no column, so every loaded pair gets QUICK_FILL.
			emsCcyPair.setTradingMethod(EmsTradingMethod.QUICK_FILL);
			emsCcyPair.setMarketDataView(marketDataView);

	        LOGGER.finer("Adding PrefInfo for ccy pair "+emsCcyPair.getCcyPair()+" onto page "+pageNum+", slot "+orderOnPage);
	        // The row's screen_id picks the page and its ordering picks the slot, so screen_id
	        // must lie in 0..page count-1 and ordering be 0 or more; a page's array grows to hold
	        // the slot. Saving writes them as list positions, which keeps reloaded data inside
	        // these bounds.
	        String[] info=(String[]) ccypairPositions.get(pageNum);
	        // Example: ordering 20 on a 16-slot page copies the array to 21 slots with indices 16
	        // to 19 left null, and the new array is put back into the list so later rows for that
	        // page see it.
	        if (orderOnPage>=info.length) {
	            info=Arrays.copyOf(info,orderOnPage+1);
	            ccypairPositions.set(pageNum,info);
	        }
	        info[orderOnPage]=emsCcyPair.getCcyPair();
	        // Keyed by page and pair name, so a pair stored on two pages keeps each page's row.
	        prefsByCcypair.put(pageNum+" "+ccyPair,emsCcyPair);
	    } 
	}

	protected void loadUserPrefsFlags(Connection conn) throws SQLException {
	    ResultSet flagsPrefs=getResultSet(getPrefsFlagsSQL(),conn);
	    
	    String one_click_char="";
	    String defaut_order_type_char="";
	    String value_in_millions_char="";
	    String on_screen_match_notify_char="";
	    String sound_match_notify_char="";

	    // All flags start false, so a user with no user_pref_common row gets five false values;
	    // with several rows the last one read decides.
	    one_click=false;
	    cd_defaut_order_type=false;
	    value_in_millions=false;
	    on_screen_match_notify=false;
	    sound_match_notify=false;
	    
	    while (flagsPrefs.next()) {
	        one_click_char=flagsPrefs.getString(1);
	        defaut_order_type_char=flagsPrefs.getString(2);
	        value_in_millions_char=flagsPrefs.getString(3);
	        on_screen_match_notify_char=flagsPrefs.getString(4);
	        sound_match_notify_char=flagsPrefs.getString(5);

	        // A flag is true only for the text Y in either case after trimming, so " y" is true
	        // while "N", any other text or SQL NULL is false; saveEmsPreferenceData writes Y or N
	        // to match.
	        one_click=(one_click_char!=null&&one_click_char.trim().equalsIgnoreCase("Y"));
	        cd_defaut_order_type=(defaut_order_type_char!=null&&defaut_order_type_char.trim().equalsIgnoreCase("Y"));
	        value_in_millions=(value_in_millions_char!=null&&value_in_millions_char.trim().equalsIgnoreCase("Y"));
	        on_screen_match_notify=(on_screen_match_notify_char!=null&&on_screen_match_notify_char.trim().equalsIgnoreCase("Y"));
	        sound_match_notify=(sound_match_notify_char!=null&&sound_match_notify_char.trim().equalsIgnoreCase("Y"));

	        System.out.println("PROV: "+one_click+"  "+value_in_millions);
	    } 
	}	
	
	protected String getPrefsSQL(){
		StringBuffer sbSQL=new StringBuffer(256);
		sbSQL.append("SELECT "
			+ "ccy_pair, account, "
			+ "provider_1, provider_2, provider_3, provider_4, provider_5, "
			+ "bt_ccy, mis, "
			+ "qsize_1, qsize_2, qsize_3, qsize_4, "
			+ "mbe, screen_id, ordering, market_data_view ");
		sbSQL.append(" FROM user_qf_prefs " + " WHERE username = ?");
		// Sorting does not decide placement, since each row lands in the slot named by its own
		// ordering value.
		sbSQL.append(" ORDER BY ordering ");
		return sbSQL.toString();
	}	

	protected String getPrefsFlagsSQL() {
		StringBuffer sbSQL=new StringBuffer(256);
		sbSQL.append(
			"SELECT is_one_click, cd_default_order_type, " +
			"value_in_millions, on_screen_match_notify, sound_match_notify ");
		sbSQL.append(" FROM user_pref_common " + " WHERE username = ?");
		return sbSQL.toString();
		
	}	

	protected String getMorePrefsSQL() {
		StringBuffer sbSQL=new StringBuffer(256);
		sbSQL.append("SELECT property_name, property_value");
		sbSQL.append(" FROM user_tr_prefs2" + " WHERE username = ?");
		return sbSQL.toString();
		
	}

	protected String getPageNamesSQL(){
		// Sorting by screen_id is what lines each name up with its page index in getDBPageNames.
		StringBuffer sbSQL=new StringBuffer("SELECT screen_id, screen_name from user_qf_prefs_screen where username=?");
		sbSQL.append(" order by screen_id ");
		return sbSQL.toString();
	}
	
	/**
	   Retrieve ResultSet for specified SQL, binding the user name
	   to its single parameter
	   @param  sql  <code>String</code> SQL to be executed
	   @param  conn  <code>Connection</code> JDBC Connection
	   @return ResultSet data
	   @exception SQLException if an error occurs
	*/
	private ResultSet getResultSet(String  sql, Connection conn) throws SQLException {
		// Binds the user name to parameter 1, so every SQL string passed here must hold exactly
		// one placeholder, as the four SQL builder methods do.
		PreparedStatement psPref=conn.prepareStatement(sql);
		psPref.setString(1, username);
		return psPref.executeQuery();
	}


	private Connection getConnection(){

		Connection con=null;

		try{

			// The driver class is loaded by name before DriverManager is asked for a connection.
			// On any failure the stack trace is printed and null is returned; reloadData then
			// meets an exception from its first query, and saveEmsPreferenceData turns it into
			// EmsPrefDataException.
			Class.forName("oracle.jdbc.driver.OracleDriver");

			
			con=DriverManager.getConnection(
				connectionURL, connectionUser, connectionPassword);

			// Auto-commit is off so that saveEmsPreferenceData can commit or roll back its deletes
			// and inserts together.
			con.setAutoCommit(false);


		}catch(Exception e){

			e.printStackTrace();

		}

		return con;

	}


	public void saveEmsPreferenceData(EmsPreferenceData emsPreferenceData) throws EmsPrefDataException {
		List<EmsWorkspace> emsWorkspaces = emsPreferenceData.getLiquidityQuotePages();
		// A null or empty page list returns without touching the database, so a save never reduces
		// the stored pages to none.
		if(emsWorkspaces == null)
			return;

		int nWorkspaces = emsWorkspaces.size();
		if(nWorkspaces == 0)
			return;

		
		Connection conn=null;
		try{
			conn=getConnection();
			conn.setAutoCommit(false);
			
			PreparedStatement deletePrefs2 = conn.prepareStatement("delete from user_tr_prefs2 where username=?");
			PreparedStatement deleteCcys = conn.prepareStatement("delete from user_qf_prefs where username=?");
			PreparedStatement deletePages = conn.prepareStatement("delete from USER_QF_PREFS_SCREEN where username=?");
			PreparedStatement deleteFlags = conn.prepareStatement("delete from USER_PREF_COMMON where username=?");

			PreparedStatement insertPages = conn.prepareStatement(
					"insert into USER_QF_PREFS_SCREEN(username,screen_id,screen_name,created_on) "+
					"values(?,?,?,sysdate)");


			PreparedStatement insertCcys = conn.prepareStatement(
					"insert into user_qf_prefs(username,screen_id,ccy_pair,ordering," +
					"account,provider_1,provider_2,provider_3,provider_4,provider_5," +
					"bt_ccy,mis," +
					"qsize_1,qsize_2,qsize_3,qsize_4," +
					"mbe,market_data_view,created_on) "+
					"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate)");

			PreparedStatement insertPrefs2 = conn.prepareStatement(
					"insert into USER_TR_PREFS2(username,property_name,property_value,created_on) "+
					"values(?,?,?,sysdate)");

			PreparedStatement insertFlags = conn.prepareStatement(
					"insert into USER_PREF_COMMON("+
					"username, is_one_click, cd_default_order_type, value_in_millions, on_screen_match_notify, sound_match_notify"+
					") values(?,?,?,?,?,?)");
			

			// The four deletes and all inserts share one transaction, so a failure anywhere rolls
			// back the deletes with the inserts and the stored rows stay as they were.
			deletePrefs2.setString(1, username);
			deletePrefs2.executeUpdate();

			deleteCcys.setString(1, username);
			deleteCcys.executeUpdate();
			
			deletePages.setString(1, username);
			deletePages.executeUpdate();

			deleteFlags.setString(1, username);
			deleteFlags.executeUpdate();

			
			// The page's list index i is written as screen_id and each pair's index j as ordering,
			// giving ids 0..n-1 and orderings 0..m-1 that loadUserPrefs can index directly.
			for(int i = 0; i < nWorkspaces ; i++){
				EmsWorkspace emsWorkspace = emsWorkspaces.get(i);

				insertPages.setString(1,username);
				insertPages.setInt(2,i);
				insertPages.setString(3,emsWorkspace.getWorkspaceName());
				insertPages.executeUpdate();

				List<EmsCcyPair> emsCcyPairs = emsWorkspace.getLiquidityCcyPairs();
				int nCcyPairs = emsCcyPairs.size();
				for(int j = 0; j < nCcyPairs; j++){
					EmsCcyPair emsCcyPair = emsCcyPairs.get(j);

					String ccyPair = emsCcyPair.getCcyPair();
					String account = emsCcyPair.getAccount();
					String[] providers = emsCcyPair.getProviders();
					String btCcy = emsCcyPair.getBTCcy();
					String maxIntendedSize = emsCcyPair.getMaxIntendedSize();
					String[] qfSizes = emsCcyPair.getQfillSizes();
					boolean mbe = emsCcyPair.isMbe();
					String market_data_view = emsCcyPair.getMarketDataView();
					
					// Parameter indices: 1 user, 2 screen_id, 3 pair, 4 ordering, 5 account, 6-10
					// providers, 11 bt_ccy, 12 mis, 13-16 quick-fill sizes, 17 mbe, 18
					// market_data_view. The loops fill 6+k and 13+k, which line up only for five
					// providers and four sizes, the lengths loadUserPrefs builds.
					insertCcys.setString(1,username);
					insertCcys.setInt(2,i);
					insertCcys.setString(3,ccyPair);
					insertCcys.setInt(4,j);
					
					insertCcys.setString(5,account);
					for(int k = 0; k < providers.length; k++){
						// Empty provider strings are stored as SQL NULL, so on reload they come
						// back as null rather than empty.
						if(providers[k] == null || providers[k].length() == 0)
							insertCcys.setString(6 + k,null);
						else
							insertCcys.setString(6 + k,providers[k]);
					}

					insertCcys.setString(11,btCcy);
					insertCcys.setString(12,maxIntendedSize);

					for(int k = 0; k < qfSizes.length; k++){
						// Empty quick-fill sizes are stored as SQL NULL in the same way.
						if(qfSizes[k] == null || qfSizes[k].length() == 0)
							insertCcys.setString(13 + k,null);
						else
							insertCcys.setString(13 + k,qfSizes[k]);
					}
					
					insertCcys.setBoolean(17,mbe);
					insertCcys.setString(18,market_data_view);
					
					insertCcys.executeUpdate();
				} // for j over CcyPairs
			} // for i over Workspaces


			// getPreferredProviders must return at least two entries. A slot gets a row only when
			// it is non-empty, so a null or empty provider reloads as null.
			String[] preferredProviders=emsPreferenceData.getPreferredProviders();
			if (preferredProviders[0] != null && preferredProviders[0].length() != 0) {
				
				insertPrefs2.setString(1, username);
				insertPrefs2.setString(2,this.PREFERRED_PROVIDER_0_KEY);
				insertPrefs2.setString(3, preferredProviders[0]);
				insertPrefs2.executeUpdate();
			}

			if (preferredProviders[1] != null && preferredProviders[1].length() != 0){
				insertPrefs2.setString(1, username);
				insertPrefs2.setString(2,this.PREFERRED_PROVIDER_1_KEY);
				insertPrefs2.setString(3, preferredProviders[1]);
				insertPrefs2.executeUpdate();
			}
			
			
			boolean oneClickDealing=emsPreferenceData.isOneClickDealing();
			boolean dayOrImmediateOrCancel=emsPreferenceData.isDayOrImmediateOrCancel();
			boolean valuesInMilliones=emsPreferenceData.isValuesInMilliones();
			boolean onScreenMatchNotification=emsPreferenceData.isOnScreenMatchNotification();
			boolean soundMatchNotification=emsPreferenceData.isSoundMatchNotification();
			
			insertFlags.setString(1, username);
			// Flags are stored as Y or N, the text loadUserPrefsFlags tests for.
			insertFlags.setString(2,oneClickDealing ? "Y" : "N");
			insertFlags.setString(3,dayOrImmediateOrCancel ? "Y" : "N");
			insertFlags.setString(4,valuesInMilliones ? "Y" : "N");
			insertFlags.setString(5,onScreenMatchNotification ? "Y" : "N");
			insertFlags.setString(6,soundMatchNotification ? "Y" : "N");
			insertFlags.execute();
			
			conn.commit();
			
			// The cached object is replaced only after commit, so after a failed save
			// getEmsPreferenceData still returns the data loaded or saved before.
			this.emsPreferenceData = emsPreferenceData;
					
		} catch(Exception e) {
			// If the rollback itself fails, that SQLException is the cause thrown, not the
			// original exception.
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				throw new EmsPrefDataException("unable to store preferences",e1);
			}
			throw new EmsPrefDataException("unable to store preferences",e);
		} finally {
			
			// Auto-commit is restored before close, each in its own try, so a failure restoring it
			// is logged and close still runs.
			try {
				if(conn!=null)
					conn.setAutoCommit(true);
			} catch (SQLException e) {
				LOGGER.log(Level.SEVERE,"",e);
			}
			
			try {
				if(conn!=null)
					conn.close();
			} catch (SQLException e) {
				LOGGER.log(Level.SEVERE,"",e);
			}
		} // finally

	}



	
	/**
	 * Parses a sample XML document into EmsPreferenceData and prints it back as XML; it builds no
	 * handler and does not open a connection.
	 */
	public static void main(String[] args) {
		
		String userName="";
		Set mappedProviders= new HashSet();
		mappedProviders.add("Bank01");
		
		String xml = "<EmsPreferenceData><EmsWorkspace>"+
							"<WorkspaceName>Workspace 01</WorkspaceName>" +
							"<Ccys>2</Ccys><EmsCcyPair>"+
								"<CcyPair>EUR.USD</CcyPair>"+
								"<BTCcy>EUR</BTCcy>"+
								"<Account>ACCT3@mibevo</Account>"+
								"<Provider>JPM</Provider>"+
								"<Provider>CITI</Provider>"+
								"<Provider>HSBC</Provider>"+
								"<Provider>LEH</Provider>"+
								"<Provider>MER</Provider>"+
								"<MaxIntendedSize>100</MaxIntendedSize>"+
								"<MBE>false</MBE>"+
								"<QFSize>10000000</QFSize>"+
								"<QFSize>20000000</QFSize>"+
								"<QFSize>30000</QFSize>"+
								"<QFSize>400000000</QFSize>"+
							"</EmsCcyPair>"+
							
							"<EmsCcyPair>"+
								"<CcyPair>EUR.GBP</CcyPair>"+
							"<BTCcy>EUR</BTCcy>"+
							"<Account>ACCT6@mibevo</Account>"+
							"<Provider>JPM</Provider>"+
							"<Provider>CITI</Provider>"+
							"<Provider>HSBC</Provider>"+
							"<Provider>LEH</Provider>"+
							"<Provider>MER</Provider>"+
							"<MaxIntendedSize>null</MaxIntendedSize>"+
							"<MBE>false</MBE>"+
							"<QFSize>10000000</QFSize>"+
							"<QFSize>20000000</QFSize>"+
							"<QFSize>30000</QFSize>"+
							"<QFSize>400000000</QFSize>"+
							"</EmsCcyPair></EmsWorkspace>"+

							"<EmsWorkspace><WorkspaceName>Workspace 02</WorkspaceName>"+
							"<Ccys>2</Ccys><EmsCcyPair>"+
								"<CcyPair>EUR.JPY</CcyPair>"+
								"<BTCcy></BTCcy>"+
								"<Account></Account><Provider>Citi</Provider>"+
								"<Provider>null</Provider>"+
								"<Provider>JPM</Provider>"+
								"<Provider>null</Provider>"+
								"<Provider>null</Provider>"+
								"<MaxIntendedSize></MaxIntendedSize>"+
								"<MBE>false</MBE>"+
								"<QFSize>10000000</QFSize>"+
								"<QFSize>20000000</QFSize>"+
								"<QFSize>30000</QFSize>"+
								"<QFSize>400000000</QFSize>"+
								"</EmsCcyPair>"+
								"<EmsCcyPair>"+
									"<CcyPair>EUR.CHF</CcyPair><BTCcy>CHF</BTCcy>"+
									"<Account>Account01</Account>"+
									"<Provider>Citi</Provider>"+
									"<Provider>null</Provider>"+
									"<Provider>JPM</Provider>"+
									"<Provider>null</Provider>"+
									"<Provider>null</Provider>"+
									"<MaxIntendedSize>1000</MaxIntendedSize>"+
									"<MBE>false</MBE>"+
									"<QFSize>10000000</QFSize>"+
									"<QFSize>20000000</QFSize>"+
									"<QFSize>30000</QFSize>"+
									"<QFSize>400000000</QFSize>"+
								"</EmsCcyPair>"+
							"</EmsWorkspace>"+
							
							"<PrefProviders>"+
								"<Provider_1>CITI</Provider_1>"+
								"<Provider_2>LEH</Provider_2>"+
							"</PrefProviders>"+
							"<AccelorPrefs>"+
								"<ImmediateOrCancel>false</ImmediateOrCancel>"+
								"<Day>false</Day>"+
								"<ValuesInMilliones>false</ValuesInMilliones>"+
								"<OnScreenMatchNotification>false</OnScreenMatchNotification>"+
								"<SoundMatchNotification>false</SoundMatchNotification>"+
								"<OneClickDealing>false</OneClickDealing>"+
							"</AccelorPrefs>"+	
								
						"</EmsPreferenceData>";

		
		
		try{
			System.out.println("Retrieved prefs: "+xml);
			EmsPreferenceData emsPreferenceData = EmsPreferenceData.xmlToClass(xml);
			System.out.println("Stored prefs: "+emsPreferenceData.toXML());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
