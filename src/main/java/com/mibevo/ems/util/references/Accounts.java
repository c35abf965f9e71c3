/*
 * Indexes Account objects by account id, and builds a second index of every AccountProviderData by
 * provider id across all accounts. Account lookups answer per-account questions, such as provider
 * ids and whether trading is allowed. The provider index answers truncation questions and lists
 * all provider ids. The union and intersection methods combine provider ids over a list of
 * accounts and return sorted arrays. Both maps are filled in the constructor and not changed
 * afterwards.
 */
package com.mibevo.ems.util.references;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class Accounts 
{
  private HashMap accounts; //key -> AccountID, Object -> Account Object
  private HashMap providers; // key -> ProviderID, Object -> AccountProviderData Object

  /**
   * A null array leaves both maps empty, and a repeated account id keeps the later account. The
   * provider index is filled only after every account is in place.
   */
  public Accounts(Account[] accountsArray) 
  {
    this.accounts = new HashMap(); 
    this.providers = new HashMap();

    if (accountsArray != null) {
      for (int i = 0, length = accountsArray.length; i < length; ++i)
        this.accounts.put(accountsArray[i].getAccountId(), accountsArray[i]);

      populateAllProviders();
    }
  }

  /**
   * When several accounts carry the same provider id, the entry kept comes from whichever account
   * the HashMap iterates last. Which account's mapping status and mnemonics win is therefore not
   * fixed.
   */
  private void populateAllProviders() { if (accounts != null) {
      Iterator accountsIter = accounts.values().iterator();
      while (accountsIter.hasNext())
      {
        Account account = (Account)accountsIter.next();
        AccountProviderData[] accountProvDataArray = account.getAccountProviders();
        for (int i = 0, arrayLength = accountProvDataArray.length; i < arrayLength; ++i)
          providers.put(accountProvDataArray[i].getProviderId(), accountProvDataArray[i]);
      }
    }
  }

  public int getNumberOfAccounts() {
    return this.accounts.size();
  }

  public Account getAccount(String accountId) {
    return (Account)accounts.get(accountId);
  }

  public Account[] getAccounts() {
    Account[] accountArray = new Account[accounts.size()];
    return (Account[])accounts.values().toArray(accountArray);
  }

  /**
   * The ids come back sorted because they pass through the TreeSet.
   */
  public List getAccountIds()
  {
    TreeSet accountIdsSet = new TreeSet(accounts.keySet());
    String[] accountIdsArray = new String[accountIdsSet.size()];
    return new ArrayList(accountIdsSet);
  }

  /**
   * Returns null for an unknown account id, so callers can tell it apart from a known account with
   * no providers, which gives an empty array.
   */
  public String[] getAccountProviderIds(String accountId) {
    String[] providerIds = null;
    Account account = getAccount(accountId);
    if (account != null)
      providerIds = account.getProviderIds();

    return providerIds;
  }

  /**
   * Builds the union across the listed accounts, sorted, and skips unknown ids. For example, A
   * {P1,P2} and B {P2,P3} give [P1,P2,P3]. An empty input gives an empty array.
   */
  public String[] getAccountsProviderIds(String[] accountIdsArray) {
    if (accountIdsArray == null)
      return null;

    String[] acctProviderIds = null;

    TreeSet allProviderIdSet = new TreeSet();
    int ai = 0; for (int numOfAccts = accountIdsArray.length; ai < numOfAccts; ++ai) {
      acctProviderIds = getAccountProviderIds(accountIdsArray[ai]);

      if (acctProviderIds != null) {
        int pi = 0; for (int numOfProvs = acctProviderIds.length; pi < numOfProvs; ++pi) {
          allProviderIdSet.add(acctProviderIds[pi]);
        }

      }

    }

    String[] allProviderIds = new String[allProviderIdSet.size()];
    return (String[])allProviderIdSet.toArray(allProviderIds);
  }

  /**
   * Builds the intersection: it starts from all provider ids and keeps only those every listed
   * account has. With A {P1,P2} and B {P2,P3} the result is [P2]. An unknown account id empties
   * the result, and an empty input returns every provider id, sorted.
   */
  public String[] getAccountsProviderIdsInter(String[] accountIdsArray) {
    if (accountIdsArray == null)
      return null;

    String[] acctProviderIds = null;

    TreeSet allProviderIdSet = new TreeSet();

    String allProvs[] = getAllProviderIds();
    for(int i=0;i<allProvs.length;i++){
    	allProviderIdSet.add(allProvs[i]);
    }
    
    
    
    
    int ai = 0; for (int numOfAccts = accountIdsArray.length; ai < numOfAccts; ++ai) {
      acctProviderIds = getAccountProviderIds(accountIdsArray[ai]);
      Set acctSet = new HashSet();
      if (acctProviderIds != null) {
    	  for (int i = 0; i < acctProviderIds.length; i++) {
    		  acctSet.add(acctProviderIds[i]);
    	  }
    	  
    	  allProviderIdSet.retainAll(acctSet);
      } else {
          allProviderIdSet.clear();
      }

    }
    String[] allProviderIds = new String[allProviderIdSet.size()];
    return (String[])allProviderIdSet.toArray(allProviderIds);
  }
  
  /**
   * The order follows the HashMap keys and is unsorted, unlike the other id lists.
   */
  public String[] getAllProviderIds() {
    String[] allProviderIds = new String[providers.size()];
    return (String[])providers.keySet().toArray(allProviderIds);
  }

  /**
   * A provider counts only if it supports truncation and its mapping status matches the
   * approved-mapped code; the result is sorted.
   */
  public String[] getTruncationProviders() {
    Iterator accountProviderDataIter = providers.values().iterator();

    TreeSet truncationProviderIdsSet = new TreeSet();
    while (accountProviderDataIter.hasNext()) {
      AccountProviderData accountProviderData = (AccountProviderData)accountProviderDataIter.next();
      if ((accountProviderData.isTrunctionProvider()) && (accountProviderData.isProviderMappingStatus(AccountProviderData.PROVIDER_MAPPING_STATUS_APPROVED_MAPPED)))
      {
        truncationProviderIdsSet.add(accountProviderData.getProviderId());
      }
    }

    String[] truncationProviderIds = new String[truncationProviderIdsSet.size()];
    return (String[])truncationProviderIdsSet.toArray(truncationProviderIds);
  }

  
  public AccountProviderData getAccountProvider(String providerId) {
    return (AccountProviderData)providers.get(providerId);
  }

  /**
   * A null Boolean means the provider id is unknown, which is distinct from false.
   */
  public Boolean doesProviderSupportTruncation(String providerId) {
    AccountProviderData accountProviderData = getAccountProvider(providerId);
    if (accountProviderData == null)
      return null;

    return new Boolean(accountProviderData.isTrunctionProvider());
  }

  /**
   * Returns null for an unknown account; an unknown provider on a known account gives false.
   */
  public Boolean canTradeWithProvider(String accountId, String providerId) {
    Account account = getAccount(accountId);
    if (account == null)
      return null;

    return new Boolean(account.canTradeWithProvider(providerId));
  }

}
