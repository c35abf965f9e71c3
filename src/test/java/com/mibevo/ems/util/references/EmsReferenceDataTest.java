/*
 * Checks how reference data renders as text: the XML, the entitlement string and the
 * firm-desk-user map in JSON form. It also checks the per-currency maps, the account and provider
 * queries, the defaults from the no-argument constructor and the DCO XML. The Accounts test builds
 * three providers and two accounts that share P2, so the union, intersection and per-account
 * queries give different answers.
 */
package com.mibevo.ems.util.references;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class EmsReferenceDataTest {

	@Test
	public void xmlListsAccountsProvidersCurrenciesAndEntity() {
		Map<String, CurrencyData> ccys = Collections.singletonMap("JPY", new CurrencyData("JPY", null, null, null, null, 0, false, 0, 0, null, null));
		EmsReferenceData ref = new EmsReferenceData(new String[] { "ACC1" }, new String[] { "P1", "P2" }, null, null, ccys,
				new EntityData("acme"), "FIRM1", "DESK1",
				Arrays.asList(new UserEntitlementData("u1", "OrderBlotter", "Y", "Y", "N"), new UserEntitlementData("u1", "AllDeals", "Y", "N", "N")),
				Collections.singletonMap("FIRM1", Collections.singletonMap("DESK1", Collections.singleton("u1"))), null, null);
		// The XML carries only the accounts, providers, available currencies and entity; the firm,
		// desk, entitlements and user map are left out.
		assertEquals("<EmsReferenceData><Accounts><Account>ACC1</Account></Accounts><Providers><Provider>P1</Provider><Provider>P2</Provider></Providers>"
				+ "<AvailableCcys><Ccy>JPY</Ccy></AvailableCcys><Entity>acme</Entity></EmsReferenceData>", ref.toXML());
		// Each entitlement prints as its name followed by its three flags in reverse order,
		// dropping the user, so ("Y","Y","N") becomes [OrderBlotter,N,Y,Y].
		assertEquals("[[OrderBlotter,N,Y,Y],[AllDeals,N,N,Y]]", ref.getUserEntitlementsString());
		assertEquals("{\"FIRM1\":{\"DESK1\":[\"u1\"]}}", ref.getFduMapString());
		// The decimal-place map holds the value as the string "0", while the minimum show quantity
		// map has no value for JPY.
		assertEquals("0", ref.getCurrencyDPSMap().get("JPY"));
		assertNull(ref.getMinShowQtyMap().get("JPY"));
	}

	@Test
	public void accountsOfferTradableAndTruncatingProviders() {
		AccountProviderData p1 = new AccountProviderData(new UserProviderData(new Provider("P1", true, true), "C", "U"), "M1", "AM");
		AccountProviderData p2 = new AccountProviderData(new UserProviderData(new Provider("P2", true, false), "C", "U"), "M2", "UP");
		AccountProviderData p3 = new AccountProviderData(new UserProviderData(new Provider("P3", false, true), "C", "U"), "M3", "AM");
		Accounts accounts = new Accounts(new Account[] { new Account("A", "Acc A", new AccountProviderData[] { p1, p2 }),
				new Account("B", "Acc B", new AccountProviderData[] { p2, p3 }) });
		// The union keeps first-seen order across accounts A then B, and P2, found in both, is
		// listed once.
		assertArrayEquals(new String[] { "P1", "P2", "P3" }, accounts.getAccountsProviderIds(new String[] { "A", "B" }));
		// The intersection keeps only providers present on every account named, and here P2 alone
		// is on both.
		assertArrayEquals(new String[] { "P2" }, accounts.getAccountsProviderIdsInter(new String[] { "A", "B" }));
		assertArrayEquals(new String[] { "P1" }, accounts.getTruncationProviders());
		assertEquals(Boolean.TRUE, accounts.canTradeWithProvider("A", "P1"));
		// P2 belongs to account A yet comes back as not tradable.
		assertEquals(Boolean.FALSE, accounts.canTradeWithProvider("A", "P2"));
		// P3 is not on account A at all, and this gives FALSE rather than null.
		assertEquals(Boolean.FALSE, accounts.canTradeWithProvider("A", "P3"));
		// An unknown account gives null, which separates it from a known account that cannot
		// trade.
		assertNull(accounts.canTradeWithProvider("X", "P1"));
		assertEquals(Boolean.FALSE, accounts.doesProviderSupportTruncation("P3"));
	}

	@Test
	public void defaultsPrintAndHaveNoProvidersForAnUnknownAccount() {
		EmsReferenceData ref = new EmsReferenceData();
		// The no-argument constructor fills in sample accounts, providers and currencies but no
		// entity, and toString gives the same text as the XML.
		assertEquals("<EmsReferenceData><Accounts><Account>Account01</Account><Account>Account02</Account></Accounts><Providers><Provider>Citi</Provider>"
				+ "<Provider>JPM</Provider><Provider>LEH</Provider><Provider>UBS</Provider><Provider>GS</Provider></Providers><AvailableCcys><Ccy>EUR</Ccy>"
				+ "<Ccy>USD</Ccy><Ccy>GBP</Ccy><Ccy>JPY</Ccy></AvailableCcys></EmsReferenceData>", ref.toString());
		// Account01 is listed yet has no providers, and the result is an empty array, not null.
		assertArrayEquals(new String[0], ref.getAvailableProvidersForAccount("Account01"));
	}

	@Test
	public void dcoXmlIsWellFormed() throws Exception {
		DCOData dco = new DCOData();
		dco.name = "DCO1";
		dco.clearing_broker_id = "CB1";
		String xml = dco.toXML();
		// The broker ID must appear as the CLEARING_BROKER_ID attribute of the root element of a
		// parsable document.
		assertEquals("CB1", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))
				.getDocumentElement().getAttribute("CLEARING_BROKER_ID"));
	}
}
