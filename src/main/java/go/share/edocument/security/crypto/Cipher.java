package go.share.edocument.security.crypto;

import go.share.edocument.security.util.Copyright;
import go.share.edocument.security.util.Util;

/**
 * A base class for the cipher
 */
public class Cipher {

	/**
	 * String for the copyright notice
	 */
	public static String copyright() {
		return Copyright.notice();
	}

	/** Constant for the encrypt operation mode. */
	public static final int ENCRYPT_MODE = 1;

	/** Constant for the decrypt operation mode. */
	public static final int DECRYPT_MODE = 2;

	/** Constant for the CBC mode. */
	public static final int CBCmode = 1;

	/** Constant for the ECB mode. */
	public static final int ECBmode = 2;

	/** Constant for the PKCS#5 padding. */
	public static final int PKCS5Padding = 1;

	/** Constant for the SSL3/TLS1.0 type padding. */
	public static final int SSLPadding = 2;

	/** Constant for the ISO hash padding. */
	public static final int HashPadding = 3;

	/** Constant for the No padding. */
	public static final int NoPadding = 4;

	/** Constant for the PKCS#1 v1.5 padding. */
	public static final int PKCS1Padding = 5;

	/** Constant for the PKCS#1 v2.0 padding with hashing type SHA-1. */
	public static final int OAEPWithSHA1AndMGF1Padding = 6;

	/** Constant for the PKCS#1 v2.0 padding with hashing type SHA-256. */
	public static final int OAEPWithSHA256AndMGF1Padding = 7;

	/**
	 * An instance of symmetric-key or asymmetric-key algorithm
	 * 
	 * @param transform
	 *            transform The name of the transformation, e.g.,
	 *            AES/CBC/PKCS5Padding .
	 * @return An instance of symmetric-key or asymmetric-key algorithm.
	 * @throws AlgorithmException
	 */
	public static Cipher getInstance(String transform) throws AlgorithmException {

		// The transformation is read as three '/'-separated fields: algorithm, mode and padding.
		String[] trans = Util.splitString(transform, '/');
		Cipher cipher = new Cipher();

		if (trans[0].equalsIgnoreCase("ARIA")) {
			cipher = new ARIA();
		} else if (trans[0].equalsIgnoreCase("ARIA128")) {
			cipher = new ARIA(128);
		} else if (trans[0].equalsIgnoreCase("ARIA192")) {
			cipher = new ARIA(192);
		} else if (trans[0].equalsIgnoreCase("ARIA256")) {
			cipher = new ARIA(256);
		} else if (trans[0].equalsIgnoreCase("RSA")) {
		} else {
			throw new AlgorithmException("not support algorithm");
		}

		if (trans[1].equalsIgnoreCase("CBC")) {
			cipher.setMode(CBCmode);
		} else if (trans[1].equalsIgnoreCase("ECB")) {
			cipher.setMode(ECBmode);
		} else {
			throw new AlgorithmException("not support mode");
		}

		if (trans[2].equalsIgnoreCase("PKCS5Padding")) {
			cipher.setPadType(PKCS5Padding);
		} else if (trans[2].equalsIgnoreCase("SSLPadding")) {
			cipher.setPadType(SSLPadding);
		} else if (trans[2].equalsIgnoreCase("HashPadding")) {
			cipher.setPadType(HashPadding);
		} else if (trans[2].equalsIgnoreCase("NoPadding")) {
			cipher.setPadType(NoPadding);
		} else if (trans[2].equalsIgnoreCase("NONE")) {
			cipher.setPadType(NoPadding);
		} else if (trans[2].equalsIgnoreCase("PKCS1Padding")) {
			// The cipher object is replaced here, so the algorithm and mode chosen above are not
			// carried into the RSAES instance.
			cipher = new RSAES();
			cipher.setPadType(PKCS1Padding);
		} else if (trans[2].equalsIgnoreCase("OAEPWithSHA256AndMGF1Padding")) {
			cipher = new RSAES(new SHA256());
			cipher.setPadType(OAEPWithSHA256AndMGF1Padding);
		} else {
			throw new AlgorithmException("not support padding type");
		}

		return cipher;
	}

	protected int blocksize;
	/**
	 * PKCS5Padding stays the default until setPadType is called.
	 */
	protected int padtype = PKCS5Padding;
	protected int mode;
	protected int opmode;

	protected String algorithm;
	protected byte[] key;
	protected byte[] iv;

	/**
	 * Set operation mode of the cipher
	 */
	public void setMode(int m) {
		mode = m;
	}

	/**
	 * Set padding scheme for block cipher
	 */
	public void setPadType(int p) {
		padtype = p;
	}

	/**
	 * Get block size of the cipher algorithm
	 * 
	 * @return The block size
	 */
	public int getBlockSize() {
		return blocksize;
	}

	/**
	 * Get algorithm name of the cipher
	 * 
	 * @return The algorithm name
	 */
	public String getAlgorithmName() {
		return algorithm;
	}

	/**
	 * Initialize cipher algorithm information
	 * 
	 * @param m
	 *            The mode
	 * @param k
	 *            The key data
	 * @throws AlgorithmException
	 */
	public void init(int m, byte[] k) throws AlgorithmException {
		// The key array itself is kept, not a copy, and any earlier IV is cleared.
		opmode = m;
		key = k;
		iv = null;
	}

	/**
	 * Initialize cipher algorithm information
	 * 
	 * @param m
	 *            The mode
	 * @param k
	 *            The key data
	 * @param i
	 *            The IV data
	 * @throws AlgorithmException
	 */
	public void init(int m, byte[] k, byte[] i) throws AlgorithmException {
		opmode = m;
		// Both arrays are cloned, so later changes by the caller do not reach the cipher; a null
		// argument throws.
		key = k.clone();
		iv = i.clone();
	}

	/**
	 * Update internal values
	 * 
	 * @param input
	 *            The input data
	 */
	public void update(byte[] input) throws AlgorithmException {
	}

	/**
	 * Process a block
	 * 
	 * @param input
	 *            The input data
	 * @return The operation result
	 */
	public byte[] doFinal(byte[] input) throws AlgorithmException {
		return null;
	}

	/**
	 * Add padding bit
	 */
	protected byte[] addPad(byte[] org_plain) throws AlgorithmException {

		byte[] plain;
		int org_len, pad_len;

		if (padtype == NoPadding) {

			return org_plain;

		} else {

			org_len = org_plain.length;
			// pad_len is always between 1 and blocksize, so a full block is added when the input
			// is already aligned. With blocksize 16, 20 bytes gives pad_len 12 and 32 bytes gives
			// 16.
			pad_len = blocksize - (org_len % blocksize);

			plain = new byte[org_len + pad_len];
			System.arraycopy(org_plain, 0, plain, 0, org_len);

			if (padtype == PKCS5Padding) // PKCS7
			{
				// PKCS#7 style: every pad byte holds pad_len, e.g. twelve bytes of 0x0C.
				for (int i = 0; i < pad_len; i++)
					plain[org_len + i] = (byte) (pad_len & 0xff);
			} else if (padtype == SSLPadding) {
				// SSL style stores pad_len - 1 in each byte, so twelve pad bytes each hold 0x0B.
				for (int i = 0; i < pad_len; i++)
					plain[org_len + i] = (byte) ((pad_len - 1) & 0xff);
			} else if (padtype == HashPadding) {
				// A 0x80 marker followed by zeros lets trailing zero bytes of the data be told
				// apart from padding.
				plain[org_len] = (byte) (1 << 7);
				for (int i = 1; i < pad_len; i++)
					plain[org_len + i] = 0x00;
			} else {
				throw new AlgorithmException("Unknown padding type");
			}
		}

		return plain;
	}

	/**
	 * Remove padding bit
	 */
	protected byte[] removePad(byte[] plain) throws AlgorithmException {

		byte[] org_plain;
		int len, i = 0, pad_len = 0;

		if (padtype == NoPadding)
			return plain;

		// pad_len is taken from the last byte, read as a signed value.
		if (padtype == PKCS5Padding) // PKCS7
			pad_len = (plain[plain.length - 1]);
		else if (padtype == SSLPadding)
			pad_len = (plain[plain.length - 1] + 1);
		else if (padtype == HashPadding) {
			for (pad_len = 0;; pad_len++)
				if (plain[plain.length - 1 - pad_len] != 0x00)
					break;

			if (plain[plain.length - 1 - pad_len] != (byte) (1 << 7)) {
				throw new AlgorithmException("Invalid padding data");
			} else
				pad_len++;

		} else {
			throw new AlgorithmException("Unknown padding type");
		}

		len = plain.length;

		// Padded data must be a whole number of blocks, or it is rejected before anything is
		// removed.
		if (len % blocksize == 0) {
			if (padtype == PKCS5Padding || padtype == SSLPadding) {
				// The range and every pad byte are checked, so a corrupted tail fails instead of
				// cutting off the wrong length.
				if ((pad_len > blocksize) || (pad_len < 1))
					throw new AlgorithmException("Unpadding fail");
				if (padtype == PKCS5Padding) {
					for (i = 0; i < pad_len; i++) {
						if (plain[plain.length - 1 - i] != pad_len)
							break;
					}
				} else if (padtype == SSLPadding) {
					for (i = 0; i < pad_len; i++) {
						if ((plain[plain.length - 1 - i] + 1) != pad_len)
							break;
					}
				}
				// i stops short of pad_len at the first byte that does not match.
				if (i != pad_len)
					throw new AlgorithmException("Invalid padding data");
			}
			org_plain = new byte[plain.length - pad_len];
			System.arraycopy(plain, 0, org_plain, 0, plain.length - pad_len);

		} else {
			throw new AlgorithmException("Invalid encrypted data");
		}

		return org_plain;
	}
}
