/*
 * A ViewModel that exposes the audio player controls by delegating to the injected manager and
 * also offers a connectivity state.
 */
package com.caltavik.caltavik.feature.audioplayer

import androidx.lifecycle.ViewModel
import app.audio.AudioPlayerAnalytics as AudioPlayerControls
import connectivity.InternetConnectionDetectionController

class AudioModalViewModel(
  private val audioPlayerControlsManager: AudioPlayerControls,
  internetConnectionDetectionController: InternetConnectionDetectionController
) : ViewModel(),
  AudioPlayerControls by audioPlayerControlsManager {

  /**
   * Evaluated once, when the ViewModel is constructed.
   */
  val connectedState = internetConnectionDetectionController.isConnected()
}
