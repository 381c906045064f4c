package com.selmeria.registration;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Class AESEncDec.
 */
public class AESEncDec {
	
	/** The encrypted byte ary. */
	private byte[] encryptedByteAry;
	
	/** The cypher text byte ary. */
	private byte[] cypherTextByteAry;
	
	/** The Constant characterEncoding. */
	private final String characterEncoding = "UTF-8";
	
	/** The Constant cipherTransformation. */
	private final  String cipherTransformation = "AES/CBC/PKCS5Padding";
	
	/** The Constant aesEncryptionAlgorithm. */
	private final  String aesEncryptionAlgorithm = "AES";
	
	/**
	 * Encrypt.
	 *
	 * @param plainText the plain text
	 * @param key the key
	 * @param iv the iv
	 * @return the byte[]
	 * @throws NoSuchAlgorithmException the no such algorithm exception
	 * @throws NoSuchPaddingException the no such padding exception
	 * @throws InvalidKeyException the invalid key exception
	 * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException the illegal block size exception
	 * @throws BadPaddingException the bad padding exception
	 */
	public byte[] encrypt(byte[] plainText, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException  { 
		//Get Cipher Instance
		Cipher cipher = Cipher.getInstance(cipherTransformation); 

		//Create SecretKeySpec
		SecretKeySpec keySpec = new SecretKeySpec(key, aesEncryptionAlgorithm); 

		//Create IvParameterSpec 
		IvParameterSpec ivSpec = new IvParameterSpec(iv);  

		//Initialize Cipher for ENCRYPT_MODE 
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec); 

		//Perform Encryption 
		encryptedByteAry = cipher.doFinal(plainText);  

		// The result is also kept in encryptedByteAry, so this instance holds state between calls
		// and should not be shared by threads encrypting at the same time. With PKCS5 padding the
		// length rounds up to the next multiple of 16: 5 bytes give 16, 16 bytes give 32.
		return encryptedByteAry;
	} 

	/**
	 * Gets the key bytes.
	 *
	 * @param data the data
	 * @return the key bytes
	 * @throws UnsupportedEncodingException the unsupported encoding exception
	 */
	private byte[] getKeyBytes(String data) throws UnsupportedEncodingException {
		// AES accepts 16, 24 or 32 byte keys; this always yields 16. Shorter UTF-8 input is padded
		// with zero bytes and longer input is cut. A 3-byte key gives those 3 bytes and 13 zeros;
		// a 20-byte key keeps only its first 16.
		byte[] keyBytes = new byte[16];
		byte[] array = data.getBytes(characterEncoding);
		// The cut is by bytes, so a multi-byte UTF-8 character spanning position 16 is split.
		System.arraycopy(array, 0, keyBytes, 0, Math.min(array.length, keyBytes.length));
		return keyBytes;
	}
	/**
	 * Encrypt.
	 *
	 * @param plainText the plain text
	 * @param key the key
	 * @return the string
	 * @throws UnsupportedEncodingException the unsupported encoding exception
	 * @throws InvalidKeyException the invalid key exception
	 * @throws NoSuchAlgorithmException the no such algorithm exception
	 * @throws NoSuchPaddingException the no such padding exception
	 * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException the illegal block size exception
	 * @throws BadPaddingException the bad padding exception
	 */
	public String encrypt(String plainText, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		byte[] arr = plainText.getBytes(characterEncoding);
		byte[] keyByte = getKeyBytes(key);
		// The same derived 16 bytes go in as key and IV. decrypt(String, String) derives them the
		// same way, so the two methods must change together.
		arr = encrypt(arr, keyByte, keyByte);
		// Base64.DEFAULT pads and inserts line breaks; decrypt(String, String) decodes with the
		// same flag.
		return Base64.encodeToString(arr, Base64.DEFAULT); 
	}

	/**
	 * Decrypt.
	 *
	 * @param cypherText the cypher text
	 * @param key the key
	 * @return the string
	 * @throws KeyException the key exception
	 * @throws NoSuchAlgorithmException the no such algorithm exception
	 * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException the illegal block size exception
	 * @throws BadPaddingException the bad padding exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws NoSuchPaddingException the no such padding exception
	 */
	public String decrypt(String cypherText, String key) throws KeyException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, IOException, NoSuchPaddingException { 

		byte[] encryptedBytes  = Base64.decode(cypherText, Base64.DEFAULT); 
		byte[] keyByte = getKeyBytes(key);
		
		// A wrong key or altered text usually surfaces as BadPaddingException from doFinal, not as
		// garbled output.
		return new String(decrypt(encryptedBytes, keyByte, keyByte), characterEncoding);
	}

	/**
	 * Decrypt.
	 *
	 * @param cypherText the cypher text
	 * @param key the key
	 * @param iv the iv
	 * @return the byte[]
	 * @throws NoSuchAlgorithmException the no such algorithm exception
	 * @throws NoSuchPaddingException the no such padding exception
	 * @throws InvalidKeyException the invalid key exception
	 * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException the illegal block size exception
	 * @throws BadPaddingException the bad padding exception
	 */
	public byte[] decrypt(byte[] cypherText, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException{ 
		//Get Cipher Instance
		Cipher cipher = Cipher.getInstance(cipherTransformation); 

		//Create SecretKeySpec
		SecretKeySpec keySpec = new SecretKeySpec(key, aesEncryptionAlgorithm); 

		//Create IvParameterSpec
		IvParameterSpec ivSpec = new IvParameterSpec(iv); 

		//Initialize Cipher for DECRYPT_MODE
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);  

		//Perform Decryption 
		cypherTextByteAry = cipher.doFinal(cypherText);  

		return cypherTextByteAry; 
	} 
}
