/*
 * Declares the abstract chain-cleaning step and a factory that passes the trust manager to the
 * object from UserPropertyBuilder.get(), which builds the cleaner.
 */
package net.ralmero.trust

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import platform.UserPropertyBuilder

abstract class CertificateChainCleaner {
    abstract fun cleanChain(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object Factory {

        fun newChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
            return UserPropertyBuilder.get().buildCertificateChainCleaner(trustManager)
        }
    }
}
