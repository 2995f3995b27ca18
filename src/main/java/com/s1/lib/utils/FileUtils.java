package com.s1.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File and stream helpers, the md5 used for request signs and the numbers used in payment ids.
 */
public final class FileUtils {

	private static long lastNumber;

	/**
	 * Returns null when the file is missing or cannot be read.
	 */
	public static String readFile(File file) {
		try {
			return readStream(new FileInputStream(file), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static String readStream(InputStream in, String charset) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString(charset);
		} finally {
			in.close();
		}
	}

	public static String readString(InputStream in) throws IOException {
		return readStream(in, "UTF-8");
	}

	public static void writeBytes(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * Lower-case hex md5 of the UTF-8 bytes.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * The current time in milliseconds, raised past the last number given so that two calls never
	 * return the same value.
	 */
	public static synchronized long nextNumber() {
		lastNumber = Math.max(System.currentTimeMillis(), lastNumber + 1);
		return lastNumber;
	}
}
