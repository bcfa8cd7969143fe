/*
 * Supplies the developers-menu password from native code, loading the keys-provider library once,
 * when the class initializes.
 */
package com.caltavik.caltavik.utility.provider

import keys.KeysProvider

class KeysProviderImpl : KeysProvider {

    /** Implemented in the native keys-provider library. */
    external override fun getDevelopersMenuPassword(): String

    companion object {
        init {
            System.loadLibrary("keys-provider")
        }
    }

}
