/*
 * Encrypts strings to bytes and back with DES in ECB mode with PKCS5 padding. Both directions use
 * one key, built lazily from the stored user id and then cached for the life of the process. Text
 * is encoded and decoded as UTF-8, so decryptMsg returns what encryptMsg was given while the same
 * key is in use.
 */
package pl.talvolor.airtrafficcontrol.miscs;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts messages with a key derived from the user id.
 * 
 * 
 */
public class Encryption {
	private final static String ALGORITHM = "DES/ECB/PKCS5Padding";

	/**
	 * Cached after first use; a later change to userUuid does not change the key until the process
	 * restarts.
	 */
	private static SecretKey secretKey = null;
	

	private static SecretKey getSecretKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
		if(secretKey == null){
			// Two fixed characters plus the user id, cut to the first eight characters, the key
			// length DES needs. userUuid must have at least six characters, or substring throws
			// StringIndexOutOfBoundsException.
			String password = ("RH" + GamePreferences.getInstance().userUuid).substring(0,8);
		    secretKey = new SecretKeySpec(password.getBytes(),"DES");
		}
		return secretKey;
	}
	
	public static byte[] encryptMsg( String message)
			throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			InvalidParameterSpecException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException, InvalidKeySpecException {

		/*
		 * Encrypt the message.
		 */
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// A new Cipher is made for each call rather than shared, since a Cipher keeps state
		// between init and doFinal.
		cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
		byte[] cipherText = cipher.doFinal(message.getBytes("UTF-8"));
		return cipherText;
	}

	public static String decryptMsg(byte[] cipherText)
			throws NoSuchPaddingException, NoSuchAlgorithmException,
			InvalidParameterSpecException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException,
			UnsupportedEncodingException, InvalidKeySpecException {

		/* Decrypt the message with the derived key. */
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, getSecretKey());
		// doFinal typically throws BadPaddingException when the bytes were encrypted under a
		// different key or were altered, because the padding check fails.
		String decryptString = new String(cipher.doFinal(cipherText), "UTF-8");
		return decryptString;
	}
}
