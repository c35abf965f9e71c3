/*
 * Loads per-currency display and order-size reference data into three maps keyed by currency, then
 * serves it as '@'/'#'-delimited strings and as an NDF lookup. The constructor reads the XML
 * config file. When dbdpstable[@enable] is true, it fills all three maps from the named queries
 * References, References2 and References3. Otherwise it fills only the first map, from the
 * dpstable.currencylist entries in the same file. In that case the other two maps stay empty, so
 * toString2 and toString3 return "" and isNDFCcy returns false.
 */
package com.mibevo.ems.util.database;

import com.mibevo.ems.util.EMSUtil;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.sql.rowset.CachedRowSet;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

public class References {
	
	
	/**
	 * Display settings per currency pair. This is the only map filled in both config modes, and
	 * the one exposed through the getter and setter.
	 */
	private HashMap<String, DPSTable> hmDPSTable = new HashMap<String, DPSTable>();
	
	/**
	 * Extended per-pair settings, filled only from the database.
	 */
	private HashMap<String, DPSTable2> hmDPSTable2 = new HashMap<String, DPSTable2>();
	
	/**
	 * Order limits and NDF flag per currency, filled only from the database and read by isNDFCcy.
	 */
	private HashMap<String, DPSTable3> hmDPSTable3 = new HashMap<String, DPSTable3>();
	
	/**
	 * Leaves all three maps empty.
	 */
	public References()
	{

	}
	
	public References(String strConfigFile)
	{
		XMLConfiguration xmlSorConfig = null;
		try 
		{
			xmlSorConfig = new XMLConfiguration(strConfigFile);
		} catch (ConfigurationException e1) {
			e1.printStackTrace();
		}
		
		xmlSorConfig.getProperty("dbdpstable[@enable]");
		
		// new Boolean(String) is true only for "true" in any letter case, so a missing or misspelt
		// attribute selects the XML path.
		boolean enable = new Boolean(xmlSorConfig.getString("dbdpstable[@enable]"));
		
		if(enable)
		{
			
			CachedRowSet crs = null;
			
			try 
			{
				String []strArray = null;
				
				// Runs the named query with no parameters. Each of the three loads has its own
				// try, so an SQLException in one still lets the others run.
				crs = EMSDBHandler.executeQuery("References", strArray);
				
				if(crs != null && crs.size() > 0)
				{
					while (crs.next()) 
				    {
						
						DPSTable tmpDPS = new DPSTable();
						
						tmpDPS.setCCYPairName(crs.getString("CCY_PAIR"));
						tmpDPS.setDPS(crs.getInt("DPS"));
						tmpDPS.setHighlightedDPS(crs.getInt("HIGHLIGHTED_DPS"));
						// Only the exact value "Y" sets the flag here, whereas the XML path below
						// accepts "yes" in any letter case.
						tmpDPS.setLastDigitSmall("Y".equals(crs.getString("LAST_DIGIT_SMALL")));
						
						// A repeated pair name overwrites the earlier row, so the last row
						// returned wins.
						hmDPSTable.put(tmpDPS.getCCYPairName(), tmpDPS);
				    }
					
					System.out.println("References: Loaded DPS Data: " + hmDPSTable.toString());
				}
			}
			catch (SQLException e) 
			{
				e.printStackTrace();
			}
        //For DPS table 2 
			
			CachedRowSet crs2 = null;
			try 
			{
				String []strArray2 = null;
				
				crs2 = EMSDBHandler.executeQuery("References2", strArray2);
				
				if(crs2 != null && crs2.size() > 0)
				{
					while (crs2.next()) 
				    {
						
						DPSTable2 tmpDPS2 = new DPSTable2();
						
						tmpDPS2.setCCYPairName(crs2.getString("CCY_PAIR"));
						tmpDPS2.setDPS(crs2.getInt("DPS"));
						tmpDPS2.setHighlightedDPS(crs2.getInt("HIGHLIGHTED_DPS"));
						tmpDPS2.setLastDigitSmall("Y".equals(crs2.getString("LAST_DIGIT_SMALL")));
						tmpDPS2.SPOT_RATE_INC = crs2.getInt("SPOT_RATE_INC_ACCELOR");
						tmpDPS2.MTG_GRID_LAST_DGT_DPL = crs2.getInt("MTG_GRID_LAST_DGT_DPL_ACCELOR");
						tmpDPS2.MTG_BO_LST_DPS_DGT_DPL = crs2.getInt("MTG_BO_LST_DPS_DGT_DPL_ACCELOR");
						// Some accelerator columns are kept as strings and others as ints. getInt
						// yields 0 for a SQL NULL, while getString yields null.
						tmpDPS2.MTG_LST_DGT_DPL = (crs2.getString("MTG_LAST_DGT_DPL_ACCELOR"));
						tmpDPS2.MTG_BO_LST_DGT_DPL = (crs2.getString("MTG_BO_LST_DGT_DPL_ACCELOR"));
						tmpDPS2.SR_DPS_ACCELOR = crs2.getInt("SR_DPS_ACCELOR");
						tmpDPS2.fp = crs2.getInt("FP_COEFFICIENT");
						tmpDPS2.AT_STANDARD = crs2.getString("AT_STANDARD_ACCELOR");
						tmpDPS2.INSTRUMENT_ACCELOR = crs2.getString("INSTRUMENT_ACCELOR");
						tmpDPS2.All_in_dps = crs2.getInt("ALL_IN_DPS");
						tmpDPS2.Fp_dps = crs2.getInt("FP_DPS");
						tmpDPS2.Mtg_fwd_bo_lst_dps_dgt_dpl = crs2.getInt("MTG_FWD_BO_LST_DPS_DGT_DPL");
						tmpDPS2.Mtg_fwd_grid_lst_dps_dgt_dpl = crs2.getInt("MTG_FWD_GRID_LST_DPS_DGT_DPL");
						tmpDPS2.Mtg_fwd_bo_lst_dgt_dpl = crs2.getString("MTG_FWD_BO_LST_DGT_DPL");
						tmpDPS2.Mtg_fwd_grid_lst_dgt_dpl = crs2.getString("MTG_FWD_GRID_LST_DGT_DPL");
						
						hmDPSTable2.put(tmpDPS2.getCCYPairName(), tmpDPS2);
				    }
					
					System.out.println("References2: Loaded DPS Data: " + hmDPSTable2.toString());
				}
			}
			catch (SQLException e) 
			{
				e.printStackTrace();
			}
		//For DPS table 3
			
			  CachedRowSet crs3 = null;
				
				try 
				{
					String []strArray3 = null;
					
					crs3 = EMSDBHandler.executeQuery("References3", strArray3);
					
					if(crs3 != null && crs3.size() > 0)
					{
						while (crs3.next()) 
					    {
							
							DPSTable3 tmpDPS3 = new DPSTable3();
							
							// Rows are keyed by the CCY column, not CCY_PAIR, and isNDFCcy looks
							// up this key.
							tmpDPS3.CCYPairName = crs3.getString("CCY");
							tmpDPS3.DEALT_CCY_ONLY_FLAG = crs3.getString("DEALT_CCY_ONLY_FLAG");
							tmpDPS3.LOT_SIZE = crs3.getInt("LOT_SIZE");
							tmpDPS3.MAX_ORDER_SIZE = crs3.getInt("MAX_ORDER_SIZE");
							tmpDPS3.MIN_ORDER_SIZE = crs3.getInt("MIN_ORDER_SIZE");
							tmpDPS3.MIN_ORDER_INCREMENT = crs3.getInt("MIN_ORDER_INCREMENT");
							tmpDPS3.NDF_CCY = crs3.getString("NDF_CCY");
							tmpDPS3.DELIVERABLE_CCY = crs3.getString("DELIVERABLE_CCY");
							
							hmDPSTable3.put(tmpDPS3.getCCYPairName(), tmpDPS3);
					    }
						
						System.out.println("References3: Loaded CCY Data: " + hmDPSTable3.toString());
					}
				}
				catch (SQLException e) 
				{
					e.printStackTrace();
				}
				
		}
		else
		{
			// The same file is parsed a second time for this branch.
			XMLConfiguration xmlUIConfig = null;
			
			try 
			{
				xmlUIConfig = new XMLConfiguration(strConfigFile);
			} catch (ConfigurationException e1) {
				e1.printStackTrace();
			}
			
			// Commons Configuration returns a Collection when several currencylist elements carry
			// a name, and a single value otherwise. Anything that is not a Collection counts as 1.
			Object comps = xmlUIConfig.getProperty("dpstable.currencylist[@name]");
	        
			int totalSizes = 0;
			
	        if(comps instanceof Collection)
	        {
	        	totalSizes = ((Collection)comps).size();	        	
	        }
	        else
	        	totalSizes = 1;
	        
	        for(int i = 0; i < totalSizes; i++)
	        {		        	
	        	// Indexed keys such as dpstable.currencylist(2)[@dps] read the attributes of the
	        	// third element.
	        	String CCYPairName =  xmlUIConfig.getString("dpstable.currencylist("+i+")[@name]");
	        	String dps =  xmlUIConfig.getString("dpstable.currencylist("+i+")[@dps]");
	        	String highlighteddps =  xmlUIConfig.getString("dpstable.currencylist("+i+")[@highlighteddps]");
	        	String lastdigitsmall =  xmlUIConfig.getString("dpstable.currencylist("+i+")[@lastdigitsmall]");
	        	
	        	DPSTable tmpDPS = new DPSTable();
	        	
	        	tmpDPS.setCCYPairName(CCYPairName);
	        	// dps and highlighteddps must be integer text, or parseInt throws
	        	// NumberFormatException out of the constructor.
	        	tmpDPS.setDPS(Integer.parseInt(dps));
	        	tmpDPS.setHighlightedDPS(Integer.parseInt(highlighteddps));
	        	// "YES" in any letter case gives true. Any other value, including "Y" or a missing
	        	// attribute, gives false.
	        	tmpDPS.setLastDigitSmall(Boolean.parseBoolean("YES".equalsIgnoreCase(lastdigitsmall)  ? "TRUE" : "FALSE"));
	        	
				hmDPSTable.put(tmpDPS.getCCYPairName(), tmpDPS);
	        }
		}
		
	}
	
	public static void main(String arg[])
	{
		// Expects the config file path as the first argument.
		References REF=new References(arg[0]);
		System.out.println(REF.hmDPSTable.toString());
	}

	/**
	 * Returns the map itself, so changes made by the caller show in this object.
	 */
	public HashMap<String, DPSTable> getHmDPSTable() {
		return hmDPSTable;
	}

	public void setHmDPSTable(HashMap<String, DPSTable> hmDPSTable) {
		this.hmDPSTable = hmDPSTable;
	}
	
	/**
	 * Serialises the first map as name@dps@highlightedDPS@lastDigitSmall# per entry; a pair P with
	 * 4, 2 and true gives "P@4@2@true#". Entries follow HashMap iteration order, which is
	 * unspecified.
	 */
	@Override
	public String toString() 
	{ 
		HashMap<String, DPSTable> hmRef = this.getHmDPSTable();
		
		Iterator<String> it = hmRef.keySet().iterator();
		
		String tempRefCCy = "";
		
		StringBuffer strBuf = new StringBuffer();
		
		DPSTable tempDPS = null;
		
		// Any exception during the walk is printed, and the text built so far is returned.
		try
		{
			while(it.hasNext())
			{
				tempRefCCy = it.next();
				
				tempDPS = hmRef.get(tempRefCCy);
				
				strBuf.append(tempDPS.getCCYPairName());
				strBuf.append("@");
				strBuf.append(tempDPS.getDPS());
				strBuf.append("@");
				strBuf.append(tempDPS.getHighlightedDPS());
				strBuf.append("@");
				strBuf.append(tempDPS.isLastDigitSmall());
				strBuf.append("#");
			}
		}
		catch(Exception E)
		{
			E.printStackTrace();
		}
		finally
		{
			hmRef = null;
			it = null;
			tempRefCCy = null;
			tempDPS = null;
		}
		
		return strBuf.toString();
	}
	
	/**
	 * For DPS table 2
	 */
	public String toString2()
	{
		// Writes 19 '@'-separated fields per entry. Their order here differs from the order they
		// are loaded in, so any parser of this text depends on this sequence. Null string fields
		// appear as the text "null".
		HashMap<String, DPSTable2> hmRef2 = this.hmDPSTable2;
		
		Iterator<String> it = hmRef2.keySet().iterator();
		
		String tempRefCCy = "";
		
		StringBuffer strBuf = new StringBuffer();
		
		DPSTable2 tempDPS = null;
		
		try
		{
			while(it.hasNext())
			{
				tempRefCCy = it.next();
				
				tempDPS = hmRef2.get(tempRefCCy);
				
				strBuf.append(tempDPS.getCCYPairName());
				strBuf.append("@");
				strBuf.append(tempDPS.getDPS());
				strBuf.append("@");
				strBuf.append(tempDPS.getHighlightedDPS());
				strBuf.append("@");
				strBuf.append(tempDPS.isLastDigitSmall());
				strBuf.append("@");
				strBuf.append(tempDPS.SPOT_RATE_INC);
				strBuf.append("@");
				strBuf.append(tempDPS.MTG_GRID_LAST_DGT_DPL);
				strBuf.append("@");
				strBuf.append(tempDPS.MTG_LST_DGT_DPL);
				strBuf.append("@");
				strBuf.append(tempDPS.INSTRUMENT_ACCELOR);
				strBuf.append("@");
				strBuf.append(tempDPS.fp);
				strBuf.append("@");
				strBuf.append(tempDPS.AT_STANDARD);
				strBuf.append("@");
				strBuf.append(tempDPS.All_in_dps);
				strBuf.append("@");
				strBuf.append(tempDPS.Fp_dps);
				strBuf.append("@");
				strBuf.append(tempDPS.Mtg_fwd_bo_lst_dps_dgt_dpl);
				strBuf.append("@");
				strBuf.append(tempDPS.Mtg_fwd_grid_lst_dps_dgt_dpl);
				strBuf.append("@");
				strBuf.append(tempDPS.Mtg_fwd_bo_lst_dgt_dpl);
				strBuf.append("@");
				strBuf.append(tempDPS.Mtg_fwd_grid_lst_dgt_dpl);
				strBuf.append("@");
				strBuf.append(tempDPS.SR_DPS_ACCELOR);
				strBuf.append("@");
				strBuf.append(tempDPS.MTG_BO_LST_DGT_DPL);
				strBuf.append("@");
				strBuf.append(tempDPS.MTG_BO_LST_DPS_DGT_DPL);
				strBuf.append("#");
				
			}
		}
		catch(Exception E)
				{
				E.printStackTrace();
				}
				finally
				{
				hmRef2 = null;
				it = null;
				tempRefCCy = null;
				tempDPS = null;
				}

		return strBuf.toString();
	}
	
	/**
	 * For DPS table 3
	 */
	public String toString3()
	{
		// Writes eight fields per entry:
		// name@minSize@minIncrement@maxSize@dealtOnlyFlag@lotSize@ndf@deliverable#. Null columns
		// print as "null".
		HashMap<String, DPSTable3> hmRef = this.hmDPSTable3;
		
		Iterator<String> it = hmRef.keySet().iterator();
		
		String tempRefCCy = "";
		
		StringBuffer strBuf = new StringBuffer();
		
		DPSTable3 tempDPS = null;
		
		try
		{
			while(it.hasNext())
			{
		    tempRefCCy = it.next();
		    tempDPS = hmRef.get(tempRefCCy);
		    strBuf.append(tempDPS.getCCYPairName());
			strBuf.append("@");
			strBuf.append(tempDPS.MIN_ORDER_SIZE);
			strBuf.append("@");
			strBuf.append(tempDPS.MIN_ORDER_INCREMENT);
			strBuf.append("@");
			strBuf.append(tempDPS.MAX_ORDER_SIZE);
			strBuf.append("@");
			strBuf.append(tempDPS.DEALT_CCY_ONLY_FLAG);
			strBuf.append("@");
			strBuf.append(tempDPS.LOT_SIZE);
			strBuf.append("@");
			strBuf.append(tempDPS.NDF_CCY);
			strBuf.append("@");
			strBuf.append(tempDPS.DELIVERABLE_CCY);
			strBuf.append("#");
			}
		}
		catch(Exception E)
				{
				E.printStackTrace();
				}
				finally
				{
				hmRef = null;
				it = null;
				tempRefCCy = null;
				tempDPS = null;
				}

		return strBuf.toString();
	}
	
	
	public boolean isNDFCcy(String ccy)
	{
		// Only the third map is consulted, so the result is true only when the database path
		// loaded this currency with NDF_CCY equal to "Y" in either letter case.
		if(!EMSUtil.isEmptyString(ccy))
		{
			if(!hmDPSTable3.containsKey(ccy)) return false;
			
			DPSTable3 data = hmDPSTable3.get(ccy);
			
			if(data != null)
			{
				System.out.println("CCY-"+ccy+"="+data.NDF_CCY);
				if(data.NDF_CCY != null && data.NDF_CCY.equalsIgnoreCase("Y"))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
}
