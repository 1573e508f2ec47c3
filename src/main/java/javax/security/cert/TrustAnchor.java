package javax.security.cert;

/**
 * A trusted certificate authority, the start of a certificate path
 */
public class TrustAnchor {
	private java.security.cert.X509Certificate trustedCert;
	private byte[] nameConstraints;

	/**
	 * Creates an instance of {@code TrustAnchor}.
	 * @param trustedCert trusted X.509 certificate
	 * @param nameConstraints encoded name constraints, or null for none
	 */
	public TrustAnchor(java.security.cert.X509Certificate trustedCert, byte[] nameConstraints) {
		this.trustedCert = trustedCert;
		this.nameConstraints = nameConstraints;
	}

	/**
	 * @return this trust anchor in human readable form
	 */
	public String toString() {
		return new StringBuffer().append("TrustAnchor: Trusted CA cert: ").append(
			trustedCert.getSubjectX500Principal()).toString();
	}
}
