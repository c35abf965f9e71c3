package com.mibevo.ems.util.encryption;

import com.mibevo.ems.util.CryptKey;

import org.apache.log4j.Logger;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;

/**
 * Utility class for encrypting and decrypting text
 *
 */
public class CryptoUtil {

   private static Logger logger = Logger.getLogger(CryptoUtil.class.getName());

   /**
    * This method encrypts clear text using Jasypt's
    * StandardPBEStringEncryptor
    * 
    * @param plainTxt
    * @param paddingPass
    * @return
    */
   public static String ecryptString(String plainTxt, String paddingPass) {
      StandardPBEStringEncryptor stPbeEncy = new StandardPBEStringEncryptor();
      stPbeEncy.setPassword(paddingPass);
      stPbeEncy.initialize();
      return stPbeEncy.encrypt(plainTxt);
   }

   /**
    * This method decrypts encrypted text using Jasypt's StandardPBEStringEncryptor
    *
    * @param encTxt encrypted text
    * @param paddingPass
    * @return
    */
   public static String decryptString(String encTxt, String paddingPass) {
      StandardPBEStringEncryptor stPbeEncy = new StandardPBEStringEncryptor();
      stPbeEncy.setPassword(paddingPass);
      stPbeEncy.initialize();
      return stPbeEncy.decrypt(encTxt);
   }

   /**
    * Generates a single sign-on token given a key and an e-mail address
    *
    * @param email
    * @param key
    * @return the token, or null if the key or e-mail is null
    */
   static public String generateSSOToken(String email, String key) {
      if (key == null || email == null) {
         return null;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("source:MIBEVO|sourceid:").append(email).append("|ts:").append(System.currentTimeMillis());

      // encrypt the token with the given key
      CryptKey cryptkey = new CryptKey(key);
      String token = cryptkey.encrypt(sb.toString());
      logger.info("SSOToken: generated for " + sb.toString());
      return token;
   }

}
