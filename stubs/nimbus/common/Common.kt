// Stand-in for the Nimbus ad SDK's common helpers (not served by the registry) that its controller
// layer (ads/core) calls: a logger on android.util.Log, and the application context that the SDK
// keeps from its initialisation (SdkInfo.initialize).
package ads.common

import android.content.Context
import android.util.Log

object Logger {
    @JvmStatic
    fun log(level: Int, message: String) {
        Log.println(level, "Ads", message)
    }
}

object AppContext {
    private var context: Context? = null

    @JvmStatic
    fun set(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun get(): Context = checkNotNull(context) { "The ad SDK is not initialized" }
}
