package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.EMSGUIConstants;
import com.mibevo.ems.util.messages.record.BankStreamRecord;
import com.mibevo.ems.util.messages.record.HeaderRecord;
import com.mibevo.ems.util.messages.record.MatchingRecord;
import com.mibevo.ems.util.messages.record.OrderBookRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class MDEProtocolMarketSnapshotResponse extends MDEProtocolMessage {
	
	private static Logger logger = Logger.getLogger(MDEProtocolMarketSnapshotResponse.class);
	
	static Pattern lfPattern = Pattern.compile(String.valueOf('\n'));
    static Pattern sohPattern = Pattern.compile(String.valueOf('\u0001'));
    static Pattern usPattern = Pattern.compile(String.valueOf('\u001f'));
    static Pattern rsPattern = Pattern.compile(String.valueOf('\u001e'));
    static Pattern gsPattern = Pattern.compile(String.valueOf('\u001d'));
    static Pattern barPattern = Pattern.compile("\\|");
    static Pattern equalsPattern = Pattern.compile("\\=");
    
    private HeaderRecord headerRecord;
	private List<BankStreamRecord> bankStreamRecords;
	private List<BankStreamRecord> disclosedBankStreamSpotRecords = new ArrayList<>();
	private List<BankStreamRecord> disclosedBankStreamNdfRecords = new ArrayList<>();
    private List<OrderBookRecord> orderBookRecords;
	private List<OrderBookRecord> unScreenedOrderBookRecords;
	private MatchingRecord matchingRecord;
	private Map<String, MatchingRecord> tenorToMatchingSwapRecords = new HashMap<String, MatchingRecord>();
	private long timestamp = System.currentTimeMillis();
	
	public MDEProtocolMarketSnapshotResponse() {
		this.headerRecord = new HeaderRecord();
		this.bankStreamRecords = new ArrayList<BankStreamRecord>();
		this.orderBookRecords = new ArrayList<OrderBookRecord>();
		this.unScreenedOrderBookRecords = new ArrayList<OrderBookRecord>();
		this.setMessageType("SS");
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public HeaderRecord getHeaderRecord() {
		return headerRecord;
	}

	public List<BankStreamRecord> getBankStreamRecords() {
		return this.bankStreamRecords;
	}

	public List<BankStreamRecord> getDisclosedBankStreamSpotRecords() {
		return this.disclosedBankStreamSpotRecords;
	}

	public List<BankStreamRecord> getDisclosedBankStreamNdfRecords() {
		return this.disclosedBankStreamNdfRecords;
	}

	public List<OrderBookRecord> getOrderBookRecords() {
		return this.orderBookRecords;
	}

	public List<OrderBookRecord> getUnScreenedOrderBookRecords() {
		return this.unScreenedOrderBookRecords;
	}

	public MatchingRecord getMatchingRecords() {
		return this.matchingRecord;
	}
	
	public void setMatchingSwapRecord(String tenor, MatchingRecord matchingSwapRecord) {
		this.tenorToMatchingSwapRecords.put(tenor, matchingSwapRecord);
		if (logger.isDebugEnabled()) {
			logger.debug("Set bidOrderCount: " + matchingSwapRecord.getBidOrderCount() + " offerOrderCount: " + matchingSwapRecord.getOfferOrderCount() + " for tenor: " + tenor);
		}
	}

	public Collection <MatchingRecord> getMatchingSwapRecords() {
		return this.tenorToMatchingSwapRecords.values();
	}

	public void setHeaderRecord(String [] headerRecord) {
		this.headerRecord.setMessageLength(headerRecord[0]); 
		this.headerRecord.setMessageType(headerRecord[1]); 
		this.headerRecord.setCurrencyPair(headerRecord[2]); 
		this.headerRecord.setFormatID(headerRecord[3]); 
		if (headerRecord.length > 4) {
			if (!"Y".equals(headerRecord[4].trim()) && !headerRecord[4].isEmpty()) {
				this.headerRecord.setSecurityType(headerRecord[4]);
			}
			if (headerRecord.length > 5 && !headerRecord[5].isEmpty()) {
				this.headerRecord.setSecurityType(headerRecord[5]);
			}
		}
	}
	
	private void addBankStreamRecord(String[] bnkStrmRecord, String midRate){
		
		BankStreamRecord bankStreamRecord = new BankStreamRecord();
		bankStreamRecord.setSubscriptionID(bnkStrmRecord[0]);
		bankStreamRecord.setRecordID(bnkStrmRecord[1]);
		bankStreamRecord.setQuoteID(bnkStrmRecord[2]);
		bankStreamRecord.setBidQty(bnkStrmRecord[3]);
		bankStreamRecord.setBidPrice(bnkStrmRecord[4]);
		bankStreamRecord.setOfferQuoteID(bnkStrmRecord[5]);
		bankStreamRecord.setOfferQty(bnkStrmRecord[6]);
		bankStreamRecord.setOfferPrice(bnkStrmRecord[7]);
		if (bnkStrmRecord.length > 9) {
			bankStreamRecord.setBidFwdPoint(bnkStrmRecord[8]);
			bankStreamRecord.setOfferFwdPoint(bnkStrmRecord[9]);
		}
		bankStreamRecord.setMidRate(midRate);
		this.bankStreamRecords.add(bankStreamRecord);
	}
	private void addDisclosedBankStreamSpotRecord(String[] bnkStrmRecord, String midRate){
		BankStreamRecord bankStreamRecord = new BankStreamRecord();
		bankStreamRecord.setSubscriptionID(bnkStrmRecord[0]);
		bankStreamRecord.setRecordID("");
		bankStreamRecord.setQuoteID(bnkStrmRecord[2]);
		bankStreamRecord.setBidQty(bnkStrmRecord[3]);
		bankStreamRecord.setBidPrice(bnkStrmRecord[4]);
		bankStreamRecord.setOfferQuoteID(bnkStrmRecord[5]);
		bankStreamRecord.setOfferQty(bnkStrmRecord[6]);
		bankStreamRecord.setOfferPrice(bnkStrmRecord[7]);
		if (bnkStrmRecord.length > 9) {
			bankStreamRecord.setBidFwdPoint(bnkStrmRecord[8]);
			bankStreamRecord.setOfferFwdPoint(bnkStrmRecord[9]);
		}
		bankStreamRecord.setMidRate(midRate);
		this.disclosedBankStreamSpotRecords.add(bankStreamRecord);
	}

	private void addDisclosedBankStreamNdfRecord(String[] bnkStrmRecord, String midRate){
		BankStreamRecord bankStreamRecord = new BankStreamRecord();
		bankStreamRecord.setSubscriptionID(bnkStrmRecord[0]);
		bankStreamRecord.setRecordID("");
		bankStreamRecord.setQuoteID(bnkStrmRecord[2]);
		bankStreamRecord.setBidQty(bnkStrmRecord[3]);
		bankStreamRecord.setBidPrice(bnkStrmRecord[4]);
		bankStreamRecord.setOfferQuoteID(bnkStrmRecord[5]);
		bankStreamRecord.setOfferQty(bnkStrmRecord[6]);
		bankStreamRecord.setOfferPrice(bnkStrmRecord[7]);
		if (bnkStrmRecord.length > 9) {
			bankStreamRecord.setBidFwdPoint(bnkStrmRecord[8]);
			bankStreamRecord.setOfferFwdPoint(bnkStrmRecord[9]);
		}
		bankStreamRecord.setMidRate(midRate);
		this.disclosedBankStreamNdfRecords.add(bankStreamRecord);
	}

	private void addBankStreamRecord(String[] bnkStrmRecord){
		
		BankStreamRecord bankStreamRecord = new BankStreamRecord();
		bankStreamRecord.setSubscriptionID(bnkStrmRecord[0]);
		bankStreamRecord.setRecordID(bnkStrmRecord[1]);
		bankStreamRecord.setQuoteID(bnkStrmRecord[2]);
		bankStreamRecord.setBidQty(bnkStrmRecord[3]);
		bankStreamRecord.setBidPrice(bnkStrmRecord[4]);
		bankStreamRecord.setOfferQuoteID(bnkStrmRecord[5]);
		bankStreamRecord.setOfferQty(bnkStrmRecord[6]);
		bankStreamRecord.setOfferPrice(bnkStrmRecord[7]);
		if (bnkStrmRecord.length > 9) {
			bankStreamRecord.setBidFwdPoint(bnkStrmRecord[8]);
			bankStreamRecord.setOfferFwdPoint(bnkStrmRecord[9]);
		}
		this.bankStreamRecords.add(bankStreamRecord);
	}

	private void addOrderBookRecord(String[] ordBookRecord, MDEProtocolMarketSnapshotResponse mdeProtocolMsg){
		
		OrderBookRecord orderBookRecord = new OrderBookRecord();
		
		if (EMSConstants.SecurityType.FXOPT.getNum().equals(mdeProtocolMsg.getHeaderRecord().getSecurityType())) {
			orderBookRecord.setSide(ordBookRecord[0]);
			orderBookRecord.setPrice(ordBookRecord[1]);
			orderBookRecord.setQuantity(ordBookRecord[2]);
			orderBookRecord.setStrikePrice(ordBookRecord[3]);
			orderBookRecord.setFixingDate(ordBookRecord[4]);
			orderBookRecord.setStrategy(ordBookRecord[5]);
			orderBookRecord.setOwner(ordBookRecord[6]);
		} else {
			orderBookRecord.setSide(ordBookRecord[0]);
			orderBookRecord.setPrice(ordBookRecord[1]);
			orderBookRecord.setOrderType(ordBookRecord[2]);
			orderBookRecord.setOwner(ordBookRecord[3].trim().length() == 0 ? "" : ordBookRecord[3]);
			orderBookRecord.setQuantity(ordBookRecord[4]);
			if (ordBookRecord.length > 5) {
				orderBookRecord.setProvider(ordBookRecord[5]);				
			}
			if (ordBookRecord.length > 9) {
				orderBookRecord.setSpotRate(ordBookRecord[6]);
				orderBookRecord.setFwdPoint(ordBookRecord[7]);
				orderBookRecord.setValueDate(ordBookRecord[8]);
				orderBookRecord.setFixingDate(ordBookRecord[9]);
			}
		}
		this.orderBookRecords.add(orderBookRecord);
	}
	
	public void setHeaderRecord(HeaderRecord header){
		this.headerRecord = header;
	}
	public void setBSRecord(BankStreamRecord record){
		this.bankStreamRecords.add(record);
	}
	public void addOBRecord(OrderBookRecord record) {
		this.orderBookRecords.add(record);
	}
	@Override
	public String getMessageType() {
		return headerRecord.getMessageType();
	}

	@Override
	public void setMessageType(String messageType) {
		headerRecord.setMessageType(messageType);
		
	}

	@Override
	public String getMessageLength() {
		return headerRecord.getMessageLength();
	}
	
	@Override
	public void setMessageLength(String messageLength) {
		headerRecord.setMessageLength(messageLength);
	}

	public String toCleanString()
	{
		return cleanString(this.toString());
	}

	@Override
	public String toString(){
		
		StringBuilder mdeFormat = new StringBuilder();
		
		//append the header section
		mdeFormat.append(getHeaderRecord().getMessageType());mdeFormat.append('\u001F');
		mdeFormat.append(getHeaderRecord().getCurrencyPair());mdeFormat.append('\u001F');
		mdeFormat.append(getHeaderRecord().getFormatID());mdeFormat.append('\u001F');
		mdeFormat.append(getHeaderRecord().getSecurityType());mdeFormat.append('\n');

		int count = 0;
		
		//go through the bankstream records and construct bankstream section of MDE msg
		for(BankStreamRecord bankStreamRecord : bankStreamRecords){
			if(count > 0){
				mdeFormat.append('\u001E');
			}
			count++;
			
			mdeFormat.append(bankStreamRecord.getSubscriptionID());mdeFormat.append('\u001F');
			mdeFormat.append(bankStreamRecord.getRecordID());mdeFormat.append('\u001F');
			mdeFormat.append(bankStreamRecord.getQuoteID());mdeFormat.append('\u001F');
			mdeFormat.append(bankStreamRecord.getBidQty());mdeFormat.append('\u001F');
			mdeFormat.append(bankStreamRecord.getBidPrice());mdeFormat.append('\u001F');
			mdeFormat.append(bankStreamRecord.getOfferQuoteID());mdeFormat.append('\u001F');
			mdeFormat.append(bankStreamRecord.getOfferQty());mdeFormat.append('\u001F');
			mdeFormat.append(bankStreamRecord.getOfferPrice());mdeFormat.append('\u001F');
			mdeFormat.append(bankStreamRecord.getTradeableFlag());
		}

		mdeFormat.append('\n');
		
		//go through the orderbook records and set the MDE information for the Orderbook section
		count = 0;
		for(OrderBookRecord orderBookRecord : orderBookRecords){
			if(count > 0){
				mdeFormat.append('\u001E');
			}
			count++;
			mdeFormat.append(orderBookRecord.getSide());mdeFormat.append('\u001F');
			mdeFormat.append(orderBookRecord.getPrice());mdeFormat.append('\u001F');
			mdeFormat.append(orderBookRecord.getOrderType());mdeFormat.append('\u001F');
			mdeFormat.append(orderBookRecord.getOwner());mdeFormat.append('\u001F');
			mdeFormat.append(orderBookRecord.getQuantity());mdeFormat.append('\u001F');
			mdeFormat.append(orderBookRecord.getProvider());mdeFormat.append('\u001F');
			mdeFormat.append(orderBookRecord.getSpotRate());mdeFormat.append('\u001F');
			mdeFormat.append(orderBookRecord.getFwdPoint());mdeFormat.append('\u001F');
			mdeFormat.append(orderBookRecord.getValueDate());mdeFormat.append('\u001F');
			mdeFormat.append(orderBookRecord.getFixingDate());
		}
		mdeFormat.append('\u0001');//append SOH
		return calculateAndAppendMessageLength(mdeFormat);
	}
	
	protected static MDEProtocolMessage parseSpot(String mdeMessageString, MDEProtocolMarketSnapshotResponse mdeProtocolMsg, String [] snapshotSectionElements, boolean isCompressed) throws IOException, DataFormatException {
		
		if(isCompressed) {
			try{
				String decompressedSnapshot = MDEProtocolMarketSnapshotResponse.decodeDecompress(snapshotSectionElements[1]);
				if (logger.isDebugEnabled()) {
					logger.debug("snapshot message: " + decompressedSnapshot);
				}
				String [] decompressedSnapshotElements = MDEProtocolMarketSnapshotResponse.lfPattern.split(decompressedSnapshot, -1);
				MDEProtocolMarketSnapshotResponse.parseBankStream(decompressedSnapshotElements[0],mdeProtocolMsg);
				MDEProtocolMarketSnapshotResponse.parseOrderBook(decompressedSnapshotElements[1],mdeProtocolMsg);
				if(decompressedSnapshotElements.length > 2 ) {
					MDEProtocolMarketSnapshotResponse.parseMatching(decompressedSnapshotElements[2],mdeProtocolMsg);
				}
				if(decompressedSnapshotElements.length > 3 ) {
					logger.debug("MDE message for disclosed bankstream");
					MDEProtocolMarketSnapshotResponse.parseDisclosedBankstreamSpot(decompressedSnapshotElements[3], mdeProtocolMsg);
				}
			} catch (IOException e) {
				logger.error("IOException occured while parsing compressed MDEProtocolMarketSnapshotResponse ",e);
				throw e;
			} catch (DataFormatException dfe) {
				logger.error("DataFormatException occured while parsing compressed MDEProtocolMarketSnapshotResponse ",dfe);
				throw dfe;
			}
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("snapshot message: " + mdeMessageString);
			}
			
			MDEProtocolMarketSnapshotResponse.parseBankStream(snapshotSectionElements[1],mdeProtocolMsg);
			MDEProtocolMarketSnapshotResponse.parseOrderBook(snapshotSectionElements[2],mdeProtocolMsg);
			if(snapshotSectionElements.length > 3 ) {
				MDEProtocolMarketSnapshotResponse.parseMatching(snapshotSectionElements[3],mdeProtocolMsg);
			}
			if(snapshotSectionElements.length > 4) {
				logger.debug("MDE message for disclosed bankstream");
				MDEProtocolMarketSnapshotResponse.parseDisclosedBankstreamSpot(snapshotSectionElements[4], mdeProtocolMsg);
			}
		}
		
		return mdeProtocolMsg;
	}
	
	protected static MDEProtocolMessage parseNdf(String mdeMessageString, MDEProtocolMarketSnapshotResponse mdeProtocolMsg, String [] snapshotSectionElements, boolean isCompressed) throws IOException, DataFormatException {
		
		if(isCompressed) {
			try{
				String decompressedSnapshot = MDEProtocolMarketSnapshotResponse.decodeDecompress(snapshotSectionElements[1]);
				String [] decompressedSnapshotElements = MDEProtocolMarketSnapshotResponse.lfPattern.split(decompressedSnapshot, -1);
				MDEProtocolMarketSnapshotResponse.parseBankStream(decompressedSnapshotElements[0],mdeProtocolMsg);
				MDEProtocolMarketSnapshotResponse.parseOrderBook(decompressedSnapshotElements[1],mdeProtocolMsg);
				if(decompressedSnapshotElements.length > 2 ) {
					MDEProtocolMarketSnapshotResponse.parseDisclosedBankstreamNdf(decompressedSnapshotElements[2], mdeProtocolMsg);
				}
			} catch (IOException e) {
				logger.error("IOException occured while parsing compressed MDEProtocolMarketSnapshotResponse ",e);
				throw e;
			} catch (DataFormatException dfe) {
				logger.error("DataFormatException occured while parsing compressed MDEProtocolMarketSnapshotResponse ",dfe);
				throw dfe;
			}
		} else {
			MDEProtocolMarketSnapshotResponse.parseBankStream(snapshotSectionElements[1],mdeProtocolMsg);
			MDEProtocolMarketSnapshotResponse.parseOrderBook(snapshotSectionElements[2],mdeProtocolMsg);
			if(snapshotSectionElements.length > 3 ) {
				MDEProtocolMarketSnapshotResponse.parseDisclosedBankstreamNdf(snapshotSectionElements[3], mdeProtocolMsg);
			}
		}
		
		return mdeProtocolMsg;
	}
	

	protected static MDEProtocolMessage parseFwd(String mdeMessageString, MDEProtocolMarketSnapshotResponse mdeProtocolMsg, String [] snapshotSectionElements, boolean isCompressed) throws IOException, DataFormatException {
		logger.error("Can not parse FXFWD security type for ccypair " + mdeProtocolMsg.getHeaderRecord().getCurrencyPair());
		return mdeProtocolMsg;
	}
	
	protected static MDEProtocolMessage parseSwap(String mdeMessageString, MDEProtocolMarketSnapshotResponse mdeProtocolMsg, String [] snapshotSectionElements, boolean isCompressed) throws IOException, DataFormatException {
		
		if(isCompressed) {
			try{
				String decompressedSnapshot = MDEProtocolMarketSnapshotResponse.decodeDecompress(snapshotSectionElements[1]);
				String [] decompressedSnapshotElements = MDEProtocolMarketSnapshotResponse.lfPattern.split(decompressedSnapshot, -1);
				MDEProtocolMarketSnapshotResponse.parseMatchingSwap(decompressedSnapshotElements[0],mdeProtocolMsg);
			} catch (IOException e) {
				logger.error("IOException occured while parsing compressed MDEProtocolMarketSnapshotResponse ",e);
				throw e;
			} catch (DataFormatException dfe) {
				logger.error("DataFormatException occured while parsing compressed MDEProtocolMarketSnapshotResponse ",dfe);
				throw dfe;
			}
		} else {
			MDEProtocolMarketSnapshotResponse.parseMatchingSwap(snapshotSectionElements[1],mdeProtocolMsg);
		}
		
		return mdeProtocolMsg;
	}
	
	protected static MDEProtocolMessage parseOpt(String mdeMessageString, MDEProtocolMarketSnapshotResponse mdeProtocolMsg, String [] snapshotSectionElements, boolean isCompressed) throws IOException, DataFormatException {
		
		if(isCompressed) {
			try{
				String decompressedSnapshot = MDEProtocolMarketSnapshotResponse.decodeDecompress(snapshotSectionElements[1]);
				String [] decompressedSnapshotElements = MDEProtocolMarketSnapshotResponse.lfPattern.split(decompressedSnapshot, -1);
				MDEProtocolMarketSnapshotResponse.parseBankStream(decompressedSnapshotElements[0],mdeProtocolMsg);
				MDEProtocolMarketSnapshotResponse.parseOrderBook(decompressedSnapshotElements[1],mdeProtocolMsg);
			} catch (IOException e) {
				logger.error("IOException occured while parsing compressed MDEProtocolMarketSnapshotResponse ",e);
				throw e;
			} catch (DataFormatException dfe) {
				logger.error("DataFormatException occured while parsing compressed MDEProtocolMarketSnapshotResponse ",dfe);
				throw dfe;
			}
		} else {
			MDEProtocolMarketSnapshotResponse.parseBankStream(snapshotSectionElements[1],mdeProtocolMsg);
			MDEProtocolMarketSnapshotResponse.parseOrderBook(snapshotSectionElements[2],mdeProtocolMsg);
		}
		
		return mdeProtocolMsg;
	}

	public static MDEProtocolMessage parse(String mdeMessageString) throws IOException, DataFormatException{
		
		if(logger.isDebugEnabled()) 
			logger.debug("Parsing Market Snapshot: " + cleanString(mdeMessageString));
		logger.debug("\n***********\nMDE parsing snapshot");
		
		MDEProtocolMarketSnapshotResponse mdeProtocolMsg = new MDEProtocolMarketSnapshotResponse();
		
		//split the MDE snapshot message on the LF character
		String [] snapshotSectionElements = null;
		if(mdeMessageString.charAt(mdeMessageString.length()-1) == '\u0001') {
			snapshotSectionElements = lfPattern.split(mdeMessageString.substring(0, mdeMessageString.length()-1), -1);
		} else {
			snapshotSectionElements = lfPattern.split(mdeMessageString, -1);
		}
		boolean isCompressed = false;
		
		//assume the first element contains the header
		if(snapshotSectionElements[0] != null) {
			String headerRecord = snapshotSectionElements[0];				
			//split the header record on the US character
			String [] headerRecordElements = usPattern.split(headerRecord, -1);
			//set the values of the mdeProtocolMsg.headerRecord
			mdeProtocolMsg.setHeaderRecord(headerRecordElements);
			if(headerRecordElements.length > 4) {
				isCompressed = "Y".equals(headerRecordElements[4].trim());
			}
			
			String securityType = mdeProtocolMsg.getHeaderRecord().getSecurityType();
			if (securityType == null) {
        		logger.error("Security type not found for: " + mdeProtocolMsg.getHeaderRecord().getCurrencyPair()+ " using default FXSPOT parsing");
        		parseSpot(mdeMessageString, mdeProtocolMsg, snapshotSectionElements, isCompressed);
        		return mdeProtocolMsg;
			} else if (securityType.equals(EMSConstants.SecurityType.FXSPOT.getNum())) {
	    		logger.debug("MDE protocol parseSpot");
	    		parseSpot(mdeMessageString, mdeProtocolMsg, snapshotSectionElements, isCompressed);
	    		return mdeProtocolMsg;
			} else if (securityType.equals(EMSConstants.SecurityType.FXNDF.getNum())) {
        		logger.debug("MDE protocol parseNDF");
        		parseNdf(mdeMessageString, mdeProtocolMsg, snapshotSectionElements, isCompressed);
        		return mdeProtocolMsg;
			} else if (securityType.equals(EMSConstants.SecurityType.FXFWD.getNum())) {
        		logger.debug("MDE protocol parseFwd");
        		parseFwd(mdeMessageString, mdeProtocolMsg, snapshotSectionElements, isCompressed);
        		return mdeProtocolMsg;
			} else if (securityType.equals(EMSConstants.SecurityType.FXSWAP.getNum())) {
        		logger.debug("MDE protocol parseSWAP");
        		parseSwap(mdeMessageString, mdeProtocolMsg, snapshotSectionElements, isCompressed);
        		return mdeProtocolMsg;
			} else if (securityType.equals(EMSConstants.SecurityType.FXOPT.getNum())) {
        		logger.debug("MDE protocol parseOPT");
        		parseOpt(mdeMessageString, mdeProtocolMsg, snapshotSectionElements, isCompressed);
        		return mdeProtocolMsg;
			} else {
	    		logger.error("Unsupported security type: " + securityType + " for ccy pair: " + mdeProtocolMsg.getHeaderRecord().getCurrencyPair());
        		return mdeProtocolMsg;
			}
		}else {
			throw new DataFormatException("Missing header for snapshot");
		}
	}

	private static void parseBankStream(String bankStreamElements ,MDEProtocolMarketSnapshotResponse mdeProtocolMsg) {
		if(bankStreamElements != null && !"".equals(bankStreamElements)) {
			if(logger.isDebugEnabled()) {
				logger.debug("Parsing Bankstream message: " + cleanString(bankStreamElements));
			}
			if(bankStreamElements.indexOf('\u001d') == -1) {
				String[] bankStreamRecordElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(bankStreamElements);
		        for (String bankStreamRecordElement : bankStreamRecordElements) {
		        	String [] elements = usPattern.split(bankStreamRecordElement, -1);
		        	if (elements.length >= 8) {
			        	mdeProtocolMsg.addBankStreamRecord(elements, "");
		        	}
		        }
			} else {
				String[] midRateElements = MDEProtocolMarketSnapshotResponse.gsPattern.split(bankStreamElements);
				String midRate = "";
				
				for(String midRateElement : midRateElements) {
					int lastRS = midRateElement.lastIndexOf('\u001e');
					midRate = midRateElement.substring(lastRS + 1);
					String bsElements = midRateElement.substring(0, lastRS);
					
					String[] bankStreamRecordElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(bsElements);
					int size = bankStreamRecordElements.length;
					if(size == 0) continue;
					String subscribeId = "";
					for (int i=size-1; i >= 0; i--) {
						//split the bank stream record on the US character
						String [] elements = usPattern.split(bankStreamRecordElements[i], -1);
						if (elements.length >= 8) {
							if(subscribeId.isEmpty()) {
								subscribeId = elements[0];
							}
							else if(!subscribeId.equals(elements[0])) {
								midRate = "";
							}
			    			mdeProtocolMsg.addBankStreamRecord(elements, midRate);
						}
					}
				}
			}
		}
	}

	private static void parseDisclosedBankstreamSpot(String bankStreamElements ,MDEProtocolMarketSnapshotResponse mdeProtocolMsg) {
		if(bankStreamElements != null && !"".equals(bankStreamElements)) {
			if(logger.isDebugEnabled()) {
				logger.debug("Parsing Bankstream message: " + bankStreamElements);
			}
			if(bankStreamElements.indexOf('\u001d') == -1) {
				String[] bankStreamRecordElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(bankStreamElements);
		        for (String bankStreamRecordElement : bankStreamRecordElements) {
		        	String [] elements = usPattern.split(bankStreamRecordElement, -1);
		        	mdeProtocolMsg.addDisclosedBankStreamSpotRecord(elements, "");
		        }
			} else {
				String[] midRateElements = MDEProtocolMarketSnapshotResponse.gsPattern.split(bankStreamElements);
				String midRate = "";
				
				for(String midRateElement : midRateElements) {
					int lastRS = midRateElement.lastIndexOf('\u001e');
					midRate = midRateElement.substring(lastRS + 1);
					String bsElements = midRateElement.substring(0, lastRS);
					
					String[] bankStreamRecordElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(bsElements);
					int size = bankStreamRecordElements.length;
					if(size == 0) continue;
					String subscribeId = "";
					for (int i=size-1; i >= 0; i--) {
						//split the bank stream record on the US character
						String [] elements = usPattern.split(bankStreamRecordElements[i], -1);
						if(subscribeId.isEmpty()) {
							subscribeId = elements[0];
						}
						else if(!subscribeId.equals(elements[0])) {
							midRate = "";
						}
		    			mdeProtocolMsg.addDisclosedBankStreamSpotRecord(elements, midRate);
					}
				}
			}
		}
	}

	private static void parseDisclosedBankstreamNdf(String bankStreamElements ,MDEProtocolMarketSnapshotResponse mdeProtocolMsg) {
		if(bankStreamElements != null && !"".equals(bankStreamElements)) {
			if(logger.isDebugEnabled()) {
				logger.debug("Parsing Bankstream message: " + bankStreamElements);
			}
			if(bankStreamElements.indexOf('\u001d') == -1) {
				String[] bankStreamRecordElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(bankStreamElements);
				for (String bankStreamRecordElement : bankStreamRecordElements) {
					String[] elements = usPattern.split(bankStreamRecordElement, -1);
					mdeProtocolMsg.addDisclosedBankStreamNdfRecord(elements, "");
				}
			} else {
				String[] midRateElements = MDEProtocolMarketSnapshotResponse.gsPattern.split(bankStreamElements);
				String midRate = "";
				
				for(String midRateElement : midRateElements) {
					int lastRS = midRateElement.lastIndexOf('\u001e');
					midRate = midRateElement.substring(lastRS + 1);
					String bsElements = midRateElement.substring(0, lastRS);
					
					String[] bankStreamRecordElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(bsElements);
					int size = bankStreamRecordElements.length;
					if(size == 0) continue;
					String subscribeId = "";
					for (int i=size-1; i >= 0; i--) {
						//split the bank stream record on the US character
						String [] elements = usPattern.split(bankStreamRecordElements[i], -1);
						if(subscribeId.isEmpty()) {
							subscribeId = elements[0];
						}
						else if(!subscribeId.equals(elements[0])) {
							midRate = "";
						}
		    			mdeProtocolMsg.addDisclosedBankStreamNdfRecord(elements, midRate);
					}
				}
			}
		}
	}

	private static String cleanString(String dirtyString)
	{
		String noControl = dirtyString.replaceAll("\\" + String.valueOf('\u001d'), "{GS}");
		noControl = noControl.replaceAll("\\" + String.valueOf('\u001e'), "{RS}");
		noControl = noControl.replaceAll("\\" + String.valueOf('\u001f'), "{US}");
		noControl = noControl.replaceAll("\\" + String.valueOf('\u0001'), "{SOH}");
		noControl = noControl.replaceAll("\\" + String.valueOf('\0'), "{0}");
		noControl = noControl.replaceAll("\\" + String.valueOf('\n'), "{LF}");

		noControl.getBytes();
		return noControl;
	}
	private static void parseMatchingSwap(String matchingSwapElements ,MDEProtocolMarketSnapshotResponse mdeProtocolMsg){
		try {
			String [] tenorElements = barPattern.split(matchingSwapElements, -1);
			for(int idxTenor = 0; idxTenor < tenorElements.length; idxTenor++) {
				if(!tenorElements[idxTenor].isEmpty()) {
					String [] swapElements = equalsPattern.split(tenorElements[idxTenor], -1);
					String tenor = swapElements[0];
					String matchingElements = swapElements[1];
					MatchingRecord matchingRecord = new MatchingRecord();
			
					matchingRecord.setTenor(tenor);
					
					logger.debug("MDE Tenor: " + tenor);
					
					if(matchingElements != null && !"".equals(matchingElements)) {
						if(logger.isDebugEnabled()) {
							logger.debug("Parsing matching record: " + cleanString(matchingElements));
						}

						// A tenor whose remaining parts are empty stops here and is still recorded; the
						// later tenors go on.
						tenorParts:
						try {
							//find the index of the first GS character, which occurs just after the un-screened quotes
							int lastGS = matchingElements.indexOf('\u001d');
							
								String unScreenQuotes = matchingElements.substring(0, lastGS);
								if(logger.isDebugEnabled())
									logger.debug("unScreenQuotes: " + cleanString(unScreenQuotes));
								String[] unScreenElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(unScreenQuotes, -1);
								if(unScreenElements != null && unScreenElements.length == 3) {
									//split the un-screen bids into its elements
									String [] bids = usPattern.split(unScreenElements[0], -1);
									//split the un-screen offers into its elements
									String [] offers = usPattern.split(unScreenElements[1], -1);
									String [] lastPrices = usPattern.split(unScreenElements[2], -1);
									matchingRecord.setUnScreenQuote(bids, offers, lastPrices);
								}
							String remaining = matchingElements.substring(lastGS + 1);
							if(remaining.length() <= 0) break tenorParts;
							lastGS = matchingElements.indexOf('\u001d', lastGS + 1);
							if(logger.isDebugEnabled()) {
								logger.debug("remaining: " + cleanString(remaining));
							}
							if(remaining.charAt(0) != '\u001d') {
								String unscreenedElements = "";
								if(remaining.length() <= 0) break tenorParts;
								if(remaining.indexOf('\u001d') != -1)
									unscreenedElements = remaining.substring(0, remaining.indexOf('\u001d'));
								if(logger.isDebugEnabled())
									logger.debug("unscreened Elements: " + cleanString(unscreenedElements));
								String[] unscreenedQuotes = MDEProtocolMarketSnapshotResponse.rsPattern.split(unscreenedElements, 0);
								if(unscreenedQuotes != null && unscreenedQuotes.length % 2 == 0) {
									int count = 0;
									for(String sideData : unscreenedQuotes) {
										matchingRecord.addUnscreenedQuote(usPattern.split(sideData, -1), count++%2 == 0 ? "B" : "O");
									}
								}
							}
							remaining = matchingElements.substring(lastGS + 1);
							if(logger.isDebugEnabled()) {
								logger.debug("remaining: " + cleanString(remaining));
							}
							lastGS = remaining.indexOf('\u001d');
							String worstElements = "";
							if(lastGS == -1 && remaining.length() > 0) {
								if(remaining.length() <= 0) break tenorParts;
								worstElements = remaining;
							} else {
								worstElements = remaining.substring(0, lastGS);
							}
							if(logger.isDebugEnabled()) {
								logger.debug("worst Elements: " + cleanString(worstElements));
							}
							String [] worstQuote = usPattern.split(worstElements, -1);
							if(logger.isDebugEnabled()) {
								logger.debug("Worst Bid: [" + worstQuote[0] + "]");
								logger.debug("Worst Offer: [" + worstQuote[1] + "]");
							}
							matchingRecord.setWorstBid(worstQuote[0]);
							matchingRecord.setWorstOffer(worstQuote[1]);
							if(worstQuote.length == 3)
								matchingRecord.setScreenedBidOfferTimestamp(worstQuote[2]);
							if(lastGS + 1 >= remaining.length()) break tenorParts;
							String screenQuotes = remaining.substring(lastGS + 1);
							if(logger.isDebugEnabled()) {
								logger.debug("Screen Quotes: " + cleanString(screenQuotes));
							}
							String[] screenElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(screenQuotes, -1);
							int count = 0;
							for(String screenElement : screenElements) {
								if(screenElement != null && !screenElement.isEmpty()) {
									String [] quote = usPattern.split(screenElement, -1);
									boolean isBid = count++ % 2 == 0 ? true : false;
									matchingRecord.addScreenQuote(quote, isBid ?  "B" : "O");

								}
							}
						}
						catch (Throwable e) {
							logger.error("Error parsing: " + cleanString(matchingElements) + " for: " + mdeProtocolMsg.getHeaderRecord().getCurrencyPair());
							e.printStackTrace();
						}
				}
				mdeProtocolMsg.setMatchingSwapRecord(tenor, matchingRecord);
			}
			}
		}
		catch (Throwable e) {
			logger.error("Error parsing swap: " + cleanString(matchingSwapElements) + " for: " + mdeProtocolMsg.getHeaderRecord().getCurrencyPair());
			e.printStackTrace();
		}
			
	}

	private static void parseMatching(String matchingElements ,MDEProtocolMarketSnapshotResponse mdeProtocolMsg){
	
		if(matchingElements != null && !"".equals(matchingElements)) {
			mdeProtocolMsg.matchingRecord = new MatchingRecord();
			if(logger.isDebugEnabled()) {
				logger.debug("Parsing matching record: " + cleanString(matchingElements));
			}

			try {
				//find the index of the first GS character, which occurs just after the un-screened quotes
				int lastGS = matchingElements.indexOf('\u001d');
				
				if(lastGS == -1) return;
				String unScreenQuotes = matchingElements.substring(0, lastGS);
				if(logger.isDebugEnabled())
					logger.debug("unScreenQuotes: " + cleanString(unScreenQuotes));
				String[] unScreenElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(unScreenQuotes, -1);
				if(unScreenElements != null && unScreenElements.length == 3) {
					//split the un-screen bids into its elements
					String [] bids = usPattern.split(unScreenElements[0], -1);
					//split the un-screen offers into its elements
					String [] offers = usPattern.split(unScreenElements[1], -1);
					String [] lastPrices = usPattern.split(unScreenElements[2], -1);
					mdeProtocolMsg.matchingRecord.setUnScreenQuote(bids, offers, lastPrices);
				}
				String remaining = matchingElements.substring(lastGS + 1);
				if(remaining.length() <= 0) return;
				lastGS = matchingElements.indexOf('\u001d', lastGS + 1);
				if(logger.isDebugEnabled()) {
					logger.debug("remaining: " + cleanString(remaining));
				}
				if(remaining.charAt(0) != '\u001d') {
					String unscreenedElements = "";
					if(remaining.length() <= 0) return;
					if(remaining.indexOf('\u001d') != -1)
						unscreenedElements = remaining.substring(0, remaining.indexOf('\u001d'));
					if(logger.isDebugEnabled())
						logger.debug("unscreened Elements: " + cleanString(unscreenedElements));
					String[] unscreenedQuotes = MDEProtocolMarketSnapshotResponse.rsPattern.split(unscreenedElements, 0);
					if(unscreenedQuotes != null && unscreenedQuotes.length % 2 == 0) {
						int count = 0;
						for(String sideData : unscreenedQuotes) {
							mdeProtocolMsg.matchingRecord.addUnscreenedQuote(usPattern.split(sideData, -1), count++%2 == 0 ? "B" : "O");
						}
					}
				}
				remaining = matchingElements.substring(lastGS + 1);
				if(logger.isDebugEnabled()) {
					logger.debug("remaining: " + cleanString(remaining));
				}
				lastGS = remaining.indexOf('\u001d');
				String worstElements = "";
				if(lastGS == -1 && remaining.length() > 0) {
					if(remaining.length() <= 0) return;
					worstElements = remaining;
				} else {
					worstElements = remaining.substring(0, lastGS);
				}
				if(logger.isDebugEnabled()) {
					logger.debug("worst Elements: " + cleanString(worstElements));
				}
				String [] worstQuote = usPattern.split(worstElements, -1);
				if(logger.isDebugEnabled()) {
					logger.debug("Worst Bid: [" + worstQuote[0] + "]");
					logger.debug("Worst Offer: [" + worstQuote[1] + "]");
				}
				mdeProtocolMsg.matchingRecord.setWorstBid(worstQuote[0]);
				mdeProtocolMsg.matchingRecord.setWorstOffer(worstQuote[1]);
				if(worstQuote.length == 3)
					mdeProtocolMsg.matchingRecord.setScreenedBidOfferTimestamp(worstQuote[2]);
				if(lastGS + 1 < remaining.length()) {
					String screenQuotes = remaining.substring(lastGS + 1);
					if(logger.isDebugEnabled()) {
						logger.debug("Screen Quotes: " + cleanString(screenQuotes));
					}
					String[] screenElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(screenQuotes, -1);
					int count = 0;
					for(String screenElement : screenElements) {
						String [] quote = usPattern.split(screenElement, -1);
						if(quote.length >= 4) {
							mdeProtocolMsg.matchingRecord.addScreenQuote(quote, count++%2 == 0 ? "B" : "O");
						}
					}
				}
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void parseOrderBook(String orderBookElements ,MDEProtocolMarketSnapshotResponse mdeProtocolMsg){
		if(orderBookElements != null && !"".equals(orderBookElements)) {
			if(logger.isDebugEnabled()) {
				logger.debug("MDE NDF message: " + cleanString(orderBookElements));
			}
			int idxGS = orderBookElements.indexOf('\u001d');
			if(idxGS == -1) {
				String[] orderBookRecordElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(orderBookElements);
				for (String orderBookRecordElement : orderBookRecordElements) {
					//split the order book record on the US character
		        	String [] elements = usPattern.split(orderBookRecordElement, -1);
		        	mdeProtocolMsg.addOrderBookRecord(elements, mdeProtocolMsg);
				}
			} else {
				String screened = orderBookElements.substring(0, idxGS);
				if(!screened.isEmpty()) {
					String[] orderBookRecordElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(screened);
			        for (String orderBookRecordElement : orderBookRecordElements) {
						//split the order book record on the US character
			        	String [] elements = usPattern.split(orderBookRecordElement, -1);
			        	mdeProtocolMsg.addOrderBookRecord(elements, mdeProtocolMsg);
			        }
				}
				String unScreened = orderBookElements.substring(idxGS + 1);
				String[] orderBookRecordElements = MDEProtocolMarketSnapshotResponse.rsPattern.split(unScreened);
		        for (String orderBookRecordElement : orderBookRecordElements) {
		        	if(orderBookRecordElement == null || orderBookRecordElement.trim().length() == 0)
		        		continue;
					//split the order book record on the US character
		        	String [] elements = usPattern.split(orderBookRecordElement, -1);
		        	mdeProtocolMsg.addUnscreenedOrderBookRecord(elements, mdeProtocolMsg);
		        }
			}
		}
	}

	private void addUnscreenedOrderBookRecord(String[] ordBookRecord, MDEProtocolMarketSnapshotResponse mdeProtocolMsg) {
		OrderBookRecord orderBookRecord = new OrderBookRecord();
		
		if (EMSConstants.SecurityType.FXNDF.getNum().equals(mdeProtocolMsg.getHeaderRecord().getSecurityType())) {
			orderBookRecord.setSide(ordBookRecord[0]);
			orderBookRecord.setPrice(ordBookRecord[1]);
			orderBookRecord.setOrderType(ordBookRecord[2]);
			orderBookRecord.setOwner(ordBookRecord[3].trim().length() == 0 ? "" : ordBookRecord[3]);
			orderBookRecord.setQuantity(ordBookRecord[4]);
			if (ordBookRecord.length > 5) {
				orderBookRecord.setProvider(ordBookRecord[5]);				
			}
			if (ordBookRecord.length > 9) {
				orderBookRecord.setSpotRate(ordBookRecord[6]);
				orderBookRecord.setFwdPoint(ordBookRecord[7]);
				orderBookRecord.setValueDate(ordBookRecord[8]);
				orderBookRecord.setFixingDate(ordBookRecord[9]);
			}
		}
		
		this.unScreenedOrderBookRecords.add(orderBookRecord);
	}
	
	public static String decodeDecompress(String compressedEncoded) throws IOException, DataFormatException {
		byte[] decodedByteArray = Base64.decodeBase64(compressedEncoded);
		Inflater decompressor = threadLocalInflater.get();
		decompressor.reset();
		decompressor.setInput(decodedByteArray);

		ByteArrayOutputStream baos = new ByteArrayOutputStream(decodedByteArray.length);

		// Write the decompressed bytes; stop once the inflater produces no more output
		byte[] buf = new byte[1024];
		while (! decompressor.finished()) {
			int count = decompressor.inflate(buf);
			if (count == 0) {
				break;
			} else {
				baos.write(buf, 0, count);
			}
		}
		baos.close();

		byte[] decompressedData = baos.toByteArray();
		return new String(decompressedData, 0, decompressedData.length, "UTF-8");
	}

	@Override
	public int getEventId() {
		return EMSGUIConstants.MARKETDATA_SNAPSHOT_FROM_MDE;
	}
	
	public static void main(String[] args) {
		String bankStreamElements = "15@14@13@12@#15@144@133@122@#123q16@14@13@12@#16@144@133@122@#323q";
		String[] midRateElements = bankStreamElements.split("q");
		String midRate = "";
		for(String midRateElement : midRateElements) {
			System.out.println("midRateElement="+midRateElement);
			int lastRS = midRateElement.lastIndexOf("#");
			System.out.println("lastRS="+lastRS);
			midRate = midRateElement.substring(lastRS + 1);
			System.out.println("midRate="+midRate);
			String bsElements = midRateElement.substring(0, lastRS);
			System.out.println("bsElements="+bsElements);
			String[] bankStreamRecordElements = bsElements.split("#");
			for(String bankStreamRecordElement : bankStreamRecordElements) {
				System.out.println("bankStreamRecordElement="+bankStreamRecordElement);
			}
		}
	}

}
