/*
 * A no-argument callback that clears the view model's dialog-opened flag and then navigates to the
 * LorleLin destination through the held navigation controller.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.LorleLinDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

internal class CloseReferenceAction(
    val model: ReferencePageViewModel,
    val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        model.setDialogOpened(false)
        LorleLinDestination.navigateToLorleLin(navController)
    }
}
