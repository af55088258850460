package go.share.edocument.security.crypto;

/** The `SHA512` class implements the SHA-512 hash algorithm. */
public class SHA512 extends Digest {

	/** The default constructor */
	public SHA512() {
		super("SHA-512");
	}

	/**
	 * Obtain the SHA-512 digest of the given input data
	 * 
	 * @param input
	 *            Input data
	 * @return The digest
	 */
	public static byte[] digest(byte[] input) {
		// This is a one-shot hash on a new instance; it returns 64 bytes.
		return new SHA512().md.digest(input);
	}
}
