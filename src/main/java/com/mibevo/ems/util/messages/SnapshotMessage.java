/*
 * Holds a chunk status, SINGLE by default, and reports whether it opens or closes a sequence;
 * SINGLE counts as both first and last.
 */
package com.mibevo.ems.util.messages;

public class SnapshotMessage
{
	private ChunkStatus eStatus = ChunkStatus.SINGLE;
	
	public void setChunkStatus(ChunkStatus status)
	{
		eStatus = status;
	}
	
	public ChunkStatus getChunkStatus()
	{
		return eStatus;
	}
	
	public boolean isFirstChunk()
	{
		if(eStatus.equals(ChunkStatus.SINGLE) || eStatus.equals(ChunkStatus.FIRST))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isLastChunk()
	{
		if(eStatus.equals(ChunkStatus.SINGLE) || eStatus.equals(ChunkStatus.LAST))
		{
			return true;
		}
		
		return false;
	}
}
