package com.caltavik.caltavik.feature.settings.developermenu

import keysetup.KeysProviderModule
import org.junit.Assert.assertThrows
import org.junit.Test

/** J43: the developer menu's password comes from the native keys library; without it no password opens the menu. */
class DeveloperMenuPasswordViewModelTest {
    @Test
    fun withoutTheNativeKeysLibraryNoPasswordIsAccepted() {
        assertThrows(UnsatisfiedLinkError::class.java) {
            DeveloperMenuPasswordViewModel(KeysProviderModule.provide()).isDeveloperPassword("")
        }
    }
}
