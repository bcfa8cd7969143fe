package keysetup

import com.caltavik.caltavik.utility.provider.KeysProviderImpl
import keys.KeysProvider

/** Provides the keys provider (the DI component's KeysProviderModule). */
object KeysProviderModule {
    @JvmStatic
    fun provide(): KeysProvider = KeysProviderImpl()
}
