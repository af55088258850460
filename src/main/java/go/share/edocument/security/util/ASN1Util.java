package go.share.edocument.security.util;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * ASN.1 DER 인코딩/디코딩 클래스
 */
public class ASN1Util {

	/**
	 * Encode an OBJECT IDENTIFIER
	 * @param oid dotted form, e.g. 1.2.840.113549.1.5.13
	 * @return DER encoding
	 * @throws IOException
	 */
	public static byte[] setObjectIdentifier(String oid) throws IOException {
		// Bouncy Castle rejects malformed dotted text with IllegalArgumentException, not
		// IOException.
		return encode(new ASN1ObjectIdentifier(oid));
	}

	/**
	 * Encode a SEQUENCE
	 * @param contents the DER encodings of the elements, one after another
	 * @return DER encoding
	 * @throws IOException
	 */
	public static byte[] setSequence(byte[] contents) throws IOException {
		ASN1EncodableVector elements = new ASN1EncodableVector();
		// contents is read as TLVs one after another until it ends, so an empty array gives an
		// empty SEQUENCE.
		try (ASN1InputStream in = new ASN1InputStream(contents)) {
			for (ASN1Primitive obj = in.readObject(); obj != null; obj = in.readObject())
				elements.add(obj);
		}
		// A DER SEQUENCE keeps the elements in the order they were read.
		return encode(new DERSequence(elements));
	}

	/**
	 * Encode an OCTET STRING
	 * @param data the octets
	 * @return DER encoding
	 * @throws IOException
	 */
	public static byte[] setOctetString(byte[] data) throws IOException {
		return encode(new DEROctetString(data));
	}

	/**
	 * Encode an INTEGER
	 * @param value the value
	 * @return DER encoding
	 * @throws IOException
	 */
	public static byte[] setInteger(int value) throws IOException {
		return encode(new ASN1Integer(value));
	}

	/**
	 * Decode a SEQUENCE
	 * @param der DER encoding
	 * @return the DER encodings of the elements
	 * @throws IOException if der is not a SEQUENCE
	 */
	public static byte[][] getSequence(byte[] der) throws IOException {
		// Each element is re-encoded as a whole TLV, so it can be passed straight to the other get
		// methods.
		ASN1Encodable[] elements = parse(der, ASN1Sequence.class).toArray();
		byte[][] result = new byte[elements.length][];
		for (int i = 0; i < elements.length; i++)
			result[i] = encode(elements[i]);
		return result;
	}

	/**
	 * Decode an OCTET STRING
	 * @param der DER encoding
	 * @return the octets
	 * @throws IOException if der is not an OCTET STRING
	 */
	public static byte[] getOctetString(byte[] der) throws IOException {
		return parse(der, ASN1OctetString.class).getOctets();
	}

	/**
	 * Decode an INTEGER
	 * @param der DER encoding
	 * @return the value
	 * @throws IOException if der is not an INTEGER
	 */
	public static BigInteger getInteger(byte[] der) throws IOException {
		return parse(der, ASN1Integer.class).getValue();
	}

	/**
	 * Decode a BIT STRING
	 * @param der DER encoding
	 * @return the bytes after the unused-bits byte
	 * @throws IOException if der is not a BIT STRING
	 */
	public static byte[] getBitString(byte[] der) throws IOException {
		// For RSA keys the unused-bits count is zero, so these bytes are the whole inner encoding.
		return parse(der, ASN1BitString.class).getBytes();
	}

	private static byte[] encode(ASN1Encodable obj) throws IOException {
		return obj.toASN1Primitive().getEncoded(ASN1Encoding.DER);
	}

	private static <T> T parse(byte[] der, Class<T> type) throws IOException {
		// Truncated input throws IOException here; the tests pass a length of 5 followed by only 2
		// bytes.
		ASN1Primitive obj = ASN1Primitive.fromByteArray(der);
		// The type check turns a wrong tag into IOException instead of a ClassCastException at the
		// caller.
		if (!type.isInstance(obj))
			throw new IOException("Wrong ASN1 Format: " + obj.getClass().getSimpleName());
		return type.cast(obj);
	}
}
