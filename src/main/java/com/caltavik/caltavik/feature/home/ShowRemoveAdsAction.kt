/*
 * A click action that asks the panel controller to show the remove-ads dialog.
 */
package com.caltavik.caltavik.feature.home

import app.premium.ads.PanelController

internal class ShowRemoveAdsAction(
    private val panelController: PanelController,
) : () -> Unit {
    override operator fun invoke() {
        panelController.showRemoveAdsDialog()
    }
}
