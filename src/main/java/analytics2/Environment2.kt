/*
 * Stores the API host choice and the custom auth, playground and web endpoints in the default
 * shared preferences, which AppUrls reads to build its addresses. Every getter and setter fetches
 * the preferences through App.getContext(), so each one depends on that call returning a context.
 */
package analytics2

import androidx.preference.PreferenceManager
import com.caltavik.caltavik.App

abstract class Environment2 {
    /** The setting read as a property (AuthService): the API host in use, e.g. "custom". */
    object settings {
        /**
         * Re-reads the preference on every access instead of holding a fixed value.
         */
        val defaultEnvironment: String get() = getApiHost()
    }

    companion object {
        private val defaultEnvironment = "examplesite"
        private val sandboxEnvironment = "examplesandbox"

        /**
         * Falls back to getDefaultApiHost() when nothing is stored. The value "custom" makes
         * AppUrls use the three endpoint settings instead.
         */
        fun getApiHost(): String = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("apiHostEndpointId", getDefaultApiHost())!!
        fun getAuthEndpoint(): String = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("authEndpointId", "")!!
        fun getPlaygroundEndpoint(): String = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("playgroundEndpointId", "")!!
        fun getWebViewEndpoint(): String = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("webViewEndpointId", "")!!

        fun getDefaultApiHost(): String = defaultEnvironment
        fun getDefaultSandboxHost(): String = sandboxEnvironment

        fun setApiHost(value: String) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following getApiHost() already sees the new host.
            PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putString("apiHostEndpointId", value).apply()
        }

        fun setAuthEndpoint(value: String) {
            PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putString("authEndpointId", value).apply()
        }

        fun setPlaygroundEndpoint(value: String) {
            PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putString("playgroundEndpointId", value).apply()
        }

        fun setWebViewEndpoint(value: String) {
            PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putString("webViewEndpointId", value).apply()
        }
    }
}
