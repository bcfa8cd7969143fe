/*
 * Forwards every LanguagePreferences call to the injected instance. It first gives that instance
 * viewModelScope, so coroutines started there are cancelled when this view model is cleared.
 */
package com.caltavik.caltavik.feature.settings.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.language.LanguagePreferences

class SettingsLanguageViewModel(
    private val setLanguageDelegate: LanguagePreferences
) : ViewModel(), LanguagePreferences by setLanguageDelegate {

    init {
        setLanguageDelegate.setCoroutineScope(viewModelScope)
    }
}
