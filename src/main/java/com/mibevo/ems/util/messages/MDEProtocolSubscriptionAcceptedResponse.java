package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolSubscriptionAcceptedResponse extends MDEProtocolMessage
{
	 private String messageLength;				//Message Length
	 private String messageType;    			//Message Type
	 private String subscriptionID;				//Subscription ID
	 	
		  public MDEProtocolSubscriptionAcceptedResponse()
		  {
		    setMessageType("SA");
		  }
		    
		  @Override
		  public String getMessageType()		//Method gets the message Type and 
		  {										//return to calling program                        
			   return messageType;
		  }		  

		  @Override
		  public String getMessageLength() 		//Method gets the message length and
		  {										//returns to the calling program
			   return messageLength;
		  }
		  
		  public String getSubscriptionID() 	//Method gets the subscription ID and
		  {										//returns to the calling program
			   return subscriptionID;
		  }

		   
		   @Override
		   public void setMessageLength(String messageLength)// Method sets the messageLength
		   {												// which called within the mthod
 		            this.messageLength = messageLength;		// calc AndAppend Message Length
		   }
		   
		    @Override
		    public void setMessageType(String messageType)	//Method sets the message type                     	
		    {
		            this.messageType = messageType;
		    }
		  
		    public void setSubscriptionID(String subscriptionID)//Method sets the subscription ID 
		    {
		            this.subscriptionID = subscriptionID;
		    }
		    
		    @Override
		    public String toString()
	        {
	        	StringBuilder mdeFormat = new StringBuilder();
	        	mdeFormat.append(getMessageType());
	        	mdeFormat.append('\u001f');
	            mdeFormat.append(getSubscriptionID());
	            mdeFormat.append('\u0001');
	            
	        	//calculate the message length and pre-pend
	        	return (calculateAndAppendMessageLength(mdeFormat));
	        }
		    
		    public static MDEProtocolMessage parse(String mdeMessageString)
	    	{
		    	MDEProtocolSubscriptionAcceptedResponse mdeProtocolMsg = new MDEProtocolSubscriptionAcceptedResponse();

	    		String[] elements = mdeMessageString.split(String.valueOf('\u001f'));
	        	
	        	mdeProtocolMsg.setMessageLength( elements[0]);
	        	mdeProtocolMsg.setMessageType(elements[1]);
	        	mdeProtocolMsg.setSubscriptionID(MDEProtocolMessage.stripOutSOHCharacter(elements[2]));
	    		
	    		return mdeProtocolMsg;
	    	}
		    
		    
			@Override
			public int getEventId()
			{
				return EMSGUIConstants.MARKETDATA_ACCEPTED_FROM_MDE;
			}
}
