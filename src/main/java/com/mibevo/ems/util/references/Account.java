/*
 * Holds one account's id, long name and its AccountProviderData entries, keyed by provider id.
 * Lookups go through that map. getProvidersAdded and getProvidersRemoved compare this account's
 * provider id set with the set of an older Account.
 */
package com.mibevo.ems.util.references;

import java.util.Collection;
import java.util.HashMap;
import java.util.TreeSet;

public class Account 
{
  private String accountId, accountLongName;
  private HashMap accountProviders; // key -> ProviderId, Object -> AccountProviderData

  /**
   * A null array gives an account with no providers; if two entries share a provider id, the later
   * one replaces the earlier.
   */
  public Account(String accountId, String accountLongName, AccountProviderData[] accountProviderDataArray) 
  {
    this.accountId = accountId;
    this.accountLongName = accountLongName;

    accountProviders = new HashMap();

    if (accountProviderDataArray != null) {
      for (int i = 0, length = accountProviderDataArray.length; i < length; ++i)
        accountProviders.put(accountProviderDataArray[i].getProviderId(), accountProviderDataArray[i]);
    }
  }

  public String getAccountId() {
    return accountId;
  }

  public String getAccountLongName() {
    return accountLongName;
  }

  public AccountProviderData getAccountProvider(String providerId) 
  {
    return (AccountProviderData)accountProviders.get(providerId);
  }

  /**
   * The order follows the HashMap and is unspecified; getProviderIds gives a sorted view.
   */
  public AccountProviderData[] getAccountProviders() 
  {
    AccountProviderData[] accountProviderDataArray = new AccountProviderData[accountProviders.size()];
    return (AccountProviderData[])accountProviders.values().toArray(accountProviderDataArray);
  }

  /**
   * Copying into a TreeSet returns the ids in natural String order.
   */
  public String[] getProviderIds() 
  {
    TreeSet providerIdSet = new TreeSet(accountProviders.keySet());
    String[] providerIdArray = new String[providerIdSet.size()];
    return (String[])providerIdSet.toArray(providerIdArray);
  }

  /**
   * An unknown provider id returns false rather than throwing.
   */
  public boolean canTradeWithProvider(String providerId) 
  {
    AccountProviderData accountProviderData = getAccountProvider(providerId);
    if (accountProviderData == null)
      return false;

    return accountProviderData.canTradeWithProvider();
  }

  /**
   * Returns ids present here but absent from oldAccount, sorted; for example, this {P1,P2} against
   * old {P2,P3} gives [P1]. A null oldAccount returns null, not an empty array.
   */
  String[] getProvidersAdded(Account oldAccount) 
  {
    if (oldAccount == null)
      return null;

    TreeSet addedProviders = new TreeSet();
    addedProviders.addAll(this.accountProviders.keySet());

    Collection oldProviders = oldAccount.accountProviders.keySet();
    addedProviders.removeAll(oldProviders);

    String[] addedProviderIds = new String[addedProviders.size()];
    return (String[])addedProviders.toArray(addedProviderIds);
  }

  /**
   * The mirror of getProvidersAdded: ids held by oldAccount but missing here. The same example
   * gives [P3].
   */
  String[] getProvidersRemoved(Account oldAccount) {
    if (oldAccount == null)
      return null;

    TreeSet removedProviders = new TreeSet();
    removedProviders.addAll(oldAccount.accountProviders.keySet());
    removedProviders.removeAll(this.accountProviders.keySet());

    String[] removedProviderIds = new String[removedProviders.size()];
    return (String[])removedProviders.toArray(removedProviderIds);
  }
}
