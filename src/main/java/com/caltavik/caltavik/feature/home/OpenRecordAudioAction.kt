/*
 * Works like the camera action, but passes CameraSource.RecordAudio to the permissions rationale
 * destination together with the allowSettings flag set at construction.
 */
package com.caltavik.caltavik.feature.home

import androidx.navigation.NavHostController
import app.navigation.PermissionsRationaleDestination
import permissionsrationale.CameraSource

internal class OpenRecordAudioAction(
    private val controller: NavHostController,
    private val allowSettings: Boolean,
) : () -> Unit {
    override operator fun invoke() {
        PermissionsRationaleDestination.navigateToPermissionsRationale(
            controller,
            CameraSource.RecordAudio,
            allowSettings,
        )
    }
}
