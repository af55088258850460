/*
 * Static helpers for the security code: Base64 wrapping, splitting a string on one delimiter
 * character, hex formatting, console hex dumps of byte arrays, left-padding, byte-array
 * comparison, and conversion between ints and big-endian byte arrays. The methods keep no shared
 * state and can be called in any order. The dump routines build their lines from the two
 * getHexString overloads, and the Base64 pair hands its work to Base64Util.
 */
package go.share.edocument.security.util;

//////////////////////////////////////////////////////////////////////
// 유틸성 클래스
//////////////////////////////////////////////////////////////////////

public class Util {

    //////////////////////////////////////////////////////////////////////
    // public 함수들
    //////////////////////////////////////////////////////////////////////
    public static String copyright() {
        return Copyright.notice();
    }

    public static String encodeBase64(byte[] data) {
        return Base64Util.encode(data);
    }

    public static byte[] decodeBase64(String data) {
        // If the isBase64 check fails, this returns null instead of decoding, so callers must
        // check for null.
        if (!Base64Util.isBase64(data))
            return null;
        return Base64Util.decode(data);
    }

    // 'bit' 문자로 분리한다.(마지막 문자로는 분리하지 않는다.)
    public static String[] splitString(String strSource, char chrBit) {
        int i, j;
        int count = 0;
        int iLength = strSource.length();
        char chrTarget;

        // Empty input gives null, not an empty array. A null source has already thrown at the
        // length call.
        if (iLength == 0)
            return null;

        for (i = 0; i < iLength; i++) {
            chrTarget = strSource.charAt(i);
            if (chrTarget == chrBit) {
                // A delimiter at the first or last position does not start a new piece, so only
                // interior delimiters are counted, and the array size is that count plus one. For
                // example, ",a,b," has one interior delimiter and gives ["a","b"].
                if (i == 0 || i == iLength - 1) ;
                else
                    count++;
            }
        }
        count += 1; // count 변수는 분리된 문자열의 갯수이다.

        String[] strResult = new String[count];

        count = 0;

        j = 0;
        for (i = 0; i < iLength; i++) {
            chrTarget = strSource.charAt(i);
            if (chrTarget == chrBit) {
                // A leading delimiter only moves the start past itself. Adjacent delimiters
                // produce empty strings, so ",,a" gives ["", "a"].
                if (i == 0) {
                    j = 1;
                } else {
                    strResult[count++] = strSource.substring(j, i);
                    j = i + 1;
                }
            }
        }
        // This adds the text after the last delimiter. A trailing delimiter has already set j to
        // iLength, so nothing more is added.
        if (j != iLength) {
            strResult[count++] = strSource.substring(j, iLength);
        }

        return strResult;
    }

    public static String getHexString(long lValue, int iUnderDigit) {
        String strResult = "";
        char[] achrHex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };

        // Digits are taken from the lowest nibble upward and prepended. A long has only 16
        // nibbles, so any extra digits are zeros, and asking for fewer digits drops the high ones.
        // For example, (0x1A, 4) gives "001A" and (0x1234, 2) gives "34".
        for (int i = 0; i < iUnderDigit; i++) {
            if (i < 16)
                strResult = achrHex[(int) ((lValue >> (i * 4)) & 0x0F)] + strResult;
            else
                strResult = "0" + strResult;
        }

        return strResult;
    }

    public static String getHexString(byte bValue) {
        // Masking limits the value to 0..255 before formatting, so (byte)0xAB prints as "AB".
        return getHexString(bValue & 0xFF, 2);
    }

    /**
     * Prints lLength bytes starting at index lOffset, 16 per line. Each line shows an 8-digit hex
     * offset, the hex bytes, then printable ASCII, with '.' for the rest. The dump stops at the
     * end of the array.
     */
    public static void dumpByteArray(
            String strTitle, byte[] pbData, long lOffset, long lLength) {
        String strLine = "";
        String strAscii = "";
        long lSize = 0;
        long k = 0;

        if (pbData == null)
            return;

        if (strTitle != null) {
            System.out.print("DUMP >>>>> [" + strTitle + "]");
            // A negative length prints only this header, because the loop condition then fails at
            // once.
            if (lLength >= 0) System.out.print(" (" + lLength + ")");
            System.out.println();
        }

        for (long i = lOffset; i < lOffset + lLength && i < pbData.length; i++) {
            // Each line starts with the absolute index i, not the distance from lOffset.
            if ((i - lOffset) % 0x10 == 0) {
                strLine += getHexString(i, 8) + "h: ";
            }

            strLine += getHexString(pbData[(int) i]);
            strLine += " ";

            int iChar = pbData[(int) i] & 0xFF;
            if (iChar < 0x20 || iChar >= 0x7F) {
                strAscii += ".";
            } else {
                strAscii += (char) iChar;
            }

            // After the 16th byte of a line, the line is printed and both buffers are reset.
            if ((i - lOffset) % 0x10 == 0x10 - 1) {
                System.out.println(strLine + "; " + strAscii);
                strLine = "";
                strAscii = "";
            }

            lSize++;
        }

        // A partial last line gets three spaces per missing byte, so its ASCII column lines up
        // with the full lines.
        if (lSize % 0x10 != 0) {
            for (k = 0; k < 0x10 - (lSize % 0x10); k++)
                strLine += "   ";
        }

        if (strLine != "")
            System.out.println(strLine + "; " + strAscii);
    }

    public static void dumpByteArray(String strTitle, byte[] pbData, int iSize) {
        dumpByteArray(strTitle, pbData, 0, iSize);
    }

    public static void dumpByteArray(String strTitle, byte[] pbData) {
        if (pbData != null)
            dumpByteArray(strTitle, pbData, 0, pbData.length);
    }

    public static void dumpByteArray(String strTitle) {
        byte[] pb = new byte[1];
        // Length -1 prints the title line and no bytes.
        dumpByteArray(strTitle, pb, 0, -1);
    }

    public static void dumpByteArray(byte[] pbData) {
        if (pbData != null)
            dumpByteArray(null, pbData, 0, pbData.length);
    }

    /**
     * Left-pads strSource and keeps only its rightmost iFilledCharNum characters. For example,
     * ("7", '0', 3) gives "007", and ("12345", '0', 3) gives "345".
     */
    public static String FillChar(String strSource, char chrFilledChar, int iFilledCharNum) {
        String strTemp = "";

        for (int i = 0; i < iFilledCharNum; i++)
            strTemp = strTemp + chrFilledChar;

        strTemp = strTemp + strSource;

        return strTemp.substring(
                strTemp.length() - iFilledCharNum, strTemp.length());
    }

    public static boolean isEqual(byte[] pbData1, byte[] pbData2) {
        if (pbData1 == null && pbData2 == null)
            return true;

        if (pbData1 == pbData2)
            return true;

        if (pbData1 == null || pbData2 == null)
            return false;

        if (pbData1.length != pbData2.length)
            return false;

        for (int i = 0; i < pbData1.length; i++)
            if (pbData1[i] != pbData2[i])
                return false;

        return true;
    }

    /**
     * Lengths are not compared here, so both arrays must hold at least iSize bytes or indexing
     * throws ArrayIndexOutOfBoundsException.
     */
    public static boolean isEqual(byte[] pbData1, byte[] pbData2, int iSize) {
        if (pbData1 == null && pbData2 == null)
            return true;

        if (pbData1 == pbData2)
            return true;

        if (pbData1 == null || pbData2 == null)
            return false;

        for (int i = 0; i < iSize; i++)
            if (pbData1[i] != pbData2[i])
                return false;

        return true;
    }

    // 네트워크(Big-Endian) byte order에서 host(Little-Endian) byte order로 전환한다.
    // Byte order가 network(Big-Endian)에서 PC일 경우(Little-Endian)
    public static int ntoh(byte[] pbData) {
        int iResult = 0x00;
        // A 4-byte array is read as a big-endian int. Any other length reads only the first two
        // bytes, so {0x12,0x34} gives 0x1234. Masking each byte stops sign extension, which would
        // otherwise let a byte like 0x80 set the high bits.
        if (pbData.length == 4)
            iResult = ((pbData[0] & 0xFF) << 24) +
                    ((pbData[1] & 0xFF) << 16) +
                    ((pbData[2] & 0xFF) << 8) +
                    ((pbData[3] & 0xFF) << 0);
        else
            iResult = ((pbData[0] & 0xFF) << 8) + ((pbData[1] & 0xFF) << 0);

        return iResult;
    }

    // C++의 htons() 함수의 역할
    public static byte[] htons(int iValue) {
        byte[] pbResult = new byte[2];
        final int LENGTH = 2;

        for (int i = 0; i < LENGTH; i++) {
            // The i=0 entry takes the highest byte. For example, 0x1234 gives {0x12,0x34}, and
            // bits above 16 are dropped.
            pbResult[i] = (byte) ((iValue >> ((LENGTH - 1 - i) * 8)) & 0x000000FF);
        }

        return pbResult;
    }

    // C++의 htonl() 함수의 역할
    public static byte[] htonl(int iValue) {
        byte[] pbResult = new byte[4];
        final int LENGTH = 4;

        for (int i = 0; i < LENGTH; i++) {
            // Same order on four bytes: 0x12345678 gives {0x12,0x34,0x56,0x78}, which ntoh reads
            // back to the same value.
            pbResult[i] = (byte) ((iValue >> ((LENGTH - 1 - i) * 8)) & 0x000000FF);
        }

        return pbResult;
    }
}
