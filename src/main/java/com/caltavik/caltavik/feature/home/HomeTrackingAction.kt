/*
 * No-argument callback whose only effect is hiding the home menu.
 */
package com.caltavik.caltavik.feature.home

internal class HomeTrackingAction(
    private val homeViewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        homeViewModel.hideMenu()
    }
}
