package W2

import android.content.Context
import com.google.android.gms.security.ProviderInstaller

/** Minified name of Play services' ProviderInstaller: install() brings the device's security provider up to date. */
object SecurityProviderInstaller {
    fun install(context: Context) = ProviderInstaller.installIfNeeded(context)
}
