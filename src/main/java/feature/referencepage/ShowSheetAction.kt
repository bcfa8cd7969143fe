/*
 * Shows the panel by calling setVisible(true) on the given panel controller.
 */
package feature.referencepage

import app.premium.ads.PanelController

internal class ShowSheetAction(private val panelController: PanelController) : () -> Unit {

    override fun invoke() {
        panelController.setVisible(true)
    }
}
