package go.share.edocument.security.util;

/**
 * Byte[] <-> int[] 변환 클래스
 */
public class Convert {
	
	/**
	 * copyright
	 */
	public static String copyright() {
		return Copyright.notice();
	}
   
	/** 
	 * int to byte 
	 * @param intBuf int 버퍼 
	 * @return byte 배열 
	 */
	public static byte[] toByteArray(int[] intBuf)
	{
	    int size = intBuf.length;
	    byte[] byteBuf = new byte[size*4];
	    
	    // Each int is written big-endian, most significant byte first, e.g. 0x01020304 gives
	    // {01,02,03,04}.
	    for(int i=0; i<byteBuf.length; i+=4)
	    {
	        byteBuf[i+0] = (byte)((intBuf[i/4] >>> 24) & 0xFF);
	        byteBuf[i+1] = (byte)((intBuf[i/4] >>> 16) & 0xFF);
	        byteBuf[i+2] = (byte)((intBuf[i/4] >>> 8) & 0xFF);
	        byteBuf[i+3] = (byte)((intBuf[i/4]) & 0xFF);
	    }

	    return byteBuf;
	}
	
	/**
	 * String to byte
	 * @param hexString String
	 * @return bytearray
	 */
	public static byte[] toByteArray(String hexString) {
        int len = hexString.length();

        // An odd length cannot form whole byte pairs, so null is returned instead of an array.
        if (len % 2 == 1)
        {
            return null;
        }

        byte[] binData = new byte[hexString.length() / 2];

        for (int i = 0; i < len / 2; i++)
        {
            // Each pair of hex digits becomes one byte, e.g. "ff" gives -1; a non-hex pair throws
            // NumberFormatException.
            binData[i] = (byte)Integer.parseInt(hexString.substring(2*i, 2*i+2), 16);
        }

        return binData;
	}
	/**
	 * byte array -> int
	 * @param byteBuffer byte array
	 * @return int array
	 */
	public static int[] toIntArray(byte[] byteBuffer)
	{		
	    // Rounds up to whole ints, e.g. 5 bytes need 2 ints; an empty array gives an empty result.
	    int size = (byteBuffer.length+3)/4;
	    int[] intBuffer = new int[size];
	    int j=0;
	    for(int i = byteBuffer.length - 1; i>=0 ; i--,j++)
	    {
	        // Bytes are read from the end, so a length not divisible by 4 leaves the first int
	        // short, e.g. 5 bytes {01,02,03,04,05} give {0x01, 0x02030405}. Negative bytes are
	        // lifted to 0..255 so the shift carries no sign bits.
	        intBuffer[size - 1 - (j/4)] ^= (((byteBuffer[i]<0)?(256 + byteBuffer[i]):byteBuffer[i]) << (8*(j%4)));
	    }
	    
	    return intBuffer;	    
	}
	
	/**
	 * byte array -> int
	 * @param byteBuffer byte array
	 * @param byteLen byte array length
	 * @return 4bytes int array
	 */
	public static int[] toIntArray(byte[] byteBuffer, int byteLen)
	{
	    
	    // Only the first byteLen bytes are read; byteLen larger than the array throws
	    // ArrayIndexOutOfBoundsException.
	    int size = (byteLen+3)/4;
	    int[] intBuffer = new int[size];
	    int j=0;
	    
	    for(int i = byteLen - 1; i>=0 ; i--, j++) {
	        intBuffer[size - 1 - (j/4)] ^= (((byteBuffer[i]<0)?(256 + byteBuffer[i]):byteBuffer[i]) << (8*(j%4)));
	    }
	    
	    return intBuffer;       	    
	}
}
