package javax.security.cert;

/**
 * The result of a certificate path validation
 */
public interface CertPathValidatorResult extends Cloneable {
	/**
	 * @return clone of this result
	 */
	Object clone();
}
