package com.mibevo.ems.util.preferences;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;

/**
 * A preferences node held in memory only, as BasicPreferencesFactory hands out for each thread.
 * Nothing is stored outside the process, so sync and flush have nothing to do.
 */
public class BasicPreferences extends AbstractPreferences
{
	private final Map<String, String> values = new HashMap<String, String>();

	private final boolean userNode;

	public BasicPreferences( AbstractPreferences parent, String name, boolean userNode )
	{
		super( parent, name );
		this.userNode = userNode;
	}

	@Override
	public boolean isUserNode()
	{
		return userNode;
	}

	@Override
	protected void putSpi( String key, String value )
	{
		values.put( key, value );
	}

	@Override
	protected String getSpi( String key )
	{
		return values.get( key );
	}

	@Override
	protected void removeSpi( String key )
	{
		values.remove( key );
	}

	@Override
	protected void removeNodeSpi() throws BackingStoreException
	{
		values.clear();
	}

	@Override
	protected String[] keysSpi() throws BackingStoreException
	{
		return values.keySet().toArray( new String[0] );
	}

	// Children live only in the cache AbstractPreferences keeps of the nodes it created.
	@Override
	protected String[] childrenNamesSpi() throws BackingStoreException
	{
		return new String[0];
	}

	@Override
	protected AbstractPreferences childSpi( String name )
	{
		return new BasicPreferences( this, name, userNode );
	}

	@Override
	protected void syncSpi() throws BackingStoreException
	{
	}

	@Override
	protected void flushSpi() throws BackingStoreException
	{
	}
}
