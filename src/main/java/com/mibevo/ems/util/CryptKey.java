/*
 * Encrypts and decrypts strings with AES under a key derived from a shared passcode, and carries
 * the cipher text as Base64. The constructor hashes the passcode's UTF-8 bytes with MD5 to form
 * the key and creates one Cipher. Both encrypt and decrypt reuse that Cipher and re-initialise it
 * on each call, so calls on one instance must not overlap. When encryption or decryption fails,
 * the exception is printed and null is returned.
 */
package com.mibevo.ems.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptKey {
	Cipher cipher;
	SecretKeySpec key;

	public static final String encryptionAlgorithm = "AES";
	public static final String cipherMode="AES/ECB/PKCS5Padding";

	/**
	 * Constructs a new CryptKey object based on the passed in secret
	 * passcode. The same passcode must be provided by both sides.
	 */
	public CryptKey( String secretPasscode ) {
		// A failure here is only printed, leaving key or cipher null, so a later encrypt or
		// decrypt throws NullPointerException at cipher.init.
		try {
			byte[] bytekey = secretPasscode.getBytes("UTF-8");
			bytekey = md5(bytekey);
			// An MD5 digest is already 16 bytes, so this copy keeps the length that a 128-bit AES
			// key needs.
			bytekey = Arrays.copyOf(bytekey,16);
			key = new SecretKeySpec(bytekey, encryptionAlgorithm);
			cipher = Cipher.getInstance(cipherMode);
		} catch( NoSuchAlgorithmException e ) {
			e.printStackTrace();
		} catch( NoSuchPaddingException e ) {
			e.printStackTrace();
		} catch( UnsupportedEncodingException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Encrypt the clearText
	 * @param clearText
	 * @return encrypted text
	 */
	public String encrypt(String clearText) {
		if( clearText == null ) return null;
		try {
			cipher.init ( Cipher.ENCRYPT_MODE, key );
		} catch( InvalidKeyException e ) {
			e.printStackTrace();
			return null;
		}
		
		byte[] cipherBytes = null;
		try {
			cipherBytes = cipher.doFinal( clearText.getBytes("UTF-8" ));
		} catch( IllegalBlockSizeException e ) {
			e.printStackTrace();
			return null;
		} catch( BadPaddingException e ) {
			e.printStackTrace();
			return null;
		} catch( UnsupportedEncodingException e ) {
			e.printStackTrace();
		}
		// Null here means UTF-8 encoding failed, because that catch does not return.
		if( cipherBytes == null ) {
			return null;
		}
		return Base64.encode(cipherBytes );
	}

	/**
	 * Decrypt the base64CipherText
	 * @param base64CipherText
	 * @return decrypted text
	 */
	public String decrypt(String base64CipherText) {
		try {
			cipher.init( Cipher.DECRYPT_MODE, key );
		} catch( InvalidKeyException e ) {
			e.printStackTrace();
			return null;
		}

		String clearText = null;
		try { 
			byte[] cipherText = null;
			cipherText = Base64.decode(base64CipherText);
			// A wrong passcode or damaged input usually fails the padding check and yields null
			// from the catch below.
			clearText = new String(cipher.doFinal( cipherText ), StandardCharsets.UTF_8);
		} catch( IllegalBlockSizeException e ) {
			e.printStackTrace();
			return null;
		} catch( BadPaddingException e ) {
			e.printStackTrace();
			return null;
		} 	
		
		return clearText;
	}

	/**
	 * Returns the 16-byte MD5 digest of s, or null when s is null or MD5 is unavailable.
	 */
	public static byte[] md5(byte[] s) {
		if( s != null ) {
			try {
				// Create MD5 Hash
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(s);
				return digest.digest();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		} 
		return null;
	}	

	public static void main( String[] args ) {
		CryptKey cryptkey = new CryptKey( "SuperDuper" );
		String encryptedText = cryptkey.encrypt( "Baltimore Ravens" );
		String clearText = cryptkey.decrypt( encryptedText );
		System.out.println( "ClearText: "+ clearText +" EncryptedText: "+ encryptedText );
	}
}
