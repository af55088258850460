package go.share.edocument.security.util;

/**
 * @brief 상황별 에러를 설정하고 그때 발생한 에러에 대한 상황을 반환하는 클래스
 */

public class ErrManager
{
	private static final int ERR						= 10000;
	public static final int NULL_DATA					= ERR + 1;
	public static final int INVALID_KEYBAG				= ERR + 2;
	public static final int INVALID_PASSWORD			= ERR + 3;
	public static final int INVALID_DATA				= ERR + 4;
	public static final int INVALID_PASSWORD_LEN		= ERR + 5;
	public static final int NOT_EMPTY_STREAM			= ERR + 6;
	public static final int INVALID_CIPHER_ALG			= ERR + 7;
	public static final int INVALID_HASH_ALG			= ERR + 8;
	public static final int EMPTY_CONTEXT				= ERR + 9;
	public static final int SHORT_KEYLEN				= ERR + 10;
	public static final int WRONG_ASN1_FORMAT			= ERR + 101;
	public static final int WRONG_BASE64_FORMAT			= ERR + 102;
	public static final int WRONG_KEYBAG_FORMAT			= ERR + 103;
	public static final int UNDEFINED_ERR				= ERR + 500;
	public static final int SUCCESS						= 0;

	/**
	 * Static state is shared by every caller and thread, so a message read later may belong to
	 * another call.
	 */
	private static String _message = "";
	private static String _detailMessage = "";

	/**
	 * 오류 상황에 대한 문자열을 반환
	 * @return 오류 상황에 대한 문자열 반환
	 */
	public static String getMessage()
	{
		return _message;
	}

	/**
	 * 일반 오류를 설정
	 * @param errCode 발생한 에러에 대한 상수
	 * @return 발생한 에러에 대한 상수
	 */	
	public static int setMessage(int errCode)
	{
		// Codes without a fixed text fall back to the number itself, e.g. 12345 gives "ErrCode :
		// 12345. ".
		if ( errCode == NULL_DATA )
			_message = "Null Data input. ";
		else if ( errCode == INVALID_KEYBAG )
			_message = "Invalid KeyBag Entered. ";
		else if ( errCode == INVALID_PASSWORD )
			_message = "Invalid Password Entered. ";
		else if ( errCode == INVALID_DATA )
			_message = "Invalid Data(modified ciphertext or invalid key) Entered. ";
		else if ( errCode == INVALID_PASSWORD_LEN )
			_message = "Invalid Password Length Entered. ";
		else if ( errCode == NOT_EMPTY_STREAM )
			_message = "Non-Empty Stream Entered. ";
		else if ( errCode == INVALID_CIPHER_ALG )
			_message = "Invalid Cipher Algorithm Entered. ";
		else if ( errCode == INVALID_HASH_ALG )
			_message = "Invalid Hash Algorithm Entered. ";
		else if ( errCode == EMPTY_CONTEXT )
			_message = "Empty Context Entered. ";
		else if ( errCode == SHORT_KEYLEN )
			_message = "Short Key Entered. ";
		else if ( errCode == WRONG_ASN1_FORMAT )
			_message = "Wrong ASN1 Format. ";
		else if ( errCode == WRONG_BASE64_FORMAT )
			_message = "Wrong Base64 Format. ";
		else if ( errCode == WRONG_KEYBAG_FORMAT )
			_message = "Wrong keyBag Format. ";
		else if ( errCode == UNDEFINED_ERR )
			_message = "Undefined Error. ";
		else if ( errCode == SUCCESS )
			_message = "Success. ";		
		else
			_message = "ErrCode : " + errCode + ". ";
		
		// With bEmphasis false, emphasis returns _message unchanged, so no stars are ever added
		// here.
		_message = emphasis( _message, errCode, "except success", false );
		// Detail text set by setError is appended in parentheses, e.g. "Short Key Entered. (len
		// 8)".
		if ( _detailMessage.length() != 0 )
			_message += "(" + _detailMessage + ")";
		
		return errCode;
	}
	
	/**
	 * 문자열을 조건에 맞게 강조 표시후 반환
	 * @param msg 강조하고자 하는 문자열
	 * @param errCode 에러에 대한 상수
	 * @param cond 문자열(except success)
	 * @param bEmphasis boolean 형태
	 * @return 오류 상황에 대한 문자열 반환
	 */	
	private static String emphasis( String msg, int errCode, String cond, boolean bEmphasis )
	{
		String result = null;
		if ( !bEmphasis )
		{
			// Returns _message, not msg; both hold the same text when called from setMessage.
			result = _message;
		}
		else if ( cond.equals( "except success" ) && errCode == 0 )
		{
			result = _message;
		}
		else
		{
			String stars = "************";
			result = stars + msg + stars;
		}
		
		return result;
	}
	
	/**
	 * 에러에 대한 상수 값을 셋팅
	 * @param errCode 에러에 대한 상수
	 * @return 에러에 대한 상수 값 반환
	 */	
	public static int setError( int errCode )
	{
		return setError( errCode, "" );
	}

	/**
	 * 에러에 대한 상수 값과 사용자 정의형 문자열을 셋팅
	 * @param errCode 에러에 대한 상수
	 * @param detailMsg 기설정된 오류 메시지와 함께 추가 오류 메시지 작성
	 * @return 에러에 대한 상수 값 반환
	 */
	public static int setError( int errCode, String detailMsg )
	{
		// Detail text is stored before setMessage runs, since setMessage reads it; setError(int)
		// clears it to empty.
		_detailMessage = detailMsg;
		
		return setMessage( errCode );
	}
}
