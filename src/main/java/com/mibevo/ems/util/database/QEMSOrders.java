/*
 * Writes order records through named statements run by EMSDBHandler, and draws new parent and
 * child order ids from database sequences. The insert methods take positional string arrays. All
 * of them except insertExecutionReport replace empty strings with null in that same array before
 * the call, so the caller's array is changed. Failures are printed, and the method returns 0
 * instead of throwing. The main method builds one execution-report argument array from a
 * '#'-delimited message and inserts it.
 */
package com.mibevo.ems.util.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import javax.sql.rowset.CachedRowSet;

public class QEMSOrders {

	/**
	 * Returns 0 without touching the database.
	 */
	public int insertOrderRequest()
	{
		int iSuccess = 0;
		
		
		return iSuccess;
	}
	
	public int insertParentOrder(String[] strParams) throws SQLException
	{
		int iSuccess = 0;
		
		try 
		{
			// Each empty string becomes null in the caller's own array, so a field sent as "" is
			// stored as null.
			for(int i = 0; i < strParams.length; i++)
			{
				if("".equals(strParams[i]))	
				{
					strParams[i] = null;
				}
			}
			
			iSuccess = EMSDBHandler.executeUpdate("InsParentOrder", strParams);
		} 
		catch (SQLException e1)
		{
			e1.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Stays 0 when an exception was caught, because the assignment from executeUpdate never
		// completed.
		return iSuccess;
	}
	
	public int insertChildOrder(String[] strParams) throws SQLException
	{
		int iSuccess = 0;
		
		try 
		{
			for(int i = 0; i < strParams.length; i++)
			{
				if("".equals(strParams[i]))	
				{
					strParams[i] = null;
				}
			}
			
			iSuccess = EMSDBHandler.executeUpdate("InsChildOrder", strParams);
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return iSuccess;
	}
	
	
	public int insertExecutionReport(String[] strParams) throws SQLException
	{
		int iSuccess = 0;
		
		try 
		{
			// Unlike the other inserts, empty strings reach the statement unchanged here.
			iSuccess = EMSDBHandler.executeUpdate("InsExecutionReport", strParams);
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return iSuccess;
	}
	
	public int insertOrderSnapShot(String[] strParams) throws SQLException
	{
		int iSuccess = 0;
		
		// Printed before the empty-to-null step, so empty fields show as blank rather than null.
		printParams(strParams);
		
		try 
		{
			for(int i = 0; i < strParams.length; i++)
			{
				if("".equals(strParams[i]))	
				{
					strParams[i] = null;
				}
			}
			
			iSuccess = EMSDBHandler.executeUpdate("InsOrderSnapShot", strParams);
			
		} 
		catch (SQLException e1)
		{
			e1.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return iSuccess;
	}
	
	public long getNextParentOrderId()
	{
		long lng = 0;
		
		Connection con = null;
		Statement stmt = null;
		CachedRowSet crs = null;
				
		try 
		{
			con = EMSDBHandler.getInstance().getConnection();
					
			stmt = con.createStatement();
			
			ResultSet rs = stmt.executeQuery("select SEQ_PARENT_ORDER.NEXTVAL from dual");
			
			// One row is expected from dual. The loop keeps the last value read, and the result
			// stays 0 if the query fails.
			while(rs.next())
				lng = rs.getLong("NEXTVAL");
		} 
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// Closing the statement also closes its result set, so rs needs no separate close.
				if(stmt != null) stmt.close();
				if(con != null) con.close();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
				
		return lng;
	}
	
	public long getNextChildOrderId()
	{
		long lng = 0;
		
		Connection con = null;
		Statement stmt = null;
		CachedRowSet crs = null;
				
		try 
		{
			con = EMSDBHandler.getInstance().getConnection();
			
			stmt = con.createStatement();
			
			ResultSet rs = stmt.executeQuery("select SEQ_CHILD_ORDER.NEXTVAL from dual");
			
			while(rs.next())
				lng = rs.getLong("NEXTVAL");
		} 
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(stmt != null) stmt.close();
				if(con != null) con.close();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
				
		return lng;
	}
	
	public String getCurrentDateTime()
	{
	  Calendar c = Calendar.getInstance();

	  // Fields are not zero-padded, and Calendar months start at 0, hence the +1. Day 5, month
	  // index 2 and 09:07:03 give "5.3.<year> 9:7:3".
	  return c.get(Calendar.DAY_OF_MONTH) +"." + (c.get(Calendar.MONTH)+1) + "." + c.get(Calendar.YEAR) + " "+c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE) +":"+c.get(Calendar.SECOND);    
	}
	
	public String getCurrentDate()
	{
	  Calendar c = Calendar.getInstance();

	  return c.get(Calendar.DAY_OF_MONTH) +"." + (c.get(Calendar.MONTH)+1) + "." + c.get(Calendar.YEAR);    
	}
	
	private void printParams(String[] strParams)
	{
		for(int i = 0; i < strParams.length; i++)
		{
			System.out.println("strParams["+i+"]"+strParams[i]);
		}
	}
	
	public static void main(String args[])
	{
		QEMSOrders qo = new QEMSOrders();
		
		ArrayList<String> arLst = new ArrayList<String>();
		
		String Value = "-57c1d3ef:11b55c43833:-7d72#REJECTED#EURUSD#B#######FOK##qem94558541500106#";
		// replaceAll matches non-overlapping pairs, so one pass turns "####" into "# ## #" and a
		// second pass gives "# # # #". The repeated passes turn each empty field into a
		// single-space token.
		Value  = Value.replaceAll("##", "# #");
		Value  = Value.replaceAll("##", "# #");
		Value  = Value.replaceAll("##", "# #");
		Value  = Value.replaceAll("##", "# #");
		
		System.out.println(Value);
		
		/*
		 *  Creating a  string tokenize to tokenize the result value string
		 */
		
		StringTokenizer strTkn = new StringTokenizer(Value, "#");
        String temp = "";
        
        // StringTokenizer skips empty tokens, so without the spaces added above, later fields
        // would shift to lower indexes.
        while(strTkn.hasMoreTokens()) {
        	temp = strTkn.nextToken();
        	// A key=value token keeps only the text after the first '='. A token starting with '='
        	// (index 0) is kept whole.
        	if(temp != null && temp.indexOf("=") > 0)
        		temp = temp.substring(temp.indexOf("=") + 1);
            arLst.add(temp);
        }
		
		// Reorders tokens into the statement's positional order. Index 9 is not passed, and blank
		// placeholders at indexes 4 to 8 become "0".
		String[] strArgs = {arLst.get(0), arLst.get(12), arLst.get(1), arLst.get(2),
				arLst.get(3), !" ".equals(arLst.get(4)) ? arLst.get(4) : "0", !" ".equals(arLst.get(5)) ? arLst.get(5) : "0", 
				!" ".equals(arLst.get(6)) ? arLst.get(6) : "0", !" ".equals(arLst.get(7)) ? arLst.get(7)  : "0", 
				!" ".equals(arLst.get(8)) ? arLst.get(8) : "0", arLst.get(10), arLst.get(11)};
		
		try 
		{
			qo.insertExecutionReport(strArgs);
		}
		catch (SQLException sqlEx) {}
	}
}
