/*
 * Lets the user pick English or Spanish as the learning language. Each tap first stores the
 * language in the view model. If the build config marks that language for redirect, a
 * `RedirectBottomSheet` opens with this fragment as its listener. Otherwise the choice is tracked
 * and the host is told to advance. When the user picks `CHANGE_LANG` in the sheet,
 * `onRedirectItemClick` tracks a language and advances. Any other choice in the sheet leaves the
 * user on this screen.
 */
package onboarding2

import analytics.AnalyticsInteractor
import analytics.OnboardingAnalytics
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.redirect.ActionSource
import app.redirect.RedirectBottomSheet
import app.redirect.RedirectListener
import buildconfig.BuildConfigAccessor
import com.caltavik.caltavik.R
import com.caltavik.caltavik.databinding.FragmentOnboardingLanguageSelectionBinding
import com.caltavik.caltavik.feature.onboarding.fragment.OnboardingLanguageSelectionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.caltavik.caltavik.feature.InjectableFragment
import viewbinding.viewBinding

@AndroidEntryPoint
class OnboardingLanguageSelectionFragment :
    InjectableFragment(R.layout.fragment_onboarding_language_selection), RedirectListener {

    /**
     * The view model is scoped to this fragment itself, so it is cleared when the fragment is
     * destroyed.
     */
    private val viewModel: OnboardingLanguageSelectionViewModel by viewModels({ this })
    private val binding by viewBinding(FragmentOnboardingLanguageSelectionBinding::bind)
    /**
     * Set by the host through `setOnNextClicked`; while null, the screen cannot advance.
     */
    private var onNextClicked: (() -> Unit)? = null
    private fun notifyNextClicked() {
        onNextClicked?.invoke()
    }

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var onboardingAnalyticsInteractor: OnboardingAnalytics

    @Inject
    lateinit var buildConfigAccessor: BuildConfigAccessor

    private fun onEnglishClicked(view: View) {
        // The language is stored before the redirect check, so it stays saved even if the sheet is
        // dismissed without a choice.
        viewModel.setLanguage("en", true, null)
        if (buildConfigAccessor.isEnglishRedirect()) {
            val optionsDialog = RedirectBottomSheet()
            optionsDialog.show(parentFragmentManager, "OptionsBottomSheetFragment")
            // The listener is set after `show`, which only queues the transaction, so it is in
            // place before the sheet can report a click.
            optionsDialog.setListener(this)
        } else {
            // Tracked only on this path; the redirect path tracks in `onRedirectItemClick`.
            onboardingAnalyticsInteractor.trackLearningLanguageSelected("en")
            notifyNextClicked()
        }
    }

    private fun onSpanishClicked(view: View) {
        viewModel.setLanguage("es", true, null)

        if (buildConfigAccessor.isSpanishRedirect()) {
            val optionsDialog = RedirectBottomSheet()
            optionsDialog.show(parentFragmentManager, "OptionsBottomSheetFragment")
            optionsDialog.setListener(this)
        } else {
            onboardingAnalyticsInteractor.trackLearningLanguageSelected("es")
            notifyNextClicked()
        }
    }

    override fun onRedirectItemClick(item: ActionSource) {
        when (item) {
            ActionSource.CHANGE_LANG -> {
                // Picks the tracked language from the build flag, not from which button was
                // tapped. With the Spanish redirect flag on, "en" is tracked; with it off, "es" is
                // tracked.
                if (buildConfigAccessor.isSpanishRedirect()) {
                    onboardingAnalyticsInteractor.trackLearningLanguageSelected("en")
                } else {
                    onboardingAnalyticsInteractor.trackLearningLanguageSelected("es")
                }
                notifyNextClicked()
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks are bound to each included button layout's `container`, so a tap anywhere in that
        // layout counts.
        binding.englishLangButton.container.setOnClickListener(this::onEnglishClicked)
        binding.spanishLangButton.container.setOnClickListener(this::onSpanishClicked)
    }

    fun setOnNextClicked(onNextClickedClosure: () -> Unit) {
        onNextClicked = onNextClickedClosure
    }

    companion object
}
