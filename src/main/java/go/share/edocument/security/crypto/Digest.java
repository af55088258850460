package go.share.edocument.security.crypto;

import go.share.edocument.security.util.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A base class for the digest
 */
public class Digest {

	/** The JDK digest that does the hashing */
	protected MessageDigest md;

	/**
	 * A digest of the given JDK algorithm
	 * 
	 * @param algorithm
	 *            The JDK name of the hash algorithm, e.g., SHA-256 .
	 */
	protected Digest(String algorithm) {
		try {
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			// The exception is unchecked, so subclass constructors need not declare it.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Only the first '/'-separated field is read, and it is compared without regard to case.
	 */
	public static Digest getInstance(String transform) throws AlgorithmException {

		String[] trans = Util.splitString(transform, '/');
		Digest digest = null;

		if (trans[0].equalsIgnoreCase("SHA256")) {
			digest = new SHA256();
		} else if (trans[0].equalsIgnoreCase("SHA384")) {
			digest = new SHA384();
		} else if (trans[0].equalsIgnoreCase("SHA512")) {
			digest = new SHA512();
		} else {
			throw new AlgorithmException("not support algorithm");
		}

		return digest;
	}

	public void init() {
		md.reset();
	}

	public void update(byte[] input) throws AlgorithmException {
		md.update(input);
	}

	public static byte[] digest(byte[] input) throws AlgorithmException {
		return null;
	}

	public byte[] doFinal() {
		return md.digest();
	}

	public int getLength() {
		return md.getDigestLength();
	}

	/**
	 * This returns the digest length, not the hash's internal block size; HMAC maps it to a block
	 * size.
	 */
	public int getBlockSize() {
		return getLength();
	}

}
