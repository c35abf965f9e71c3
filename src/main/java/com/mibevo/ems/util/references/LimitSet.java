package com.mibevo.ems.util.references;

/**
 * A set of trading limits; UserLimitSets holds a master and a user one.
 */
public class LimitSet {
}
