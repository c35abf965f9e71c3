package com.mibevo.OMAPI.message;

/**
 * A message of the order-management API, as handed to MessageInterface.processMessage.
 */
public interface IOMMessage {
}
