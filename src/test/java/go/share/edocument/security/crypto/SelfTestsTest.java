/*
 * Captures standard output while the three self tests run, and checks that each of the five
 * expected OK lines appears.
 */
package go.share.edocument.security.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class SelfTestsTest {

	/** What the action prints to System.out */
	public static String printed(Runnable action) {
		// System.out is restored in finally, so an action that throws does not leave later output
		// going into the buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			action.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	void eachSelfTestPrintsOK() {
		String out = printed(() -> {
			HMAC.selfTest();
			PRNG.selfTest();
			RSAES.selfTest();
		});
		for (String ok : new String[] { "SHA256_HMAC test OK.", "SHA512_HMAC test OK.", "PRNG test OK.",
				"RSAES_PKCSV1_5 test OK.", "RSAES_OAEP test OK." })
			assertTrue(out.contains(ok), ok + " in:\n" + out);
	}
}
