package javax.security.cert;

/**
 * A store of certificates and revocation lists that a validation may search
 */
public class CertStore {
}
