/*
 * Checks RSA encryption with PKCS#1 v1.5 and OAEP padding over a 2048-bit JDK key pair, in four
 * key encodings and in both directions with the JDK cipher. It also covers keys given as
 * BigInteger arrays and CryptoUtil.doCipher. Finally it checks that tampered ciphertext, wrong
 * keys, a wrong call order and too-long messages are refused.
 */
package go.share.edocument.security.crypto;

import static org.junit.jupiter.api.Assertions.*;

import go.share.edocument.security.util.ASN1Util;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RSAESTest {

	static final String PKCS1 = "RSA/ECB/PKCS1Padding";
	static final String OAEP = "RSA/ECB/OAEPWithSHA256AndMGF1Padding";
	static final byte[] TEXT = "electronic document".getBytes();

	static KeyPair pair;
	/**
	 * spki and pkcs8 are the JDK encodings. rsaPublicKey is the RSAPublicKey inside spki's BIT
	 * STRING, and rsaPrivateKey is the RSAPrivateKey in pkcs8's third element.
	 */
	static byte[] spki, rsaPublicKey, pkcs8, rsaPrivateKey;

	@BeforeAll
	static void makeKey() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		pair = gen.generateKeyPair();
		spki = pair.getPublic().getEncoded();
		rsaPublicKey = ASN1Util.getBitString(ASN1Util.getSequence(spki)[1]);
		pkcs8 = pair.getPrivate().getEncoded();
		rsaPrivateKey = ASN1Util.getOctetString(ASN1Util.getSequence(pkcs8)[2]);
	}

	/**
	 * Uses a fresh Cipher for each call, so no state carries over between operations.
	 */
	static byte[] run(String transform, int mode, byte[] key, byte[] input) throws AlgorithmException {
		Cipher rsa = Cipher.getInstance(transform);
		rsa.init(mode, key);
		return rsa.doFinal(input);
	}

	@Test
	void bothPaddingsRoundTripWithEveryKeyForm() throws Exception {
		for (String transform : new String[] { PKCS1, OAEP }) {
			byte[] enc = run(transform, Cipher.ENCRYPT_MODE, spki, TEXT);
			// The ciphertext is as long as the 256-byte modulus.
			assertEquals(256, enc.length);
			assertArrayEquals(TEXT, run(transform, Cipher.DECRYPT_MODE, rsaPrivateKey, enc), transform);
			byte[] again = run(transform, Cipher.ENCRYPT_MODE, rsaPublicKey, TEXT);
			// Both paddings are randomized, so encrypting the same text twice must give different
			// ciphertexts.
			assertFalse(java.util.Arrays.equals(enc, again), transform);
			assertArrayEquals(TEXT, run(transform, Cipher.DECRYPT_MODE, pkcs8, again), transform);
		}
	}

	@Test
	void jdkDecryptsOursAndWeDecryptTheJdks() throws Exception {
		OAEPParameterSpec sha256 = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256,
				PSource.PSpecified.DEFAULT);
		String[][] cases = { { PKCS1, "RSA/ECB/PKCS1Padding" }, { OAEP, "RSA/ECB/OAEPPadding" } };
		for (String[] c : cases) {
			javax.crypto.Cipher jdk = javax.crypto.Cipher.getInstance(c[1]);
			// PKCS#1 takes no parameters. OAEP is given SHA-256 for both the label hash and MGF1,
			// which must match this library's OAEP or decryption fails.
			jdk.init(javax.crypto.Cipher.DECRYPT_MODE, pair.getPrivate(), c[0] == OAEP ? sha256 : null);
			assertArrayEquals(TEXT, jdk.doFinal(run(c[0], Cipher.ENCRYPT_MODE, spki, TEXT)), c[0]);

			jdk.init(javax.crypto.Cipher.ENCRYPT_MODE, pair.getPublic(), c[0] == OAEP ? sha256 : null);
			assertArrayEquals(TEXT, run(c[0], Cipher.DECRYPT_MODE, pkcs8, jdk.doFinal(TEXT)), c[0]);
		}
	}

	@Test
	void bigIntegerKeysEncryptAndDecrypt() throws Exception {
		RSAPrivateCrtKey k = (RSAPrivateCrtKey) pair.getPrivate();
		RSAES rsa = new RSAES();
		// The public key is {modulus, public exponent}. The private key adds the private exponent,
		// both primes, both CRT exponents and the coefficient, in RSAPrivateKey order.
		rsa.init(RSAES.ENCRYPT, new BigInteger[] { k.getModulus(), k.getPublicExponent() });
		byte[] enc = rsa.doFinal(TEXT);
		rsa.init(RSAES.DECRYPT, new BigInteger[] { k.getModulus(), k.getPublicExponent(), k.getPrivateExponent(),
				k.getPrimeP(), k.getPrimeQ(), k.getPrimeExponentP(), k.getPrimeExponentQ(), k.getCrtCoefficient() });
		assertArrayEquals(TEXT, rsa.doFinal(enc));
	}

	@Test
	void cryptoUtilRsa2048RoundTrips() throws Exception {
		byte[] enc = CryptoUtil.doCipher("rsa2048", 1, TEXT, spki);
		assertArrayEquals(TEXT, CryptoUtil.doCipher("RSA2048", 2, enc, pkcs8));
	}

	@Test
	void badCiphertextKeyOrStateIsRefused() throws Exception {
		for (String transform : new String[] { PKCS1, OAEP }) {
			byte[] enc = run(transform, Cipher.ENCRYPT_MODE, spki, TEXT);
			// One flipped bit must make the padding check fail after decryption.
			enc[100] ^= 1;
			assertThrows(AlgorithmException.class, () -> run(transform, Cipher.DECRYPT_MODE, pkcs8, enc), transform);
		}

		AlgorithmException e = assertThrows(AlgorithmException.class,
				() -> run(OAEP, Cipher.DECRYPT_MODE, "not a key".getBytes(), TEXT));
		// Bytes that are not DER are reported as "Invalid Key".
		assertEquals("Invalid Key", e.getMessage());
		// A private key is refused for encryption.
		assertThrows(AlgorithmException.class, () -> run(OAEP, Cipher.ENCRYPT_MODE, pkcs8, TEXT));

		Cipher rsa = Cipher.getInstance(PKCS1);
		// doFinal before init throws. So does a second doFinal without a new init, so each
		// operation needs its own init.
		assertThrows(AlgorithmException.class, () -> rsa.doFinal(TEXT));
		rsa.init(Cipher.ENCRYPT_MODE, spki);
		rsa.doFinal(TEXT);
		assertThrows(AlgorithmException.class, () -> rsa.doFinal(TEXT));
		rsa.init(Cipher.ENCRYPT_MODE, spki);
		// PKCS#1 v1.5 needs 3 fixed bytes and at least 8 random ones. 256 - 3 - 246 = 7, below 8,
		// so 246 bytes is too long while 245 fits.
		assertThrows(AlgorithmException.class, () -> rsa.doFinal(new byte[246]));

		// OAEP with SHA-256 and a 256-byte modulus takes at most 256 - 2 * 32 - 2 = 190 bytes
		byte[] longest = new byte[190];
		// 190 bytes round-trips, and 191 is refused.
		assertArrayEquals(longest, run(OAEP, Cipher.DECRYPT_MODE, pkcs8, run(OAEP, Cipher.ENCRYPT_MODE, spki, longest)));
		assertThrows(AlgorithmException.class, () -> run(OAEP, Cipher.ENCRYPT_MODE, spki, new byte[191]));
	}
}
