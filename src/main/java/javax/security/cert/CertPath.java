package javax.security.cert;

import java.io.ByteArrayInputStream;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * An immutable sequence of certificates.
 * Use {@link CertificateFactory#getInstance(String)
 * CertificateFactory.getInstance(type)} in order
 * to construct the {@code CertPath}.
 * @see CertificateFactory
 */
public abstract class CertPath implements Serializable {
	/**
	 * Fixed by the constructor; it feeds equals and hashCode and is written out with the encoded
	 * bytes when serialized.
	 */
	private String type;

	/**
	 * Creates an instance of {@code CertPath}.
	 * @param type name of certificate type
	 */
	protected CertPath(String type) {
		this.type = type;
	}

	/**
	 * @return this certificate type name
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return supported encoding 
	 */
	public abstract Iterator getEncodings();

	/**
	 * Compares this certificate path to another and returns true
	 * if types and certificates are equal
	 * @param o certificate path to compare to
	 * @return {@code true} if equal
	 */
	public boolean equals(Object o) {
		boolean equal = false;
		if(o instanceof CertPath) {
			// The same object is equal without fetching either certificate list.
			if(this == o) {
				equal = true;
			} else {
				List thisList = getCertificates();
				List otherList = ((CertPath)o).getCertificates();
				Iterator iterator1 = thisList.iterator();
				Iterator iterator2 = otherList.iterator();
				// The lists are walked only when the types and sizes match, so the second iterator
				// can never run out before the first.
				if(getType().equals(((CertPath)o).getType()) && thisList.size() == otherList.size()) {
					// paths of one type and equal length, including empty ones, are equal unless a
					// certificate differs
					equal = true;
					// Both iterators advance together, so certificates are compared position by
					// position and order matters.
					while(iterator1.hasNext()) {
						if(!iterator1.next().equals(iterator2.next())) {
							equal = false;
							break;
						}
						equal = true;
					}
					if(equal != true && thisList.size() != 0 && otherList.size() != 0) {
						equal = false;
					}
				}
			}
		}
		return equal;
	}

	/**
	 * @return certificate path hash code
	 */
	public int hashCode() {
		// Mixes the type's hash with the list's hash; two paths of the same type with equal
		// certificate lists in the same order hash alike.
		return 31 * getType().hashCode() + getCertificates().hashCode();
	}

	/**
	 * @return this certificate path in human readable form
	 */
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		List certList = getCertificates();
		stringBuffer.append(new StringBuffer().append("Cert Path: length = ").append(certList.size()).append(
			"\n[").toString());
		// Certificates are numbered from 1; a path of two prints "length = 2" and then blocks
		// headed 1 and 2.
		int i = 1;
		for(java.security.cert.Certificate certificate : (List<java.security.cert.Certificate>)certList) {
			stringBuffer.append(new StringBuffer().append("\n----------Start of Certificate ").append(i).append(
				"----------\n").append(certificate.toString()).append(
				"\n----------End of Certificate----------\n").toString());
			i++;
		}
		stringBuffer.append("\n]");
		return stringBuffer.toString();
	}

	/**
	 * Returns the encoded form of this {@code CertPath}, using 
	 * the default provider
	 *
	 * @return the encoded bytes.
	 * @throws java.security.cert.CertificateEncodingException if an encoding error occurs.
	 */
	public abstract byte[] getEncoded() throws java.security.cert.CertificateEncodingException;

	/**
	 * Returns the encoded form of this {@code CertPath}, using 
	 * the specified {@code provider}
	 *
	 * @param provider the name of the provider to use
	 * @return the encoded bytes.
	 * @throws java.security.cert.CertificateEncodingException if an encoding error occurs.
	 */
	public abstract byte[] getEncoded(String provider) throws java.security.cert.CertificateEncodingException;

	/**
	 * @return list of certificates in this chain
	 */
	public abstract java.util.List getCertificates();

	/**
	 * Replacement obtained during serialization
	 * @return replacement object
	 */
	protected Object writeReplace() throws ObjectStreamException {
		try {
			// The stream holds the type name and the encoded bytes, not the certificate objects.
			// writeReplace may only throw ObjectStreamException, so an encoding failure is
			// rethrown as NotSerializableException.
			return new CertPathRep(type, getEncoded());
		} catch (java.security.cert.CertificateException e) {
			throw new NotSerializableException(new StringBuffer().append("javax.security.cert.CertPath: ").append(
				type).append(": ").append(e.getMessage()).toString());
		}
	}
	/**
	 * For serialization
	 */
	protected static class CertPathRep implements Serializable {
		private String type;
		private byte[] data;

		/**
		 * Creates an instance of {@code CertPathRep}.
		 * @param type name of certificate type
		 * @param encodedBytes encoded certificate bytes
		 */
		protected CertPathRep(String type, byte[] encodedBytes) {
			this.type = type;
			data = encodedBytes;
		}

		/**
		 * Replacement obtained upon deserialization
		 * @return deserialized certificate path
		 */
		protected Object readResolve() throws ObjectStreamException {
			try {
				// The path is rebuilt by a factory for the stored type, so that type must still be
				// obtainable when the stream is read.
				CertificateFactory certificateFactory = CertificateFactory.getInstance(type);
				return certificateFactory.generateCertPath(new ByteArrayInputStream(data));
			} catch (java.security.cert.CertificateException e) {
				throw new NotSerializableException(new StringBuffer().append("javax.security.cert.CertPath: ").append(
					type).append(": ").append(e.getMessage()).toString());
			}
		}
	}
}
