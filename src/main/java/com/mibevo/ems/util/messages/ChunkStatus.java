package com.mibevo.ems.util.messages;

/**
 * Position of a message within a chunked transfer of data.
 */
public enum ChunkStatus {
	
	/**
	 * First Chunk of data.
	 */
	FIRST,
	
	/**
	 * Middle Chunk of data
	 */
	MIDDLE,
	
	/**
	 * Last Chunk of data
	 */

	LAST,
	/**
	 * Single Chunk of data.
	 */
	SINGLE;

}
