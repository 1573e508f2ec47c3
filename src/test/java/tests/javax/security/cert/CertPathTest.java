/*
 * Tests the CertPath that the library's CertificateFactory returns: equality and hash, the text
 * form, Java serialization and encoding with a named provider. Each path is made by encoding
 * certificates with the JDK factory and parsing the bytes back with the library's factory, so
 * every test path wraps a path parsed by the JDK. OtherPath is a hand-made subclass for cases
 * parsed paths cannot give, such as another type or an encoding that fails.
 */
package tests.javax.security.cert;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import javax.security.cert.CertPath;
import javax.security.cert.CertificateFactory;
import org.junit.jupiter.api.Test;

class CertPathTest {
	/** The two self-signed certificates of certs.pem. */
	static List<X509Certificate> certificates() throws Exception {
		try(InputStream in = CertPathTest.class.getResourceAsStream("/certs.pem")) {
			// The certificates come back in file order, so index 0 and 1 always name the same two
			// certificates across tests.
			return new ArrayList(java.security.cert.CertificateFactory.getInstance("X.509").generateCertificates(in));
		}
	}

	/** A path of the given certificates, built from its encoding by the library's factory. */
	static CertPath path(X509Certificate... certificates) throws Exception {
		// The varargs order becomes the path order, which lets tests build the same certificates
		// in reversed order.
		byte[] encoded = java.security.cert.CertificateFactory.getInstance("X.509").generateCertPath(
			Arrays.asList(certificates)).getEncoded();
		return CertificateFactory.getInstance("X.509").generateCertPath(new ByteArrayInputStream(encoded));
	}

	/**
	 * Serializes into memory and reads a new object back; an exception thrown while writing, such
	 * as NotSerializableException, reaches the caller.
	 */
	static Object roundTrip(Object object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	/** A path of another type whose encoding is fixed or fails. */
	static class OtherPath extends CertPath {
		private final byte[] encoded;

		OtherPath(String type, byte[] encoded) {
			super(type);
			this.encoded = encoded;
		}

		public Iterator getEncodings() {
			return null;
		}

		public byte[] getEncoded() throws CertificateEncodingException {
			// A null encoding makes getEncoded throw, modelling a path that cannot be encoded,
			// while getEncoded(String) just returns null.
			if(encoded == null) {
				throw new CertificateEncodingException("no encoding");
			}
			return encoded;
		}

		public byte[] getEncoded(String provider) {
			return encoded;
		}

		public List getCertificates() {
			return new ArrayList();
		}
	}

	@Test
	void equalityFollowsTypeCertificatesAndOrder() throws Exception {
		List<X509Certificate> certs = certificates();
		CertPath path = path(certs.get(0), certs.get(1));
		CertPath same = path(certs.get(0), certs.get(1));
		assertEquals(path, same);
		assertEquals(path.hashCode(), same.hashCode());
		// The same certificates reversed must not be equal, so order counts; the next line checks
		// that length counts too.
		assertNotEquals(path, path(certs.get(1), certs.get(0)));
		assertNotEquals(path, path(certs.get(0)));
		// Both paths have the same empty certificate list and differ only in type, so this shows
		// that type takes part in equality.
		assertNotEquals(new OtherPath("X.509", null), new OtherPath("PGP", null));
	}

	@Test
	void toStringNumbersCertificatesFromOne() throws Exception {
		List<X509Certificate> certs = certificates();
		String text = path(certs.get(0), certs.get(1)).toString();
		// Certificates are numbered from 1, so with two certificates the text should show only
		// numbers 1 and 2.
		assertTrue(text.startsWith("Cert Path: length = 2\n["), text);
		assertTrue(text.contains("Start of Certificate 1-") && text.contains("Start of Certificate 2-"), text);
		assertFalse(text.contains("Start of Certificate 0") || text.contains("Start of Certificate 3"), text);
	}

	@Test
	void serializedPathComesBackEqual() throws Exception {
		List<X509Certificate> certs = certificates();
		CertPath path = path(certs.get(0), certs.get(1));
		Object copy = roundTrip(path);
		assertInstanceOf(CertPath.class, copy);
		assertEquals(path, copy);
		// Beyond equals, the certificate lists are compared so that each certificate must survive
		// the round trip in order.
		assertEquals(path.getCertificates(), ((CertPath)copy).getCertificates());
	}

	@Test
	void serializationFailsWithoutEncodingOrFactory() throws Exception {
		// Two routes to failure: the first path's getEncoded throws, and the second encodes but
		// names a type the test expects no factory for; both should surface as
		// NotSerializableException.
		assertThrows(NotSerializableException.class, () -> roundTrip(new OtherPath("X.509", null)));
		assertThrows(NotSerializableException.class, () -> roundTrip(new OtherPath("NoSuchType", new byte[] {1})));
	}

	@Test
	void encodedWithNamedProvider() throws Exception {
		List<X509Certificate> certs = certificates();
		CertPath path = path(certs.get(0), certs.get(1));
		// An unknown provider raises NoSuchProviderException, which
		// ParsedCertPath.getEncoded(String) wraps in CertificateEncodingException.
		assertArrayEquals(path.getEncoded(), path.getEncoded("SUN"));
		assertThrows(CertificateEncodingException.class, () -> path.getEncoded("NoSuchProvider"));
	}
}
