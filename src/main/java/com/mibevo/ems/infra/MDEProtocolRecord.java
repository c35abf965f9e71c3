package com.mibevo.ems.infra;

/**
 * A record that belongs to the MDE protocol side; HttpTunnel never sends one to a UI client.
 */
public class MDEProtocolRecord extends EMSDataRecord {

	private static final long serialVersionUID = 1L;
}
