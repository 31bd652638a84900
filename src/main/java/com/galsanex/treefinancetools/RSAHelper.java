/*
 * Encrypts byte arrays with an RSA public key, using either a built-in Base64 X.509 key or one the
 * caller supplies. The input is split into chunks that are each encrypted separately, and the
 * results are joined in order.
 */
package com.galsanex.treefinancetools;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAHelper {
	private static String RSA = "RSA";
	private static String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/**
	 * This is the largest input chunk passed to a single doFinal call during encryption.
	 */
	private static final int MAX_ENCRYPT_BLOCK = 117;
	private static final int MAX_DECRYPT_BLOCK = 128;
	private static final String publicKeyStr = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFweUCcbpWo1e1D86ELyDwmsW2PHOqdbc0av/wyPs8mfxckfWb9+CIVaeCUB44cBcNEMQZ/0uuKOL07XytWReO9rIerOIdw6dUKfnd6j6YiB6J2N1/K50clYKunLUeUjI/ATJqi4l4B4T15swbfQwSvssXWKLImevBSvJmxrvIJwIDAQAB";

	static public byte[] encryptData(byte[] data) throws Exception {
		return encryptData(publicKeyStr,data);
	}
	/**
	 * The key string is Base64-decoded into an X.509 public key spec, and a fresh Cipher is
	 * initialised for each call. Each chunk yields its own ciphertext block. For a 300-byte input,
	 * the chunks are 117, 117 and 66 bytes, so the output is three blocks appended together.
	 */
	public static byte[] encryptData(String publicKeyStr,byte[] data)throws Exception{
		byte[] base64Body = Base64.decode(publicKeyStr, Base64.DEFAULT);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(base64Body);         
		KeyFactory keyFactory = KeyFactory.getInstance(RSA);                    
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);   
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);         
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);                
		int inputLen = data.length;                                 
		ByteArrayOutputStream out = new ByteArrayOutputStream();        
		int offSet = 0;                                             
		byte[] cache;
		int i = 0;
		// The loop ends once the offset reaches the input length. An empty array produces an empty
		// result.
		while (inputLen - offSet > 0) {                             
			if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {         
				cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;                   
			// The offset is recomputed from the chunk count rather than incremented, so it always
			// lands on a multiple of 117.
			offSet = i * MAX_ENCRYPT_BLOCK;             
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return encryptedData;
	}

}
