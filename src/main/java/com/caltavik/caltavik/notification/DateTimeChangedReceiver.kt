/*
 * On a system clock change, and only while connected, resyncs RalteTo data and prefetches its
 * images if that sync succeeded. The work runs in a coroutine on the main dispatcher.
 */
package com.caltavik.caltavik.notification

import android.content.Context
import android.content.Intent
import connectivity.InternetConnectionDetectionController
import app.notification.BaseDateTimeReceiver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ralteto.RalteToImagePrefetcher
import ralteto.RalteToSyncer

@AndroidEntryPoint
class DateTimeChangedReceiver : BaseDateTimeReceiver() {

    @Inject lateinit var syncRalteTo: RalteToSyncer
    @Inject lateinit var prefetchRalteToImages: RalteToImagePrefetcher
    @Inject lateinit var internetConnectionDetectionController: InternetConnectionDetectionController

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onReceive(context: Context, intent: Intent) {
        // super must run first because it performs the field injection that the launched coroutine
        // relies on.
        super.onReceive(context, intent)
        scope.launch {
            // Any other action, or no connection, ends the coroutine without syncing.
            if (intent.action != Intent.ACTION_TIME_CHANGED || !internetConnectionDetectionController.isConnected().value) {
                return@launch
            }

            val success = syncRalteTo.syncRalteTo()
            if (success) {
                prefetchRalteToImages.prefetchImages()
            }
        }
    }
}
