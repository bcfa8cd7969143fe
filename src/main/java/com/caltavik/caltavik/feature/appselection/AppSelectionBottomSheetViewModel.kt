/*
 * A ViewModel that forwards every SetLanguage call to the injected delegate and gives that
 * delegate its viewModelScope, which is cancelled when the ViewModel is cleared.
 */
package com.caltavik.caltavik.feature.appselection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.language.LanguagePreferences as SetLanguage

class AppSelectionBottomSheetViewModel(
  private val setLanguageDelegate: SetLanguage,
) : ViewModel(), SetLanguage by setLanguageDelegate {

  init {
    setCoroutineScope(viewModelScope)
  }
}
