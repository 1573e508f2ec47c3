package javax.security.cert;

/**
 * Parameters of a certificate path validation algorithm
 */
public interface CertPathParameters extends Cloneable {
	/**
	 * @return clone of these parameters
	 */
	Object clone();
}
