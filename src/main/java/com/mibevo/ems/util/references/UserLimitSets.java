/*
 * Pairs a master limit set with a user limit set; the fields are public, while both getters are
 * visible only within this package.
 */
package com.mibevo.ems.util.references;

import java.util.logging.Logger;

public class UserLimitSets {

	private static final Logger LOGGER = Logger.getLogger(UserLimitSets.class.getName());
	
	public LimitSet masterLimitSet;
	public LimitSet userLimitSet;

	  public UserLimitSets(LimitSet masterLimitSet, LimitSet userLimitSet) {
	    this.masterLimitSet = masterLimitSet;
	    this.userLimitSet = userLimitSet;
	  }
	  
	  LimitSet getMasterLimitSet() {
		  return masterLimitSet;
	  }

	  LimitSet getUserLimitSet() {
		  return userLimitSet;
	  }

}
