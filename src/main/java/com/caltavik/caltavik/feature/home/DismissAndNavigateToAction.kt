/*
 * A click action that hides the search suggestions box first, then navigates to the TakePhoto
 * destination with the given controller.
 */
package com.caltavik.caltavik.feature.home

import androidx.navigation.NavHostController
import app.navigation.TakePhotoDestination

internal class DismissAndNavigateToAction(
    private val model: HomeViewModel,
    private val controller: NavHostController,
) : () -> Unit {
    override operator fun invoke() {
        model.onSearchSuggestionsVisibilityChanged(isSearchSuggestionsBoxVisible = false)
        TakePhotoDestination.navigateToTakePhoto(
            controller
        )
    }
}
