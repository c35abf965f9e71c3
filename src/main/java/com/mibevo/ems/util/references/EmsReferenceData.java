/*
 * Bundles reference data for a session: accounts, providers, currencies, currency pairs, entity
 * data, firm and desk, entitlements and two account maps. The full constructor copies the account
 * and provider arrays into both arrays and lists. From the currency data it also derives the
 * currency list and two per-currency maps, for decimal places and minimum show quantity. The
 * no-arg constructor keeps built-in default arrays and leaves the maps null. Array getters return
 * clones, while list and map getters return the held objects; toXML, getUserEntitlementsString and
 * the two JSON getters turn parts of the state into strings.
 */
package com.mibevo.ems.util.references;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * <code>EmsReferenceData</code>
 * Reference data items. Provides a set of standardized
 * lists for accounts, providers, and currencies.
 */
public class EmsReferenceData {

	/**
	 * Declared as Object, so StringBuilder.append(Object) writes their string forms, the bracket
	 * and comma characters.
	 */
	private static final Object BEGIN_ELEMENT_TOKEN = "[";
	private static final Object END_ELEMENT_TOKEN = "]";
	private static final Object COMMA_SEPERATOR = ",";
	// default values, these wil be modified when passed in by outside
	// components.
	private List availableAccountsList = new ArrayList();
	/**
	 * After the no-arg constructor these defaults stay, while the matching lists stay empty, so
	 * array and list getters disagree; the full constructor replaces both.
	 */
	private String[] availableAccounts = { "Account01", "Account02" };

	private List availableProvidersList = new ArrayList();
	private String[] availableProviders = { "Citi", "JPM", "LEH", "UBS", "GS" };

	private List availableCcysList = new ArrayList();
	private String[] availableCcys = { "EUR", "USD", "GBP", "JPY" };

	/**
	 * No constructor replaces this array, so getAvailableCcyPairs returns these ten codes in every
	 * instance.
	 */
	private String[] availableCcyPairs = { "EUR.USD", "EUR.GBP", "EUR.JPY",
			"EUR.CHF", "USD.EUR", "GBP.EUR", "JPY.EUR", "CHF.EUR", "GBP.USD",
			"JPY.USD" };

	private Map<String, CurrencyData> currencyData;
	private Map ccypairData;
	private EntityData entityData;

	private Map<String, Set> accountToProvidersMap = new HashMap<String, Set>();
	/**
	 * Currency code to amount decimal places as text; null after the no-arg constructor or when
	 * currency data is null.
	 */
	private Map<String, String> currencyDPS;
	private Map<String, String> currencyMinShowQty;

	public String getExternalToInternalAccountMapping() {
		return externalToInternalAccountMapping;
	}

	private String firm;
	private String desk;
	private List<UserEntitlementData> userEntitlements;
	private Map<String, Map<String, Set<String>>> fduMap;
	private Map<String, List<String>> accPBMap;
	private String externalToInternalAccountMapping;

	public User user;

	/**
	 * Creates a new EmsReferenceData object, using default values.
	 */
	public EmsReferenceData() {
	}

	public EmsReferenceData(String[] accounts, String[] providers,
			Map<String, Set> accountToProvidersMap, Map ccypairData,
			Map<String, CurrencyData> currencyData, EntityData entityData,
			String firm, String desk,
			List<UserEntitlementData> userEntitlements,
			Map<String, Map<String, Set<String>>> fduMap,
			Map<String, List<String>> accPBMap,
			String externalToInternalAccountMapping) {

		// Cloned so later changes to the caller's array do not reach this object; a null accounts
		// or providers argument throws NullPointerException here.
		availableAccounts = accounts.clone();
		availableAccountsList = new ArrayList();
		for (int i = 0; i < availableAccounts.length; i++) {
			availableAccountsList.add(availableAccounts[i]);
		}

		availableProviders = providers.clone();
		availableProvidersList = new ArrayList();
		for (int i = 0; i < availableProviders.length; i++) {
			availableProvidersList.add(availableProviders[i]);
		}

		if (currencyData != null) {
			// Order follows the map's key iteration order; the keys, not each CurrencyData's own
			// currency, become the currency list.
			availableCcys = currencyData.keySet().toArray(
					new String[0]);
			availableCcysList = new ArrayList();
			for (int i = 0; i < availableCcys.length; i++) {
				availableCcysList.add(availableCcys[i]);
			}

			currencyDPS = new HashMap<String, String>();
			for (CurrencyData c : currencyData.values()) {
				// Keyed by getCurrency rather than by the map key, and a null amount DPS would
				// throw NullPointerException on toString.
				currencyDPS.put(c.getCurrency(), c.getAmountDPS().toString());
			}
			currencyMinShowQty = new HashMap<String, String>();
			for (CurrencyData c : currencyData.values()) {
				// Zero quantities are left out: a currency with minimum show quantity 0 gets no
				// entry, one with 1000 maps to "1000".
				if (c.getMinShowQty().intValue() != 0) {
					currencyMinShowQty.put(c.getCurrency(), c.getMinShowQty()
							.toString());
				}
			}
		}
		// Stored even when null; in that case availableCcys keeps its defaults and both derived
		// maps stay null.
		this.currencyData = currencyData;

		this.ccypairData = ccypairData;
		this.entityData = entityData;
		// Replaces the default empty map and may be null, which getAvailableProvidersForAccount
		// handles.
		this.accountToProvidersMap = accountToProvidersMap;
		this.firm = firm;
		this.desk = desk;
		this.userEntitlements = userEntitlements;

		this.fduMap = fduMap;
		this.accPBMap = accPBMap;
		this.externalToInternalAccountMapping = externalToInternalAccountMapping;

	}

	public String[] getAvailableAccounts() {
		return availableAccounts.clone();
	}

	public String[] getAvailableProvidersForAccount(String account) {
		// An account missing from the map, or no map at all, has no providers.
		Set providersForAccount = (accountToProvidersMap == null) ? null : accountToProvidersMap.get(account);
		if (providersForAccount == null) {
			return new String[0];
		}
		// Elements must be Strings, or toArray into a String array throws ArrayStoreException;
		// order follows the set's iteration.
		return (String[]) providersForAccount.toArray(new String[0]);
	}

	public Map<String, Set> getAccountToProvidersMap() {
		return accountToProvidersMap;
	}

	/**
	 * Getter for entity data
	 */
	public EntityData getEntityData() {
		return entityData;
	}

	/**
	 * Accessor for providers
	 * 
	 * @return Provider Array
	 * @see #availableProviders
	 */
	public String[] getAvailableProviders() {
		return availableProviders.clone();
	}

	/**
	 * Accessor for currencies
	 * 
	 * @return Currency Array
	 * @see #availableCcys
	 */
	public String[] getAvailableCcys() {
		return availableCcys.clone();
	}

	/**
	 * Accessor for currency pairs
	 * 
	 * @return Currency Pair Array
	 * @see #availableCcyPairs
	 */
	public String[] getAvailableCcyPairs() {
		return availableCcyPairs.clone();
	}

	@Override
	public String toString() {
		return toXML();
	}

	/**
	 * Writes accounts, providers and currencies but not currency pairs, with values inserted
	 * unescaped.
	 */
	public String toXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<EmsReferenceData>");
		sb.append("<Accounts>");
		for (int i = 0; i < availableAccounts.length; i++) {
			sb.append("<Account>");
			sb.append(availableAccounts[i]);
			sb.append("</Account>");
		}
		sb.append("</Accounts>");
		sb.append("<Providers>");
		for (int i = 0; i < availableProviders.length; i++) {
			sb.append("<Provider>");
			sb.append(availableProviders[i]);
			sb.append("</Provider>");
		}
		sb.append("</Providers>");
		sb.append("<AvailableCcys>");
		for (int i = 0; i < availableCcys.length; i++) {
			sb.append("<Ccy>");
			sb.append(availableCcys[i]);
			sb.append("</Ccy>");
		}
		sb.append("</AvailableCcys>");

		// After the no-arg constructor, or with null entity data, no Entity element is written.
		if (entityData != null) {
			sb.append(entityData.toXML());
		}
		sb.append("</EmsReferenceData>");

		return sb.toString();
	}

	/**
	 * Returns the held list itself, so changes made by a caller show up here.
	 */
	public List getAvailableAccountsList() {
		return availableAccountsList;
	}

	public List getAvailableProvidersList() {
		return availableProvidersList;
	}

	public List getAvailableCcysList() {
		return availableCcysList;
	}

	public Map<String, String> getCurrencyDPSMap() {
		return currencyDPS;
	}

	public Map<String, String> getMinShowQtyMap() {
		return currencyMinShowQty;
	}

	public String getFirm() {
		return firm;
	}

	public String getDesk() {
		return desk;
	}

	public List<UserEntitlementData> getUserEntitlements() {
		return userEntitlements;
	}

	public Map<String, Map<String, Set<String>>> getFduMap() {
		return fduMap;
	}

	public String getFduMapString() {
		// org.json wraps the nested maps and sets into JSON objects and arrays.
		JSONObject fduMapObj = new JSONObject(fduMap);
		return fduMapObj.toString();
	}

	public String getUserEntitlementsString() {
		// Null and empty both give null rather than an empty bracket pair.
		if (null == userEntitlements || 0 == userEntitlements.size()) {
			return null;
		}

		StringBuilder entStr = new StringBuilder();
		entStr.append(BEGIN_ELEMENT_TOKEN);
		// The counter only decides whether a comma goes before an entry, so the first one has no
		// leading comma.
		int entCount = 0;
		for (UserEntitlementData ent : userEntitlements) {
			if (entCount > 0) {
				entStr.append(COMMA_SEPERATOR);
			}
			// Each entry becomes [resource,firm,desk,user]; two entitlements A and B with
			// permissions Y,N,Y and N,N,N give [[A,Y,N,Y],[B,N,N,N]].
			entStr.append(BEGIN_ELEMENT_TOKEN).append(ent.getResource())
					.append(COMMA_SEPERATOR).append(ent.getFirmPermission())
					.append(COMMA_SEPERATOR).append(ent.getDeskPermission())
					.append(COMMA_SEPERATOR).append(ent.getUserPermission())
					.append(END_ELEMENT_TOKEN);
			entCount++;
		}
		entStr.append(END_ELEMENT_TOKEN);
		return entStr.toString();
	}

	public String getAccPBMapString() {
		JSONObject accPBObj = new JSONObject(accPBMap);
		return accPBObj.toString();
	}

}
