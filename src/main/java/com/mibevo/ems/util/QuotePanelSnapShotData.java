/*
 * Parses one snapshot string into four two-dimensional string tables. Sections are separated by
 * "@@" in the order qf bid, qf offer, acc bid, acc offer; rows within a section by "#"; cells
 * within a row by ",". The other constructor skips parsing and stores ready-made tables beside the
 * raw string.
 */
package com.mibevo.ems.util;

/**
 * Quote Panel SnapShot data is stored in CSV format and hence this class is
 * used to convert the data to an array
 * 
 * 
 */
public class QuotePanelSnapShotData {
	String qfBidSnapShot[][];
	String qfOfferSnapShot[][];
	String accBidSnapShot[][];
	String accOfferSnapShot[][];
	/**
	 * The string constructor may overwrite this default with null, which getSnapShotAsString maps
	 * back to "".
	 */
	String snapShot = "";

	/**
	 * Parses at once, so the argument must be non-null; split throws otherwise.
	 */
	public QuotePanelSnapShotData(String snapShot) {
		this.snapShot = snapShot;
		populateDataToArray();
	}
	
	/**
	 * Parameter order puts the acc tables before the qf tables, the reverse of their section order
	 * in the string.
	 */
	public QuotePanelSnapShotData(String accBidSnapShot[][],String accOfferSnapShot[][],String qfBidSnapShot[][],String qfOfferSnapShot[][],String snapShot){
	   this.qfBidSnapShot = qfBidSnapShot;
	   this.qfOfferSnapShot = qfOfferSnapShot;
	   this.accBidSnapShot = accBidSnapShot;
	   this.accOfferSnapShot = accOfferSnapShot;
	   this.snapShot=snapShot;
	}

	public String[][] getAccBidSnapShot() {
		return accBidSnapShot;
	}

	public String[][] getAccOfferSnapShot() {
		return accOfferSnapShot;
	}

	public String[][] getQfBidSnapShot() {
		return qfBidSnapShot;
	}

	public String[][] getQfOfferSnapShot() {
		return qfOfferSnapShot;
	}
	
	public String getSnapShotAsString(){
		if(snapShot == null)
			return "";
		return snapShot;
	}

	public void populateDataToArray() {
		String allQuotesArray[] = snapShot.split("@@");
		if (allQuotesArray != null) {
			// A missing or whitespace-only section leaves its table untouched, so it stays null
			// after the string constructor.
			if (allQuotesArray.length > 0 && allQuotesArray[0] != null
					&& !allQuotesArray[0].trim().equals("")) {
				String qfBidDataStr = allQuotesArray[0];
				String tableDataArr[] = qfBidDataStr.split("#");
				qfBidSnapShot = new String[tableDataArr.length][];
				for (int j = 0; j < tableDataArr.length; j++) {
					String tableRow = tableDataArr[j];
					// split also drops trailing empty cells, so "a,," becomes [a] and rows can
					// differ in length.
					qfBidSnapShot[j] = tableRow.split(",");
				}
			}
			if (allQuotesArray.length > 1 && allQuotesArray[1] != null
					&& !allQuotesArray[1].trim().equals("")) {
				String qfOfferDataStr = allQuotesArray[1];
				String tableDataArr[] = qfOfferDataStr.split("#");
				qfOfferSnapShot = new String[tableDataArr.length][];
				for (int j = 0; j < tableDataArr.length; j++) {
					String tableRow = tableDataArr[j];
					qfOfferSnapShot[j] = tableRow.split(",");
				}
			}
			if (allQuotesArray.length > 2 && allQuotesArray[2] != null
					&& !allQuotesArray[2].trim().equals("")) {
				String accBidDataStr = allQuotesArray[2];
				String tableDataArr[] = accBidDataStr.split("#");
				accBidSnapShot = new String[tableDataArr.length][];
				for (int j = 0; j < tableDataArr.length; j++) {
					String tableRow = tableDataArr[j];
					accBidSnapShot[j] = tableRow.split(",");
				}
			}
			if (allQuotesArray.length > 3 && allQuotesArray[3] != null
					&& !allQuotesArray[3].trim().equals("")) {
				String accOfferDataStr = allQuotesArray[3];
				String tableDataArr[] = accOfferDataStr.split("#");
				accOfferSnapShot = new String[tableDataArr.length][];
				for (int j = 0; j < tableDataArr.length; j++) {
					String tableRow = tableDataArr[j];
					accOfferSnapShot[j] = tableRow.split(",");
				}
			}
		}
	}

}
