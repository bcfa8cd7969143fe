/*
 * Compares a typed string with the developer menu password from KeysProvider, using exact,
 * case-sensitive equality.
 */
package com.caltavik.caltavik.feature.settings.developermenu

import androidx.lifecycle.ViewModel
import keys.KeysProvider

class DeveloperMenuPasswordViewModel(
    private val keysProvider: KeysProvider,
) : ViewModel() {

    fun isDeveloperPassword(password: String): Boolean {
        return password == keysProvider.developersMenuPassword
    }
}
