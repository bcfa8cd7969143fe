/*
 * A click action that hides the search suggestions box through the view model, then navigates to
 * the LorleLin destination.
 */
package com.caltavik.caltavik.feature.home

import androidx.navigation.NavHostController
import app.navigation.LorleLinDestination

internal class DismissAndNavigateAction(
    private val model: HomeViewModel,
    private val controller: NavHostController,
) : () -> Unit {
    override operator fun invoke() {
        model.onSearchSuggestionsVisibilityChanged(false)
        LorleLinDestination.navigateToLorleLin(
            controller,
        )
    }
}
