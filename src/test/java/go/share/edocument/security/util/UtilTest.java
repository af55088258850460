package go.share.edocument.security.util;

import static org.junit.jupiter.api.Assertions.*;

import go.share.edocument.security.crypto.Cipher;
import go.share.edocument.security.crypto.SelfTestsTest;

import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void base64RoundTripsAndRefusesOtherText() {
		// Filling with all 256 byte values shows that every byte survives the round trip.
		byte[] data = new byte[256];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		assertArrayEquals(data, Util.decodeBase64(Util.encodeBase64(data)));
		assertEquals("YWJj", Util.encodeBase64("abc".getBytes()));
		assertNull(Util.decodeBase64("not base64!"));
		// Text of length three is expected to be rejected with null, like text with invalid
		// characters.
		assertNull(Util.decodeBase64("abc"));
	}

	@Test
	void splitStringSkipsLeadingAndTrailingSeparators() {
		assertArrayEquals(new String[] { "ARIA", "CBC", "PKCS5Padding" }, Util.splitString("ARIA/CBC/PKCS5Padding", '/'));
		assertArrayEquals(new String[] { "a", "b" }, Util.splitString("/a/b/", '/'));
		assertNull(Util.splitString("", '/'));
	}

	@Test
	void hexFillDumpAndCompare() {
		assertEquals("001F", Util.getHexString(0x1F, 4));
		assertEquals("FF", Util.getHexString((byte) -1));
		assertEquals("007", Util.FillChar("7", '0', 3));
		// Input longer than the width keeps its last three characters, so FillChar cuts from the
		// left.
		assertEquals("345", Util.FillChar("12345", '0', 3));
		String dump = SelfTestsTest.printed(() -> Util.dumpByteArray("abc", "abc".getBytes()));
		assertTrue(dump.contains("00000000h: 61 62 63 "), dump);
		assertTrue(dump.endsWith("; abc" + System.lineSeparator()), dump);

		assertTrue(Util.isEqual(new byte[] { 1, 2 }, new byte[] { 1, 2 }));
		assertFalse(Util.isEqual(new byte[] { 1, 2 }, new byte[] { 1, 2, 3 }));
		// The third argument limits the comparison to the first two bytes, so arrays of different
		// lengths still match.
		assertTrue(Util.isEqual(new byte[] { 1, 2 }, new byte[] { 1, 2, 3 }, 2));
		assertTrue(Util.isEqual(null, null));
	}

	@Test
	void byteOrder() {
		assertArrayEquals(new byte[] { 0x12, 0x34 }, Util.htons(0x1234));
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Util.htonl(0x01020304));
		assertEquals(0x01020304, Util.ntoh(Util.htonl(0x01020304)));
		// Reading {1, 2} big-endian gives 1 * 256 + 2 = 258.
		assertEquals(258, Util.ntoh(new byte[] { 1, 2 }));
	}

	@Test
	void convertAndCommonUtil() throws Exception {
		assertArrayEquals(new byte[] { -1, 1 }, Convert.toByteArray("ff01"));
		assertNull(Convert.toByteArray("abc"));
		// Five bytes give a leading int holding the leftover byte 1, then the full word
		// 0x02030405.
		assertArrayEquals(new int[] { 1, 0x02030405 }, Convert.toIntArray(new byte[] { 1, 2, 3, 4, 5 }));
		assertArrayEquals(new int[] { 0x010203 }, Convert.toIntArray(new byte[] { 1, 2, 3, 4, 5 }, 3));
		// Each int becomes four big-endian bytes, so 0x0102 becomes 0, 0, 1, 2.
		assertArrayEquals(new byte[] { 0, 0, 1, 2 }, Convert.toByteArray(new int[] { 0x0102 }));

		byte[] joined = CommonUtil.concatBytes(new byte[] { 1 }, new byte[] { 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, joined);
		CommonUtil.zeroize(joined);
		assertArrayEquals(new byte[3], joined);
	}

	@Test
	void errorMessagesAndNotices() {
		assertEquals(ErrManager.SHORT_KEYLEN, ErrManager.setError(ErrManager.SHORT_KEYLEN, "len 8"));
		assertEquals("Short Key Entered. (len 8)", ErrManager.getMessage());
		// A code with no known text is formatted with its number alone.
		ErrManager.setError(12345);
		assertEquals("ErrCode : 12345. ", ErrManager.getMessage());

		assertTrue(Copyright.notice().startsWith("*** COPYRIGHT NOTICES ***"));
		assertEquals(Copyright.notice(), Cipher.copyright());
	}
}
