/*
 * Checks the SHA-2 digests, HMAC and PBKDF against known vectors. It covers split updates, reset
 * by init, name lookup, HMAC with short and long keys, and shortened PBKDF output. It also checks
 * that random output differs between calls and between instances.
 */
package go.share.edocument.security.crypto;

import static org.junit.jupiter.api.Assertions.*;

import go.share.edocument.security.util.Convert;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DigestTest {

	static final String SHA256_ABC = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
	static final String SHA384_ABC = "cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed"
			+ "8086072ba1e7cc2358baeca134c825a7";
	static final String SHA512_ABC = "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
			+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f";

	/**
	 * "a" then "bc" must hash like "abc". The stray "x" after doFinal must be dropped by init, or
	 * the second digest would differ.
	 */
	@Test
	void sha2OfAbcInTwoUpdatesAndAgainAfterInit() throws Exception {
		String[][] cases = { { "SHA256", SHA256_ABC }, { "SHA384", SHA384_ABC }, { "SHA512", SHA512_ABC } };
		for (String[] c : cases) {
			Digest md = Digest.getInstance(c[0]);
			md.init();
			md.update("a".getBytes());
			md.update("bc".getBytes());
			assertArrayEquals(Convert.toByteArray(c[1]), md.doFinal(), c[0]);
			md.update("x".getBytes());
			md.init();
			md.update("abc".getBytes());
			assertArrayEquals(Convert.toByteArray(c[1]), md.doFinal(), c[0]);
		}
		// CryptoUtil.digest matches names regardless of case and returns null for an unsupported
		// one, where Digest.getInstance throws.
		assertArrayEquals(Convert.toByteArray(SHA256_ABC), CryptoUtil.digest("SHA256", "abc".getBytes()));
		assertArrayEquals(Convert.toByteArray(SHA512_ABC), CryptoUtil.digest("sha512", "abc".getBytes()));
		assertNull(CryptoUtil.digest("MD5", "abc".getBytes()));
		assertThrows(AlgorithmException.class, () -> Digest.getInstance("MD5"));
	}

	@Test
	void hmacMatchesRfc4231() throws Exception {
		// A 20-byte key of 0x0b and "Hi There" is RFC 4231 test case 1, checked here with SHA-256.
		byte[] key = new byte[20];
		Arrays.fill(key, (byte) 0x0b);
		assertArrayEquals(Convert.toByteArray("b0344c61d8db38535ca8afceaf0bf12b881dc200c9833da726e9376c2e32cff7"),
				HMAC.getMac(key, "Hi There".getBytes()));

		// test case 6: a key longer than the block size is hashed with the HMAC's own digest
		byte[] longKey = new byte[131];
		Arrays.fill(longKey, (byte) 0xaa);
		byte[] data = "Test Using Larger Than Block-Size Key - Hash Key First".getBytes();
		assertArrayEquals(Convert.toByteArray("60e431591ee0b67f0d8a26aacbf5b77f8e0bc6213728c5140546040f0ee37f54"),
				HMAC.getMac(longKey, data));
		// The same 131-byte key with a SHA-512 HMAC, driven by init, update and doFinal, must give
		// the 64-byte result.
		HMAC hmac = new HMAC(new SHA512());
		hmac.init(longKey);
		hmac.update(data);
		assertArrayEquals(Convert.toByteArray("80b24263c7c1a3ebb71493c1dd7be8b49b46d1f41b4aeec1121b013783f8f352"
				+ "6b56d037e05f2598bd0fd2215d6a1e5295e64f73f63f0aec8b915a985d786598"), hmac.doFinal());

		// update before init must throw.
		assertThrows(AlgorithmException.class, () -> new HMAC().update(data));
	}

	@Test
	void pbkdfMatchesRfc7914() throws Exception {
		byte[] expected = Convert.toByteArray("55ac046e56e3089fec1691c22544b605f94185216dde0465e68b9d57c20dacbc"
				+ "49ca9cccf179b645991664b39d77ef317c71b845b1e30bd509112041d3a19783");
		// Iteration count 1 and 64 bytes reproduce the RFC 7914 vector. Asking for 20 bytes must
		// give exactly its first 20.
		assertArrayEquals(expected, CryptoUtil.PBKDF("passwd".getBytes(), "salt".getBytes(), 1, 64));
		assertArrayEquals(Arrays.copyOf(expected, 20), CryptoUtil.PBKDF("passwd".getBytes(), "salt".getBytes(), 1, 20));
	}

	@Test
	void randomBytesHaveTheAskedLengthAndDiffer() {
		// Two calls with the same seed bytes on one instance must still differ, so the generator's
		// state carries from call to call.
		PRNG prng = new PRNG(42L);
		byte[] a = prng.getRand("seed".getBytes(), 50);
		byte[] b = prng.getRand("seed".getBytes(), 50);
		assertEquals(50, a.length);
		assertFalse(Arrays.equals(a, b));

		byte[] c = new byte[33];
		byte[] d = new byte[33];
		// Two fresh default instances must give different 33-byte outputs.
		new PRNG().nextBytes(c);
		new PRNG().nextBytes(d);
		assertFalse(Arrays.equals(c, d));

		assertEquals(17, CryptoUtil.getRandom(17).length);
	}
}
