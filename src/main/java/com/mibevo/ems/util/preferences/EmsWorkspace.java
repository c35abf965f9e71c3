/*
 * Keeps a named workspace as an ordered list of currency-pair strings plus a map from each string
 * to its EmsCcyPair. The list fixes order and position, and the map holds the objects. Each add
 * and delete method updates both structures together, and index-based reads go through the list to
 * reach the map. Identity rests on a unique ID set at construction, which equals and hashCode use.
 * toXML and preferencesToXML walk the list in order and hand each pair's output to its EmsCcyPair.
 */
package com.mibevo.ems.util.preferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

public class EmsWorkspace implements XmlTags,Serializable 
{
	/**
	 * Set only in the constructors; equals and hashCode depend on it.
	 */
	private String 		sUniqueID = "";

	private String		workspaceName = "";

	/**
	 * The order here is the order used by index lookups, moves and serialization. The add methods
	 * do not check for an existing entry, so callers use ccyExists first when a pair must appear
	 * once.
	 */
	protected List<String>	ccyPairs = new ArrayList<String>();

	private Map<String,EmsCcyPair> liquidityCcyPairs = new HashMap<String,EmsCcyPair>();

	
	/**
	 * A null or empty uniqueID, such as "", makes the workspace generate its own, so the result is
	 * never empty.
	 */
	protected EmsWorkspace( String workspaceName, String uniqueID )
	{
		this.workspaceName = workspaceName;
		sUniqueID = ( uniqueID != null && (uniqueID.length() > 0) ) ? uniqueID : createUniqueID() ;
	}

	/**
	 * The list is copied, but the map receives the same EmsCcyPair objects as the source, so edits
	 * to a pair show in both workspaces; the ID is copied too, so the copy equals the original.
	 */
	protected EmsWorkspace( EmsWorkspace otherEmsWorkspace )
	{
		this.workspaceName 						= otherEmsWorkspace.workspaceName;
		this.sUniqueID 							= otherEmsWorkspace.getUniqueID();
						
		ccyPairs								= new ArrayList<String>( otherEmsWorkspace.ccyPairs );

		int nCcyPairs	= ccyPairs.size();
		for ( int i = 0 ; i < nCcyPairs ; i++ )
		{
			liquidityCcyPairs.put( otherEmsWorkspace.ccyPairs.get( i ), 
											otherEmsWorkspace.liquidityCcyPairs.get(  ccyPairs.get( i ) ) );
		}
	}

	/**
	 * Get the Workspace Name
	 * 
	 * @return Workspace Name
	 */
	public String getWorkspaceName()
	{
		return this.workspaceName;
	}

	public String getUniqueID()
	{
		return this.sUniqueID;
	}

	public void setWorkspaceName( String workspaceName )
	{
		this.workspaceName = workspaceName;
	}
	
	public boolean ccyExists( String ccyPair )
	{
		return ccyPairs.contains( ccyPair ) ;
	}

	public String[] getCcyPairs()
	{
		return ccyPairs.toArray( new String[0] );
	}
	
	/**
	 * Returns the live list, not a copy, so edits through it bypass the map, unlike the fresh
	 * array from getCcyPairs.
	 */
	public List<String> getCcyPairsAsList()
	{
		return ccyPairs;
	}

	public String getCcyPair( int ind )
	{
		// An out-of-range index gives "" instead of an exception.
		if ( ind < 0 || ind >= ccyPairs.size() )
		{
			return "";
		}

		return ccyPairs.get( ind );
	}

	public void addCcyPair( String ccyPair )
	{
		ccyPairs.add( ccyPair );

		EmsCcyPair liquidityCcyPair = EmsDataFactory.createCcyPair( ccyPair );

		liquidityCcyPairs.put( ccyPair, liquidityCcyPair );
	}

	public int getWorkspaceSize()
	{
		return ccyPairs.size();
	}

	public EmsCcyPair deleteCcyPair( String ccyPair )
	{
		// List.remove(Object) drops only the first match; the map removal returns null if the key
		// was absent.
		ccyPairs.remove( ccyPair );
		
		return liquidityCcyPairs.remove( ccyPair );
	}

	public EmsCcyPair deleteEmsCcyPair( EmsCcyPair emsCcyPair )
	{
		ccyPairs.remove( emsCcyPair.getCcyPair() );
		
		return liquidityCcyPairs.remove( emsCcyPair.getCcyPair() );
	}

	/**
	 * Stores the given object itself, keyed by its own pair string, where addCcyPair builds one
	 * through EmsDataFactory.
	 */
	public void addLiquidityCcyPair( EmsCcyPair liquidityCcyPair )
	{
		String ccyPair = liquidityCcyPair.getCcyPair();

		ccyPairs.add( ccyPair );

		liquidityCcyPairs.put( ccyPair, liquidityCcyPair );
	}

	/**
	 * Swaps with the predecessor, so index must be at least 1: in [A,B,C], index 2 removes C and
	 * reinserts it at 1, giving [A,C,B].
	 */
	public void moveCcyUp( int index )
	{		
		String ccyPair = ccyPairs.remove( index );

		ccyPairs.add( index-1, ccyPair );
	}

	/**
	 * Swaps with the successor, so index must be below size-1: in [A,B,C], index 0 gives [B,A,C].
	 */
	public void moveCcyDown( int index )
	{
		String ccyPair = ccyPairs.remove( index );

		ccyPairs.add( index+1, ccyPair );
	}

	public EmsCcyPair getLiquidityCcyPair( int ccyIndex )
	{
		// The bound is the map's entry count; the list then supplies the key for the map lookup.
		if ( ccyIndex >= liquidityCcyPairs.size() )
		{
			return null;
		}
		
		String ccyPair = ccyPairs.get( ccyIndex );
		
		EmsCcyPair liquidityCcyPair = liquidityCcyPairs.get( ccyPair );
		
		return liquidityCcyPair;
	}

	public List<EmsCcyPair> getLiquidityCcyPairs()
	{
		List<EmsCcyPair> liquidityCcyPairsList = new ArrayList<EmsCcyPair>();
		
		int nCcyPairs = ccyPairs.size();
		for ( int i = 0 ; i < nCcyPairs ; i++ )
		{
			String ccyPair = ccyPairs.get( i );
			
			EmsCcyPair liquidityCcyPair = liquidityCcyPairs.get( ccyPair );
			
			liquidityCcyPairsList.add( liquidityCcyPair );
		}
		
		return liquidityCcyPairsList;
	}
	
	public EmsCcyPair getLiquidityCcyPair( String ccyPair )
	{
		return liquidityCcyPairs.get( ccyPair );
	}

	/**
	 * When both IDs are non-empty they alone decide, so IDs "1" and "2" are unequal even with
	 * matching names. Names are used only when an ID is missing, and when a name is missing as
	 * well the result is false.
	 */
	public boolean equals( Object obj )
	{		
		if ( !(obj instanceof EmsWorkspace) )
		{
			return false;
		}
		EmsWorkspace other = (EmsWorkspace) obj;

		String sThisID = this.sUniqueID;
		String sOtherID = other.getUniqueID();

		if (    (sThisID != null) && (sThisID.length() > 0 )
			 && (sOtherID != null) && (sOtherID.length() > 0) )
		{
			return ( sOtherID.equals( sThisID ) );
		}

		String sThisName = this.workspaceName;
		String sOtherName = other.getWorkspaceName();

		if (    (sThisName != null) && ( sThisName.length() > 0)
			 && (sOtherName != null ) && ( sOtherName.length() > 0 ) )
		{
			return ( sOtherName.equals( sThisName ) );
		}

		return false;
	}

	// Every constructor gives a non-empty ID, so equals compares by ID and so does the hash.
	public int hashCode()
	{
		return sUniqueID.hashCode();
	}

	public String toString()
	{
		return toXML();
	}

	/**
	 * Produces ID, name, a Ccys element holding the pair count (e.g. 2), then each pair's XML in
	 * list order, all inside one EmsWorkspace element.
	 */
	public String toXML()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append( "<" ).append( XML_TAG_EMS_WS ).append( ">" );

		sb.append( "<" ).append( XML_TAG_WS_ID ).append( ">" );
		sb.append( sUniqueID );
		sb.append( "</" ).append( XML_TAG_WS_ID ).append( ">" );

		sb.append( "<" ).append( XML_TAG_WS_NAME ).append( ">" );
		sb.append( workspaceName );
		sb.append( "</" ).append( XML_TAG_WS_NAME ).append( ">" );

		int nCcyPairs	= ccyPairs.size();

		sb.append( "<" ).append( XML_TAG_CCYS ).append( ">" );
		sb.append( nCcyPairs + "" );
		sb.append( "</" ).append( XML_TAG_CCYS ).append( ">" );

		for ( int i = 0 ; i < nCcyPairs ; i++ )
		{
			String ccyPair = ccyPairs.get( i );
			
			EmsCcyPair liquidityCcyPair = liquidityCcyPairs.get( ccyPair );
			
			sb.append( liquidityCcyPair.toXML() );
		}

		sb.append( "</" ).append( XML_TAG_EMS_WS ).append( ">" );

		return sb.toString();
	}

	public void preferencesToXML( Preferences workSpacePreferenceNode , int noOfPairs )
	{		
		// noOfPairs comes from the caller and must not exceed the list size; each pair receives
		// the node and its position.
		for ( int i = 0 ; i < noOfPairs ; i++ )
		{
			String ccyPair = ccyPairs.get( i );
			
			EmsCcyPair liquidityCcyPair = liquidityCcyPairs.get( ccyPair );
			
			liquidityCcyPair.preferencesToXML( workSpacePreferenceNode , i);
		}
	}
			
	// Mixes the current time with the identity hash to build an ID
	private String createUniqueID()
	{
		// << binds tighter than ^, so the identity hash is shifted 16 bits before the XOR: hash 1
		// becomes 65536, and with 1000 ms the ID is 66536.
		long id = System.currentTimeMillis() ^ (long) System.identityHashCode( this ) << 16;

		return Long.toString( id );
	}
}
