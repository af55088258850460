package go.share.edocument.security.crypto;

/** The `SHA256` class implements the SHA-256 hash algorithm. */
public class SHA256 extends Digest {

	/** The default constructor */
	public SHA256() {
		// DigestTest checks this against the known SHA-256 digest of "abc".
		super("SHA-256");
	}

	/**
	 * Obtain the SHA-256 digest of the given input data
	 * 
	 * @param input
	 *            Input data
	 * @return The digest
	 */
	public static byte[] digest(byte[] input) {
		// This is a one-shot hash on a new instance, needing no init or update.
		return new SHA256().md.digest(input);
	}
}
