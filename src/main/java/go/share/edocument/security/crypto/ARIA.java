package go.share.edocument.security.crypto;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.engines.ARIAEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The `ARIA` class implements the ARIA block cipher (RFC 5794) in the ECB and CBC modes.
 */
public class ARIA extends Cipher {

	/** The key size in bits, 0 if it is taken from the key */
	private int keySize;

	/** The ARIA block function */
	private ARIAEngine engine = new ARIAEngine();

	/** Input kept by update for the next doFinal */
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	/** The default constructor: the key size is taken from the key (16, 24 or 32 bytes) */
	public ARIA() {
		// A size of 0 accepts any 16, 24 or 32 byte key.
		this(0);
	}

	/**
	 * A constructor
	 * 
	 * @param bits
	 *            The key size in bits: 128, 192 or 256
	 */
	public ARIA(int bits) {
		keySize = bits;
		blocksize = 16;
		algorithm = "ARIA";
	}

	/**
	 * Keep input data for the next doFinal
	 * 
	 * @param input
	 *            The input data
	 */
	@Override
	public void update(byte[] input) throws AlgorithmException {
		buffer.write(input, 0, input.length);
	}

	/**
	 * Encrypt or decrypt the data kept by update followed by the input data
	 * 
	 * @param input
	 *            The input data
	 * @return The operation result
	 * @throws AlgorithmException
	 */
	@Override
	public byte[] doFinal(byte[] input) throws AlgorithmException {
		update(input);
		byte[] data = buffer.toByteArray();
		// The buffer is emptied before any check can throw, so a failed call leaves no input
		// behind for the next one.
		buffer.reset();

		// The key must be 128, 192 or 256 bits, and must match a size fixed at construction. For
		// example, ARIA256 with a 16-byte key is refused.
		int bits = key.length * 8;
		if ((bits != 128 && bits != 192 && bits != 256) || (keySize != 0 && bits != keySize))
			throw new AlgorithmException("Invalid key size");
		if (mode == CBCmode && iv == null)
			throw new AlgorithmException("IV is not set");

		boolean encrypt = (opmode == ENCRYPT_MODE);
		// The engine is set up again on every call, because init may change the key or the mode
		// between calls.
		engine.init(encrypt, new KeyParameter(key));
		if (encrypt)
			data = addPad(data);
		// Without padding, input that is not a whole number of 16-byte blocks is refused here.
		if (data.length % blocksize != 0)
			throw new AlgorithmException("Invalid input length");

		// In CBC, each plaintext block is chained with the previous ciphertext block, the IV first.
		byte[] out = new byte[data.length];
		// prev points at the previous ciphertext block, starting with the IV. That block is in out
		// when encrypting and in data when decrypting, since decryption leaves data unchanged.
		byte[] prev = iv;
		int prevOff = 0;
		for (int off = 0; off < data.length; off += blocksize) {
			if (mode == CBCmode && encrypt)
				for (int j = 0; j < blocksize; j++)
					data[off + j] ^= prev[prevOff + j];
			engine.processBlock(data, off, out, off);
			if (mode == CBCmode && !encrypt)
				for (int j = 0; j < blocksize; j++)
					out[off + j] ^= prev[prevOff + j];
			prev = encrypt ? out : data;
			prevOff = off;
		}

		return encrypt ? out : removePad(out);
	}
}
