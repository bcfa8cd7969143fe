/*
 * Close action that first marks the dialog as closed in the view model and only then navigates to
 * the take-photo screen.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.TakePhotoDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

internal class ClosePageAction(
    private val viewModel: ReferencePageViewModel,
    private val controller: NavHostController,
) : () -> Unit {
    override fun invoke() {
        viewModel.setDialogOpened(false)
        TakePhotoDestination.navigateToTakePhoto(controller)
    }
}
