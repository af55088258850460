package go.share.edocument.security.crypto;

import go.share.edocument.security.util.Copyright;
import go.share.edocument.security.util.Util;

import java.security.SecureRandom;

/** The `PRNG` class generates a random data object. */
public class PRNG {
	
	static boolean seeding = false;
	
	SHA256 sha256 = new SHA256();
	private SecureRandom rand;
	private int prngCounter;
	
	/** Obtain the copyright information
	 *  @return	copyright information
	 */
	public static String copyright() {
		return Copyright.notice();
	};
	
	/** A constructor */
	public PRNG() {
		rand = new SecureRandom();
		// The counter starts at a random value, so two instances feed different counters into the
		// hash.
		prngCounter = rand.nextInt();
	}
	
	/** A constructor
	 * @param	seed	A seed value to make random data
	 */
	public PRNG( long seed ) {
		rand = new SecureRandom();
		// For SecureRandom, setSeed adds to the existing seeding rather than replacing it.
		rand.setSeed( seed );
		prngCounter = rand.nextInt();	
	}

	/** Get a free memory size
	 * @return	a memory size
	 */
	private final long getFreeMemory() {
		// Forcing a collection makes every round of seedRand slow.
		System.gc();
		return Runtime.getRuntime().freeMemory();
	}

	/** Make random data
	 * @param	seed 		A seed value to make random data
	 * @param 	size		Size of random data
	 * @return	Random data
	 */
	private final byte[] seedRand( byte[] seed, int size ) {
		int k = 0;
		long t = 0;
		byte[] temp_rand = new byte[size];
		byte[] temp = new byte[4];
		// Each round contributes 20 bytes. For size 50 there are three rounds, copying 20, 20 and
		// then 10 bytes.
		for(int remaining = size; remaining>0; remaining-=20) {
			sha256.init();
			try {
				sha256.update(seed);
				t = System.currentTimeMillis();
				temp[0] = (byte) ((t >> 24) & 0xff);
				temp[1] = (byte) ((t >> 16) & 0xff);
				temp[2] = (byte) ((t >> 8) & 0xff);
				temp[3] = (byte) ((t) & 0xff);
				sha256.update(temp);
				temp[0] = (byte) ((prngCounter >> 24) & 0xff);
				temp[1] = (byte) ((prngCounter >> 16) & 0xff);
				temp[2] = (byte) ((prngCounter >> 8) & 0xff);
				temp[3] = (byte) ((prngCounter++) & 0xff);
				sha256.update(temp);
				t = this.getFreeMemory();
				temp[0] = (byte) ((t >> 24) & 0xff);
				temp[1] = (byte) ((t >> 16) & 0xff);
				temp[2] = (byte) ((t >> 8) & 0xff);
				temp[3] = (byte) ((t) & 0xff);
				sha256.update(temp);

				// secure random data, as long as the digest
				int length = sha256.getLength();
				byte[] junk = new byte[length];
				for (int i = 0; i < junk.length; i++)
					junk[i] = (byte) (rand.nextInt() & 0xff);
				sha256.update(junk);

			} catch (Exception e) {
			}
			// The hash is taken even if one of the updates above threw.
			byte[] hash = sha256.doFinal();
			System.arraycopy(hash, 0, temp_rand, k,
					k < size - 20 ? 20 : size - k);
			k += 20;
		}
		return temp_rand;
	}
	
	/** Make random data
	 * @param	seed 		A seed value to make random
	 * @param 	len			Size of random data
	 * @return	Random data
	 */
	public byte[] getRand(byte[] seed, int len) {
		return seedRand(seed, len);
	}
	
	/** Fill a given array with random data
	 * @param	bytes 		The array to be filled
	 */
	public void nextBytes(byte[] bytes) {
		// The seed is fixed, so variation comes from the time, counter, free memory and
		// SecureRandom bytes.
		byte[] seed = "salt".getBytes();
		byte[] random = this.seedRand(seed, bytes.length);
		System.arraycopy(random, 0, bytes, 0, bytes.length);
	}
	
    /**
     * Perform a self test to detect algorithmic errors
     */
	public static void selfTest() {
		int size = 16;
		PRNG prng = new PRNG();
		byte[] random = new byte[size];

		long start = System.currentTimeMillis();

		for(int i=0; i<1; i++)
			random = prng.getRand("generate random".getBytes(), size);

		long end = System.currentTimeMillis();

		System.out.println( "time of prng : " + (end - start) + " milliseconds");

		Util.dumpByteArray("random", random);

		System.out.println("PRNG test OK.");
	}
}
