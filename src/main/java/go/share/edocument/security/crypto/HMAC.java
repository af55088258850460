package go.share.edocument.security.crypto;

import go.share.edocument.security.util.Convert;
import go.share.edocument.security.util.Util;

import java.util.Arrays;

/** The `HMAC` class implements the HMAC algorithm. */
public class HMAC {
    private Digest md;
    
    private boolean isInit = false;
    /**
     * This holds the hash input block size; 32 applies only until setBlockSize runs.
     */
    private int	blockSize = 32;
    private byte[] ipad;
    private byte[] opad;
    
    
	/** The default constructor */
	public HMAC() {
		md = new SHA256();
		setBlockSize( md );
    	ipad = new byte[ blockSize ];
        opad = new byte[ blockSize ];
	}

	public HMAC( Digest md ) {
		this.md = md;
		setBlockSize( this.md );
    	ipad = new byte[ blockSize ];
        opad = new byte[ blockSize ];
	}
    
	
    /**
     * Generate a subkey.     
     * @param key	The key data.
     * @throws AlgorithmException
     */
    final public void init( byte[] key ) throws AlgorithmException {
        // The key pads are rebuilt on every init, and the inner hash starts with ipad.
        setKey(key);
        md.init();
        md.update(ipad);
        isInit = true;
    }
    
    /**
     * Add data to a digest
     * @param	data	A byte array.
     * @throws AlgorithmException
     */
    final public void update( byte[] data ) throws AlgorithmException {
        if( !isInit )
            throw new AlgorithmException( "SHA256_HMAC is not initialized." );
        
        md.update( data );
    }
    
    /**
     * Add data to a digest
     * @param	b	A single byte.
     * @throws AlgorithmException
     */
    final public void update( byte b ) throws AlgorithmException {
    	byte[] data = new byte[ 1 ];
    	data[ 0 ] = b;
    	md.update( data );
    }

    /**
     * Get the hash digest value 
     * @return	The digest data.
     */
    final public byte[] doFinal() throws AlgorithmException {
        // The outer hash covers opad and then the inner digest; afterwards init must run again
        // before update(byte[]).
        byte[] innerHash = md.doFinal();
        md.init();
        md.update(opad);
        md.update(innerHash);
        isInit = false;
        return md.doFinal();
    }
    
    /**
     * Set a key
     * @param	key	The input key data.
     * @throws AlgorithmException 
     */
    private final void setKey(byte[] key) throws AlgorithmException {
        
    	byte[] digestedKey;
    	byte[] prepared_key = new byte[ blockSize ];

        Arrays.fill( prepared_key, (byte)0 );
        
        if( key != null ) {
            // Keys longer than a block are hashed first; shorter keys are zero-filled up to
            // blockSize.
            if( key.length > blockSize ) {
                md.init();
                md.update( key );
                digestedKey = md.doFinal();
                System.arraycopy( digestedKey, 0, prepared_key, 0, digestedKey.length );
            } else {
                System.arraycopy( key, 0, prepared_key, 0, key.length );
            }
        }
        
        for( int i = 0; i < blockSize; i++ ) {
            // 0x36 and 0x5c are the HMAC inner and outer pad bytes.
            ipad[i] = (byte)(prepared_key[i] ^ 0x36);
            opad[i] = (byte)(prepared_key[i] ^ 0x5c);
        }
    }
    
    /**
     * Get a MAC value
     * @param input	Input data
     * @param key	The key data
     * @return The MAC value
     * @throws AlgorithmException
     */
    public static byte[] getMac( byte[] key, byte[] input ) throws AlgorithmException {
    	HMAC sha256_hmac = new HMAC();
    	sha256_hmac.init( key );
    	sha256_hmac.update( input );
    	return sha256_hmac.doFinal();
    }
    
    private void setBlockSize( Digest md ) {
    	int	len = md.getBlockSize();
    	// The output length picks the block size: 32 gives 64, and 48 or 64 gives 128. Any other
    	// length keeps 32.
    	if( len == 32 ) {
    		blockSize = 64;
    	} else if( len == 48 ) {
    		blockSize = 128;
    	} else if( len == 64 ) {
    		blockSize = 128;
    	}
    }
    
    /**
     * Perform a self test to detect algorithmic errors
     */
    public static void selfTest() {

		try {

			byte[] key = "secret".getBytes();
			byte[] data = "Message".getBytes();

			byte[] expectedDigest = Convert.toByteArray("aa747c502a898200f9e4fa21bac68136"
					+ "f886a0e27aec70ba06daf2e2a5cb5597");

			HMAC hmac = new HMAC( new SHA256() );
			hmac.init( key );
			hmac.update( data );
			
			if( Util.isEqual(hmac.doFinal(), expectedDigest ))
				System.out.println("SHA256_HMAC test OK.");
			else
				System.out.println("SHA256_HMAC test FAIL.");
			
			expectedDigest = Convert.toByteArray("cf5d8a3825d8423099c8a7fa58ffb260"
					+ "138d092f88c0dbaff683db45c2f8bbe59eb44e01bc09b562ccbe6c4c86c6afd0"
					+ "0cb02e7ced2c3e754b525fee6ef3c675");
			hmac = new HMAC( new SHA512() );
			hmac.init( key );
			hmac.update( data );
			if( Util.isEqual(hmac.doFinal(), expectedDigest ))
				System.out.println("SHA512_HMAC test OK.");
			else
				System.out.println("SHA512_HMAC test FAIL.");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
    }
}
