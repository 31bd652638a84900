package cn.zalreria.iprotect.utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Encryption helpers of the keyboard SDK.
 */
public class AlgUtils {

	/**
	 * Encrypts the text followed by the random part (a timestamp) with an RSA public key (modulus
	 * in hex, exponent 65537) and writes the result, in upper-case hex, to out.
	 *
	 * @return 0 on success, -1 if the key or the text can't be used
	 */
	public static int getCipherText(String publicKeyHex, String random, String plainText, StringBuffer out) {
		try {
			// The hex modulus is read as a positive number. A non-hex string throws and the method
			// returns -1.
			RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(publicKeyHex, 16), BigInteger.valueOf(65537));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
			// PKCS#1 v1.5 padding caps the input at the modulus length minus 11 bytes, so longer
			// text plus timestamp throws and returns -1. Each byte becomes two upper-case hex
			// digits, e.g. 0x0A gives "0A".
			for (byte b : cipher.doFinal((plainText + random).getBytes("UTF-8")))
				out.append(String.format("%02X", b));
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}
}
