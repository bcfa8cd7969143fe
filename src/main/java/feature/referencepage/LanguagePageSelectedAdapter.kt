/*
 * Forwards a selected page index to the view model's onLanguagePageSelected; invoke and
 * selectLanguagePage do the same thing, and neither checks the range.
 */
package feature.referencepage

import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

internal class LanguagePageSelectedAdapter(private val viewModel: ReferencePageViewModel) : (Int) -> Unit {

    override fun invoke(page: Int) {
        selectLanguagePage(page)
    }

    fun selectLanguagePage(page: Int) {
        viewModel.onLanguagePageSelected(page)
    }
}
