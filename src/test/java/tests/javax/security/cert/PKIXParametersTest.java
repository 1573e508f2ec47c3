/*
 * Tests PKIXParameters: building it from an anchor set or a key store, its defaults, the copies
 * and read-only views its getters and setters hand out, how clone treats stores and checkers, and
 * its text form. Element types of the collections are checked when they are set, failing with
 * ClassCastException.
 */
package tests.javax.security.cert;

import static org.junit.jupiter.api.Assertions.*;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.crypto.spec.SecretKeySpec;
import javax.security.cert.CertSelector;
import javax.security.cert.CertStore;
import javax.security.cert.PKIXCertPathChecker;
import javax.security.cert.PKIXParameters;
import javax.security.cert.TrustAnchor;
import org.junit.jupiter.api.Test;

class PKIXParametersTest {
	/** Counts the clones made of it. */
	static class CountingChecker extends PKIXCertPathChecker {
		/**
		 * Shared by every CountingChecker, so the clone test reads it before and after rather than
		 * assuming it starts at zero.
		 */
		static int clones;

		public Object clone() {
			clones++;
			return super.clone();
		}
	}

	static Set anchors() throws Exception {
		// A mutable HashSet, so tests can add to it after passing it in.
		return new HashSet(Collections.singleton(new TrustAnchor(CertPathTest.certificates().get(0), null)));
	}

	@Test
	void setConstructorRefusalsAndDefaults() throws Exception {
		// A null set gives NullPointerException, an empty set InvalidAlgorithmParameterException,
		// and a non-TrustAnchor element ClassCastException.
		assertThrows(NullPointerException.class, () -> new PKIXParameters((Set)null));
		assertThrows(InvalidAlgorithmParameterException.class, () -> new PKIXParameters(new HashSet()));
		assertThrows(ClassCastException.class, () -> new PKIXParameters(Collections.singleton("anchor")));
		PKIXParameters params = new PKIXParameters(anchors());
		// Expected defaults: revocation on, qualifiers rejected, the three policy flags off, empty
		// collections, and null date, provider and target selector.
		assertTrue(params.isRevocationEnabled());
		assertTrue(params.getPolicyQualifiersRejected());
		assertFalse(params.isExplicitPolicyRequired() || params.isPolicyMappingInhibited() || params.isAnyPolicyInhibited());
		assertTrue(params.getInitialPolicies().isEmpty() && params.getCertStores().isEmpty()
			&& params.getCertPathCheckers().isEmpty());
		assertNull(params.getDate());
		assertNull(params.getSigProvider());
		assertNull(params.getTargetCertConstraints());
	}

	@Test
	void keyStoreTrustedCertificatesBecomeAnchors() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(null, null);
		keyStore.setEntry("key", new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], "AES")),
			new KeyStore.PasswordProtection("secret".toCharArray()));
		// A secret key entry is not a trusted certificate entry, so this store yields no anchors
		// and is refused; after two certificate entries are added, each becomes an anchor.
		assertThrows(InvalidAlgorithmParameterException.class, () -> new PKIXParameters(keyStore));
		List<X509Certificate> certs = CertPathTest.certificates();
		keyStore.setCertificateEntry("ca1", certs.get(0));
		keyStore.setCertificateEntry("ca2", certs.get(1));
		Set anchors = new PKIXParameters(keyStore).getTrustAnchors();
		assertEquals(2, anchors.size());
		assertTrue(anchors.toString().contains("CN=Test CA 1") && anchors.toString().contains("CN=Test CA 2"));
	}

	@Test
	void cloneHasItsOwnListsAndCheckers() throws Exception {
		PKIXParameters params = new PKIXParameters(anchors());
		params.addCertStore(new CertStore());
		params.addCertPathChecker(new CountingChecker());
		int clones = CountingChecker.clones;
		PKIXParameters clone = (PKIXParameters)params.clone();
		// Cloning the parameters clones the one added checker exactly once.
		assertEquals(clones + 1, CountingChecker.clones);
		clone.addCertStore(new CertStore());
		clone.addCertPathChecker(new CountingChecker());
		// The clone's lists are separate, so what is added to the clone does not show in the
		// original.
		assertEquals(1, params.getCertStores().size());
		assertEquals(1, params.getCertPathCheckers().size());
		assertEquals(2, clone.getCertStores().size());
		assertEquals(2, clone.getCertPathCheckers().size());
	}

	@Test
	void copiesAndReadOnlyViews() throws Exception {
		Set anchors = anchors();
		PKIXParameters params = new PKIXParameters(anchors);
		anchors.add(new TrustAnchor(CertPathTest.certificates().get(1), null));
		// The constructor's set is expected to stay linked, so the anchor added afterwards shows
		// through; setTrustAnchors instead copies, so clearing the caller's set later still leaves
		// two.
		assertEquals(2, params.getTrustAnchors().size());
		assertThrows(UnsupportedOperationException.class, () -> params.getTrustAnchors().clear());
		params.setTrustAnchors(anchors);
		anchors.clear();
		assertEquals(2, params.getTrustAnchors().size());

		Set policies = params.getInitialPolicies();
		params.setInitialPolicies(Collections.singleton("2.5.29.32.0"));
		// The set returned earlier is a snapshot, so setting new policies leaves it empty.
		assertTrue(policies.isEmpty());
		assertThrows(UnsupportedOperationException.class, () -> params.getInitialPolicies().clear());
		// Policies must be strings, so an Integer element is refused.
		assertThrows(ClassCastException.class, () -> params.setInitialPolicies(Collections.singleton(1)));

		List stores = params.getCertStores();
		params.addCertStore(new CertStore());
		// The stores list returned earlier does not see the store added after it.
		assertEquals(1, stores.size());
		assertThrows(UnsupportedOperationException.class, () -> stores.clear());
		assertThrows(ClassCastException.class, () -> params.setCertStores(Arrays.asList("store")));

		Date date = new Date(0);
		params.setDate(date);
		date.setTime(1);
		params.getDate().setTime(2);
		// The date is copied both when set and when read, so changing either the caller's date or
		// the returned one leaves epoch 0.
		assertEquals(new Date(0), params.getDate());

		CertSelector selector = new CertSelector();
		params.setTargetCertConstraints(selector);
		// The selector is cloned when set and again on each read.
		assertNotSame(selector, params.getTargetCertConstraints());
		assertNotSame(params.getTargetCertConstraints(), params.getTargetCertConstraints());

		PKIXCertPathChecker checker = new PKIXCertPathChecker();
		params.setCertPathCheckers(Arrays.asList(checker));
		List checkers = params.getCertPathCheckers();
		// Checkers are cloned when set and again on each read, like the selector.
		assertNotSame(checker, checkers.get(0));
		assertNotSame(checkers.get(0), params.getCertPathCheckers().get(0));
		assertThrows(ClassCastException.class, () -> params.setCertPathCheckers(Arrays.asList("checker")));
	}

	@Test
	void toStringNamesTheSettings() throws Exception {
		PKIXParameters params = new PKIXParameters(anchors());
		params.setSigProvider("SUN");
		String text = params.toString();
		assertTrue(text.startsWith("PKIXParameters:\nTrust Anchors:\t["), text);
		assertTrue(text.contains("CN=Test CA 1") && text.contains("Revocation Enabled:\ttrue\n"), text);
		assertTrue(text.contains("Signature provider: \tSUN\n"), text);
	}
}
