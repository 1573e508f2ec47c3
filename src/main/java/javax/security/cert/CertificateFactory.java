package javax.security.cert;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a {@code CertPath} of one certificate type from its encoded form. The parsing is
 * handed on to the JDK's factory of that type.
 * @see CertPath
 */
public class CertificateFactory {
	private java.security.cert.CertificateFactory factory;

	/**
	 * Creates an instance of {@code CertificateFactory}.
	 * @param factory the JDK's factory that parses the certificates
	 */
	private CertificateFactory(java.security.cert.CertificateFactory factory) {
		this.factory = factory;
	}

	/**
	 * @param type name of certificate type
	 * @return factory for the certificate type
	 * @throws java.security.cert.CertificateException if no provider supports the type
	 */
	public static CertificateFactory getInstance(String type) throws java.security.cert.CertificateException {
		return new CertificateFactory(java.security.cert.CertificateFactory.getInstance(type));
	}

	/**
	 * @param inStream encoded certificate path in the default encoding
	 * @return certificate path read from the stream
	 * @throws java.security.cert.CertificateException if the data cannot be parsed
	 */
	public CertPath generateCertPath(InputStream inStream) throws java.security.cert.CertificateException {
		return new ParsedCertPath(factory.generateCertPath(inStream));
	}

	/**
	 * A {@code CertPath} over a path parsed by the JDK
	 */
	private static class ParsedCertPath extends CertPath {
		private java.security.cert.CertPath certPath;

		/**
		 * Creates an instance of {@code ParsedCertPath}.
		 * @param certPath the parsed path
		 */
		private ParsedCertPath(java.security.cert.CertPath certPath) {
			super(certPath.getType());
			this.certPath = certPath;
		}

		/**
		 * @return supported encodings
		 */
		public Iterator getEncodings() {
			return certPath.getEncodings();
		}

		/**
		 * @return the encoded bytes, in the default encoding
		 * @throws java.security.cert.CertificateEncodingException if an encoding error occurs.
		 */
		public byte[] getEncoded() throws java.security.cert.CertificateEncodingException {
			return certPath.getEncoded();
		}

		/**
		 * @param provider the name of the provider to use
		 * @return the encoded bytes, made with the provider's factory
		 * @throws java.security.cert.CertificateEncodingException if the provider is unknown or
		 * an encoding error occurs.
		 */
		public byte[] getEncoded(String provider) throws java.security.cert.CertificateEncodingException {
			try {
				return java.security.cert.CertificateFactory.getInstance(getType(), provider).generateCertPath(
					certPath.getCertificates()).getEncoded();
			} catch(GeneralSecurityException e) {
				throw new java.security.cert.CertificateEncodingException(e.getMessage(), e);
			}
		}

		/**
		 * @return list of certificates in this chain
		 */
		public List getCertificates() {
			return certPath.getCertificates();
		}
	}
}
