/*
 * Wraps one statically configured Oracle pooled data source and offers static methods that run SQL
 * and return either disconnected CachedRowSet copies or update counts. A static initializer reads
 * the connection settings from DBConfigParams once, when the class loads. The methods without a
 * Connection parameter each take a fresh connection, run the statement, commit and close it, while
 * the overloads that take a Connection commit but leave closing to the caller. Parameterized calls
 * look up their SQL text by id through getSQLFromProperties and bind every parameter as a string,
 * in order. Query failures are logged and can yield null, while update and batch failures are
 * rethrown.
 */
package com.mibevo.ems.util.database;

import com.sun.rowset.CachedRowSetImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.rowset.CachedRowSet;

import oracle.jdbc.pool.OracleConnectionPoolDataSource;

public class EMSDBHandler {
	private static Logger LOGGER = Logger.getLogger( EMSDBHandler.class.getName() );
	/**
	 * Shared by every method. Failures in the static block are only logged, so this can be null or
	 * only partly configured afterwards.
	 */
	private static OracleConnectionPoolDataSource ocpds = null; 
	private Connection con = null;
	/**
	 * Lazily created by getInstance. The static query and update methods do not go through it.
	 */
	private static EMSDBHandler _current=null;
	
	
	/**
	 * Runs once, when the class is first loaded, before any static method or constructor can use
	 * ocpds.
	 */
	static
	{
		try
		{
			DBConfigParams dbConfig = new DBConfigParams();

		    //Creates a physical connection to a data source.  The name of the
		    //driver type the name of the database server, the port on
		    //which the server listens for requests, and the name of
		    //the database are required.
		    ocpds = new OracleConnectionPoolDataSource();
		    ocpds.setDriverType(dbConfig.getPropertyValue("DriverType"));
		    // A DriverType of "thin" sets the server, database, port and pool limits. Any other
		    // value takes the TNS entry name and an inactivity timeout instead.
		    if(dbConfig.getPropertyValue("DriverType").equals("thin"))
		    {
			    ocpds.setServerName(dbConfig.getPropertyValue("ServerName"));
			    ocpds.setDatabaseName(dbConfig.getPropertyValue("DatabaseName"));
			    // PortNumber must be integer text. Otherwise a NumberFormatException reaches the
			    // generic catch below, and the user and password are never set.
			    ocpds.setPortNumber(Integer.parseInt(dbConfig.getPropertyValue("PortNumber")));
				Properties properties = new Properties();
				// The pool limits are passed as strings through the connection cache properties,
				// not through typed setters.
				properties.setProperty("MinLimit", dbConfig.getPropertyValue("MinLimit"));
				properties.setProperty("InitialLimit", dbConfig.getPropertyValue("InitialLimit"));
				properties.setProperty("MaxLimit", dbConfig.getPropertyValue("MaxLimit"));
				properties.setProperty("MaxStatementsLimit", dbConfig.getPropertyValue("MaxStatementsLimit"));
				properties.setProperty("ValidateConnection", dbConfig.getPropertyValue("ValidateConnection"));
	
				ocpds.setConnectionCacheProperties(properties);
				LOGGER.info("Thin Client"+properties);
		    }
		    else
            {
		        Properties properties = new Properties();
                properties.setProperty("ValidateConnection", dbConfig.getPropertyValue("ValidateConnection"));
                properties.setProperty("InactivityTimeout", dbConfig.getPropertyValue("InactivityTimeout"));
                LOGGER.info("OCI Client Setting Props");
                ocpds.setConnectionCacheProperties(properties);
		        ocpds.setTNSEntryName(dbConfig.getPropertyValue("TNSEntryName"));
            }
				    
		    // User and password are set for both driver types, after the branch.
		    ocpds.setUser(dbConfig.getPropertyValue("User"));
		    ocpds.setPassword(dbConfig.getPropertyValue("Password"));
		    ocpds.setNetworkProtocol("tcp");
		    // Implicit caching lets the driver reuse prepared statements on a connection. In thin
		    // mode this is bounded by MaxStatementsLimit.
		    ocpds.setImplicitCachingEnabled(true);
	
		}
		catch(SQLException sqlexc)
		{
			LOGGER.info(sqlexc.toString());
			sqlexc.printStackTrace();
		}
		catch(Exception exc)
		{
			LOGGER.info(exc.toString());
			exc.printStackTrace();
		}
	}

	/**
	 * Synchronized so that two threads cannot both see null and each create an instance.
	 */
	public synchronized static EMSDBHandler getInstance(){
		if(_current == null){
			_current  = new EMSDBHandler();
		}
		
		return _current;
	}
	/**
	 * Each call takes a new pooled connection, and the caller must close it. On failure this
	 * returns null.
	 */
	public Connection getConnection(){
			// This local shadows the instance field con, which stays untouched.
			Connection con = null;
			try
			{
				con = ocpds.getConnection();
			}
			catch(SQLException e){
				LOGGER.info("Exception in DBHandler.getConnection::");
				e.printStackTrace();
			}
			
		return con;
	}

	/**
	 * This method is used to execute select type of static queries
	 * and return a result set after the execution.
	 * @param strBufSQL
	 * @return
	 */
	public synchronized static CachedRowSet executeQuery(StringBuffer strBufSQL)
	{
	    // Synchronized on the class, like the other synchronized static methods here, so calls to
	    // any of them run one at a time.
	    CachedRowSetImpl crs = null;
	    PreparedStatement prepStmt = null;
	    ResultSet rs = null;
	    Connection con = null;
	    try
	    {
			con=ocpds.getConnection();
		    prepStmt = con.prepareStatement(strBufSQL.toString());
		    rs = prepStmt.executeQuery();
		    crs = new CachedRowSetImpl();
		    // Copies every row into memory, so the result stays readable after the ResultSet and
		    // the connection are closed below.
		    crs.populate(rs);

	    }
	    catch(SQLException e)
	    {
	    	LOGGER.info("Exception in DBHandler.executeQuery");
			e.printStackTrace();
	    }
	    finally
	    {
	        try
	        {
		        // Resources are closed innermost first: result set, then statement, then
		        // connection, after a commit.
		        if(rs!=null) rs.close();
		        rs=null;
		        if(prepStmt!=null) prepStmt.close();
		        prepStmt=null;
		        con.commit();
				con.close();
				con=null;
	        }
	        catch(Exception e)
	        {
		    	LOGGER.info("Exception in DBHandler.executeQuery");
				e.printStackTrace();
	        }
	    }
		return crs;
	}

	/**
	 * Not synchronized, unlike the raw-SQL overloads, but its SQL lookup goes through the
	 * synchronized getSQLFromProperties.
	 */
	public static CachedRowSet executeQuery(String strSQLID, String[] strSetParams)
	{
	    CachedRowSetImpl crs = null;
	    PreparedStatement prepStmt = null;
	    ResultSet rs = null;
	    Connection con = null;
	    try
	    {
			con=ocpds.getConnection();
		    prepStmt = con.prepareStatement(getSQLFromProperties(strSQLID));
			// With null parameters the query runs without binding. Otherwise params {"a","b"} fill
			// placeholders 1 and 2, so the count must match the SQL.
			if(strSetParams!=null){
			    for(int i=0;i<strSetParams.length;i++)
			    	prepStmt.setString(i+1,strSetParams[i]);
			}
		    rs = prepStmt.executeQuery();
		    crs = new CachedRowSetImpl();
		    crs.populate(rs);
	    }
	    catch(SQLException e)
	    {
	    	LOGGER.info("Exception in DBHandler.executeQuery::");
			e.printStackTrace();
	    }
	    finally
	    {
	        try
	        {
		        if(rs!=null) rs.close();
		        rs=null;
		        if(prepStmt!=null) prepStmt.close();
		        prepStmt=null;
		        con.commit();
				con.close();
				con=null;
	        }
	        catch(Exception e)
	        {
		    	LOGGER.info("Exception in DBHandler.executeQuery");
				e.printStackTrace();
	        }
	    }
		return crs;
	}

	/**
	 * Runs the statements as one transaction: if one fails, none is committed and the exception is
	 * thrown to the caller.
	 * @param al
	 * @throws SQLException
	 */
	public static void executeBatch(ArrayList al) throws SQLException
	{
	    Statement Stmt = null;
	    Connection con = null;
	    CachedRowSet crs = null;
	    try
	    {
			con=ocpds.getConnection();
			// Autocommit is turned off so that all the statements added to the batch belong to one
			// transaction.
			con.setAutoCommit(false);
		    Stmt = con.createStatement();
	        for(int i=0;i<al.size();i++)
	            Stmt.addBatch((String)al.get(i));
	        Stmt.executeBatch();
		}
	    catch(SQLException e)
	    {
	    	LOGGER.info("Exception in DBHandler.executeBatch::");
			e.printStackTrace();
			// The rollback happens before the rethrow, so that the caller's catch runs after the
			// work is undone.
			if(con!=null) con.rollback();
			throw e;
	    }
	    finally
	    {
	        try
	        {
		        if(Stmt!=null) Stmt.close();
		        Stmt=null;
		        con.commit();
		        // The connection is returned to autocommit mode before it is closed.
		        con.setAutoCommit(true);
				con.close();
				con=null;
	        }
	        catch(Exception e)
	        {
		    	LOGGER.info("Exception in DBHandler.executeBatch");
				e.printStackTrace();
	        }
	    }
	}

	/**
	 * This method is used to update/add/delete records to the DB.
	 * @param strSQLID
	 * @param strSetParams
	 * @throws SQLException
	 */
	public static int executeUpdate(String strSQLID, String[] strSetParams) throws SQLException
	{
	    PreparedStatement prepStmt = null;
	    Connection con = null;
	    int intResult = 0;
	    try
	    {
			con = ocpds.getConnection();
			// Same lookup and 1-based string binding as the parameterized executeQuery. The
			// returned count is the number of rows the statement changed.
			prepStmt = con.prepareStatement(getSQLFromProperties(strSQLID));
			if(strSetParams!=null){
		        	for(int i=0;i<strSetParams.length;i++){
		        	    prepStmt.setString(i+1,strSetParams[i]);
		        }
		    }
		    intResult = prepStmt.executeUpdate();
	    }
	    catch(SQLException e)
	    {
	    	LOGGER.info("Exception in DBHandler.executeUpdate::");
			e.printStackTrace();
			// Rethrown after logging so that the caller sees the failure. The finally block still
			// commits and closes.
			throw e;
	    }
	    finally
	    {
	        try
	        {
		        if(prepStmt!=null) prepStmt.close();
		        prepStmt=null;
		        con.commit();
				con.close();
				con=null;
	        }
	        catch(Exception e)
	        {
		    	LOGGER.info("Exception in DBHandler.executeUpdate");
				e.printStackTrace();
	        }
	    }
		return intResult;
	}

	/**
	 * This method is used to execute select type of static queries
	 * and return a result set after the execution.
	 * @param strSQL
	 * @return
	 */
	public synchronized static CachedRowSet executeQuery(String strSQL)
	{
	    CachedRowSetImpl crs = null;
	    Statement Stmt = null;
	    ResultSet rs = null;
	    Connection con = null;
	    try
	    {
	        con = ocpds.getConnection();
	        Stmt = con.createStatement();
	        // Runs the given text as is through a plain Statement, with no parameter binding.
	        rs = Stmt.executeQuery(strSQL);
	        crs = new CachedRowSetImpl();
	        crs.populate(rs);
	    }
	    catch(SQLException e)
	    {
	    	LOGGER.info("Exception in DBHandler.executeQuery");
			e.printStackTrace();
	    }
	    finally
	    {
	        try
	        {
		        if(rs!=null) rs.close();
		        rs=null;
		        if(Stmt!=null) Stmt.close();
		        Stmt=null;
		        con.commit();
				con.close();
				con=null;
	        }
	        catch(Exception e)
	        {
		    	LOGGER.info("Exception in DBHandler.executeQuery");
				e.printStackTrace();
	        }
	    }
		return crs;
	}
	/**
	 * Builds a new DBConfigParams on every call. The id must name a property whose value is the
	 * SQL text.
	 */
	public synchronized static String getSQLFromProperties(String strQueryID)
	{
	    DBConfigParams dbConfig = new DBConfigParams();
	    return dbConfig.getPropertyValue(strQueryID);
	}

	
	/*********************************NEW METHODS with connection object as final param********************************/
	/**
	 * This method is used to execute select type of parameterized queries
	 * and return a result set after the execution. This method looks for
	 * query in the database properties file.
	 * @param strSQLID
	 * @param strSetParams
	 * @param con
	 * @return
	 */
	
	public static CachedRowSet executeQuery(String strSQLID, String[] strSetParams,Connection con)
	{
	    // The caller owns con. This method commits but never closes it, so several calls can share
	    // one connection, and the caller must close it afterwards.
	    CachedRowSetImpl crs = null;
	    PreparedStatement prepStmt = null;
	    ResultSet rs = null;
	    try
	    {
		    prepStmt = con.prepareStatement(getSQLFromProperties(strSQLID));
			if(strSetParams!=null){
				for(int i=0;i<strSetParams.length;i++){
	                prepStmt.setString(i+1,strSetParams[i]);
				}
			}
		    rs = prepStmt.executeQuery();
		    crs = new CachedRowSetImpl();
		    crs.populate(rs);
	    }
	    catch(SQLException e)
	    {
	    	LOGGER.info("Exception in DBHandler.executeQuery::");
			e.printStackTrace();
	    }
	    finally
	    {
	        try
	        {
		        if(rs!=null) rs.close();
		        rs=null;
		        if(prepStmt!=null) prepStmt.close();
		        prepStmt=null;
		        // Commits without closing, because the connection belongs to the caller.
		        con.commit();
	        }
	        catch(Exception e)
	        {
		    	LOGGER.info("Exception in DBHandler.executeQuery");
				e.printStackTrace();
	        }
	    }
		return crs;
	}
	
	/**
	 * This method is used to execute select type of static queries
	 * and return a result set after the execution.
	 * @param strSQL
	 * @param con
	 * @return
	 */
	public synchronized static CachedRowSet executeQuery(String strSQL,Connection con)
	{
	    CachedRowSetImpl crs = null;
	    Statement Stmt = null;
	    ResultSet rs = null;
	    try
	    {
	        Stmt = con.createStatement();
	        rs = Stmt.executeQuery(strSQL);
	        crs = new CachedRowSetImpl();
	        crs.populate(rs);
	    }
	    catch(SQLException e)
	    {
	    	LOGGER.info("Exception in DBHandler.executeQuery");
			e.printStackTrace();
	    }
	    finally
	    {
	        try
	        {
		        if(rs!=null) rs.close();
		        rs=null;
		        if(Stmt!=null) Stmt.close();
		        Stmt=null;
		        // As in the overload above, the connection stays open for the caller.
		        con.commit();
	        }
	        catch(Exception e)
	        {
		    	LOGGER.info("Exception in DBHandler.executeQuery");
				e.printStackTrace();
	        }
	    }
		return crs;
	}

	public static void main(String args[])
	{
		// Creating an instance forces the class to load, which runs the static block before the
		// threads start.
		new EMSDBHandler();

	// Two threads run the same parameterized query in endless loops, to drive concurrent use of
	// the pool. This one pauses 20 ms between rounds.
	Thread t = new Thread()
	{public void run()
	{
		while(true)
		{
		try{
	    CachedRowSet crs = EMSDBHandler.executeQuery("PrefsSQL",new String[]{"testuser@desk"});
		while(crs.next()){
	    	System.out.println("FROM THREAD1=="+crs.getString(1));
		}
		try
		{
			Thread.sleep(20);
		}
		catch(InterruptedException ie)
		{
			ie.printStackTrace();
		}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	  }
		
	}
	};
	// The second thread has no pause, so it calls executeQuery as fast as each round completes.
	Thread t1 = new Thread()
	{public void run()
	{
		while(true)
		{
		try{
		CachedRowSet crs = EMSDBHandler.executeQuery("PrefsSQL",new String[]{"testuser@desk"});
		while(crs.next()){
	    	System.out.println("FROM THREAD2=="+crs.getString(1));
		}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		}
		
	}	
	};
	t.start();
	t1.start();

	}
}
