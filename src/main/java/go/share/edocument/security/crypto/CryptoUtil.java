package go.share.edocument.security.crypto;

import go.share.edocument.security.util.ASN1Util;
import go.share.edocument.security.util.CommonUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

/** The `CryptoUtil` class provides useful methods. */
public class CryptoUtil {

	/**
	 * Perform a crypto operation.
	 * 
	 * @param algo		Algorithm name
	 * @param opmode	1: Encryption,	2: Decryption
	 * @param input		Input data
	 * @param key		Key data
	 * @return The result of the crypto operation
	 * @throws AlgorithmException
	 */
	public static byte[] doCipher(String algo, int opmode, byte[] input, byte[] key) throws AlgorithmException {
		// Only these two names are recognised; any other name returns null rather than throwing.
		if (algo.equalsIgnoreCase("aria256")) {
			return ARIA256(opmode, input, key);
		} else if (algo.equalsIgnoreCase("rsa2048")) {
			return RSA2048(opmode, input, key);
		} else {
			return null;
		}
	}

	/**
	 * Derive key using PBKDF2
	 * 
	 * @param password		password data
	 * @param salt			salt data
	 * @param round			number of iteration
	 * @param derivedKeyLen	key length to derive
	 * @return The derived key
	 * @throws AlgorithmException
	 */
	public static byte[] PBKDF(byte[] password, byte[] salt, int round, int derivedKeyLen) throws AlgorithmException {

		// This is the SHA-256 output size; 32-byte blocks T are joined and the last one is cut to
		// fit.
		int hLen = 32; // hash length;
		int offset = 0;
		// The block count rounds up: 40 bytes needs l = 2, 32 bytes needs l = 1.
		int l = (derivedKeyLen + hLen - 1) / hLen; // iteration count
		int r = derivedKeyLen;
		byte[] U = null;
		byte[] T = new byte[hLen];
		byte[] derivedKey = new byte[derivedKeyLen];

		HMAC hmac = new HMAC(new SHA256());

		byte[] p = password.clone();
		for (int i = 0; i < l; i++) {
			Arrays.fill(T, (byte) 0);

			for (int j = 0; j < round; j++) {
				if (j == 0) {
					hmac.init(p);
					hmac.update(salt);
					// The block index i+1 is appended as 4 big-endian bytes, so numbering starts
					// at 1.
					hmac.update((byte) ((((i + 1) >> 24) & 0xff)));
					hmac.update((byte) ((((i + 1) >> 16) & 0xff)));
					hmac.update((byte) ((((i + 1) >> 8) & 0xff)));
					hmac.update((byte) (((i + 1) & 0xff)));
					U = hmac.doFinal();
				} else {
					hmac.init(p);
					hmac.update(U);
					U = hmac.doFinal();
				}

				// T accumulates the XOR of every round output U.
				for (int k = 0; k < U.length; k++)
					T[k] = (byte) (T[k] ^ U[k]);
			}

			// Whole blocks are copied while more than 32 bytes remain; the final block copies only
			// what is left.
			if (r > hLen) {
				for (int k = 0; k < hLen; k++)
					derivedKey[offset + k] = T[k];

				offset += hLen;
				r -= hLen;

			} else {
				for (int k = 0; k < r; k++)
					derivedKey[offset + k] = T[k];
			}
		}

		// Only the clone is wiped; the caller's password array is left unchanged.
		CommonUtil.zeroize(p);

		return derivedKey;
	}

	/**
	 * Encrypt a PKCS#8 PrivateKeyInfo structure using ARIA256/PBKDF2.
	 * 
	 * @param password		password data
	 * @param priKey		data to protect
	 * @return ASN.1 encoded encrypted data
	 * @throws AlgorithmException
	 * @throws IOException
	 */
	public static byte[] encPriKey(byte[] password, byte[] priKey) throws AlgorithmException, IOException {

		// Salt and IV are fresh on each call, so two encryptions of the same key differ.
		byte[] salt = getRandom(8);
		byte[] iv = getRandom(16);
		int round = 1024;

		byte[] OID_pbkdf2 = ASN1Util.setObjectIdentifier("1.2.840.113549.1.5.12");

		byte[] OID_PRF_hmac_sha256 = ASN1Util.setObjectIdentifier("1.2.840.113549.2.9");

		byte[] pbkdf2_params = ASN1Util.setSequence(CommonUtil.concatBytes(
				CommonUtil.concatBytes(ASN1Util.setOctetString(salt), ASN1Util.setInteger(round)),
				ASN1Util.setSequence(OID_PRF_hmac_sha256)));

		byte[] KDF = ASN1Util.setSequence(CommonUtil.concatBytes(OID_pbkdf2, pbkdf2_params));

		byte[] OID_enc_algo = ASN1Util.setObjectIdentifier("1.2.410.100001.1.20");
		byte[] enc_scheme = ASN1Util.setSequence(CommonUtil.concatBytes(OID_enc_algo, ASN1Util.setOctetString(iv)));

		// The 32-byte derived key is followed by the 16-byte IV, which is the 48-byte layout
		// ARIA256 splits again.
		byte[] derivedKey = PBKDF(password, salt, round, 32);
		byte[] key = CommonUtil.concatBytes(derivedKey, iv);

		byte[] enc_priKey = ARIA256(Cipher.ENCRYPT_MODE, priKey, key);
		// Nesting: the PBES2 OID, then the KDF (PBKDF2 OID with salt, rounds and PRF) and the
		// scheme (OID and IV), then the ciphertext as an octet string.
		byte[] encAlgorithm = ASN1Util.setSequence(CommonUtil.concatBytes(KDF, enc_scheme));

		byte[] OID_pkcs5_pbes2 = ASN1Util.setObjectIdentifier("1.2.840.113549.1.5.13");
		encAlgorithm = ASN1Util.setSequence(CommonUtil.concatBytes(OID_pkcs5_pbes2, encAlgorithm));
		byte[] ciphertext = ASN1Util.setOctetString(enc_priKey);

		return ASN1Util.setSequence(CommonUtil.concatBytes(encAlgorithm, ciphertext));
	}

	/**
	 * Decrypt a PKCS#8 EncryptedPrivateKeyInfo structure using ARIA256/PBKDF2.
	 * 
	 * @param password			password data
	 * @param priKeyEncInfo		ASN.1 encoded encrypted data
	 * @return The private key
	 * @throws IOException
	 * @throws AlgorithmException
	 */
	public static byte[] getPriKey(byte[] password, byte[] priKeyEncInfo) throws IOException, AlgorithmException {

		byte[][] tmp = ASN1Util.getSequence(priKeyEncInfo);

		byte[] encryptionAlgorithm = tmp[0];
		byte[] encryptedData = ASN1Util.getOctetString(tmp[1]);
		tmp = ASN1Util.getSequence(encryptionAlgorithm);
		// OIDs are compared as DER bytes; a mismatch returns null, not an exception.
		if (!Arrays.equals(tmp[0], ASN1Util.setObjectIdentifier("1.2.840.113549.1.5.13")))
			return null;

		tmp = ASN1Util.getSequence(tmp[1]);

		byte[] KDF = tmp[0];
		byte[] enc_scheme = tmp[1];

		// parse the encryption scheme
		tmp = ASN1Util.getSequence(enc_scheme);
		if (!Arrays.equals(tmp[0], ASN1Util.setObjectIdentifier("1.2.410.100001.1.20")))
			return null;
		byte[] encIV = ASN1Util.getOctetString(tmp[1]);

		// parse the KDF
		tmp = ASN1Util.getSequence(KDF);
		if (!Arrays.equals(tmp[0], ASN1Util.setObjectIdentifier("1.2.840.113549.1.5.12")))
			return null;

		tmp = ASN1Util.getSequence(tmp[1]);

		byte[] salt = ASN1Util.getOctetString(tmp[0]);
		// Salt and round count come from the data, so the values chosen at encryption are reused.
		int round = ASN1Util.getInteger(tmp[1]).intValue();

		// The PRF must match the exact bytes written by encPriKey; a keyLength field would sit at
		// tmp[2] and fail this check.
		if (!Arrays.equals(tmp[2], ASN1Util.setSequence(ASN1Util.setObjectIdentifier("1.2.840.113549.2.9"))))
			return null;

		byte[] derivedKey = PBKDF(password, salt, round, 32);
		byte[] key = CommonUtil.concatBytes(derivedKey, encIV);
		return ARIA256(Cipher.DECRYPT_MODE, encryptedData, key);
	}

	/**
	 * Get a public key from an X.509 certificate
	 * 
	 * @param x509		An X.509 certificate
	 * @return The public key
	 * @throws IOException
	 */
	public byte[] getPubKey(byte[] x509) throws IOException {

		byte[] signedCertificate;
		byte[][] tmp;

		tmp = ASN1Util.getSequence(x509);
		signedCertificate = tmp[0];

		tmp = ASN1Util.getSequence(signedCertificate);
		// Index 6 of TBSCertificate is subjectPublicKeyInfo when the version field is present; its
		// second element is the key bit string.
		tmp = ASN1Util.getSequence(tmp[6]);

		return ASN1Util.getBitString(tmp[1]);
	}

	/**
	 * Encrypt/Decrypt data with RSA 2048.
	 * 
	 * @param opmode	1: Encryption,	2: Decryption
	 * @param input		Input data
	 * @param key		Key data
	 * @return The result of the crypto operation
	 * @throws AlgorithmException
	 */
	public static byte[] RSA2048(int opmode, byte[] input, byte[] key) throws AlgorithmException {
		RSAES rsaes = new RSAES();
		rsaes.init(opmode, key);
		return rsaes.doFinal(input);
	}

	/**
	 * Encrypt/Decrypt data with ARIA 256 in CBC mode and PKCS#5 padding.
	 * 
	 * @param opmode	1: Encryption,	2: Decryption
	 * @param input		Input data
	 * @param keyIV		Key data and IV data
	 * @return The result of the crypto operation
	 * @throws AlgorithmException
	 */
	public static byte[] ARIA256(int opmode, byte[] input, byte[] keyIV) throws AlgorithmException {
		byte[] key = new byte[32];
		byte[] iv = new byte[16];
		// keyIV must hold at least 48 bytes: 32 key bytes, then 16 IV bytes.
		System.arraycopy(keyIV, 0, key, 0, key.length);
		System.arraycopy(keyIV, key.length, iv, 0, iv.length);

		ARIA aria = new ARIA(256);
		aria.setMode(Cipher.CBCmode);
		aria.setPadType(Cipher.PKCS5Padding);
		aria.init(opmode, key, iv);

		try {
			return aria.doFinal(input);
		} catch (Exception e) {
			// Any failure, including bad padding on decrypt, is raised as AlgorithmException
			// carrying the cause's message.
			throw new AlgorithmException("dofinal error/" + e.getMessage() + "/");
		}
	}

	/**
	 * Generate random bytes
	 * 
	 * @param reqLen	Length of random bytes to generate
	 * @return The random bytes
	 */
	public static byte[] getRandom(int reqLen) {
		byte[] temp_rand = new byte[reqLen];
		SecureRandom random = new SecureRandom();
		random.nextBytes(temp_rand);
		return temp_rand;
	}

	/**
	 * Obtain a digest of the given input data.
	 * 
	 * @param algo		hash algorithm
	 * @param input		Input data
	 * @return The digest result
	 * @throws AlgorithmException
	 */
	public static byte[] digest(String algo, byte[] input) throws AlgorithmException {
		if (algo.equalsIgnoreCase("SHA256")) {
			return SHA256.digest(input);
		} else if (algo.equalsIgnoreCase("SHA512")) {
			return SHA512.digest(input);
		} else {
			// Unknown names return null.
			return null;
		}
	}
}
