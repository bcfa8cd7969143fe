/*
 * Handles a chosen practice method: calling the object forwards to onPracticeSelected, which hides
 * the menu, reports the choice to the view model, and then opens the practice web view through the
 * navigator.
 */
package com.caltavik.caltavik.feature.home

import app.navigation.HomeRoute
import streaks.ui.PracticeMethod
import webview.navigation.WebViewNavigator

internal class PracticeMethodSelectedAction(
    private val homeViewModel: HomeViewModel,
    private val webViewNavigator: WebViewNavigator,
) : (PracticeMethod) -> Unit {
    override fun invoke(practiceMethod: PracticeMethod) = onPracticeSelected(practiceMethod)

    fun onPracticeSelected(practiceMethod: PracticeMethod) {
        homeViewModel.hideMenu()
        homeViewModel.onPracticeMethodClicked(practiceMethod)
        // Passes clearHistoryBeforeNextLoad as true and the home route as popUpToRoute.
        webViewNavigator.navigateFromPractice(
            practiceMethod = practiceMethod,
            clearHistoryBeforeNextLoad = true,
            popUpToRoute = HomeRoute.route,
        )
    }
}
