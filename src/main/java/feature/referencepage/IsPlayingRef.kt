package feature.referencepage

import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

/**
 * Forwards both arguments to the view model and returns its answer unchanged.
 */
internal class IsPlayingRef(private val viewModel: ReferencePageViewModel) : (String, Boolean) -> Boolean {

    override fun invoke(utterId: String, checkParent: Boolean): Boolean =
        viewModel.isPlayingTranslation(utterId, checkParent, null)
}
