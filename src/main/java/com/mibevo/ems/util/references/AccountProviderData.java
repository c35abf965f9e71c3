/*
 * Links one account to one provider. It wraps the user's provider data and adds the provider's
 * account mnemonic and a mapping status. Questions about the provider (id, enabled, truncation)
 * are forwarded through UserProviderData to its Provider. Accounts combines the approved-mapped
 * status with the truncation flag to pick truncation providers.
 */
package com.mibevo.ems.util.references;

public class AccountProviderData 
{
  /**
   * Each status code is read once, when the class initializes, from its system property; the
   * two-letter default applies when the property is absent.
   */
  static final String PROVIDER_MAPPING_STATUS_UNAPPROVED_PENDING = System.getProperty("com.mibevo.server.entitlement.AccountProviderData.providerMappingStatus.unapprovedPending", "UP");

  static final String PROVIDER_MAPPING_STATUS_UNAPPROVED_BLOCKED = System.getProperty("com.mibevo.server.entitlement.AccountProviderData.providerMappingStatus.unapprovedBlocked", "UB");

  static final String PROVIDER_MAPPING_STATUS_UNAPPROVED_MAPPED = System.getProperty("com.mibevo.server.entitlement.AccountProviderData.providerMappingStatus.unapprovedMapped", "UM");

  static final String PROVIDER_MAPPING_STATUS_APPROVED_PENDING = System.getProperty("com.mibevo.server.entitlement.AccountProviderData.providerMappingStatus.approvedPending", "AP");

  static final String PROVIDER_MAPPING_STATUS_APPROVED_BLOCKED = System.getProperty("com.mibevo.server.entitlement.AccountProviderData.providerMappingStatus.approvedBlocked", "AB");

  static final String PROVIDER_MAPPING_STATUS_APPROVED_MAPPED = System.getProperty("com.mibevo.server.entitlement.AccountProviderData.providerMappingStatus.approvedMapped", "AM");

  private UserProviderData userProviderData;
  private String providersAccountMnemonic;
  private String providerMappingStatus;

  /**
   * No argument is checked here; the getters that reach the provider need userProvider to be
   * non-null.
   */
  public AccountProviderData(UserProviderData userProvider, String providersAccountMnemonic, String providerMappingStatus)
  {
    this.userProviderData = userProvider;
    this.providersAccountMnemonic = providersAccountMnemonic;
    this.providerMappingStatus = providerMappingStatus;
  }

  public UserProviderData getUserProvider() {
    return this.userProviderData;
  }

  public Provider getProvider()
  {
    return this.userProviderData.getProvider();
  }

  public String getProviderId()
  {
    return this.userProviderData.getProvider().getProviderId();
  }

  public boolean isTrunctionProvider()
  {
    return this.userProviderData.getProvider().isTruncationSupported();
  }

  public boolean isProviderEnabled()
  {
    return this.userProviderData.getProvider().isEnabled();
  }

  public String getProvidersAccountMnemonic()
  {
    return this.providersAccountMnemonic;
  }

  public String getProvidersCustomerMnemonic()
  {
    return this.userProviderData.getProvidersCustomerMnemonic();
  }

  public String getProvidersUserMnemonic()
  {
    return this.userProviderData.getProvidersUserMnemonic();
  }

  public String getProviderMappingStatus() {
    return this.providerMappingStatus;
  }

  /**
   * The match ignores case, so "am" matches the default "AM". A null on either side gives false.
   */
  public boolean isProviderMappingStatus(String status) {
    if ((status == null) || (this.providerMappingStatus == null))
      return false;

    return this.providerMappingStatus.equalsIgnoreCase(status);
  }

  /**
   * Only the provider's enabled flag decides; the mapping status is not consulted.
   */
  public boolean canTradeWithProvider()
  {
    return isProviderEnabled();
  }
}
