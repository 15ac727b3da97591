/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying ciphertext as
 * Base64 text, and also URL-encodes strings. The paired helpers fix one of two built-in keys:
 * encryptQQ and decryptUIN use key, while encryptURL and decryptURL use key2, so text must be
 * decrypted by the helper that shares its key.
 */
package com.tencent.sdk.utils;

import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Aes4Utils {
	/**
	 * 密钥 key
	 */
	private static String key = "YOUR_AES_KEY_001";

	private static String key2 = "YOUR_AES_KEY_002";

	/**
	 * 对称加密密钥 aesKey
	 *
	 * 加密
	 *
	 * @param content
	 *            待加密内容
	 * @param aesKey
	 *            加密密钥
	 * @return 返回Base64转码后的加密数据
	 */
	public static String encrypt(String content, String aesKey) {
		try {
			// The key bytes use the platform default charset, and AES accepts only 16, 24 or 32 of
			// them; any other length makes init throw, so the method returns null.
			Key key = new SecretKeySpec(aesKey.getBytes(), "AES");// 转换为AES专用密钥
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
			cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化为加密模式的密码器
			byte[] result = cipher.doFinal(content.getBytes());// 加密 Base64.
			return new String(Base64.encode(result));
		} catch (Exception e) {
			// Every failure, such as a bad key, wrong padding or invalid Base64, is printed and
			// turned into null, so callers must check for null.
			System.out.println(e.toString());
			return null;
		}
	}

	/**
	 * 解密
	 *
	 * @param content
	 *            待解密内容
	 * @param aesKey
	 *            解密密钥
	 * @return
	 */
	public static String decrypt(String content, String aesKey) {
		try {
			Key key = new SecretKeySpec(aesKey.getBytes(), "AES");// 转换为AES专用密钥
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
			cipher.init(Cipher.DECRYPT_MODE, key);// 初始化为解密模式的密码器
			byte[] result = cipher.doFinal(Base64.decode(content));// 解密
			return new String(result);
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}
	}

	// 加密
	public static String encryptQQ(String content) {

		return encrypt(content, key);
	}

	// 解密
	public static String decryptUIN(String content) {

		return decrypt(content, key);
	}

	public static String encryptURL(String content) {

		return encrypt(content, key2);
	}

	public static String decryptURL(String content) {

		return decrypt(content, key2);
	}

	public static void main(String[] args) {

		System.out.println(decryptUIN("Y5aM4vVpwnhXplkv+wYykw=="));

	}

	public static String toURLEncoded(String str) {
		// Null or empty input gives an empty string, and an encoding failure is swallowed, also
		// leaving the result empty.
		if (str == null || str.equals("")) {
			return "";

		}
		String result = "";
		try {
			str = str.replaceAll(" ", "%20");
			str = str.replaceAll("\\+", "%2b");
			result = URLEncoder
					.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");

		} catch (Exception e) {

		}

		return result;

	}

}
