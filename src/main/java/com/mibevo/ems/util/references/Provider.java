package com.mibevo.ems.util.references;

/**
 * A liquidity provider as held by UserProviderData: its id, whether it supports truncation and
 * whether trading with it is enabled.
 */
public class Provider {

	private String providerId;
	private boolean truncationSupported;
	private boolean enabled;

	public Provider(String providerId, boolean truncationSupported, boolean enabled) {
		this.providerId = providerId;
		this.truncationSupported = truncationSupported;
		this.enabled = enabled;
	}

	public String getProviderId() {
		return providerId;
	}

	public boolean isTruncationSupported() {
		return truncationSupported;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
