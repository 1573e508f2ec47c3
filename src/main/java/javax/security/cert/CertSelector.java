package javax.security.cert;

/**
 * Constraints that a certificate must satisfy to be selected
 */
public class CertSelector implements Cloneable {
	/**
	 * @return clone of this selector
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
}
