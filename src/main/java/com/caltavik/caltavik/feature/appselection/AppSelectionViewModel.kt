/*
 * A ViewModel that forwards SetLanguage calls to the injected delegate, which receives
 * viewModelScope at creation. It also reads a language-selection flag from the build config, can
 * enable home actions, and sends link clicks to analytics with a fixed source.
 */
package com.caltavik.caltavik.feature.appselection

import analytics.AnalyticsInteractor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import buildconfig.BuildConfigAccessor
import melvavan.style.HomeActionsController
import app.language.LanguagePreferences as SetLanguage

class AppSelectionViewModel(
  private val generalAnalyticsInteractor: AnalyticsInteractor,
  private val homeActionsController: HomeActionsController,
  private val buildConfigAccessor: BuildConfigAccessor,
  private val setLanguageDelegate: SetLanguage,
) : ViewModel(), SetLanguage by setLanguageDelegate {

  init {
    setCoroutineScope(viewModelScope)
  }

  /**
   * Read from the build config on every access rather than stored.
   */
  val isLanguageSelectionEnabled
    get() = buildConfigAccessor.getLanguageSelectionEnabled()

  fun enableHomeActions() {
    homeActionsController.setEnabled(true)
  }

  fun trackLinkClick(linkText: String, linkValue: String) {
    generalAnalyticsInteractor.trackLinkClick(
      linkText = linkText,
      linkValue = linkValue,
      linkSource = "user_lang_modal",
    )
  }
}
