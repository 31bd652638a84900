/*
 * Rebuilds the keyboard private key on each call, encrypts each listed weak password the same way
 * and compares the result with the given ciphertext; the first match shows a toast and rejects the
 * password.
 */
package com.fenvetix.platform.common;

import android.content.Context;

import com.fenvetix.foundation.encryption.MyBase64;
import com.fenvetix.foundation.encryption.RSAEncrypt;
import com.fenvetix.foundation.jni.FenvetixNative;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 登录密码强度检查。安全键盘输入的密码只有密文(SecurityEditText.encryptText, 键盘私钥 RSA,
 * 同一明文结果相同), 所以把常见弱密码同样加密后比对。
 */
public class PasswordSecurityUtil {

	private static final String[] WEAK_PASSWORDS = { "123456", "654321", "111111", "000000", "888888",
			"123123", "112233", "12345678", "123456789", "abc123", "a123456", "password", "qwerty" };

	/**
	 * @param password encryptText 得到的密文
	 * @return true 密码可用; false 密码过于简单(已提示)
	 */
	public static boolean checkPasswordSecurity(Context context, String password) {
		try {
			RSAEncrypt rsa = new RSAEncrypt();
			rsa.privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(MyBase64.decode(FenvetixNative.getKeyBoardPrivateKey())));
			for (String weak : WEAK_PASSWORDS) {
				// A match requires rsa.encrypt to return exactly the text that encryptText
				// produces for the same plain password, character for character.
				if (rsa.encrypt(weak.getBytes()).equals(password)) {
					ToastUtil.show(context, R.string.login_password_condition);
					return false;
				}
			}
		} catch (Exception e) {
			// Any failure, such as a key that cannot be decoded, is only printed, and the password
			// is then accepted.
			e.printStackTrace();
		}
		return true;
	}
}
