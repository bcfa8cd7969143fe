/*
 * A ViewModel whose requestAppRating only calls disableRating on the injected repository.
 */
package com.caltavik.caltavik.feature.apprating

import androidx.lifecycle.ViewModel
import apprating.AppRatingRepository

class AppRatingViewModel(
  private val appRatingManager: AppRatingRepository,
) : ViewModel() {

  fun requestAppRating() {
    appRatingManager.disableRating()
  }
}
