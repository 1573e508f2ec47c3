package javax.security.cert;

/**
 * A check that every certificate of a {@code CertPath} must pass during validation
 */
public class PKIXCertPathChecker implements Cloneable {
	/**
	 * @return clone of this checker
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
}
