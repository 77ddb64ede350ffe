/*
 * Builds request signatures and password hashes from MD5 hex digests. SignedParams draws a nonce
 * and a timestamp once and signs them with the user id and account, so its getters return exactly
 * the values the signature covers. sign hashes the slash-joined arguments, then hashes that hex
 * together with a fixed key string.
 */
package com.ellazo.cga.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Date;

public class RequestSigner {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static class SignedParams {
		private String nonce;
		private String timestamp;
		private String sign;
		private String account;

		public SignedParams(String userId, String account) {
			this.nonce = randomNonce();
			this.timestamp = currentTimestamp();
			// Without this, string concatenation would put the text "null" into the signed string.
			if (account == null) {
				this.account = "";
			} else {
				this.account = account;
			}
			this.sign = sign(userId, this.account, nonce, timestamp);
		}

		public String getSign() {
			return sign;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getNonce() {
			return nonce;
		}
	}


	public static String sign(String userId, String account, String nonce, String timestamp) {
		String argStr = null;
		String result = null;
		try {
			// The order is userId, account, timestamp, nonce. For example, userId "7", an empty
			// account, timestamp T and nonce "1000042" give "7//T/1000042".
			argStr = userId + "/" + account + "/" + timestamp + "/" + nonce;
			HfLogger.debug("argStr = " + argStr);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			final byte[] src1 = messageDigest.digest(argStr.getBytes());
			String d1 = toHex(src1);

			// The second round hashes the 32-character hex of the first digest, a slash and the
			// fixed key. digest() resets messageDigest, so the same instance serves both rounds.
			byte[] src2 = (d1 + "/" + "YOUR_SERVER_API_KEY").getBytes();

			// MD5 #2
			byte[] src2Digest = messageDigest.digest(src2);
			result = toHex(src2Digest);

			HfLogger.debug("result = " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result stays null if anything throws, because the exception is only printed.
		return result;
	}

	/**
	 * 二进制转十六进制
	 */
	public static String toHex(byte[] buffer) {
		StringBuilder sb = new StringBuilder(buffer.length * 2);
		for (byte b : buffer) {
			// Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff", and
			// %02x pads 10 to "0a".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static String currentTimestamp() {
		// Whole seconds since the epoch; milliseconds are truncated.
		long timestamp = new Date().getTime() / 1000;
		return String.valueOf(timestamp);
	}

	public static String randomNonce() {
		// nextInt gives 0 to 9999999, and values under 1000000 are lifted by 1000000 (42 becomes
		// 1000042), so the nonce always has seven digits.
		Long randLong = (long) RANDOM.nextInt(10000000);

		/* 限定随机数不小于1000000 */
		if (randLong < 1000000) {
			randLong += 1000000;
		}
		return String.valueOf(randLong);
	}

	public static String md5(String pwd) {
		String res = null;
		try {
			// Appends a fixed salt before hashing and returns lowercase hex, or null on failure.
			String pwdStr = pwd + "YOUR_PASSWORD_SALT";
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			final byte[] pwdBytes = messageDigest.digest(pwdStr.getBytes());
			res = toHex(pwdBytes);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
