package go.share.edocument.security.util;

import java.util.Base64;

/**
 * Base64 인코딩/디코딩 클래스
 */
public class Base64Util {

	/**
	 * byte array -> Base64
	 * @param data byte array
	 * @return Base64 string
	 */
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Base64 -> byte array
	 * @param data Base64 string
	 * @return byte array
	 */
	public static byte[] decode(String data) {
		return Base64.getDecoder().decode(data);
	}

	/**
	 * Check whether a string is Base64 text, padded to a multiple of 4 characters
	 * @param data string to check
	 * @return true if the string is Base64
	 */
	public static boolean isBase64(String data) {
		// The basic decoder also accepts unpadded text, so this length check enforces padding.
		// "QQ" decodes but is refused here, "QQ==" is accepted, and "" counts as Base64.
		if (data.length() % 4 != 0)
			return false;
		try {
			decode(data);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
