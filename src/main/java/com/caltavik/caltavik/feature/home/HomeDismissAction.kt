/*
 * As a no-argument callback, it calls openAuthenticationFlow with false and the held context, then
 * hides the home menu.
 */
package com.caltavik.caltavik.feature.home

import android.content.Context

internal class HomeDismissAction(
    private val homeViewModel: HomeViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        homeViewModel.openAuthenticationFlow(false, context)
        homeViewModel.hideMenu()
    }
}
