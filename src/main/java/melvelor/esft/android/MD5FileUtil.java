/*
 * Streams the file through an MD5 digest in 8 KB reads, then formats the 16-byte result as hex.
 */
package melvelor.esft.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's bytes as 32 lower-case hex digits.
 */
public class MD5FileUtil {

	public static String getFileMD5String(File file) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// A missing MD5 provider is rethrown as IOException, so callers handle one exception
			// type.
			throw new IOException(e);
		}
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				digest.update(buffer, 0, n);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest.digest()) {
			// %02x keeps the leading zero, so each byte gives two digits, e.g. 0x0a becomes 0a.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
