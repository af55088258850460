package go.share.edocument.security.crypto;

/** The `SHA384` class implements the SHA-384 hash algorithm. */
public class SHA384 extends Digest {

	/** The default constructor */
	public SHA384() {
		// Unlike SHA256 and SHA512, this class has no static one-shot digest.
		super("SHA-384");
	}
}
