/*
 * The two kinds of directory user, which select the customer or the provider base DN.
 */
package com.mibevo.ldap;

public enum OMSUser
{

    CUSTOMER,
    PROVIDER;

}
