/*
 * Static byte-array helpers: one overwrites an array with zeros in place, the other joins two
 * arrays into a new one.
 */
package go.share.edocument.security.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class CommonUtil {

    public static void zeroize(byte[] ary) {
        Arrays.fill(ary, (byte) 0x00);
    }

    public static byte[] concatBytes(final byte[] ary1, final byte[] ary2)
            throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // The output keeps the argument order, so ary1's bytes come first and ary2's follow.
        bo.write(ary1);
        bo.write(ary2);
        byte[] ary3 = bo.toByteArray();
        bo.close();
        return ary3;
    }
}
