/*
 * Keeps a process-wide registry of market data subscriptions in three shared static maps: by
 * generated ID, by key, and by currency pair to its keys. Each public constructor fills in an
 * entry and registers it in all three maps at once. The static lookup and subscribe methods find
 * an existing entry and record the extra source or quote sizes on it. deleteSubID undoes one
 * registration and clearSubscriptionMap empties everything. The key is built from pair, account,
 * provider and venue, so quote size never tells two subscriptions apart.
 */
package com.mibevo.ems.util.messages.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handling subscribe/unsubscribe event
 *
 */
public class SubscriptionInfo {
	/**
	 * Shared counter for IDs: incrementAndGet makes the first ID "1", then "2", and so on, unique
	 * within the process even across threads.
	 */
	private static AtomicInteger genId = new AtomicInteger();
	private String subscriptionID;
	private String currencyPair;
	private String account;
	private String provider;
	private String venue;
	private String quoteSize;
	/**
	 * Distinct sizes in string order, so "10" sorts before "5".
	 */
	private SortedSet<String> quoteSizes;
	/**
	 * Sizes in the order they were requested, with duplicates kept; the list-taking constructor
	 * stores the caller's list itself.
	 */
	private List<String> subQuoteSizes;
	private String viewMode;
	private int marketLevelToDisplay;
	/**
	 * Every screen that asked for this subscription; a source is appended on each request, so it
	 * may repeat.
	 */
	private List<SubscriptionSource> sources = new ArrayList<SubscriptionSource>();

	public static enum SubscriptionSource {
		QuotePanel,ImportWindow,ActiveTicket,DealingPanel
	}

	// SubscriptionID --> SubscriptionInfo
	public static Map<String, SubscriptionInfo> subscriptionIDInfoMap = new ConcurrentHashMap<String, SubscriptionInfo>();
	// subscription key --> SubscriptionInfo
	public static Map<String, SubscriptionInfo> subscriptionKeyInfoMap = new ConcurrentHashMap<String, SubscriptionInfo>();
	// PairName --> subscription keys
	public static Map<String, List<String>> ccyPairNameToSubscriptionKeys = new ConcurrentHashMap<String, List<String>>();

	/**
	 * Builds an unregistered instance with all fields unset and no source.
	 */
	SubscriptionInfo() {

	}

	/**
	 * Takes the first requested size as the main quote size, so an empty list throws
	 * IndexOutOfBoundsException before anything is registered; records QuotePanel as the source.
	 */
	public SubscriptionInfo(String currencyPair, String account, String provider, List<String> quoteSizes, String venue,
			String viewMode, int marketLevelToDisplay) {
		this.subscriptionID = (genId.incrementAndGet() + "");
		this.currencyPair = currencyPair;
		this.provider = provider;
		this.account = account;
		this.venue = venue;
		this.quoteSize = quoteSizes.get(0);
		this.quoteSizes = new TreeSet<String>();
		this.quoteSizes.addAll(quoteSizes);
		this.subQuoteSizes = quoteSizes;
		this.viewMode = viewMode;
		this.marketLevelToDisplay = marketLevelToDisplay;
		String key = getKey();
		System.out.println("KKKey===" + key);
		// An existing entry under the same key is replaced here, yet the older entry stays in the
		// ID map and the key is added to the pair's list a second time.
		subscriptionKeyInfoMap.put(key, this);
		subscriptionIDInfoMap.put(this.subscriptionID, this);
		List<String> subscriptionKeys = ccyPairNameToSubscriptionKeys.get(currencyPair);
		if (subscriptionKeys == null) {
			subscriptionKeys = new ArrayList<String>();
			ccyPairNameToSubscriptionKeys.put(currencyPair, subscriptionKeys);
		}
		subscriptionKeys.add(key);
		this.sources.add(SubscriptionSource.QuotePanel);

		printSubscriptionKeyInfoMap();
	}
	
	/**
	 * Same registration as the list form, but with a single quote size and the caller's source.
	 */
	public SubscriptionInfo(String currencyPair, String account, String provider, String quoteSize, String venue,
			String viewMode, int marketLevelToDisplay,SubscriptionSource source) {
		this.subscriptionID = (genId.incrementAndGet() + "");
		this.currencyPair = currencyPair;
		this.provider = provider;
		this.account = account;
		this.venue = venue;
		this.quoteSize = quoteSize;
		this.quoteSizes = new TreeSet<String>();
		this.quoteSizes.add(quoteSize);
		this.subQuoteSizes = new ArrayList<String>();
		this.subQuoteSizes.add(quoteSize);
		this.viewMode = viewMode;
		this.marketLevelToDisplay = marketLevelToDisplay;
		String key = getKey();
		System.out.println("KKKey===" + key);
		subscriptionKeyInfoMap.put(key, this);
		subscriptionIDInfoMap.put(this.subscriptionID, this);
		List<String> subscriptionKeys = ccyPairNameToSubscriptionKeys.get(currencyPair);
		if (subscriptionKeys == null) {
			subscriptionKeys = new ArrayList<String>();
			ccyPairNameToSubscriptionKeys.put(currencyPair, subscriptionKeys);
		}
		subscriptionKeys.add(key);
		this.sources.add(source);

		printSubscriptionKeyInfoMap();
	}

	/**
	 * Single-size form that records QuotePanel as the source.
	 */
	public SubscriptionInfo(String currencyPair, String account, String provider, String quoteSize, String venue,
			String viewMode, int marketLevelToDisplay) {
		this.subscriptionID = (genId.incrementAndGet() + "");
		this.currencyPair = currencyPair;
		this.provider = provider;
		this.account = account;
		this.venue = venue;
		this.quoteSize = quoteSize;
		this.quoteSizes = new TreeSet<String>();
		this.quoteSizes.add(quoteSize);
		this.subQuoteSizes = new ArrayList<String>();
		this.subQuoteSizes.add(quoteSize);
		this.viewMode = viewMode;
		this.marketLevelToDisplay = marketLevelToDisplay;
		String key = getKey();
		System.out.println("KKKey===" + key);
		subscriptionKeyInfoMap.put(key, this);
		subscriptionIDInfoMap.put(this.subscriptionID, this);
		List<String> subscriptionKeys = ccyPairNameToSubscriptionKeys.get(currencyPair);
		if (subscriptionKeys == null) {
			subscriptionKeys = new ArrayList<String>();
			ccyPairNameToSubscriptionKeys.put(currencyPair, subscriptionKeys);
		}
		subscriptionKeys.add(key);
		this.sources.add(SubscriptionSource.QuotePanel);

		printSubscriptionKeyInfoMap();
	}

	public void setSource(SubscriptionSource source) {
		this.sources.add(source);
	}

	public String getCurrencyPair() {
		return currencyPair;
	}

	public String getAccount() {
		return account;
	}

	public String getProvider() {
		return provider;
	}

	public String getVenueName() {
		return venue;
	}

	public String getQuoteSize() {
		return quoteSize;
	}
	
	public SortedSet<String> getQuoteSizes() {
		return this.quoteSizes;
	}
	
	public void setQuoteSizes(SortedSet<String> quoteSizes) {
		this.quoteSizes = quoteSizes;
	}

	public List<String> getSubQuoteSizes() {
		return subQuoteSizes;
	}

	public void setSubQuoteSizes(List<String> subQuoteSizes) {
		this.subQuoteSizes = subQuoteSizes;
	}

	public String getID() {
		return subscriptionID;
	}

	/**
	 * Gives this entry a fresh ID and re-registers it under that ID only; the key and pair maps
	 * stay as they are, and the old ID no longer finds it.
	 */
	public void setID() {
		System.out.println("setID="+this.getID()+", "+this.quoteSizes);
		SubscriptionInfo.subscriptionIDInfoMap.remove(this.getID());
		this.subscriptionID = (genId.incrementAndGet() + "");
		SubscriptionInfo.subscriptionIDInfoMap.put(this.subscriptionID, this);
		System.out.println("setID new="+this.subscriptionID+", "+this.quoteSizes);
	}

	public String getViewMode() {
		return viewMode;
	}

	public int getMarketLevelToDisplay() {
		return marketLevelToDisplay;
	}

	public List<SubscriptionSource> getSources() {
		return sources;
	}

	/**
	 * Builds the same key as getKey, so quoteSize is ignored: "EURUSD", "ACC1", "LP1", any size
	 * and "V1" all look up "EURUSDACC1LP1V1". Returns null when nothing is registered.
	 */
	public static SubscriptionInfo getInfoByKey(String currencyPair, String account, String provider, String quoteSize, String venue) {
		
		String key = currencyPair + account + provider +venue;
		System.out.println("getInfoByKey key="+key);
		return subscriptionKeyInfoMap.get(key);
	}
	
	/**
	 * Looks up an existing subscription and records the given source and
	 * quote sizes on it.
	 */
	public static SubscriptionInfo getInfoByKey(String currencyPair, String account, String provider, List<String> quoteSizes, String venue,SubscriptionSource source) {
		
		String key = currencyPair + account + provider +venue;
		SubscriptionInfo info = subscriptionKeyInfoMap.get(key);
		System.out.println("getInfoByKey key="+key+", info="+info);
		if (info!=null) {
			
			// For each size the source is appended again, so two sizes add it twice; the size is
			// always appended to the ordered list but enters the sorted set only once. An empty
			// list records nothing.
			for (String defaultQuoteSize: quoteSizes) {
				List<SubscriptionSource> sources = info.getSources();
				sources.add(source);
				
				List<String> subSizes = info.getSubQuoteSizes();
                subSizes.add(defaultQuoteSize);
				SortedSet<String> sizes = info.getQuoteSizes();
				if (!sizes.contains(defaultQuoteSize)) {
					sizes.add(defaultQuoteSize);
				}
			}
		}
		return info;
	}
	
	/**
	 * The key matches what the constructor builds from empty account and provider with venue
	 * "ORDBK", so "EURUSD" gives "EURUSDORDBK". Returns null when already subscribed, after noting
	 * the source, and a new aggregated level-0 entry otherwise.
	 */
	public static SubscriptionInfo subscribeCurrencyPairForOrderBook(String currencyPair, SubscriptionSource source) {
		String key = currencyPair + "ORDBK";
		boolean subscribed = subscriptionKeyInfoMap.containsKey(key);
		if (subscribed) {
			SubscriptionInfo info = subscriptionKeyInfoMap.get(key);
			List<SubscriptionSource> sources = info.getSources();
			sources.add(source);
			return null;
		} else {
			return new SubscriptionInfo(currencyPair, "", "" , "", "ORDBK", "AGGREGATED", 0,source);
		}
	}
	
	/**
	 * Uses the same "ORDBK" key as subscribeCurrencyPairForOrderBook, so each call sees entries
	 * made by the other.
	 */
	public static SubscriptionInfo subscribeCurrencyPairForBankStream(String currencyPair,SubscriptionSource source) {
		String key = currencyPair + "ORDBK";
		boolean subscribed = subscriptionKeyInfoMap.containsKey(key);
		if (subscribed) {
			SubscriptionInfo info = subscriptionKeyInfoMap.get(key);
			List<SubscriptionSource> sources = info.getSources();
			sources.add(source);
			return null;
		} else {
			return new SubscriptionInfo(currencyPair, "", "" , "", "ORDBK", "AGGREGATED", 0,source);
		}
	}

	/**
	 * Besides answering, appends the source to an entry that exists, so every positive check is
	 * recorded in that entry's sources.
	 */
	public static boolean hasSubscriptionInfo(String key,SubscriptionSource source) {
		boolean subscribed = subscriptionKeyInfoMap.containsKey(key);
		if (subscribed) {
			SubscriptionInfo info = subscriptionKeyInfoMap.get(key);
			List<SubscriptionSource> sources = info.getSources();
			sources.add(source);
		}
		return subscribed;
	}
	
	public static boolean hasSubscriptionInfo(String key) {
		return hasSubscriptionInfo(key,SubscriptionSource.QuotePanel);
	}

	public static SubscriptionInfo getInfoByID(String id) {
		return subscriptionIDInfoMap.get(id);
	}

	/**
	 * Rebuilds the key from the entry's current fields and removes only its first occurrence from
	 * the pair's list; the pair's list itself stays, possibly empty.
	 */
	public static void deleteSubID(SubscriptionInfo subInfo) {
		subscriptionIDInfoMap.remove(subInfo.getID());
		String key = subInfo.getKey();
		System.out.println("deleteSubID="+key);
		subscriptionKeyInfoMap.remove(key);
		String currencyPair = subInfo.getCurrencyPair();
		List<String> subscriptionKeys = ccyPairNameToSubscriptionKeys.get(currencyPair);
		if (subscriptionKeys != null) {
			subscriptionKeys.remove(key);
		}
	}

	public static void clearSubscriptionMap() {
		System.out.println("clearSubscriptionMap");
		
		subscriptionIDInfoMap.clear();
		subscriptionKeyInfoMap.clear();
		ccyPairNameToSubscriptionKeys.clear();
	}

	/**
	 * Checks size as well as presence because deleteSubID leaves an empty list behind for a pair.
	 */
	public static boolean hasActiveSubscriptions(String ccyPairName) {
		return ccyPairNameToSubscriptionKeys.get(ccyPairName) != null
				&& ccyPairNameToSubscriptionKeys.get(ccyPairName).size() > 0;
	}

	/**
	 * Joins the four fields with no separator: "EURUSD", "ACC1", "LP1" and "V1" give
	 * "EURUSDACC1LP1V1".
	 */
	private String getKey() {
		return currencyPair + account + provider + venue;
	}

	/**
	 * Returns a live view of the ID map, not a copy, so it follows later registrations and
	 * removals.
	 */
	public static Set<String> getAllActiveSubscriptionIDs() {
		
		return subscriptionIDInfoMap.keySet();
		
	}
	/**
	 * Prints every key with its entry's ID to standard output after each registration.
	 */
	private void printSubscriptionKeyInfoMap() {
		Iterator it = subscriptionKeyInfoMap.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			Object value = subscriptionKeyInfoMap.get(key);
			System.out.println("key " + key + " value " + ((SubscriptionInfo) value).getID());
		}
		System.out.println("");
	}

}
