/*
 * Reads a Parcelable extra with the typed API on Android 13 and later, and with the deprecated
 * untyped call before that; the result is null when the key is absent.
 */
package app.util

import android.content.Intent
import android.os.Build

@Suppress("DEPRECATION")
fun Intent.getParcelableExtraCompat(key: String, resultClass: Class<*>): Any? {
    val sdkInt = Build.VERSION.SDK_INT
    return if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
        this.getParcelableExtra(key, resultClass)
    } else {
        this.getParcelableExtra(key)
    }
}
