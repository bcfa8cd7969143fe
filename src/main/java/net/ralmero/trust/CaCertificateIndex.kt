package net.ralmero.trust

import okhttp3.internal.tls.TrustRootIndex
import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

/**
 * A trust root index that uses a list of root certificates.
 */
class CaCertificateIndex(vararg caCerts: X509Certificate) : TrustRootIndex {

    private val certsBySubject: Map<X500Principal, Set<X509Certificate>>

    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in caCerts) {
            // Several roots may share a subject. The set drops duplicates and keeps the given
            // order, so findByIssuerAndSignature tries candidates in that order.
            map.getOrPut(caCert.subjectX500Principal) { LinkedHashSet() }.add(caCert)
        }
        certsBySubject = map
    }

    // Returns the first certificate with the issuer's subject whose key verifies the given certificate.
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val caCerts = certsBySubject[cert.issuerX500Principal] ?: return null
        for (caCert in caCerts) {
            try {
                cert.verify(caCert.publicKey)
                return caCert
            } catch (e: Exception) {
                continue
            }
        }

        return null
    }

    override fun equals(other: Any?) = other === this || other is CaCertificateIndex && other.certsBySubject == certsBySubject

    override fun hashCode() = certsBySubject.hashCode()
}
