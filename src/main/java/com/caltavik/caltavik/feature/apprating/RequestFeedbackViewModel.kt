/*
 * A ViewModel that takes an analytics interactor and a build config accessor as constructor
 * properties and has no body.
 */
package com.caltavik.caltavik.feature.apprating

import analytics.AnalyticsInteractor
import androidx.lifecycle.ViewModel
import buildconfig.BuildConfigAccessor

class RequestFeedbackViewModel(
  private val generalAnalyticsInteractor: AnalyticsInteractor,
  private val buildConfigAccessor: BuildConfigAccessor,
) : ViewModel()
