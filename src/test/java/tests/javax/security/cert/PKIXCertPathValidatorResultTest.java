/*
 * Checks the null checks, clone and text form of PKIXCertPathValidatorResult, using a trust anchor
 * built from the first test certificate and that certificate's public key.
 */
package tests.javax.security.cert;

import static org.junit.jupiter.api.Assertions.*;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import javax.security.cert.PKIXCertPathValidatorResult;
import javax.security.cert.TrustAnchor;
import org.junit.jupiter.api.Test;

class PKIXCertPathValidatorResultTest {
	@Test
	void refusesNullKeyOrAnchor() throws Exception {
		X509Certificate cert = CertPathTest.certificates().get(0);
		TrustAnchor anchor = new TrustAnchor(cert, null);
		// When every argument is null the key message is expected, so the key is checked before
		// the anchor; only with a key present does the anchor message appear.
		assertEquals("subject public key must not be null", assertThrows(NullPointerException.class,
			() -> new PKIXCertPathValidatorResult(null, null, null)).getMessage());
		assertEquals("trustAnchor must not be null", assertThrows(NullPointerException.class,
			() -> new PKIXCertPathValidatorResult(null, null, cert.getPublicKey())).getMessage());
		assertNull(new PKIXCertPathValidatorResult(anchor, null, cert.getPublicKey()).getPolicyTree());
	}

	@Test
	void cloneAndToString() throws Exception {
		X509Certificate cert = CertPathTest.certificates().get(0);
		TrustAnchor anchor = new TrustAnchor(cert, null);
		PublicKey key = cert.getPublicKey();
		PKIXCertPathValidatorResult result = new PKIXCertPathValidatorResult(anchor, null, key);
		PKIXCertPathValidatorResult clone = (PKIXCertPathValidatorResult)result.clone();
		// The clone is a new object but shares the same anchor and key instances.
		assertNotSame(result, clone);
		assertSame(anchor, clone.getTrustAnchor());
		assertSame(key, clone.getPublicKey());
		String text = result.toString();
		assertTrue(text.startsWith("PKIXCertPathValidatorResult:\nTrust Anchor\t"), text);
		// The anchor's text comes from TrustAnchor.toString, which prints the certificate's
		// subject name, hence the CN check.
		assertTrue(text.contains("CN=Test CA 1") && text.contains("Policy Tree\tnull\n"), text);
		assertTrue(text.contains("Subject Public Key\t" + key), text);
	}
}
