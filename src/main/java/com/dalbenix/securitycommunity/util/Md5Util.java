/*
 * Computes MD5 digests of strings as lowercase hex, plus an uppercase form cut to the first 16
 * characters.
 */
package com.dalbenix.securitycommunity.util;

import java.security.MessageDigest;

/**
 * 
 * MD5工具类
 */

public class Md5Util {
	public static String md5(String string) {
		String resultString = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			char[] chars = string.toCharArray();
			byte[] bytes = new byte[chars.length];
			for (int i = 0; i < chars.length; i++) {
				// Each char keeps only its low eight bits, which matches UTF-8 bytes only for
				// ASCII text.
				bytes[i] = (byte) chars[i];
			}
			byte[] md5 = md.digest(bytes);
			StringBuilder builder = new StringBuilder();
			for (byte b : md5) {
				int val = b & 0xff;
				// Pads single-digit values, e.g. 0x0a becomes "0a", so each byte adds exactly two
				// characters and a digest is 32 long.
				if (val < 16) {
					builder.append("0");
				}
				builder.append(Integer.toHexString(val));
			}
			resultString = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	public static String md5Half(String string) {
		return md5(string).substring(0, 16).toUpperCase();
	}
}
