/*
 * Runs onboarding as a ViewPager2 of OnboardingAdapter pages and closes with a result for
 * OnboardingResultContract. Adapter callbacks drive the flow: picking a language starts sign-in,
 * returning from sign-in (seen in onResume) leads to the premium check, and users without premium
 * reach the premium page, where the next button lets them leave. Being offline at the sign-in or
 * premium step ends onboarding early. Back presses are swallowed and tabs are not clickable, and
 * lastPage survives recreation to avoid duplicate page-view events.
 */
package com.caltavik.caltavik.feature.onboarding

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.caltavik.caltavik.R
import analytics.AnalyticsInteractor
import analytics.OnboardingAnalytics
import analytics2.UserSession
import buildconfig.BuildConfigAccessor
import app.navigation.dialog.BillingManager
import connectivity.InternetConnectionDetectionController
import app.onboarding.OnboardingAdapter
import app.onboarding.OnboardingScreen
import premium.PremiumStateAccessor
import appstate.AppStateStorageManager
import app.util.applyOrientation
import app.util.setSystemBarsColor
import app.viewbinding.TabPagerBinding
import streaks2.StreakAuthPrompt
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingContainerActivity : BaseOnboardingActivity() {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy; being weak, it never keeps a destroyed
         * activity from being collected, and only this class can assign it.
         */
        var instance: WeakReference<OnboardingContainerActivity>? = null
            private set
    }

    /**
     * Tag of the last page sent to analytics; a page-view event is sent only when the selected
     * page differs from it.
     */
    private var lastPage: String? = null

    @Inject
    lateinit var internetConnectionDetectionController: InternetConnectionDetectionController

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var generalAnalyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var appStateStorageManager: AppStateStorageManager

    @Inject
    lateinit var onboardingAnalyticsInteractor: OnboardingAnalytics

    @Inject
    lateinit var premiumStateAccessor: PremiumStateAccessor

    @Inject
    lateinit var authenticationFlowStateHandler: StreakAuthPrompt

    @Inject
    lateinit var buildConfigAccessor: BuildConfigAccessor

    /**
     * Inflated on first use, which is the setContentView call in onCreate; NONE skips locking, so
     * it must only be read on the main thread.
     */
    private val binding: TabPagerBinding by lazy(LazyThreadSafetyMode.NONE) {
        TabPagerBinding.inflate(layoutInflater)
    }

    /**
     * Offline ends onboarding at once, a signed-out user goes to the auth flow (its return is
     * handled in onResume), and a signed-in user goes straight to the premium check.
     */
    private fun startAuthFlow() {
        if (!internetConnectionDetectionController.isConnected().value) {
            onboardingAnalyticsInteractor.trackOnboardingStepSkipped("auth", "offline")
            finishWithResult(null)
            return
        }

        if (!UserSession.isLoggedIn()) {
            authenticationFlowStateHandler.launchAuth(true, false, false, this)
        } else {
            onboardingAnalyticsInteractor.trackOnboardingStepSkipped("auth", "already logged in")
            checkPremiumState()
        }
    }

    /**
     * Users who already have premium finish here, so the premium page is shown only to those
     * without it.
     */
    private fun checkPremiumState() {
        if (premiumStateAccessor.isPremiumEnabled()) {
            onboardingAnalyticsInteractor.trackOnboardingStepSkipped("premium", "already enabled")
            finishWithResult(null)
        } else {
            showPremiumPage()
        }
    }

    /**
     * A null code finishes with a bare RESULT_OK, which the contract's parseResult turns into 0; a
     * code such as 445 goes into the result intent and reaches the caller unchanged.
     */
    private fun finishWithResult(resultActionCode: Int?) {
        resultActionCode?.let {
            setResult(RESULT_OK, OnboardingResultContract.buildResultIntent(it))
        } ?: run {
            setResult(RESULT_OK)
        }
        finish()
    }

    private fun finishCancelled() {
        finishWithResult(445)
    }

    /**
     * Clicks on the next button do nothing unless the premium page is current.
     */
    private fun onSkipClicked(view: View) {
        if (binding.pager.currentItem == OnboardingScreen.PREMIUM.index) {
            onboardingAnalyticsInteractor.trackOnboardingStepSkipped("premium", "user click")
            finishWithResult(null)
        }
    }

    private fun disableTabClick(tab: TabLayout.Tab, position: Int) {
        tab.view.isClickable = false
    }

    /**
     * Offline users skip the premium page and onboarding ends; otherwise the pager jumps to it.
     */
    private fun showPremiumPage() {
        if (!internetConnectionDetectionController.isConnected().value) {
            finishWithResult(null)
        } else {
            binding.pager.setCurrentItem(OnboardingScreen.PREMIUM.index)
        }
    }

    /**
     * @see OnBackPressedCallback
     */
    private fun registerBackHandler() {
        // We use a callback here to purposely ignore back press events.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // intentionally empty: back presses are ignored
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyOrientation()
        setSystemBarsColor()

        setContentView(binding.root)

        // Tablets get a taller intro icon; the layout params are edited and reassigned so the view
        // lays out again with the new height.
        if (buildConfigAccessor.isTablet()) {
            binding.iconView.apply {
                layoutParams = layoutParams.apply {
                    height = this@OnboardingContainerActivity.resources.getDimensionPixelSize(R.dimen.onboarding_intro_icon_height)
                }
            }
        }

        // The enabled callback, tied to this activity's lifecycle, consumes every back press, so
        // the back button cannot leave onboarding.
        registerBackHandler()

        instance = WeakReference(this)
        val adapter = OnboardingAdapter(this, billingManager)

        binding.pager.adapter = adapter
        adapter.pagerRef = WeakReference(binding.pager)
        adapter.languageSelectedCallback = {
            startAuthFlow()
        }
        // Only this exit reports action code 445 to the caller; every other exit returns no code.
        adapter.premiumCallback = {
            finishCancelled()
        }
        adapter.finishCallback = {
            onboardingAnalyticsInteractor.trackOnboardingStepSkipped("premium", "no price")
            finishWithResult(null)
        }

        binding.nextButton.setOnClickListener {
            onSkipClicked(it)
        }

        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // on each page change, log its screen view
                    when {
                        // Earlier pages are matched by index in OnboardingScreen to get a tag; no
                        // match or no tag means nothing is logged. The last argument marks a
                        // tablet when is_phone is false.
                        position < OnboardingScreen.LANGUAGE_SELECTION.index -> {
                            val screen =
                                OnboardingScreen.entries.find { it.index == position }
                            screen?.tag?.let { tag ->
                                if (tag != lastPage) {
                                    lastPage = tag
                                    generalAnalyticsInteractor.trackPageView(
                                        "onboarding",
                                        tag,
                                        null,
                                        null,
                                        "OnboardingAnimationFragment$tag",
                                        !resources.getBoolean(R.bool.is_phone),
                                    )
                                }
                            }
                        }
                        // don't allow swiping on language selection page
                        position == OnboardingScreen.LANGUAGE_SELECTION.index -> {
                            // Nothing here turns swiping back on, so later pages are reached only
                            // through setCurrentItem in showPremiumPage.
                            binding.pager.isUserInputEnabled = false
                            if (lastPage != "OnboardingLanguageSelectionFragment") {
                                lastPage = "OnboardingLanguageSelectionFragment"
                                generalAnalyticsInteractor.trackPageView(
                                    "onboarding",
                                    "onboarding_lang_selection",
                                    null,
                                    null,
                                    "OnboardingLanguageSelectionFragment",
                                    !resources.getBoolean(R.bool.is_phone),
                                )
                            }
                        }
                        // make button visible on premium page
                        position == OnboardingScreen.PREMIUM.index -> binding.nextButton.visibility = View.VISIBLE
                    }
                }
            },
        )

        // Link tab layout to view pager. The tabs themselves are not clickable.
        val tabLayoutMediator =
            TabLayoutMediator(
                binding.tabLayout,
                binding.pager,
                ::disableTabClick,
            )
        // Each tab is created through disableTabClick, so the tabs only mirror the pager position.
        tabLayoutMediator.attach()

        billingManager.refreshSubscription()

        appStateStorageManager.setOnboardingStarted(true)
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restoring lastPage lets a recreated activity skip re-logging the page it last reported.
        lastPage = savedInstanceState.getString("lastPageViewed")
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Once auth has been launched, every resume continues to the premium check whether or not
        // sign-in succeeded; the skip event is logged only when isStreakUpdatePending is true.
        if (authenticationFlowStateHandler.isAuthLaunched()) {
            if (authenticationFlowStateHandler.isStreakUpdatePending()) {
                onboardingAnalyticsInteractor.trackOnboardingStepSkipped("auth", "user click")
            }
            checkPremiumState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("lastPageViewed", lastPage)
        super.onSaveInstanceState(outState)
    }
}
