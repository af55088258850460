/*
 * Runs each service once and prints the result. It covers ARIA-256 CBC with a random key and IV,
 * RSA-OAEP with a 2048-bit key pair made by the JDK, a SHA-256 digest and an HMAC, and a
 * password-protected copy of the private key, then runs the self tests.
 */
import go.share.edocument.security.crypto.Cipher;
import go.share.edocument.security.crypto.CryptoUtil;
import go.share.edocument.security.crypto.HMAC;
import go.share.edocument.security.crypto.PRNG;
import go.share.edocument.security.crypto.RSAES;
import go.share.edocument.security.util.Util;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

/** Uses the library as a caller would and prints what comes back. */
public class Example {

	public static void main(String[] args) throws Exception {
		byte[] text = "Hello, electronic document!".getBytes("UTF-8");

		// ARIA-256/CBC/PKCS5Padding
		byte[] key = CryptoUtil.getRandom(32);
		// CBC needs a 16-byte IV, one ARIA block, and decryption must be given the same IV.
		byte[] iv = CryptoUtil.getRandom(16);
		Cipher aria = Cipher.getInstance("ARIA256/CBC/PKCS5Padding");
		aria.init(Cipher.ENCRYPT_MODE, key, iv);
		byte[] enc = aria.doFinal(text);
		// Re-initialising in decrypt mode with the same key and IV is what lets the doFinal in the
		// second print turn enc back into the text.
		aria.init(Cipher.DECRYPT_MODE, key, iv);
		System.out.println("ARIA256 ciphertext : " + Util.encodeBase64(enc));
		System.out.println("ARIA256 decrypted  : " + new String(aria.doFinal(enc), "UTF-8"));

		// RSA/ECB/OAEPWithSHA256AndMGF1Padding with a key pair made by the JDK
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		KeyPair pair = gen.generateKeyPair();
		// The JDK encodes the public key as X.509 SubjectPublicKeyInfo and the private key as
		// PKCS#8 PrivateKeyInfo, and init accepts both forms.
		byte[] publicKeyInfo = pair.getPublic().getEncoded();
		byte[] privateKeyInfo = pair.getPrivate().getEncoded();
		Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA256AndMGF1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, publicKeyInfo);
		// With a 2048-bit modulus the ciphertext is 256 bytes.
		enc = rsa.doFinal(text);
		rsa.init(Cipher.DECRYPT_MODE, privateKeyInfo);
		System.out.println("RSA-OAEP decrypted : " + new String(rsa.doFinal(enc), "UTF-8"));

		// SHA-256 and HMAC-SHA256
		System.out.println("SHA256             : " + hex(CryptoUtil.digest("SHA256", text)));
		// getMac takes the key first and the data second and gives HMAC-SHA256.
		System.out.println("HMAC-SHA256        : " + hex(HMAC.getMac("secret".getBytes(), text)));

		// the private key protected with a password
		byte[] password = "password".getBytes();
		// The same password must give back identical bytes, so this prints true.
		byte[] protectedKey = CryptoUtil.encPriKey(password, privateKeyInfo);
		byte[] recovered = CryptoUtil.getPriKey(password, protectedKey);
		System.out.println("private key back   : " + Arrays.equals(privateKeyInfo, recovered)
				+ " (" + protectedKey.length + " bytes protected)");

		// Each self test prints a line ending in "test OK." when it passes.
		HMAC.selfTest();
		PRNG.selfTest();
		RSAES.selfTest();
	}

	/**
	 * Appends the hex string of each byte in order; an empty array gives an empty string.
	 */
	static String hex(byte[] data) {
		StringBuilder s = new StringBuilder();
		for (byte b : data)
			s.append(Util.getHexString(b));
		return s.toString();
	}
}
