/*
 * As a no-argument callback, it runs the view model's log-out handling, then hides the menu.
 */
package com.caltavik.caltavik.feature.home

internal class HomeRefreshAction(
    private val homeViewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        homeViewModel.onLogOutClicked()
        homeViewModel.hideMenu()
    }
}
