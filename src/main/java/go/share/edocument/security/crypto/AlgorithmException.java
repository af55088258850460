package go.share.edocument.security.crypto;

/** The `AlgorithmException` class is a subclass of java.lang.Exception class
 */
public class AlgorithmException extends Exception {
	/** constructor of `AlgorithmException` class
	 *  @param	message	"Algorithm exception" message
	 */
	public AlgorithmException(String message) {
		// Only the message is kept; no cause is attached.
		super(message);
	};
}
