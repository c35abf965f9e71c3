/*
 * Exposes the user, desk and firm an object belongs to.
 */
package com.mibevo.ems.util.Entitlements;

public interface EntitledObject {

	String getUser();
	String getDesk();
	String getFirm();
}
