/*
 * Builds every controller as a SyllableButton, taking its timeout from a one-shot value set
 * through setTimeout or, failing that, from defaultTimeout.
 */
package ads.core

import ads.render.AdControllerFactory
import ads.sdk.Ad
import android.content.Context

object AdControllerFactoryImpl : AdControllerFactory {
    @JvmField
    var defaultTimeout = 5_000
    @JvmField
    var pendingTimeout = -1
    @JvmField
    var retries = 0
    @JvmField
    var debugEnabled: Boolean = false
    @JvmField
    var pendingCount = 0

    @JvmStatic
    fun setTimeout(timeout: Int) {
        pendingTimeout = timeout
    }

    // The pending timeout applies to the next controller only
    override fun createController(ad: Ad, context: Context): AdController {
        // Zero counts as an override, but any negative pending value falls back to defaultTimeout.
        val timeout =
            if (pendingTimeout > -1) pendingTimeout else defaultTimeout
        val controller = SyllableButton(ad, timeout)
        // The reset makes the override one-shot: after setTimeout(3000), the next call gets 3000
        // and the call after it gets 5000.
        pendingTimeout = -1
        return controller
    }
}
