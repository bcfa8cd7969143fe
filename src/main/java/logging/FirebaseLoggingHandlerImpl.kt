/*
 * Sends every message and exception to the system log under one tag, and to Crashlytics as well
 * when Firebase is set up.
 */
package logging

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Logs to Crashlytics when Firebase is set up in this app, and to the system log always.
 */
class FirebaseLoggingHandlerImpl(context: Context) : FirebaseLoggingHandler {
    /**
     * Firebase is checked once, at construction, because Crashlytics' getInstance needs an
     * initialised FirebaseApp. If no app exists then, Crashlytics calls are skipped for this
     * object's lifetime.
     */
    private val crashlytics: FirebaseCrashlytics? =
        if (FirebaseApp.getApps(context).isEmpty()) null else FirebaseCrashlytics.getInstance()

    override fun log(message: String) {
        Log.i(TAG, message)
        crashlytics?.log(message)
    }

    override fun logException(throwable: Throwable) {
        Log.w(TAG, throwable)
        crashlytics?.recordException(throwable)
    }

    override fun logTiming(source: String, status: String, feature: String, durationMs: Long, query: String?) {
        // For example, logTiming("api", "ok", "search", 120, null) logs "search api ok: 120 ms
        // (query=null)".
        log("$feature $source $status: $durationMs ms (query=$query)")
    }

    private companion object {
        const val TAG = "Caltavik"
    }
}
