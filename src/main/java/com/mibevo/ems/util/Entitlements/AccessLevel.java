package com.mibevo.ems.util.Entitlements;

/**
 * Enum which holds the different Access levels allowed to a user
 * 
 * N=No Access ; R=ReadOnly Access ; RW=Read Write Access
 *
 */
public enum AccessLevel{
 
 /**
  * Declared from no access to read-write, in that order.
  */
 N,R,RW;
}
