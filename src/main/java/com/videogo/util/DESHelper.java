/*
 * Encrypts strings with DES under a key built from a password's bytes and decrypts them back. The
 * Base64 wrappers turn the ciphertext into text that can be stored as a string, and turn it back
 * into bytes before decrypting.
 */
package com.videogo.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESHelper {

	/**
	 * The key comes from the password's default-charset bytes; DESKeySpec uses the first 8 bytes
	 * and throws if there are fewer. That error, like any other, is only logged, and the empty
	 * array set above is returned in place of ciphertext.
	 */
	public static byte[] encryt(String src, String password) {
		byte[] bs = {};
		try {
			// 加密，返回字节数组
			SecureRandom random = new SecureRandom();
			// 创建一个DESKeySpec对象
			DESKeySpec desKey = new DESKeySpec(password.getBytes());
			// 创建一个密匙工厂
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// 将DESKeySpec对象转换SecretKey对象
			SecretKey securekey = keyFactory.generateSecret(desKey);
			// Cipher对象实际完成加密操作
			Cipher cipher = Cipher.getInstance("DES");
			// 用密匙初始化Cipher对象
			cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
			bs = cipher.doFinal(src.getBytes());
		} catch (Throwable e) {
			LogUtil.errorLog("DES", "encryt string error. + String:"+e.getLocalizedMessage());
		} 
		return bs;
	}

	/**
	 * The key is derived the same way as in encryt, so the password must be the one used to
	 * encrypt. Any failure, such as a wrong key or corrupted input, is logged and leaves the
	 * result null.
	 */
	public static String decrypt(byte[] des, String password) {
		String srcStr =  null;
		try {
			SecureRandom random = new SecureRandom();
			// 创建一个DESKeySpec对象
			DESKeySpec desKey = new DESKeySpec(password.getBytes());
			// 创建一个密匙工厂
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// 将DESKeySpec对象转换SecretKey对象
			SecretKey securekey = keyFactory.generateSecret(desKey);
			// Cipher对象实际完成解密操作
			Cipher cipher = Cipher.getInstance("DES");
			// 用密匙初始化Cipher对象
			cipher.init(Cipher.DECRYPT_MODE, securekey, random);
			// 正式执行解密操作
			srcStr =  new String(cipher.doFinal(des));
		} catch (Throwable e) {
			LogUtil.errorLog("DES", "encryt string error. + String:"+e.getLocalizedMessage());
		} 
		return srcStr;
	}

	public static String encrytWithBase64(String src, String password) {
		String strBase64 = null;
		// A null text or password gives null without trying to encrypt.
		if (src != null && password != null) {
			byte[] des = encryt(src, password);
			strBase64 = Base64.encode(des);
		}
		return strBase64;
	}

	public static String decryptWithBase64(String src, String password) {
		String strSec = null;
		// A null input or password gives null; otherwise decrypt's null on failure passes straight
		// through.
		if (src != null && password != null) {
			byte[] des = Base64.decode(src);
			strSec = decrypt(des, password);
		}
		return strSec;
	}
}
