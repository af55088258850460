package go.share.edocument.security.crypto;

import go.share.edocument.security.util.ASN1Util;
import go.share.edocument.security.util.Util;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The `RSA_PKCS` class holds an RSA key and the PKCS#1 primitives that `RSAES` uses.
 */
public class RSA_PKCS {

	/** The key values */
	protected BigInteger bnModulus, bnPublicExponent, bnPrivateExponent;
	/** The CRT values of the private key */
	protected BigInteger bnPrime1, bnPrime2, bnExponent1, bnExponent2, bnCoefficient;

	/**
	 * The setters share the modulus and nModLength, so setting one key kind overwrites those
	 * values for the other.
	 */
	protected boolean isSetPublicKey = false;
	protected boolean isSetPrivateKey = false;

	/** The modulus length in bytes */
	protected int nModLength;

	/** The hash of the OAEP label */
	protected byte[] lHash;

	/** The digest of the mask generation function */
	private Digest md;

	private SecureRandom rand = new SecureRandom();

	/** The default constructor: the mask generation function uses SHA-256 */
	public RSA_PKCS() {
		this(new SHA256());
	}

	/**
	 * A constructor
	 * 
	 * @param md
	 *            The digest of the mask generation function
	 */
	public RSA_PKCS(Digest md) {
		this.md = md;
	}

	/**
	 * Set a public key
	 * 
	 * @param key
	 *            DER encoded RSAPublicKey or SubjectPublicKeyInfo
	 * @throws IOException
	 */
	public void setPublicKey(byte[] key) throws IOException {
		byte[][] seq = ASN1Util.getSequence(key);
		// SubjectPublicKeyInfo: an AlgorithmIdentifier, then the RSAPublicKey in a BIT STRING
		if (seq[0][0] == 0x30)
			seq = ASN1Util.getSequence(ASN1Util.getBitString(seq[1]));
		bnModulus = ASN1Util.getInteger(seq[0]);
		bnPublicExponent = ASN1Util.getInteger(seq[1]);
		// A 2048-bit modulus gives 256 bytes.
		nModLength = (bnModulus.bitLength() + 7) / 8;
		isSetPublicKey = true;
	}

	/**
	 * Set a private key
	 * 
	 * @param key
	 *            DER encoded RSAPrivateKey
	 * @throws IOException
	 *             if the key is not an RSAPrivateKey
	 */
	public void setPrivateKey(byte[] key) throws IOException {
		byte[][] seq = ASN1Util.getSequence(key);
		// seq[0] is the version and is skipped. The CRT values are needed by modPowCRT.
		bnModulus = ASN1Util.getInteger(seq[1]);
		bnPublicExponent = ASN1Util.getInteger(seq[2]);
		bnPrivateExponent = ASN1Util.getInteger(seq[3]);
		bnPrime1 = ASN1Util.getInteger(seq[4]);
		bnPrime2 = ASN1Util.getInteger(seq[5]);
		bnExponent1 = ASN1Util.getInteger(seq[6]);
		bnExponent2 = ASN1Util.getInteger(seq[7]);
		bnCoefficient = ASN1Util.getInteger(seq[8]);
		nModLength = (bnModulus.bitLength() + 7) / 8;
		isSetPrivateKey = true;
	}

	/**
	 * Set a private key
	 * 
	 * @param key
	 *            DER encoded PKCS#8 PrivateKeyInfo around an RSAPrivateKey
	 * @throws IOException
	 */
	public void setPrivateKeyInfo(byte[] key) throws IOException {
		// PrivateKeyInfo holds the version, the algorithm, then the RSAPrivateKey inside the OCTET
		// STRING at index 2.
		setPrivateKey(ASN1Util.getOctetString(ASN1Util.getSequence(key)[2]));
	}

	/**
	 * Make a PKCS#1 v1.5 block: 00 type PS 00 message, PS of non-zero random bytes
	 * 
	 * @param message
	 *            The message
	 * @param type
	 *            The block type
	 * @return The block of nModLength bytes
	 * @throws AlgorithmException
	 *             if the message is too long
	 */
	public byte[] setPkcs1pad(byte[] message, byte type) throws AlgorithmException {
		// With a 256-byte modulus the message can be at most 256 - 3 - 8 = 245 bytes.
		int psLen = nModLength - 3 - message.length;
		if (psLen < 8)
			throw new AlgorithmException("Message too long");
		// Bytes 0 and psLen + 2 keep their zero from allocation; they are the leading byte and the
		// separator.
		byte[] block = new byte[nModLength];
		block[1] = type;
		for (int i = 2; i < psLen + 2; i++)
			block[i] = (byte) (rand.nextInt(255) + 1);
		System.arraycopy(message, 0, block, psLen + 3, message.length);
		return block;
	}

	/**
	 * Check a PKCS#1 v1.5 block and take the message out of it
	 * 
	 * @param data
	 *            The block without its leading zero byte
	 * @param type
	 *            The block type
	 * @return The message
	 * @throws AlgorithmException
	 *             if the block is bad
	 */
	public byte[] checkPkcs1pad(byte[] data, byte type) throws AlgorithmException {
		int sep = 1;
		// A wrong length or block type leaves sep at 1, so it fails with the same message as a bad
		// separator.
		if (data.length == nModLength - 1 && data[0] == type)
			while (sep < data.length && data[sep] != 0)
				sep++;
		// PS takes at least 8 bytes and ends with the zero separator.
		if (sep < 9 || sep == data.length)
			throw new AlgorithmException("Decryption error");
		return Arrays.copyOfRange(data, sep + 1, data.length);
	}

	/**
	 * The private-key operation with the CRT values
	 * 
	 * @param c
	 *            The input
	 * @return c ^ d mod n
	 */
	public BigInteger modPowCRT(BigInteger c) {
		BigInteger m1 = c.modPow(bnExponent1, bnPrime1);
		BigInteger m2 = c.modPow(bnExponent2, bnPrime2);
		// h = (m1 - m2) * coefficient mod prime1. BigInteger.mod never returns a negative value,
		// so the result lies in 0..n-1.
		BigInteger h = m1.subtract(m2).multiply(bnCoefficient).mod(bnPrime1);
		return m2.add(h.multiply(bnPrime2));
	}

	/**
	 * MGF1 over the digest
	 * 
	 * @param z
	 *            The seed data
	 * @param offset
	 *            The offset of the seed in z
	 * @param length
	 *            The seed length
	 * @param maskLength
	 *            The mask length
	 * @return The mask
	 * @throws AlgorithmException
	 */
	public byte[] maskGeneratorFunction1(byte[] z, int offset, int length, int maskLength)
			throws AlgorithmException {
		byte[] seed = Arrays.copyOfRange(z, offset, offset + length);
		byte[] mask = new byte[maskLength];
		// The counter goes in as 4 bytes, big-endian. With a 32-byte digest and maskLength 223,
		// this makes 7 rounds and the last copies 31 bytes.
		for (int counter = 0, done = 0; done < maskLength; counter++, done += md.getLength()) {
			md.init();
			md.update(seed);
			md.update(Util.htonl(counter));
			System.arraycopy(md.doFinal(), 0, mask, done, Math.min(md.getLength(), maskLength - done));
		}
		return mask;
	}
}
