package i4

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** Minified name of Firebase remote config's settings builder, as RemoteConfigHolder calls it. */
class k_2 private constructor(private val builder: FirebaseRemoteConfigSettings.Builder) {
    /** build */
    fun c(): FirebaseRemoteConfigSettings = builder.build()

    companion object {
        /** A new builder with the library's defaults. */
        @JvmStatic
        fun b_2() = k_2(FirebaseRemoteConfigSettings.Builder())
    }
}
