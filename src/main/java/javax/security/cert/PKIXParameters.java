package javax.security.cert;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * X.509 certificate and revocation list validation parameters
 */
public class PKIXParameters implements CertPathParameters {
	/**
	 * Never empty once built, since both constructors and the setter reject an empty set. The set
	 * constructor keeps the caller's set itself, so later changes to it show through;
	 * setTrustAnchors stores a copy.
	 */
	private Set trustAnchors;
	private Set initialPolicies = new HashSet();
	private List certStores = new ArrayList();
	private boolean revocationEnabled; 
	private boolean explicitPolicyRequired;
	private boolean policyMappingInhibited;
	private boolean policyQualifiersRejected;
	private boolean anyPolicyInhibited;
	private Date date;
	/**
	 * All of the {@code CertPath} certificates must
	 * be supported and validated by the
	 * PKIXCertPathCheckers elements.
	 */
	private List certPathCheckers = new ArrayList();
	private String sigProvider;
	/**
	 * Restrictions on the attributes of the final CertPath.targetCert
	 * must be satisfied.
	 */
	private CertSelector targetConstraints;
	
	/**
	 * Create an instance based on the set of trustAnchors
	 * @param trustAnchors set of {@code TrustAnchor} types
	 * @exception InvalidAlgorithmParameterException if the 
	 * set has no elements
	 * @exception ClassCastException if not all trustAnchors are 
	 * TrustAnchor
	 */
    public PKIXParameters(Set trustAnchors) throws InvalidAlgorithmParameterException {
    	if(trustAnchors == null) {
    		throw new NullPointerException();
    	} else if(trustAnchors.isEmpty()) { //must contain at least 1
    		throw new InvalidAlgorithmParameterException();
    	}
    	// Every element is checked before anything is stored, so a bad element fails construction
    	// outright.
    	for(Object trustAnchor : trustAnchors) {
    		if(!(trustAnchor instanceof TrustAnchor)) {
    			throw new ClassCastException("All elements must be javax.security.cert.TrustAnchor type");
    		}
    	}
    	this.trustAnchors = trustAnchors;
		initialize();
    }

	/**
	 * Create an instance using the trusted certificates of the KeyStore as trust anchors
	 * @param keyStore KeyStore with trust anchors
	 * @exception InvalidAlgorithmParameterException if no certificates are found
	 * @exception KeyStoreException if error occurs accessing KeyStore
	 */
    public PKIXParameters(KeyStore keyStore) throws KeyStoreException, InvalidAlgorithmParameterException {
    	if(keyStore == null) {
    		throw new NullPointerException();
    	}
    	trustAnchors = new HashSet();
    	// Only certificate entries that hold X.509 certificates become anchors. Key entries and
    	// other certificate types are skipped, and each anchor gets null name constraints.
    	for (Enumeration enumeration = keyStore.aliases(); enumeration.hasMoreElements();) {
			String alias = (String)enumeration.nextElement();
			if(keyStore.isCertificateEntry(alias)) {
    			java.security.cert.Certificate certificate = keyStore.getCertificate(alias);
    			if(certificate instanceof java.security.cert.X509Certificate) {
    				trustAnchors.add(new TrustAnchor((java.security.cert.X509Certificate)certificate, null));
    			}
    		}
		}
    	// A keystore with no usable entries is rejected just like an empty set.
    	if(trustAnchors.isEmpty()) {
    		throw new InvalidAlgorithmParameterException();
    	}
    	initialize();
    }
    
	/**
	 * Initialize parameters
	 */
    private void initialize() {
    	// Defaults: no initial policies, no stores, revocation on, explicit policy off, mapping
    	// allowed, qualifiers rejected, no date, checkers or provider. anyPolicyInhibited and the
    	// target constraints keep their field defaults, false and null.
    	setInitialPolicies(new HashSet());	
		setCertStores(new ArrayList());
		setRevocationEnabled(true);
		setExplicitPolicyRequired(false);
		setPolicyMappingInhibited(false);
		setPolicyQualifiersRejected(true);
		setDate(null);
		setCertPathCheckers(null);
		setSigProvider(null);
    }
    
	/**
	 * @return clone of this parameters
	 */
    public Object clone() {
    	PKIXParameters cloned = null;
    	try {
    		// super.clone copies field references only. The sets, date and selector can stay
    		// shared because this class replaces them and never changes them in place. The two
    		// lists grow through add methods, so each copy gets its own.
    		cloned = (PKIXParameters)super.clone();
    	} catch(CloneNotSupportedException e) {
    		throw new InternalError();
    	}
    	List clonedCertStores = new ArrayList();
    	for(Object next : certStores) {
    		// The list is new, but the stores themselves are shared with the original.
    		clonedCertStores.add(next);
    	}
    	cloned.certStores = clonedCertStores;
    	List clonedCertPathCheckers = new ArrayList();
    	for(Object next : certPathCheckers) {
    		// Checkers are cloned, so neither copy sees changes made to the other's checkers.
    		clonedCertPathCheckers.add(((PKIXCertPathChecker)next).clone());
    	}
    	cloned.certPathCheckers = clonedCertPathCheckers;
    	return cloned;
    }

	/**
	 * @return copy of the target certificate constraints or null
	 */
    public CertSelector getTargetCertConstraints() {
    	// The selector is cloned both here and in the setter, so no caller ever holds the stored
    	// instance.
    	return targetConstraints == null ? null : (CertSelector)targetConstraints.clone();
    }

	/**
	 * Sets the target certificate constraints
	 * @param selector target certificate constraints, or null for none
	 */
    public void setTargetCertConstraints(CertSelector selector) {
		targetConstraints = selector == null ? null : (CertSelector)selector.clone();
    }

	/**
	 * Gets a Set of the trust anchors. The set returned is immutable
	 *
	 * @return set of trust anchors
	 */
    public Set getTrustAnchors() {
    	// This is a read-only view, not a copy.
    	return trustAnchors != null ? Collections.unmodifiableSet(trustAnchors) : null;
    }

	/**
	 * Sets the trust anchors
	 *
	 * @param trustAnchors set of {@code TrustAnchor} types
	 * @exception InvalidAlgorithmParameterException if trustAnchors is empty
	 * @exception ClassCastException if not all trustAnchors are TrustAnchor
	 */
    public void setTrustAnchors(Set trustAnchors) throws InvalidAlgorithmParameterException {
    	if(trustAnchors == null) {
    		throw new NullPointerException();
    	} else if(trustAnchors.isEmpty()) {
    		throw new InvalidAlgorithmParameterException();
    	}
    	for(Object trustAnchor : trustAnchors) {
    		if(!(trustAnchor instanceof TrustAnchor)) {
    			throw new ClassCastException("Elements in trustAnchors must be javax.security.cert.TrustAnchor type");
    		}
    	}
    	// Copied, so the caller may change its set afterwards.
    	this.trustAnchors = new HashSet(trustAnchors);
    }

	/**
	 * @return unmodifiable set of initial policies
	 */
    public Set getInitialPolicies() {
    	// Copied before wrapping, so the result is a snapshot that later setter calls do not
    	// affect.
    	return Collections.unmodifiableSet(new HashSet(initialPolicies));
    }

	/**
	 * Sets the initial policies
	 * @param initialPolicies policies set
	 * @exception ClassCastException if not all elements are certificate policy identifiers
	 */
    public void setInitialPolicies(Set initialPolicies) {
    	// Null is treated as an empty set. Every element must be a String.
    	if(initialPolicies != null) {
    		for(Object initialPolicy : initialPolicies) {
    			if(!(initialPolicy instanceof String)) {
    				throw new ClassCastException("All elements in initialPolicies must be String");
    			}
    		}
    		this.initialPolicies = new HashSet(initialPolicies);
    	} else {
    		this.initialPolicies = new HashSet(); //empty
    	}
    }

	/**
	 * @param stores list of CertStore
	 * @exception ClassCastException if not all stores are CertStore
	 */
    public void setCertStores(List stores) {
    	// Null and empty both leave a fresh empty list. Otherwise the list is copied after every
    	// element is checked.
    	if(stores != null && stores.size() > 0) {
    		for(Object store : stores) {
    			if(!(store instanceof CertStore)) {
    				throw new ClassCastException("Elements in stores must be javax.security.cert.CertStore type");
    			}
    		}
    		this.certStores = new ArrayList(stores);
    	} else {
    		this.certStores = new ArrayList();
    	}
    }

	/**
	 * @param store CertStore to add
	 */
    public void addCertStore(CertStore store) {
    	// A null store is ignored.
    	if(store != null) {
    		certStores.add(store);
    	}
    }

	/**
	 * @return unmodifiable List of CertStore
	 */
	public List getCertStores() {
    	// This is a view, so stores added later appear in a list already returned.
    	return Collections.unmodifiableList(certStores);
	}

	/**
	 * @param revocationEnabled whether revocation checking is enabled
	 */
    public void setRevocationEnabled(boolean revocationEnabled) {
    	this.revocationEnabled = revocationEnabled;
    }

	/**
	 * @return revocationEnabled
	 */
    public boolean isRevocationEnabled() {
    	return revocationEnabled;
    }

	/**
	 * @param explicitPolicyRequired
	 */
    public void setExplicitPolicyRequired(boolean explicitPolicyRequired) {
    	this.explicitPolicyRequired = explicitPolicyRequired;
    }

	/**
	 * @return explicitPolicyRequired
	 */
    public boolean isExplicitPolicyRequired() {
    	return explicitPolicyRequired;
    }

	/**
	 * @param policyMappingInhibited
	 */
    public void setPolicyMappingInhibited(boolean policyMappingInhibited) {
    	this.policyMappingInhibited = policyMappingInhibited;
    }

	/**
	 * @return policyMappingInhibited
	 */
    public boolean isPolicyMappingInhibited() {
    	return policyMappingInhibited;
    }

	/**
	 * @param anyPolicyInhibited
	 */
    public void setAnyPolicyInhibited(boolean anyPolicyInhibited) {
    	this.anyPolicyInhibited = anyPolicyInhibited;
    }

	/**
	 * @return anyPolicyInhibited
	 */
    public boolean isAnyPolicyInhibited() {
    	return anyPolicyInhibited;
    }

	/**
	 * @param policyQualifiersRejected
	 */
    public void setPolicyQualifiersRejected(boolean policyQualifiersRejected) {
    	this.policyQualifiersRejected = policyQualifiersRejected;
    }

	/**
	 * @return policyQualifiersRejected
	 */
    public boolean getPolicyQualifiersRejected() {
    	return policyQualifiersRejected;
    }

	/**
	 * @return validation date
	 */
    public Date getDate() {
    	// Date is mutable, so copies are handed out and taken in. That keeps callers from changing
    	// the stored date.
    	return date != null ? (new Date(date.getTime())) : null;
    }

	/**
	 * @param date validation date
	 */
    public void setDate(Date date) {
		this.date = date != null ? (new Date(date.getTime())) : null;
    }

	/**
	 * @param checkers certification path checkers
	 * @exception ClassCastException if not all checkers are PKIXCertPathChecker
	 */
    public void setCertPathCheckers(List checkers) {
    	// The list is cleared first. If a bad element throws, only the checkers before it remain.
    	certPathCheckers = new ArrayList();
    	if(checkers != null && checkers.size() > 0) {
			for(Object checker : checkers) {
				if(!(checker instanceof PKIXCertPathChecker)) {
					throw new ClassCastException("Elements in checkers must be javax.security.cert.PKIXCertPathChecker type");
				}
				addCertPathChecker((PKIXCertPathChecker)((PKIXCertPathChecker)checker).clone());
			}
    	}
    }

	/**
	 * @return List of PKIXCertPathCheckers
	 */
    public List getCertPathCheckers() {
    	// Every call returns new clones, so editing them does not change the stored checkers.
    	List checkers = new ArrayList();
		for(Object checker : certPathCheckers) {
			checkers.add(((PKIXCertPathChecker)checker).clone());
		}
		return checkers;
    }

	/**
	 * @param checker certification path checker
	 */
    public void addCertPathChecker(PKIXCertPathChecker checker) {
    	if(checker != null) {
    		// A clone is stored, so later changes to the caller's checker do not reach this
    		// object.
    		certPathCheckers.add(checker.clone());
    	}
    }

	/**
	 * @return preferred signature provider or null
	 */
    public String getSigProvider() {
    	return sigProvider;
    }

	/**
	 * @param sigProvider preferred signature provider
	 */
    public void setSigProvider(String sigProvider) {
    	this.sigProvider = sigProvider;
    }
	
	/**
	 * @return PKIXParameters as human readable string
	 */
    public String toString() {
    	return new StringBuffer().append("PKIXParameters:\n").append("Trust Anchors:\t").append(trustAnchors).append(
			"\n").append("Initial Policies:\t").append(initialPolicies).append("\n").append(
			"Any Policy Inhibited: \t").append(anyPolicyInhibited).append("\n").append(
			"CertStore List:\t").append(certStores).append("\n").append("Revocation Enabled:\t").append(
			revocationEnabled).append("\n").append("Explicit Policy Required:\t").append(explicitPolicyRequired).append(
			"\n").append("Policy Mapping Inhibited:\t").append(policyMappingInhibited).append("\n").append(
			"Policy Qualifiers Rejected:\t").append(policyQualifiersRejected).append("\n").append("Date:\t").append(
			date).append("\n").append("Certification Path Checkers:\t").append(certPathCheckers).append("\n").append(
			"Signature provider: \t").append(sigProvider).append("\n").append("TargetCertConstraints: \t").append(
			targetConstraints).toString();
    }
}
