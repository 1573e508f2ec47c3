import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import javax.security.cert.CertPath;
import javax.security.cert.CertSelector;
import javax.security.cert.CertStore;
import javax.security.cert.CertificateFactory;
import javax.security.cert.PKIXCertPathChecker;
import javax.security.cert.PKIXCertPathValidatorResult;
import javax.security.cert.PKIXParameters;
import javax.security.cert.TrustAnchor;

/**
 * Shows the library's use on files of X.509 certificates (PEM or DER). Run it after the build:
 * java --patch-module java.base=target/classes example/Example.java <certificate files>
 */
public class Example {
	public static void main(String[] args) throws Exception {
		if(args.length == 0) {
			System.out.println("usage: java --patch-module java.base=target/classes example/Example.java <certificate files>");
			return;
		}
		java.security.cert.CertificateFactory jdkFactory = java.security.cert.CertificateFactory.getInstance("X.509");
		List<Certificate> certificates = new ArrayList<>();
		for(String file : args) {
			try(InputStream in = new FileInputStream(file)) {
				certificates.addAll(jdkFactory.generateCertificates(in));
			}
		}

		// 1. A path built by the library's factory from the encoded certificates
		byte[] encoded = jdkFactory.generateCertPath(certificates).getEncoded();
		CertPath path = CertificateFactory.getInstance("X.509").generateCertPath(new ByteArrayInputStream(encoded));
		System.out.println(path);

		// 2. The path written out and read back
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(path);
		}
		Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		System.out.println("Copy equals original: " + path.equals(copy) + ", same hash: " + (path.hashCode() == copy.hashCode()));

		// 3. Validation parameters with the certificates as trust anchors
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(null, null);
		for(int i = 0; i < certificates.size(); i++) {
			keyStore.setCertificateEntry("cert" + i, certificates.get(i));
		}
		PKIXParameters params = new PKIXParameters(keyStore);
		params.setDate(new Date());
		params.setInitialPolicies(Collections.singleton("2.5.29.32.0"));
		params.addCertStore(new CertStore());
		params.addCertPathChecker(new PKIXCertPathChecker());
		params.setTargetCertConstraints(new CertSelector());
		System.out.println(params.clone());

		// 4. A validation result for one of those anchors and the first certificate's key
		TrustAnchor anchor = (TrustAnchor)params.getTrustAnchors().iterator().next();
		System.out.println(new PKIXCertPathValidatorResult(anchor, null, certificates.get(0).getPublicKey()));
	}
}
