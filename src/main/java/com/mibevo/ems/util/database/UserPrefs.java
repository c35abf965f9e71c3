/*
 * Loads one user's trading preferences through four named queries run by EMSDBHandler and keeps
 * them in plain collections that callers read through getters. The loading constructor walks the
 * preference rows once. For each row it builds a CCYPair, groups the pairs into WorkSpace objects
 * by screen name, and collects provider names, first quick-fill sizes, per-pair maximum sizes and
 * per-screen summary strings. It then reads the two preferred providers, the allowed trading
 * methods and the account list. Any exception is printed, and the fields keep whatever was filled
 * before it; validatePassword runs its own query and does not use the loaded state.
 */
package com.mibevo.ems.util.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;

/**
 * This class holds the user preferences loaded from the database.
 *
 */
public class UserPrefs {

	/**
	 * Filled from the PROVIDER_1..PROVIDER_5 columns, not from CCY_PAIR: every non-empty provider
	 * of every row is appended in column then row order, so duplicates across rows are kept.
	 */
	private ArrayList currencyPairs = new ArrayList();
	/**
	 * Holds only QSIZE_1 values, each inserted at index 0, so the list ends in reverse row order:
	 * rows with 1M then 5M give [5M, 1M].
	 */
	private ArrayList sizes = new ArrayList();
	/**
	 * The loading constructor does not fill this or Password; only setUserId and setPassword
	 * change them.
	 */
	private String UserId = "";
	private String Password = "";
	/**
	 * Maps each SCREEN_NAME to the text pair#MIS@ repeated for that screen's rows, e.g.
	 * EURUSD#1M@USDJPY#2M@.
	 */
	private Map workspaceCurrPair = new HashMap();

	/**
	 * Both flags start false and only TradeMethod rows switch them to true, so a user with no
	 * matching row gets neither.
	 */
	private boolean blQuickFillAllowed = false;
	private boolean blAccelarAllowed = false;

	private String strPreferredProvider1 = "";
	private String strPreferredProvider2 = "";
	/**
	 * Screen names in the order their row groups begin; a screen whose rows are not adjacent is
	 * listed again.
	 */
	private ArrayList arrWorkSpace = new ArrayList();
	/**
	 * WorkSpace objects keyed by screen name, each stored when the next screen starts, with the
	 * last one stored after the loop.
	 */
	private Map allWorkSpaces = new HashMap();
	/**
	 * Each non-empty provider followed by @, e.g. two rows each with LP1 and LP2 give
	 * LP1@LP2@LP1@LP2@.
	 */
	private StringBuilder allPrefferedProviders = new StringBuilder();

	/**
	 * CCY_PAIR to MIS across all screens; when a pair appears on several rows, the last row's MIS
	 * wins.
	 */
	private HashMap hmCcySizeMap = new HashMap();
	/**
	 * ACCOUNT values from the UserAccounts query, in row order with duplicates kept.
	 */
	private ArrayList userAccounts = new ArrayList();

	/**
	 * Leaves every collection empty and both flags false; nothing is read from the database.
	 */
	public UserPrefs() {

	}

	/**
	 * Constructor method to initialize all the class instance variables.
	 * 
	 * @param strUserId
	 */
	public UserPrefs(String strUserId) {
		// Reused for all four queries; the finally block closes whichever result set it holds
		// last.
		CachedRowSet crs = null;
		try {
			crs = EMSDBHandler.executeQuery("PrefsSQL",
					new String[] { strUserId });
			int i = 1;
			StringBuilder tempList = new StringBuilder();
			// strScreenname tracks the screen of the group being read, and lastScreenname the
			// screen whose WorkSpace is still waiting to be stored.
			String strScreenname = "";
			String lastScreenname = "";
			CCYPair ccyPair = null;
			// The first group's pairs go into this unnamed WorkSpace; each later group gets a
			// WorkSpace constructed with its screen name.
			WorkSpace ws = new WorkSpace();

			// size() is the CachedRowSet row count, so a null or empty result skips the loop
			// entirely.
			if (crs != null && crs.size() > 0) {
				// Rows must arrive grouped by SCREEN_NAME, because the grouping below compares
				// each row only with the previous row's screen.
				while (crs.next()) {
					// A fresh CCYPair for each row; provider slots 0-4 and quick-fill slots 0-3
					// follow the column numbers, and a null or blank column leaves its slot unset.
					ccyPair = new CCYPair();

					// Providers
					if (crs.getString("PROVIDER_1") != null
							&& (!"".equals(crs.getString("PROVIDER_1")))) {
						currencyPairs.add(crs.getString("PROVIDER_1"));
						ccyPair.setProvider(crs.getString("PROVIDER_1"), 0);
						allPrefferedProviders
								.append(crs.getString("PROVIDER_1")).append("@");
					}
					if (crs.getString("PROVIDER_2") != null
							&& (!"".equals(crs.getString("PROVIDER_2")))) {
						currencyPairs.add(crs.getString("PROVIDER_2"));
						ccyPair.setProvider(crs.getString("PROVIDER_2"), 1);
						allPrefferedProviders
								.append(crs.getString("PROVIDER_2")).append("@");
					}
					if (crs.getString("PROVIDER_3") != null
							&& (!"".equals(crs.getString("PROVIDER_3")))) {
						currencyPairs.add(crs.getString("PROVIDER_3"));
						ccyPair.setProvider(crs.getString("PROVIDER_3"), 2);
						allPrefferedProviders
								.append(crs.getString("PROVIDER_3")).append("@");
					}
					if (crs.getString("PROVIDER_4") != null
							&& (!"".equals(crs.getString("PROVIDER_4")))) {
						currencyPairs.add(crs.getString("PROVIDER_4"));
						ccyPair.setProvider(crs.getString("PROVIDER_4"), 3);
						allPrefferedProviders
								.append(crs.getString("PROVIDER_4")).append("@");
					}
					if (crs.getString("PROVIDER_5") != null
							&& (!"".equals(crs.getString("PROVIDER_5")))) {
						currencyPairs.add(crs.getString("PROVIDER_5"));
						ccyPair.setProvider(crs.getString("PROVIDER_5"), 4);
						allPrefferedProviders
								.append(crs.getString("PROVIDER_5")).append("@");
					}

					// Quickfill Sizes
					if (crs.getString("QSIZE_1") != null
							&& (!"".equals(crs.getString("QSIZE_1")))) {
						// Inserted at the front rather than appended, which reverses row order;
						// QSIZE_2..4 go only into the CCYPair.
						sizes.add(0, crs.getString("QSIZE_1"));
						ccyPair.setQfillSizes(crs.getString("QSIZE_1"), 0);
					}
					if (crs.getString("QSIZE_2") != null
							&& (!"".equals(crs.getString("QSIZE_2")))) {
						ccyPair.setQfillSizes(crs.getString("QSIZE_2"), 1);
					}
					if (crs.getString("QSIZE_3") != null
							&& (!"".equals(crs.getString("QSIZE_3")))) {
						ccyPair.setQfillSizes(crs.getString("QSIZE_3"), 2);
					}
					if (crs.getString("QSIZE_4") != null
							&& (!"".equals(crs.getString("QSIZE_4")))) {
						ccyPair.setQfillSizes(crs.getString("QSIZE_4"), 3);
					}

					ccyPair.setCCYPair(crs.getString("CCY_PAIR"));
					ccyPair.setAccount(crs.getString("ACCOUNT"));

					if (crs.getString("MIS") != null
							&& "".equals("")) {
						ccyPair.setMaxIntendedSize(crs.getString("MIS"));
					}

					ccyPair.setMbe(crs.getString("MBE"));
					ccyPair.setDealtCcy(crs.getString("BT_CCY"));

					hmCcySizeMap.put(crs.getString("CCY_PAIR"),
							crs.getString("MIS"));

					// Workspace info: the pairs of the current workspace
					if (!strScreenname.equals(crs.getString("SCREEN_NAME"))) {
						tempList = new StringBuilder();
					}
					tempList.append(crs.getString("CCY_PAIR")).append("#")
							.append(crs.getString("MIS")).append("@");

					// Rewritten on every row, so the map ends with the full string for each
					// screen: rows A/EURUSD/1M and A/USDJPY/2M leave A -> EURUSD#1M@USDJPY#2M@.
					workspaceCurrPair.put(crs.getString("SCREEN_NAME"),
							tempList.toString());

					// If the row has the same screen as the previous row, the pair joins the
					// current WorkSpace; the first row always takes the else branch because
					// strScreenname starts empty.
					if (!"".equals(strScreenname)
							&& strScreenname.equals(crs
									.getString("SCREEN_NAME"))) {
						ws.addCcyPair(ccyPair.getCcyPair(), ccyPair);
					} else {
						strScreenname = crs.getString("SCREEN_NAME");
						// Skipped for the first group, whose pairs stay in the initial WorkSpace;
						// from the second group on, the finished WorkSpace is stored under the
						// previous screen and a new one is started.
						if (lastScreenname != null && !"".equals(lastScreenname)) {
							allWorkSpaces.put(lastScreenname, ws);
							ws = new WorkSpace(strScreenname);
						}
						ws.addCcyPair(ccyPair.getCcyPair(), ccyPair);
						lastScreenname = strScreenname;
						// Added once per group start, so screens appear in first-seen order.
						arrWorkSpace.add(strScreenname);
					}
				}
			}
			// Stores the group still open after the loop; with no rows this puts an empty
			// WorkSpace under the empty-string key.
			allWorkSpaces.put(lastScreenname, ws);

			// Diagnostic output of the loaded maps and lists to standard out.
			System.out.println("KEY:::::::::" + workspaceCurrPair.keySet().toString());
			System.out.println("VALUES:::::::::" + workspaceCurrPair.values().toString());
			System.out.println("arrWorkSpace:::::::::" + arrWorkSpace.toString());
			System.out.println("allPrefferedProviders:::::::" + allPrefferedProviders.toString());
			
			// Preffered providers
			crs = EMSDBHandler.executeQuery("PrefProviders",
					new String[] { strUserId });

			// preferred_provider.0 feeds getPreferredProvider1 and preferred_provider.1 feeds
			// getPreferredProvider2; a repeated property row overwrites the earlier one, so the
			// last one wins.
			if (crs != null && crs.size() > 0) {
				while (crs.next()) {
					if (("preferred_provider.0").equals(crs
							.getString("PROPERTY_NAME"))) {
						strPreferredProvider1 = crs.getString("PROPERTY_VALUE");
					}
					if (("preferred_provider.1").equals(crs
							.getString("PROPERTY_NAME"))) {
						strPreferredProvider2 = crs.getString("PROPERTY_VALUE");
					}

				}
			}

			// Tradeing Methodology.
			crs = EMSDBHandler.executeQuery("TradeMethod",
					new String[] { strUserId });
			if (crs != null && crs.size() > 0) {
				while (crs.next()) {
					// Matching is case-insensitive, QuickTrade also grants quick fill, and the
					// flags are never reset, so one matching row among several is enough.
					if ("QuickFill".equalsIgnoreCase(crs.getString("TR_METHOD"))) {
						blQuickFillAllowed = true;
					}
					if ("QuickTrade".equalsIgnoreCase(crs
							.getString("TR_METHOD"))) {
						blQuickFillAllowed = true;
						blAccelarAllowed = true;
					}
				}
			}
			
			// Accounts
			crs = EMSDBHandler.executeQuery("UserAccounts", new String[] { strUserId });
			if (crs != null && crs.size() > 0) {
				while (crs.next()) {
					userAccounts.add(crs.getString("ACCOUNT"));
				}
			}

		} catch (Exception e) {
			// A failure in any query is printed and swallowed; later queries are not run and the
			// fields already filled stay as they are.
			e.printStackTrace();

		} finally {
			try {
				crs.close();
				crs = null;
			} catch (Exception q) {
				q.printStackTrace();
			}

		}
	}

	/**
	 * Returns the internal list itself, so changes made by the caller show up in this object.
	 */
	public ArrayList getCurrencyPairs() {
		return currencyPairs;
	}

	public void setCurrencyPairs(ArrayList currencyPairs) {
		this.currencyPairs = currencyPairs;
	}

	public ArrayList getSizes() {
		return sizes;
	}

	public void setSizes(ArrayList sizes) {
		this.sizes = sizes;
	}

	public Map getWSpaceCurrpair() {
		return workspaceCurrPair;
	}

	/**
	 * Returns the same list as getCurrencyPairs, but only to the package and subclasses.
	 */
	protected ArrayList getCurrencyPairss() {
		return currencyPairs;
	}

	public String getUserId() {
		return this.UserId;
	}

	public void setUserId(String usrId) {
		this.UserId = usrId;
	}

	public String getPassword() {
		return this.Password;
	}

	public void setPassword(String pwd) {
		this.Password = pwd;
	}

	public boolean isQuickFillAllowed() {
		return blQuickFillAllowed;
	}

	public boolean isAccelarAllowed() {
		return blAccelarAllowed;
	}

	public String getPreferredProvider1() {
		return strPreferredProvider1;
	}

	public String getPreferredProvider2() {
		return strPreferredProvider2;
	}
	
	/**
	 * Text such as LP1@LP2@, ending with @ whenever it is non-empty.
	 */
	public String getPreferredProviders() {
		return allPrefferedProviders.toString();
	}

	public String getPreferredCurrencyPairs() {
		String str = "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < workspaceCurrPair.values().size(); i++) {
			str = workspaceCurrPair.values().toString();
			sb.append(str);

		}

		return sb.toString();
	}

    public HashMap getWerkSpaceMap() {
    	// The cast holds because workspaceCurrPair is created as a HashMap and no method replaces
    	// it.
    	return (HashMap)workspaceCurrPair;
    }

	/**
	 * 
	 * @param strUserId
	 * @param strPassword
	 * @return
	 */
	public String validatePassword(String strUserId, String strPassword) {
		// A user who is found but whose password differs keeps the default E, and so does any
		// exception thrown in the loop or the comparison.
		String strValidity = "E"; // default E Error, S-Success, N-Not Exists
		String strDbPassword = "";
		CachedRowSet crs = EMSDBHandler.executeQuery("AuthSQL",
				new String[] { strUserId });
		boolean blRecordFound = false;

		try {
			// If the query returns several rows, the last row's PASSWORD is the one compared.
			while (crs.next()) {
				blRecordFound = true;
				strDbPassword = crs.getString("PASSWORD");
			}
			if(!blRecordFound){
				strValidity = "N";
			}

			// String.equals makes the check case-sensitive; a null strPassword throws here, and
			// the catch leaves the result E.
			if(blRecordFound && decryptPassword(strPassword).equals(strDbPassword)){
				strValidity = "S";
			} 

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				crs.close();
				crs = null;
			} catch (Exception q) {
				q.printStackTrace();
			}
		}
		return strValidity;
	}

	/**
	 * 
	 * @param strUserInPassword
	 * @return
	 */
	private String decryptPassword(String strUserInPassword) {
		String strDecryptedPassword = "";
		// No decryption is applied; the input is returned unchanged.
			strDecryptedPassword = strUserInPassword;
		return strDecryptedPassword;
	}
	
	public ArrayList getWorkSpaces() {	
		return arrWorkSpace;
	}
	
	/**
	 * Returns the pair-to-MIS map itself, not a copy.
	 */
	public HashMap getCcySizeMap() {	
		return hmCcySizeMap;
	}
	/**
	 * Manual run that loads a sample user and prints the providers, both flags and the summary
	 * text.
	 */
	public static void main(String args[]) {
		UserPrefs uf = new UserPrefs("user1@sampledesk");
		System.out.println("IN THE MAIN1:user1@sampledesk:"
				+ uf.getCurrencyPairss().toString());
		System.out.println("ACCELAR" + uf.isAccelarAllowed());
		System.out.println("QUICKFILL" + uf.isQuickFillAllowed());
		System.out.println("LIST::"+uf.getPreferredCurrencyPairs());
		System.out.println("ISALLOWEDS::"+uf.isQuickFillAllowed());

	}

	/**
	 * Keyed by screen name; the first WorkSpace stored is the unnamed one created before the loop.
	 */
	public Map getAllWorkSpaces() {
		return allWorkSpaces;
	}

	/**
	 * Replaces the whole map, and the caller's map is used directly.
	 */
	public void setAllWorkSpaces(Map allWorkSpaces) {
		this.allWorkSpaces = allWorkSpaces;
	}

	public ArrayList getUserAccounts() {
		return userAccounts;
	}

	public void setUserAccounts(ArrayList userAccounts) {
		this.userAccounts = userAccounts;
	}
	
	
}
