/*
 * No-argument callback that builds a command for the settings route, navigates to it on the held
 * controller through navigateWithPopUp, and then hides the home menu.
 */
package com.caltavik.caltavik.feature.home

import androidx.navigation.NavHostController
import app.navigation.NavCommand
import app.navigation.SettingsRoute
import app.navigation.navigateWithPopUp

internal class NavigateToPracticeAction(
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel
) : () -> Unit {
    override fun invoke() {
        navController.navigateWithPopUp(
            NavCommand.RouteBuilder(SettingsRoute.route).build()
        )
        homeViewModel.hideMenu()
    }
}
