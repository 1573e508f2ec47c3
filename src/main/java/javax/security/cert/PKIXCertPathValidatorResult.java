package javax.security.cert;

import java.security.InvalidParameterException;
import java.security.PublicKey;

/**
 * The X.509 certificate path validation result
 */
public class PKIXCertPathValidatorResult implements CertPathValidatorResult {
	private TrustAnchor trustAnchor;
	private PolicyNode policyTree;
	private PublicKey subjectPubKey;
	
	/**
	 * Constructs an instance of {@code PKIXCertPathValidatorResult}.
	 * @param trustAnchor certificate path trusted trustAnchor
	 * @param policyTree root node of the valid policy tree
	 * @param subjectPubKey public key of the subject of the final certificate
	 * @exception NullPointerException if subject's pubKey 
	 * or trustAnchor is null
	 */
	public PKIXCertPathValidatorResult(TrustAnchor trustAnchor, PolicyNode policyTree, PublicKey subjectPubKey) {
		// The key is checked first, so when both are null the message names the key. A null policy
		// tree is accepted.
		if(subjectPubKey == null) {
			throw new NullPointerException("subject public key must not be null");
		} else if(trustAnchor == null) {
			throw new NullPointerException("trustAnchor must not be null");
		}
		this.trustAnchor = trustAnchor;
		this.policyTree = policyTree;
		this.subjectPubKey = subjectPubKey;
	}
	
	/**
	 * @return trust anchor that was used to validate the 
	 * {@code CertPath}
	 */
	public TrustAnchor getTrustAnchor() {
		return trustAnchor;
	}
	
	/**
	 * @return root node of the valid policy tree
	 */
	public PolicyNode getPolicyTree() {
		return policyTree;
	}
	
	/**
	 * @return public key of the subject of the final certificate
	 */
	public PublicKey getPublicKey() {
		return subjectPubKey;
	}
	
	/**
	 * @return clone of this result
	 */
	public Object clone() {
		// The new result shares the anchor, tree and key objects with this one. The fields already
		// passed the constructor's null checks when this result was built.
		PKIXCertPathValidatorResult cloned;
		try {
			cloned = new PKIXCertPathValidatorResult(trustAnchor, policyTree, subjectPubKey);
		} catch (NullPointerException e) {
			cloned = null;
		} catch (InvalidParameterException e) {
			cloned = null;
		}
		return cloned;
	}
	
	/**
	 * @return this result in human readable form
	 */
	public String toString() {
		return new StringBuffer().append("PKIXCertPathValidatorResult:\n").append("Trust Anchor\t").append(
			trustAnchor).append("\n").append("Policy Tree\t").append(policyTree).append("\n").append(
			"Subject Public Key\t").append(subjectPubKey).toString();
	}
}
