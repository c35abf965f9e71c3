/*
 * Plain record with only public String fields, grouping participant details first and then the
 * details of one user account; it has no methods or validation.
 */
package com.mibevo.ems.util.references;

public class UserAccountParticipantData {

	// Participant information

	public String pFncialEntDef;
	public String pName;
	public String pLei;
	public String pSefMember;
	public String pEue;
	public String pCsc;
	public String pCcyJrdction;
	public String pSubjectToDfa;
	public String pTradeCap;
	public String fCanSelfClear;
	public String fCanSelfSettle;
	public String uSefAuthorized;

	// User account information.

	public String acc;
	public String aSubject_to_dfa;
	public String aSefMember;
	public String aEue;
	public String aTradeCap;


}
