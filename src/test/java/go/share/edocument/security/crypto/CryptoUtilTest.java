/*
 * Checks password protection of a PKCS#8 RSA private key that is made once for all tests. It
 * covers the round trip and the nested structure of the result, a wrong password, and unknown
 * algorithm identifiers. It also checks a certificate's public key against the matching private
 * key from test resources, and malformed DER.
 */
package go.share.edocument.security.crypto;

import static org.junit.jupiter.api.Assertions.*;

import go.share.edocument.security.util.ASN1Util;
import go.share.edocument.security.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CryptoUtilTest {

	static final byte[] PASSWORD = "password".getBytes();
	static byte[] pkcs8;

	@BeforeAll
	static void makeKey() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		pkcs8 = gen.generateKeyPair().getPrivate().getEncoded();
	}

	@Test
	void protectedPrivateKeyIsPbes2AndComesBack() throws Exception {
		byte[] enc = CryptoUtil.encPriKey(PASSWORD, pkcs8);
		assertArrayEquals(pkcs8, CryptoUtil.getPriKey(PASSWORD, enc));

		// The result is a SEQUENCE of an algorithm identifier and an OCTET STRING of the encrypted
		// key; each nested level is taken apart with getSequence.
		byte[][] info = ASN1Util.getSequence(enc);
		byte[][] pbes2 = ASN1Util.getSequence(info[0]);
		assertArrayEquals(ASN1Util.setObjectIdentifier("1.2.840.113549.1.5.13"), pbes2[0]);
		byte[][] params = ASN1Util.getSequence(pbes2[1]);
		byte[][] kdf = ASN1Util.getSequence(params[0]);
		assertArrayEquals(ASN1Util.setObjectIdentifier("1.2.840.113549.1.5.12"), kdf[0]);
		byte[][] kdfParams = ASN1Util.getSequence(kdf[1]);
		// The key derivation carries an 8-byte salt and 1024 iterations.
		assertEquals(8, ASN1Util.getOctetString(kdfParams[0]).length);
		assertEquals(BigInteger.valueOf(1024), ASN1Util.getInteger(kdfParams[1]));
		byte[][] scheme = ASN1Util.getSequence(params[1]);
		// The encryption scheme carries a 16-byte IV, and the encrypted key is whole 16-byte
		// blocks.
		assertArrayEquals(ASN1Util.setObjectIdentifier("1.2.410.100001.1.20"), scheme[0]);
		assertEquals(16, ASN1Util.getOctetString(scheme[1]).length);
		assertEquals(0, ASN1Util.getOctetString(info[1]).length % 16);
	}

	@Test
	void wrongPasswordNeverGivesTheKey() throws Exception {
		byte[] enc = CryptoUtil.encPriKey(PASSWORD, pkcs8);
		// got stays null when getPriKey throws, and Arrays.equals with null is false. A refusal
		// and wrong bytes both pass; only the real key fails.
		byte[] got = null;
		try {
			got = CryptoUtil.getPriKey("wrong".getBytes(), enc);
		} catch (AlgorithmException e) {
			// a bad padding, as it is most of the time
		}
		assertFalse(Arrays.equals(pkcs8, got));
	}

	@Test
	void otherAlgorithmIdentifiersGiveNull() throws Exception {
		// This has the outer shape of a protected key, a SEQUENCE of SEQUENCE { OID } and a
		// 16-byte OCTET STRING, but its identifier is not the one encPriKey writes, so getPriKey
		// must give null.
		byte[] other = ASN1Util.setSequence(CommonUtil.concatBytes(
				ASN1Util.setSequence(ASN1Util.setObjectIdentifier("1.2.840.113549.1.5.3")),
				ASN1Util.setOctetString(new byte[16])));
		assertNull(CryptoUtil.getPriKey(PASSWORD, other));

		// ARIA-256-CBC's identifier ends in 20; make it 21
		byte[] enc = CryptoUtil.encPriKey(PASSWORD, pkcs8);
		byte[] oid = ASN1Util.setObjectIdentifier("1.2.410.100001.1.20");
		// The last content byte of the DER OID encodes the final arc 20 as a single byte.
		// Incrementing it makes the identifier end in 21 while every length stays the same.
		for (int i = 0; i + oid.length <= enc.length; i++)
			if (Arrays.equals(oid, Arrays.copyOfRange(enc, i, i + oid.length)))
				enc[i + oid.length - 1]++;
		assertNull(CryptoUtil.getPriKey(PASSWORD, enc));
	}

	@Test
	void certificatePublicKeyEncryptsForItsPrivateKey() throws Exception {
		// getPubKey takes a DER certificate and returns public key bytes that RSA init accepts.
		byte[] pub = new CryptoUtil().getPubKey(resource("cert.der"));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, pub);
		byte[] enc = rsa.doFinal("to the certificate's owner".getBytes());
		rsa.init(Cipher.DECRYPT_MODE, resource("key.der"));
		assertArrayEquals("to the certificate's owner".getBytes(), rsa.doFinal(enc));
	}

	@Test
	void malformedDerThrowsIOException() {
		// A SEQUENCE header claiming 5 bytes with only 2 following, and an OCTET STRING in place
		// of a certificate, must both fail with IOException.
		assertThrows(IOException.class, () -> new CryptoUtil().getPubKey(new byte[] { 0x30, 0x05, 0x02, 0x01 }));
		assertThrows(IOException.class, () -> new CryptoUtil().getPubKey(new byte[] { 0x04, 0x01, 0x00 }));
	}

	/**
	 * Reads a resource from the classpath root; try-with-resources closes the stream.
	 */
	static byte[] resource(String name) throws IOException {
		try (InputStream in = CryptoUtilTest.class.getResourceAsStream("/" + name)) {
			return in.readAllBytes();
		}
	}
}
