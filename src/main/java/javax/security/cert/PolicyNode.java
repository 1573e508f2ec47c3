package javax.security.cert;

/**
 * A node of the valid policy tree that a certificate path validation builds
 */
public interface PolicyNode {
}
