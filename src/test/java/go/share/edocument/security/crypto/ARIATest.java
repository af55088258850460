/*
 * Checks ARIA in several ways: against RFC 5794 one-block vectors for all three key sizes, against
 * OpenSSL CBC output with the input split between update and doFinal, through the SSL and hash
 * paddings, and through CryptoUtil.doCipher with a joined key and IV. It also checks that bad
 * input, keys and names are refused. Keys for the smaller sizes are prefixes of KEY.
 */
package go.share.edocument.security.crypto;

import static org.junit.jupiter.api.Assertions.*;

import go.share.edocument.security.util.CommonUtil;
import go.share.edocument.security.util.Convert;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ARIATest {

	static final byte[] KEY = Convert.toByteArray("000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f");
	static final byte[] IV = Convert.toByteArray("0f0e0d0c0b0a09080706050403020100");
	/**
	 * 42 bytes, so PKCS5 padding fills three 16-byte blocks and OPENSSL is 48 bytes.
	 */
	static final byte[] TEXT = "ARIA-256-CBC test text of forty-two bytes.".getBytes();
	// openssl enc -aria-256-cbc -K <KEY> -iv <IV> of TEXT
	static final byte[] OPENSSL = Convert.toByteArray("9649804a21e73562342ab40cb6cdc3ff73a6a4fe3f7a6f59"
			+ "285ac78ef42c80f0dc80a025650eb43eb2d13c710cdd20fa");

	@Test
	void ecbMatchesRfc5794Vectors() throws Exception {
		byte[] plain = Convert.toByteArray("00112233445566778899aabbccddeeff");
		String[] expected = { "d718fbd6ab644c739da95f3be6451778", "26449c1805dbe7aa25a468ce263a9e79",
				"f92bd7c79fb72e2f2b8f80c1972d24fc" };
		for (int i = 0; i < 3; i++) {
			// i = 0, 1, 2 gives 128, 192 and 256 bits, so the key is the first 16, 24 or 32 bytes
			// of KEY.
			int bits = 128 + 64 * i;
			byte[] key = Arrays.copyOf(KEY, bits / 8);
			// The input is exactly one block, so no padding is needed to compare with the vector.
			Cipher aria = Cipher.getInstance("ARIA" + bits + "/ECB/NoPadding");
			aria.init(Cipher.ENCRYPT_MODE, key);
			byte[] enc = aria.doFinal(plain);
			assertArrayEquals(Convert.toByteArray(expected[i]), enc);
			aria.init(Cipher.DECRYPT_MODE, key);
			assertArrayEquals(plain, aria.doFinal(enc));
		}
	}

	@Test
	void cbcUpdateThenDoFinalMatchesOpenssl() throws Exception {
		Cipher aria = Cipher.getInstance("ARIA256/CBC/PKCS5Padding");
		aria.init(Cipher.ENCRYPT_MODE, KEY, IV);
		// These 10 bytes are only kept; doFinal adds the other 32 and encrypts all 42 at once, so
		// the split must not change the output.
		aria.update(Arrays.copyOf(TEXT, 10));
		assertArrayEquals(OPENSSL, aria.doFinal(Arrays.copyOfRange(TEXT, 10, TEXT.length)));

		// ARIA without a size takes it from the key
		aria = Cipher.getInstance("ARIA/CBC/PKCS5Padding");
		// The 32-byte KEY makes this a 256-bit cipher, the size that produced OPENSSL.
		aria.init(Cipher.DECRYPT_MODE, KEY, IV);
		assertArrayEquals(TEXT, aria.doFinal(OPENSSL));
	}

	@Test
	void sslAndHashPaddingRoundTrip() throws Exception {
		for (String padding : new String[] { "SSLPadding", "HashPadding" }) {
			Cipher aria = Cipher.getInstance("ARIA128/CBC/" + padding);
			aria.init(Cipher.ENCRYPT_MODE, Arrays.copyOf(KEY, 16), IV);
			byte[] enc = aria.doFinal(TEXT);
			// Both paddings round 42 bytes up to 48, the next multiple of the block size.
			assertEquals(48, enc.length);
			aria.init(Cipher.DECRYPT_MODE, Arrays.copyOf(KEY, 16), IV);
			assertArrayEquals(TEXT, aria.doFinal(enc), padding);
		}
	}

	@Test
	void cryptoUtilAria256IsCbcWithKeyAndIv() throws Exception {
		// doCipher takes the 32-byte key followed by the 16-byte IV as one 48-byte array. Mode 1
		// encrypts, mode 2 decrypts, and the name is matched regardless of case.
		byte[] keyIV = CommonUtil.concatBytes(KEY, IV);
		assertArrayEquals(OPENSSL, CryptoUtil.doCipher("aria256", 1, TEXT, keyIV));
		assertArrayEquals(TEXT, CryptoUtil.doCipher("ARIA256", 2, OPENSSL, keyIV));
		// An unsupported name gives null rather than an exception.
		assertNull(CryptoUtil.doCipher("seed", 1, TEXT, keyIV));
	}

	@Test
	void badInputKeyOrNameIsRefused() throws Exception {
		byte[] tampered = OPENSSL.clone();
		// Flipping one bit of the last block scrambles the last decrypted block, so its padding
		// check is expected to fail.
		tampered[tampered.length - 1] ^= 1;
		Cipher aria = Cipher.getInstance("ARIA256/CBC/PKCS5Padding");
		aria.init(Cipher.DECRYPT_MODE, KEY, IV);
		assertThrows(AlgorithmException.class, () -> aria.doFinal(tampered));

		// ARIA256 refuses a 16-byte key because 128 bits differs from its fixed size.
		aria.init(Cipher.ENCRYPT_MODE, Arrays.copyOf(KEY, 16), IV);
		assertThrows(AlgorithmException.class, () -> aria.doFinal(TEXT));
		// CBC with no IV is refused.
		aria.init(Cipher.ENCRYPT_MODE, KEY);
		assertThrows(AlgorithmException.class, () -> aria.doFinal(TEXT));

		Cipher ecb = Cipher.getInstance("ARIA/ECB/NONE");
		ecb.init(Cipher.ENCRYPT_MODE, KEY);
		// 42 bytes is not a multiple of 16, and ECB with no padding cannot encrypt it.
		assertThrows(AlgorithmException.class, () -> ecb.doFinal(TEXT));

		// Unknown algorithm, mode and padding names are refused by getInstance before any key is
		// set.
		assertThrows(AlgorithmException.class, () -> Cipher.getInstance("SEED/CBC/PKCS5Padding"));
		assertThrows(AlgorithmException.class, () -> Cipher.getInstance("ARIA/OFB/PKCS5Padding"));
		assertThrows(AlgorithmException.class, () -> Cipher.getInstance("ARIA/CBC/ZeroPadding"));
	}
}
