/*
 * Supplies the ViewPager2 onboarding pages by position. Positions 0–2 are animation pages built
 * from screens, position 3 is language selection, and any later position gets the fragment
 * returned by billingManager. The page count comes from OnboardingScreen.COUNT. Next clicks on the
 * first four pages go through goToNextPage, which reaches the pager only through pagerRef, so the
 * caller must set pagerRef before clicks can move pages. The callbacks are read when invoked, so
 * they can be assigned after the adapter is created.
 */
package app.onboarding

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.navigation.dialog.BillingManager
import com.caltavik.caltavik.model.OnboardingAnimationViewModel
import java.lang.ref.WeakReference
import onboarding2.OnboardingAnimationFragment
import onboarding2.OnboardingLanguageSelectionFragment

class OnboardingAdapter(
    activity: AppCompatActivity,
    private val billingManager : BillingManager
) : FragmentStateAdapter(activity) {

    /**
     * The animation branch indexes this by position, so its order must match WELCOMING,
     * DICTIONARY, VOCAB (indexes 0–2).
     */
    private val screens: Array<OnboardingAnimationViewModel> = arrayOf(
        OnboardingAnimationViewModel.welcomeScreen(),
        OnboardingAnimationViewModel.referenceScreen(),
        OnboardingAnimationViewModel.vocabularyScreen(),
    )

    /**
     * Held weakly so the adapter does not keep the pager alive; if it is unset or cleared,
     * goToNextPage returns without doing anything.
     */
    var pagerRef: WeakReference<ViewPager2>? = null

    var languageSelectedCallback: (() -> Unit)? = null
    var premiumCallback: (() -> Unit)? = null
    var finishCallback: (() -> Unit)? = null

    /**
     * COUNT.index is 5, so the pager shows positions 0 through 4.
     */
    override fun getItemCount(): Int = OnboardingScreen.COUNT.index

    // advance to the next screen, or hand off to the callback on the language selection and premium screens
    private fun goToNextPage() {
        val viewPager = pagerRef?.get() ?: return

        // Example: from position 1 it moves to 2, but at position 3 it calls
        // languageSelectedCallback instead of advancing, leaving the next move to the caller.
        when (viewPager.currentItem) {
            OnboardingScreen.LANGUAGE_SELECTION.index -> {
                languageSelectedCallback?.invoke()
            }
            OnboardingScreen.PREMIUM.index -> {
                premiumCallback?.invoke()
            }
            else -> {
                // Passing false jumps straight to the page without the smooth-scroll animation.
                viewPager.setCurrentItem(viewPager.currentItem + 1, false)
            }
        }
    }

    override fun createFragment(position: Int): Fragment {
        when {
            position < OnboardingScreen.LANGUAGE_SELECTION.index -> {
                val fragment = OnboardingAnimationFragment()
                fragment.setViewModel(screens[position])
                fragment.setOnNextClicked { goToNextPage() }
                return fragment
            }
            position == OnboardingScreen.LANGUAGE_SELECTION.index -> {
                val fragment = OnboardingLanguageSelectionFragment()
                fragment.setOnNextClicked { goToNextPage() }
                return fragment
            }
            else -> {
                // Positions from 4 upward get this fragment, and its completion callback forwards
                // to finishCallback.
                val fragment = billingManager.purchaseSubscription {
                    finishCallback?.invoke()
                }

                return fragment
            }
        }
    }
}
