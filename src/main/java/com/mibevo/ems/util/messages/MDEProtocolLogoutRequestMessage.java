package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolLogoutRequestMessage extends MDEProtocolMessage
{
	 	private String messageLength;
	    private String messageType;
	    
		public MDEProtocolLogoutRequestMessage()
		{
			  setMessageType("LO");
		}
		
		  @Override
		  public String getMessageLength()		
		  {
			   return messageLength;
		  }
		  
		  @Override
		  public String getMessageType()		
		  {
			   return messageType;
		  }	
		  @Override
		  public void setMessageLength(String messageLength)		
	        {
	            this.messageLength = messageLength;
	        }

	        @Override
	        public void setMessageType(String messageType)		
	        { 
	            this.messageType = messageType;
	        }
	      
	        @Override
	        public String toString()
	        {
	        	StringBuilder mdeFormat = new StringBuilder();
	       
	        	mdeFormat.append(getMessageType());
	        	mdeFormat.append('\u001f');
	            mdeFormat.append('\u0001');
	         	
	        	//calculate the message length and pre-pend
	        	return (calculateAndAppendMessageLength(mdeFormat));
	        }
	        
	        public static MDEProtocolMessage parse(String mdeMessageString)
	    	{
	    		MDEProtocolLogoutRequestMessage mdeProtocolMsg = new MDEProtocolLogoutRequestMessage();

	    		String[] elements = mdeMessageString.split(String.valueOf('\u001f'));
	        	
	        	mdeProtocolMsg.setMessageLength( elements[0]);
	        	mdeProtocolMsg.setMessageType( MDEProtocolMessage.stripOutSOHCharacter(elements[1]));
	    		
	    		return mdeProtocolMsg;
	    	}

			@Override
			public int getEventId()
			{
				return EMSGUIConstants.LOGOUT_FROM_MDE;
			}

}
