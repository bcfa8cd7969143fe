package com.caltavik.caltavik.feature.onboarding.fragment

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.language.LanguagePreferences

// Language selection is handed to the delegate, which runs its work in this view model's scope.
@StabilityInferred(parameters = 0)
class OnboardingLanguageSelectionViewModel(
    private val setLanguageDelegate: LanguagePreferences
) : ViewModel(), LanguagePreferences by setLanguageDelegate {
    /**
     * Passing viewModelScope ties the delegate's coroutines to this view model, so they are
     * cancelled when it is cleared. This must run before any delegated call that launches work.
     */
    init {
        this.setCoroutineScope(viewModelScope)
    }
}
