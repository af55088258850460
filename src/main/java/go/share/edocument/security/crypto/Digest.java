package go.share.edocument.security.crypto;

import go.share.edocument.security.util.Util;

/**
 * A base class for the digest
 */
public class Digest {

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
	}

	public void update(byte[] input) throws AlgorithmException {
	}

	public static byte[] digest(byte[] input) throws AlgorithmException {
		return null;
	}

	public byte[] doFinal() {
		return null;
	}

	public int getLength() {
		return 0;
	}

	public int getBlockSize() {
		return 0;
	}

}
