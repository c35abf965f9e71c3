/*
 * Checks encryption round trips. Text encrypted under one passcode decrypts only with that
 * passcode; another passcode, a null plain text or a null SSO key gives null instead of throwing.
 * An SSO token is CryptKey ciphertext under the given key whose plain text starts with source,
 * source id and timestamp fields.
 */
package com.mibevo.ems.util.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mibevo.ems.util.CryptKey;

import org.junit.Test;

public class CryptoUtilTest {

	@Test
	public void cryptKeyRoundTripNeedsTheSamePasscode() {
		String cipherText = new CryptKey("passcode").encrypt("Sterling 1.2745 €");
		assertEquals("Sterling 1.2745 €", new CryptKey("passcode").decrypt(cipherText));
		assertNull(new CryptKey("other passcode").decrypt(cipherText));
		assertNull(new CryptKey("passcode").encrypt(null));
	}

	@Test
	public void passwordEncryptionAndSsoTokenRoundTrip() {
		assertEquals("secret", CryptoUtil.decryptString(CryptoUtil.ecryptString("secret", "pad"), "pad"));
		String token = CryptoUtil.generateSSOToken("trader1@acme.example", "sso-key");
		assertTrue(new CryptKey("sso-key").decrypt(token).startsWith("source:MIBEVO|sourceid:trader1@acme.example|ts:"));
		assertNull(CryptoUtil.generateSSOToken("trader1@acme.example", null));
	}
}
