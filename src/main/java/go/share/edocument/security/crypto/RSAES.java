package go.share.edocument.security.crypto;

import go.share.edocument.security.util.Convert;
import go.share.edocument.security.util.Copyright;
import go.share.edocument.security.util.Util;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

/**
 * RSA encryption with either PKCS#1 v1.5 padding or OAEP, selected by padtype. Each instance holds
 * one key at a time and must be re-initialized before every doFinal.
 */
public class RSAES extends Cipher {
	/** copyright() */
	public static String copyright() {
		return Copyright.notice();
	}
	
	protected RSA_PKCS rsa;
	protected Digest md = null;
	
	protected PRNG prng;
	
	protected Random rand;
	
	/** isInitED */
	protected boolean isInitED = false;
	/** isEncrypt */
	protected boolean isEncrypt = true;

	/** Definitions of constant for initialization*/
	public static final int ENCRYPT = 1;
	public static final int DECRYPT = 2;
	
	/** padType. */
	int padType;
	
	/**
	 * SHA-256 is the default digest for OAEP label hashing and mask generation.
	 */
	public RSAES() {
		md = new SHA256();
		
		rsa = new RSA_PKCS();
		prng = new PRNG();
		rand = new SecureRandom();
	}
	
	public RSAES(Digest md){ 
		this.md = md;
		
		rsa = new RSA_PKCS(this.md);	
		prng = new PRNG();
		rand = new SecureRandom();
	}
		
	/**
	 * Initialize cipher algorithm.
	 * 
	 * @param mode ENCRYPT or DECRYPT
	 * @param key key in DER encoded format.\n
	 * Encryption Key ::= Public Key Info.\n
	 * Decryption Key ::= Private Key Info.\n
	 * 
	 * @exception AlgorithmException if the key is invalid.
	 */
	@Override
	public final void init(int mode, byte[] key) throws AlgorithmException {
		// A mode other than ENCRYPT or DECRYPT leaves isEncrypt at its previous value.
		if(mode == ENCRYPT)
			isEncrypt = true;
		else if (mode == DECRYPT)
			isEncrypt = false;
		
		try {
			if (isEncrypt) {
				rsa.setPublicKey(key);				
			} else {
				// The key is tried first with setPrivateKey. Only if that throws is it retried
				// with setPrivateKeyInfo. A failure of the second attempt surfaces as "Invalid
				// Key".
				try {
					rsa.setPrivateKey(key);
				} catch (Exception e) {
					rsa.setPrivateKeyInfo(key);
				}
			}	
		} catch (Exception e) {
			throw new AlgorithmException("Invalid Key");
		}	
		
		isInitED = true;
	}
	

	/**
	 * Initialize cipher algorithm.
	 * @param mode ENCRYPT or DECRYPT
	 * @param key 
	 *    if mode is ENCRYPT
	 * <pre>
	 *    key[0] = modulus
	 *    key[1] = publicExponent
	 * </pre>	
	 * 
	 *    if mode is DECRYPT
	 * <pre>
	 *    key[0]: modulus \n
	 *    key[1]: publicExponent \n
	 *    key[2]: privateExponent \n
	 *    key[3]: prime1 \n
	 *    key[4]: prime2 \n
	 *    key[5]: exponent1 \n
	 *    key[6]: exponent2 \n
	 *    key[7]: coefficient \n
	 * </pre>	  
	 * @exception AlgorithmException 
	 *  if the key is invalid.
	 */	
	public final void init(int mode, BigInteger[] key) throws AlgorithmException {
		if(mode == ENCRYPT)
			isEncrypt = true;
		else if (mode == DECRYPT)
			isEncrypt = false;

		try {
			// At least modulus and public exponent are required. Decryption also needs all eight
			// CRT components.
			if (key.length < 2) {
				throw (new AlgorithmException("Invalid Public Key"));
			}
			rsa.bnModulus = key[0];
			rsa.bnPublicExponent = key[1];
			rsa.nModLength = (key[0].bitLength() + 7) / 8;
			rsa.isSetPublicKey = true;
			
			if (isEncrypt == false) {
				if (key.length < 8) {
					throw (new AlgorithmException("Invalid Private Key"));
				}
				rsa.bnPrivateExponent = key[2];
				rsa.bnPrime1 = key[3];
				rsa.bnPrime2 = key[4];
				rsa.bnExponent1 = key[5];
				rsa.bnExponent2 = key[6];
				rsa.bnCoefficient = key[7];
				rsa.isSetPrivateKey = true;
			}
		} catch (Exception e) {
			throw new AlgorithmException("Invalid Key");
		}	
		
		isInitED = true;
	}
	
	 /*
	   * Encrypt(Decrypt) input data(bytes) using rsa algorithm.
	   *
	   * @param input input data
	   * @return encrypted(decrypted) data
	   *
	   * @exception AlgorithmException if not initialized with a key.
	   * @exception AlgorithmException if pubkey(prvkey) is not set.
	   * @exception AlgorithmException if data type is wrong.
	   * @exception AlgorithmException if exception occurs.
	   */
	  
	  @Override
	  public byte[] doFinal(byte[] input) throws AlgorithmException {
		  if (isInitED == false) {
			  	throw (new AlgorithmException("RSAES is not initialized."));
		}

		byte[] output = null;
		
		if (this.isEncrypt) {
			if (rsa.isSetPublicKey == false) {
				throw (new AlgorithmException("PublicKey is not set."));
			}
		} else {
			if (rsa.isSetPrivateKey == false) {
				throw (new AlgorithmException("PrivateKey is not set."));
			}
		}			
	
		if (this.padtype == PKCS1Padding) {
			if (this.isEncrypt == true) {
				output = this.publicEncrypt(input);
			} else {
				// Ciphertext must be a whole multiple of the modulus length.
				if ((input.length % rsa.nModLength) != 0) {
					throw (new AlgorithmException("Invalid encrypted data."));
				}
				output = privateDecrypt(input);
			}
		}else {
			// A digest finalized with no input gives the hash of the empty label that OAEP
			// compares against.
			md.init();
			rsa.lHash = md.doFinal();
			
			if(this.isEncrypt == true){
				output = this.processBlock(input, 0, input.length);
			} else
			{
				if ((input.length % rsa.nModLength) != 0) {
					throw (new AlgorithmException("Invalid encrypted data."));
				}
			    output = this.processBlock(input, 0, input.length);   
			}  
		}
		
		// Both key flags and isInitED are cleared after every call, so init must be called again
		// before each doFinal.
		rsa.isSetPrivateKey = rsa.isSetPublicKey = false;
		isInitED = false;
		
		return output;
	  }

	  private byte[] publicEncrypt(byte[] message) throws AlgorithmException{
		  byte[] padded = rsa.setPkcs1pad(message, (byte) 2);
		  
		  byte[] encryptedMessage;
		  
		  // PKCS#1 v1.5 type-2 padding is applied before exponentiation with the public key.
		  encryptedMessage =  (new BigInteger(1, padded)).modPow(rsa.bnPublicExponent, rsa.bnModulus).toByteArray();
		
		  byte[] temp = new byte[rsa.nModLength];
		  int n = 0;
		  
		  int inputOffSet = 0; 
		  int inputLength = encryptedMessage.length;
		  
		 // skip 0x00 data
		 while (encryptedMessage[inputOffSet] == 0x00)
		 {
			 inputOffSet++;
			 inputLength--;
		 }
		
		 // The result is left-padded with zeros to exactly nModLength bytes, so the ciphertext
		 // length is fixed.
		 if ((rsa.nModLength - inputLength) >= 0) {
			 n = rsa.nModLength - inputLength;
			 System.arraycopy(encryptedMessage, inputOffSet, temp, n, inputLength);
			 return temp;
		 } else {
			 throw (new AlgorithmException("Encryption fail"));
		 }		  
	  }
	  
	  private final byte[] privateDecrypt(byte[] message) throws AlgorithmException {
		  byte[] data;
		  
		  if (message.length > rsa.nModLength) {
			  throw (new AlgorithmException("Ciphertext too long"));
		  }
		  
		  BigInteger big = new BigInteger(1, message);
		  
		  // When CRT exponents are present the faster CRT path is used. Otherwise the private
		  // exponent is applied directly.
		  if (rsa.bnExponent1 != null) {
			  data = rsa.modPowCRT(big).toByteArray();
		  } else {
			 data = big.modPow(rsa.bnPrivateExponent, rsa.bnModulus).toByteArray(); 
		  }
		  
		  // The type-2 padding is verified and stripped, leaving the message bytes.
		  return rsa.checkPkcs1pad(data, (byte) 2);
	  }	  

	  /**
	   * Perform rsa encryption/decryption block-wise. 
	   * 
	   * It is not supported if the data length is greater than the key size. (encryption)
	   * 
	   * check plaintext's length and last byte flag whether the data is not lost. (decryption)
	   * 
	   * @param input input data to process. 
	   * 			for encryption, it must be raw data.
	   * 			for decryption, it must be encrypted data.   
	   * @param inputOffset start offset of input data.
	   * @param inputLength length of input data(bytes).
	   * 
	   * @return result of block-wise decryption.
	   * @exception AlgorithmException details of failure.
	   */
	  public byte[] processBlock(byte[] input, int inputOffset,
	                             int inputLength) throws AlgorithmException {
	    if (isEncrypt == true)
	      return encryptBlock(input, inputOffset, inputLength);
	    else
	      return decryptBlock(input, inputOffset, inputLength);
	  }

	  /**
	   * Perform rsa encryption block-wise. 
	   * It is not supported if the data length is greater than the key size.
	   *
	   * @param input input data to encrypt. It must be raw data.
	   * @param inputOffset start offset of input data.
	   * @param inputLength length of input data(bytes).
	   * 
	   * @return result of block-wise encryption.
	   * @exception AlgorithmException details of failure.
	   */
	  public byte[] encryptBlock(byte[] input, int inputOffset, int inputLength)
	  	throws AlgorithmException {
	    // pad the message with headers
	    int j, k;
	    byte[] temp;
	    int n = 0;
	    BigInteger messageBig;
	    BigInteger result;
	    byte[] mask;

	    // The buffer is one byte shorter than the modulus, so the leading zero byte stays implicit
	    // and the integer stays below the modulus. With a 128-byte modulus and SHA-256, the layout
	    // is seed(32) | lHash(32) | zero padding | 0x01 | message. That leaves room for at most
	    // 127 - 65 = 62 message bytes.
	    byte[] buf = new byte[rsa.nModLength - 1];
	    if (inputLength > buf.length - 2 * rsa.lHash.length - 1)
	      throw new AlgorithmException("Message too long");

	    System.arraycopy(input, inputOffset, buf, (buf.length - inputLength), inputLength);
	    // The 0x01 separator sits directly before the right-aligned message. The gap between lHash
	    // and the separator stays zero from allocation.
	    buf[buf.length - inputLength - 1] = 0x01;

	    System.arraycopy(rsa.lHash, 0, buf, rsa.lHash.length, rsa.lHash.length);

	    // A fresh random seed per call makes encrypting the same input give different ciphertexts.
	    byte[] seed = new byte[rsa.lHash.length];
	    rand.nextBytes(seed);

	    // The data block (everything after the seed) is masked with a mask derived from the seed.
	    mask = rsa.maskGeneratorFunction1(seed,0,seed.length,buf.length - rsa.lHash.length);
	    for(k = rsa.lHash.length; k != buf.length; k++) {
	      buf[k] ^= mask[k - rsa.lHash.length];
	    }

	    // The seed is written before its own mask is derived from the already-masked data block.
	    // Swapping these two steps would make the block impossible to unmask.
	    System.arraycopy(seed, 0, buf, 0, rsa.lHash.length);
	    mask = rsa.maskGeneratorFunction1(buf,rsa.lHash.length,buf.length - rsa.lHash.length,rsa.lHash.length);
	    for(j = 0; j != rsa.lHash.length; j++) {
	      buf[j]  ^= mask[j];
	    }

	    //encrypt message
	    messageBig = new BigInteger(1, buf);
	    result = messageBig.modPow(rsa.bnPublicExponent, rsa.bnModulus);

	    buf = result.toByteArray();
	    temp = new byte[rsa.nModLength];

	    int inputOff = 0;
	    int inputLen = buf.length;

	    // truncate message except modulus bytes
	    // try to handle string without leading zeroes
		// skip 0x00 data
		while (buf[inputOff] == 0x00) {
			inputOff++;
			inputLen--;
		}

		// A value wider than the modulus cannot be placed in the output block, so it is rejected.
		if ((rsa.nModLength - inputLen) >= 0) {
			n = rsa.nModLength - inputLen;

			System.arraycopy(buf, inputOff, temp, n, inputLen);

			return temp;
		} else {
			throw (new AlgorithmException("Encryption fail"));
		}

	  }

	  /**
	   * Perform rsa decryption block-wise. 
	   * Check whether the data is not lost.
	   *
	   * @param input input data to decrypt.
	   *        It must be encrypted data.
	   * @param inputOffset start offset of input data.
	   * @param inputLength length of input data(bytes).
	   *
	   * @return result of block-wise decryption.
	   * @exception AlgorithmException details of failure.
	   */
	  public byte[] decryptBlock(byte[] input,
	                             int   inputOffset,
	                             int   inputLength)
	    throws AlgorithmException {

	    byte[] buf;
	    BigInteger ip;

	    ip = new BigInteger(1, input);
	    //decrypt
	    if(rsa.bnExponent1 != null)
	    	buf = rsa.modPowCRT(ip).toByteArray();
	    else
	    	buf = ip.modPow(rsa.bnPrivateExponent, rsa.bnModulus).toByteArray();

	    // The encoded block needs room for the leading byte, a masked seed, lHash and the 0x01
	    // separator. For SHA-256 (32 bytes), the modulus must be at least 66 bytes.
	    if(rsa.nModLength < 2*rsa.lHash.length + 2) {
	      throw new AlgorithmException("\ub370\uc774\ud130 \uae38\uc774\uac00 \ubd80\uc871\ud569\ub2c8\ub2e4.");
	    }

	    // handle case where an exactly correct length byte array wasn't created.
	    byte[] em = new byte[rsa.nModLength];
	    // BigInteger.toByteArray may drop leading zeros or add a sign byte. Right-aligning into
	    // nModLength bytes restores the fixed-width block. For example, a 127-byte result lands at
	    // em[1..127] with em[0] = 0.
	    int copyLen = Math.min(buf.length, em.length);
	    System.arraycopy(buf, buf.length - copyLen, em, em.length - copyLen, copyLen);

	    byte[] tempbuf = new byte[rsa.nModLength - 1];
	    System.arraycopy(em, 1, tempbuf, 0, tempbuf.length);

	    // The first byte of the encoded block must be zero. Any other value is carried into bad
	    // instead of being rejected at once.
	    int bad = em[0];

	    buf = tempbuf;

	    byte[] mask;

	    // Unmasking runs in the reverse order of encryptBlock. First the seed is recovered using a
	    // mask derived from the masked data block, then the data block is recovered using a mask
	    // derived from the seed.
	    mask = rsa.maskGeneratorFunction1(buf,rsa.lHash.length,buf.length - rsa.lHash.length,rsa.lHash.length);
	    for(int i = 0; i != rsa.lHash.length; i++) {
	      buf[i]  ^= mask[i];
	    }

	    mask = rsa.maskGeneratorFunction1(buf, 0, rsa.lHash.length, buf.length - rsa.lHash.length);
	    for(int i = rsa.lHash.length; i != buf.length; i++) {
	      buf[i]  ^= mask[i - rsa.lHash.length];
	    }

	    //check for lHash
	    // label is absent
	    for(int i = 0; i != rsa.lHash.length; i++) {
	      // The stored lHash must equal the hash of the empty label that doFinal sets from md.
	      bad |= rsa.lHash[i] ^ buf[rsa.lHash.length + i];
	    }
	    // find the 0x01 separator after the zero padding
	    int index = 0;
	    int lookingForOne = 1;
	    for(int i = 2*rsa.lHash.length; i != buf.length; i++)
	    {
	      int b = buf[i] & 0xff;
	      // isZero is 1 only when b is 0: b - 1 is then -1, whose sign bit shifted down and masked
	      // gives 1. For b from 1 to 255 the difference is non-negative and the result is 0. This
	      // keeps the check branch-free.
	      int isZero = ((b - 1) >> 31) & 1;
	      // isOne is 1 only when b is 0x01, by the same sign-bit trick applied to b ^ 1.
	      int isOne = (((b ^ 1) - 1) >> 31) & 1;
	      // Records the position of the first 0x01 only. Once lookingForOne drops to 0, the mask
	      // becomes 0 and later bytes leave index unchanged.
	      index |= i & -(lookingForOne & isOne);
	      // Before the separator, only 0x00 bytes are allowed. Any other non-0x01 byte marks the
	      // block bad.
	      bad |= lookingForOne & (1 - isZero) & (1 - isOne);
	      // Cleared at the first 0x01, so later bytes are treated as message content.
	      lookingForOne &= 1 - isOne;
	    }
	    // No 0x01 separator at all makes the block bad.
	    bad |= lookingForOne;
	    // The sign of index - (buf.length - 1) is negative only when index < buf.length - 1. A
	    // separator in the last byte (an empty message) or an index still 0 sets bad. For example,
	    // with buf.length 127, index 126 gives 0 >> 31 = 0, then ~0 & 1 = 1.
	    bad |= ~((index - (buf.length - 1)) >> 31) & 1;

	    // Every check above is folded into one flag and reported with a single message, so the
	    // failure does not reveal which check failed.
	    if(bad != 0) {
	      throw (new AlgorithmException("Decryption error"));
	    }

	    int start = index + 1;
	    byte[] rBuf = new byte[buf.length - start];
	    System.arraycopy(buf, start, rBuf, 0, rBuf.length);
	    buf = rBuf;

	    return buf;
	  }
	  /**
	   * Self test.
	   */
	  public static void selfTest() {
		byte[] input = { 0x61, 0x62, 0x63 };
		byte[] pubKey = Convert.toByteArray(
				"30818902818100bd38c1dffa33eed140cc9dc05ea34658ef" 
				+ "8ec4eb68b0d8f90cb71b97ab3aaa747c4af7efb92c9984f887ec5111b71ae9d7b" 
				+ "7fb57b6816754a1f4fb9a90b6e605d9bf5f4ebcc05c5746796830849ff0ecc6ee" 
				+ "12584964a1b16311c83bd45c48c507e1e3f0e41e0067eecd9caaf23105c0c284b" 
				+ "1baf5d4d899b00a2cb76ba8dd1302030100" + "01");

		byte[] priKey = Convert.toByteArray(
				"3082025e02010002818100bd38c1dffa33eed140cc9dc05ea34658ef" 
				+ "8ec4eb68b0d8f90cb71b97ab3aaa747c4af7efb92c9984f887ec5111b71ae9d7b" 
				+ "7fb57b6816754a1f4fb9a90b6e605d9bf5f4ebcc05c5746796830849ff0ecc6ee" 
				+ "12584964a1b16311c83bd45c48c507e1e3f0e41e0067eecd9caaf23105c0c284b" 
				+ "1baf5d4d899b00a2cb76ba8dd1302030100" + "0102818100972213300b0e99" 
				+ "cc06bea7ad33a9a3917b5d840926a841d4c2042a84bc9df1f172290ad92d04e365" 
				+ "a280260f2660229dedcfa4700d74540cf402d1474618dfa521d0462e413d846a61" 
				+ "4e760c282d01c82d780a1f0b13244cb8708d9bbf8ccbde395301bebe95123051fe" 
				+ "11176f6aa909a171b7d602afa7e513c5900fe38bca9102410" + "0ef5c8bb1178d00" 
				+ "ca303c493a415033afe8c227640a9c3787ac92824501f3a5aad32de6e577104" + "04ff5574732"
				+ "75d698754e504f4a76bf8a1e828b37ae376ee55b024100ca5ff8744ec285cfc1dd" 
				+ "cbc3b297916e7666af8351d4ba3ba5e96513ad046811464ee7589bb9d40a65ae21" 
				+ "72523" + "20eb56332bd6a8fc08b5267fad66ede109ca902410" 
				+ "0a4fe3f10707272a3ec81f1dc251f5ab19c19113c05904f3ac77b2a2ed53c94eade" 
				+ "acda673c1e48a6953077545223fd6d86f116e6f659eba4424a22b485637cd70240" 
				+ "5dc7ef78e66e9a57d67d13ca125ece9423e61dfb7ad65b9efc9995af7284123dbf" 
				+ "191d78206212f2e67fb51c271eef55fb2c2e3ecd72ea9d3b76301c9c679251024" 
				+ "1008beb3aff81c3d1ca79df691d3b73e9b82aca97add377c81c2e0e8841e03" 
				+ "29bc3d6f21ef1e4b430890f11d6d3eceb644800efbfc4ea259ae72cfc9c46e0cfd" + "bf9");


		byte[] cipherText = null;

		Util.dumpByteArray("plainText", input);

		try {
			BigInteger p = new BigInteger("CB7D849A01D9CE7872340C7FD25B82694AC58B362C5096167C1639DDECB39924A5D" +
											"B565399A6028AA0100BAE03962B80978D1CF8DEC005D9E0754CA503E492B72F1" +
											"19137B749D320EFFBAF9F62AA2B39BE0EF23F1542AED45A93FB0223DF7BFD2C0" +
											"6C788FC396885C2FA39B8EA0E119789CEE5858C6E0BCF8BBBEF56B4B15EC7", 16);

			BigInteger q = new BigInteger("C9E9F28AECCD25207F593879EAB9AB98E301C990280273433C0404" +
											"25FA4113C539DF71025B5F372E26C2788EC77C173808D3FC29C887DA52" +
											"CB15AB279F7C1CD0C42575A9BAFA98629E7ABE944B76E8ED845B5BB9656B9ECF2A7994CAA5" +
											"518FA238E14FA4A34DD33628442E9023FE11D956A726D25A8BC9D5AE7284026637" +
											"FD7D", 16);
			BigInteger e = new BigInteger("010001",16);
			BigInteger modulus = new BigInteger(
					  "A07F8325B0DD8A6283FF43A8748BE7DC"
					+ "EDEA0CB988481FE3B19F8AE6D3D62CA0"
					+ "39D75DB35DA69533A33C3EC7D83CFEB1"
					+ "96C868DE8EEB2302C17037C35F8FFBE5"
					+ "4A71F600D8E8F1D5B4E58B3F67687E9A" 
					+ "897A7F7DDB5A60BCEBB946C902B133EE" 
					+ "CC18A94299E9039F00782476305B895D" 
					+ "87B0F27AB2761A2F613BA75B6F349EF0" 
					+ "5FF89BB2C24A94EE89FDA1F54E5DC13A" 
					+ "AB6B43ACF1E9BD8F135AEFDD416A1B54" 
					+ "8BD0675FD132CA9767DD5FEE7A451B0F" 
					+ "48F52E3E557B92417C97A964FAD924B1" 
					+ "1FC0E7368AF74F676E61346F7AC8F0D8" 
					+ "FFD3FA19BCE11B30FD42AC1BD4DE244C" 
					+ "F57FB68FFDB2541E28B9DFA9AD4C5254" 
					+ "F01F1C4318047C0042CB65562C06F22B"
			, 16);
		    BigInteger d = new BigInteger(
		      "4E906C91B82492178C5699776DE9884B" 
		      + "C0D85777406B51D4E2FF5E7E8486AC1C" 
		      + "9883C075CB2B7E90A2E09C38B63491563C2189181CACA45C3675688E86" 
		      + "0A54BB563837BC0D71E5E37F23F80846E5C347817189D4015A99CD10B4" 
		      + "869E61E77D2CF11247547743B5469173BE216EA57835E4F4AC957C234C" 
		      + "C9119722" + "62A32A867C0C8384F9B9F638C4CE147EA794640AD0D5CBB7E7828FA" 
		      + "1521703B1AB5C58EC7E621349DE59BDA2532050D0DF070C6412F37D5D6" 
		      + "1C9E1BB53EE4B00EA3A331862D9CEFA159DBBFFCAEDB29E6BEA4FE73BC" + "824E0A1F"
		      + "D262231947CA70958855875A9B856C84" 
		      + "FA157D3CB15D387641D067713E56589F2DD2C369" 
		      + "69E40E4688AEB75", 16);

		    // CRT exponents computed from d are used only for the dump below and are not passed to
		    // the cipher.
		    BigInteger dmp1 = d.mod(p.subtract(BigInteger.ONE));
		    BigInteger dmq1 = d.mod(q.subtract(BigInteger.ONE));
		    
		    Util.dumpByteArray("dmq1", dmq1.toByteArray());
		    
		    RSAES rsaes1 = new RSAES();
		    rsaes1.setPadType(PKCS1Padding);
		    rsaes1.init(ENCRYPT, pubKey);
		    
		    byte[] out = null;
		    		    
		    long t1 = System.currentTimeMillis();
		    System.out.println("\nEncryption Test\n");
		    out = rsaes1.doFinal(input);
		    long t2 = System.currentTimeMillis();
		    System.out.println("time of encrypt : " + (t2 - t1) + " milliseconds");
		    cipherText = out;

		    Util.dumpByteArray("cipherText", out);

		    rsaes1.init(DECRYPT, priKey);
		    out = rsaes1.doFinal(cipherText);
		    Util.dumpByteArray("decryptedText", out);
		    // The round trip passes only if the decrypted bytes equal the three input bytes.
		    if(out.length == 3 && out[0] == 0x61 && out[1] == 0x62 && out[2] == 0x63)
		    	System.out.println("RSAES_PKCSV1_5 test OK.\n");
		    else
		    	System.out.println("RSAES_PKCSV1_5 test FAIL.\n");
		   
		    
		    //RSAES_OAEP
		    RSAES rsaes2 = new RSAES(new SHA256());
		    // Any padtype other than PKCS1Padding takes the OAEP path in doFinal.
		    rsaes2.padtype = OAEPWithSHA256AndMGF1Padding;
		    
		    rsaes2.init(ENCRYPT, pubKey);
		    
		    byte[] out2 = null;
		    		    
		    t1 = System.currentTimeMillis();
		    System.out.println("\nEncryption Test\n");
		    out2 = rsaes2.doFinal(input);
		    t2 = System.currentTimeMillis();
		    System.out.println("time of encrypt : " + (t2 - t1) + " milliseconds");
		    cipherText = out2;
		    
		    Util.dumpByteArray("cipherText", out2);
		    		    
		    rsaes2.init(DECRYPT, priKey);
		    out2 = rsaes2.doFinal(cipherText);
		    Util.dumpByteArray("decryptedText", out2);
		    if(out2.length == 3 && out2[0] == 0x61 && out2[1] == 0x62 && out2[2] == 0x63)
		    	System.out.println("RSAES_OAEP test OK.\n");
		    else
		    	System.out.println("RSA_OAEP test FAIL.\n");
		}	catch (Exception e)
		{
		   System.out.println(e.getMessage());
		}
	  }


}
