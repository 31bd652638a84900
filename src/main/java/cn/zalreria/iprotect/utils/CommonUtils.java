package cn.zalreria.iprotect.utils;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Device helpers of the keyboard SDK.
 */
public class CommonUtils {

	/**
	 * The device's Android id, or its MD5 digest in hex when hashed is set.
	 */
	public static String getDeviceId(Context context, boolean hashed) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null id is returned as is, since there is nothing to hash.
		if (!hashed || id == null)
			return id;
		try {
			StringBuilder hex = new StringBuilder();
			// Two lower-case hex digits per byte, so the 16-byte MD5 gives 32 characters.
			for (byte b : MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			return id;
		}
	}
}
