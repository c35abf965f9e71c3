package com.mibevo.ems.util.references;

/**
 *
 * This class represents provider information.
 * All data error checking is performed by the user.
 *
 */

public class UserProviderData {

    private Provider provider;
    private String providersCustomerMnemonic;
    private String providersUserMnemonic;

    
    /**
     * represents a provider
     * 
     * @param provider
     * @param providersCustomerMnem
     * @param providersUserMnem 
     */
    public UserProviderData(Provider provider, String providersCustomerMnem, String providersUserMnem) {
        // No argument is checked, so any of them may be null.
        this.provider = provider;
        // Customer mnemonic comes before user mnemonic; swapping the two strings still compiles
        // but fills the wrong fields.
        providersCustomerMnemonic = providersCustomerMnem;
        providersUserMnemonic = providersUserMnem;
    }

    /**
     * @return provider
     */
    public Provider getProvider(){
        return provider;
    }

    public String getProvidersUserMnemonic() {
      return providersUserMnemonic;
    }
    
    public String getProvidersCustomerMnemonic() {
      return providersCustomerMnemonic;
    }

}
