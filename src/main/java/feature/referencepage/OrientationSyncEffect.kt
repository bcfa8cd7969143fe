/*
 * Suspend effect that keeps a stored orientation in step with the configuration and otherwise
 * reselects the current details tab in the view model.
 */
package feature.referencepage

import android.content.res.Configuration
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import app.dictionary.model.ReferencePageUiState
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

internal class OrientationSyncEffect(
    private val configuration: Configuration,
    private val viewModel: ReferencePageViewModel,
    private val isTablet: Boolean,
    private val orientation: MutableIntState,
    private val pageInfo: State<ReferencePageUiState?>,
) {
    suspend operator fun invoke() {
        // A mismatch only stores the new orientation. A later run that finds the orientations
        // equal reselects the tab, and it returns early when there is no page state or no selected
        // tab.
        if (configuration.orientation != orientation.value) {
            orientation.value = configuration.orientation
        } else {
            val page = pageInfo.value?.selectedLanguageDetailsTab ?: return
            viewModel.selectPageDetailsTab(page, isTablet, false)
        }
    }
}
