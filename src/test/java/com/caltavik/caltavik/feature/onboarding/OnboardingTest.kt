package com.caltavik.caltavik.feature.onboarding

import analytics.AnalyticsServiceImpl
import analytics.OnboardingAnalytics
import analytics.SubscriptionAnalyticsTracker
import analytics.SubscriptionCtaAnalytics
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.date.DateUtils
import app.dictionary.di.DatabaseModule
import app.navigation.dialog.BillingManager
import app.preferences.PremiumStatePreferences
import app.session.UserPreferences
import app.sync.RalteToSyncer
import appstate.AppStatePreferences
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.auth.RegisterActivity
import com.caltavik.caltavik.feature.auth.SignInServer
import com.caltavik.caltavik.feature.onboarding.fragment.OnboardingLanguageSelectionViewModel
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import modules.BuildConfigModule
import modules.ConnectionModule
import modules.LanguageModule
import modules.PremiumStateModule
import onboarding.OnboardingFieldInjector
import onboarding.fragment.premiumpurchase.OnboardingPremiumPurchaseFragment
import onboarding2.OnboardingLanguageSelectionFragment
import onboardinglanguage.OnboardingLanguageInjector
import onboardingpremium.OnboardingPremiumPurchaseInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ralteto.RalteToSyncer as WordSyncer

/**
 * J02: the onboarding screen as the DI component joins it (its injectors, the modules' objects):
 * the pages come in order, choosing Spanish stores it, and with no Play Store behind the premium
 * page onboarding finishes unpaid with the plain result, marked as shown.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : StubServerTest() {
    @Test
    fun pagesInOrderLanguageStoredAndOnboardingEndsUnpaid() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Online, so onboarding goes on to sign-up and the premium page.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val userPreferences = UserPreferences(context)
        val service = AnalyticsServiceImpl(context)
        val pageViews = SignInServer.pageViewTracker()
        val premium = PremiumStateModule.provide(PremiumStatePreferences(context), userPreferences)
        val buildConfig = BuildConfigModule.provide()
        val wordSyncer = WordSyncer(
            DatabaseModule.provideRalteToDao(DatabaseModule.provideRalteToCacheDatabase(context)),
            NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit), userPreferences, DateUtils())
        val languages = LanguageModule.provide(RalteToSyncer(wordSyncer, userPreferences))

        val controller = Robolectric.buildActivity(OnboardingContainerActivity::class.java)
        val activity = controller.get()
        OnboardingFieldInjector.injectAppStateStorageManager(activity, AppStatePreferences(context))
        OnboardingFieldInjector.injectAuthenticationFlowStateHandler(activity, SignInServer.streakAuthPrompt())
        OnboardingFieldInjector.injectBillingManager(activity, BillingManager(SubscriptionAnalyticsTracker(service, DateUtils())))
        OnboardingFieldInjector.injectBuildConfigAccessor(activity, buildConfig)
        OnboardingFieldInjector.injectGeneralAnalyticsInteractor(activity, pageViews)
        OnboardingFieldInjector.injectInternetConnectionDetectionController(activity, ConnectionModule.provide(context))
        OnboardingFieldInjector.injectOnboardingAnalyticsInteractor(activity, OnboardingAnalytics(service))
        OnboardingFieldInjector.injectPremiumStateAccessor(activity, premium)
        // The pages get their fields and view model as the fragment component would hand them.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is OnboardingLanguageSelectionFragment) {
                    OnboardingLanguageInjector.injectPageViewTracker(f, pageViews)
                    OnboardingLanguageInjector.injectOnboardingAnalytics(f, OnboardingAnalytics(service))
                    OnboardingLanguageInjector.injectBuildConfig(f, buildConfig)
                    ViewModelProvider(f.viewModelStore, object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>) = OnboardingLanguageSelectionViewModel(languages) as T
                    })[OnboardingLanguageSelectionViewModel::class.java]
                }
                if (f is OnboardingPremiumPurchaseFragment) {
                    OnboardingPremiumPurchaseInjector.injectPageViewTracker(f, pageViews)
                    OnboardingPremiumPurchaseInjector.injectSubscriptionCtaAnalytics(f, SubscriptionCtaAnalytics(service))
                }
            }
        }, false)
        controller.setup()

        val titles = (0..2).map { page ->
            val view = activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView()
            view.findViewById<TextView>(R.id.top_text_txt)!!.text.toString().also {
                view.findViewById<TextView>(R.id.next_btn)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(listOf(R.string.welcome_onboarding_title, R.string.onboarding_reference_title,
            R.string.onboarding_vocabulary_title).map(activity::getString), titles)

        activity.supportFragmentManager.findFragmentByTag("f3")!!.requireView()
            .findViewById<android.view.View>(R.id.spanish_lang_button)!!.findViewById<android.view.View>(R.id.container)!!.performClick()
        SignInServer.awaitMain { userPreferences.getNotificationLanguage() == "es" }
        // Not signed in: the sign-up screen opens; coming back from it leads to the premium page.
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(0, OnboardingResultContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))
        assertFalse(premium.isPremium())
        assertTrue(AppStatePreferences(context).isOnboardingCompleted())
    }
}
