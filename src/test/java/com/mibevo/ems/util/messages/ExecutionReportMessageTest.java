/*
 * Builds an NDF execution report from the text of getGUIExecMsg, turns on the clearing info flag
 * and renders the deal feed NDF XML. The XML is parsed with a namespace-aware DOM parser, so every
 * element is looked up in the trade namespace. The checks follow the clearing flags and
 * participant value given to the builder into the Clearing and ClearingInfo attributes.
 */
package com.mibevo.ems.util.messages;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ExecutionReportMessageTest {

	private static final String NS = "http://www.mibevo.com/trade/xml";

	@Test
	public void ndfDealFeedCarriesTheClearingFlagsTheBuilderWasGiven() throws Exception {
		// The builder's text output is fed to the constructor, so the report is also rebuilt from
		// its string form before rendering.
		ExecutionReportMessage report = new ExecutionReportMessage(ExecutionReportMessage.getGUIExecMsg("FIRM1", "DESK1", "C1", "B",
				"FILLED", "E1", "GTC", "USDINR", "83.1", "USD", "0", "ACC1", "20240105-10:00:00", "20240110", "", "", "1000000",
				"83.1", "BANK1", "LIMIT", "trader1@FIRM1", "No Prime Broker", "83100000", "BANK1", "20240105", "", false, "",
				"NDF", "20240108", "0.1", "83.0", "", "USD", "1W", "SEF", "DCO1", true, true, "LEI1", true, "5", true, "FE", "DA1",
				"", "USI1").toString());
		report.setClearingInfoFlag("true");
		String xml = report.toDealFeedNdfXmlReport("P1", "83.2", "EBS", "queue1").toString();

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		assertEquals(NS, doc.getDocumentElement().getNamespaceURI());
		Element clearing = (Element) doc.getElementsByTagNameNS(NS, "Clearing").item(0);
		// The whole XML is passed as the failure message so a mismatch shows the full document.
		assertEquals(xml, "true", clearing.getAttribute("mandatoryClearable"));
		Element taker = (Element) clearing.getElementsByTagNameNS(NS, "ClearingInfo").item(0);
		assertEquals("taker", taker.getAttribute("makerTaker"));
		assertEquals("true", taker.getAttribute("subjectToDFA"));
		assertEquals("true", taker.getAttribute("endUserExemption"));
		assertEquals("5", taker.getAttribute("participantIdCB"));
		// The USDINR pair is written with a dot between the two currencies.
		assertEquals("USD.INR", ((Element) doc.getElementsByTagNameNS(NS, "RateComponent").item(0)).getAttribute("currencyPair"));
	}
}
