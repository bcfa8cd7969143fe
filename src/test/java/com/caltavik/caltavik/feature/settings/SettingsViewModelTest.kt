/*
 * Builds a real SettingsViewModel by hand, without the DI graph, for a user whose premium accessor
 * always answers false. It checks the exact order of row types: after sign-up against the server,
 * ManageAccount and SignOut follow Legal; after logOut, a newly built view model lists only the
 * first five rows. Sessions pass between the two view models only through the shared preferences.
 * unpaidSettingsViewModel is internal so other tests in this module can build the same object. The
 * @After hook resets the process-wide analytics2 user so a signed-in user does not carry into
 * later tests.
 */
package com.caltavik.caltavik.feature.settings

import D7.SettingsItemType
import analytics.AnalyticsInteractor
import analytics.AnalyticsServiceImpl
import analytics.SubscriptionAnalyticsTracker
import analytics.SubscriptionCtaAnalytics
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.date.DateUtils
import app.preferences.PremiumStatePreferences
import app.premium.ads.AdsVisibilityViewModel
import app.session.UserPreferences
import app.session.UserSession
import app.sync.LogOutHandler
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.auth.SignInServer
import com.caltavik.caltavik.model.User
import learninglanguage.LearningLanguageStorageImpl
import melvavan.style.HomeActionsController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumStateAccessor
import webview.navigation.WebViewNavigator

/** Settings list their rows for an unpaid user (the premium upsell), and the account rows only while signed in. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * analytics2.UserSession is reached statically, so its user outlives the test unless it is
     * reset here to an empty User.
     */
    @After
    fun signOut() = analytics2.UserSession.setUser(User())

    @Test
    fun anUnpaidUserSeesThePremiumRowAndSignedInAlsoTheAccountRows() {
        // The app's network calls must reach the server before signUp runs.
        SignInServer.pointAppAtServer()
        SignInServer.signUp("ajustes")
        // Built after sign-up, so the view model reads the signed-in session from storage.
        val signedIn = settings()
        assertEquals(
            listOf(
                SettingsItemType.RalteTo, SettingsItemType.LearningLanguage, SettingsItemType.Premium,
                SettingsItemType.SendFeedback, SettingsItemType.Legal, SettingsItemType.ManageAccount, SettingsItemType.SignOut,
            ),
            signedIn.getSettingsItems().value.map { it.type },
        )

        // Logs out through the LogOutHandler built below; the next list is read from a new view
        // model rather than from signedIn.
        signedIn.logOut()
        assertEquals(
            listOf(SettingsItemType.RalteTo, SettingsItemType.LearningLanguage, SettingsItemType.Premium, SettingsItemType.SendFeedback, SettingsItemType.Legal),
            settings().getSettingsItems().value.map { it.type },
        )
    }

    /**
     * Each call builds a fresh view model over the same application context.
     */
    private fun settings() = unpaidSettingsViewModel(context)
}

/** The settings view model of an unpaid user, built from the app's classes as the DI component joins them. */
internal fun unpaidSettingsViewModel(context: Context): SettingsViewModel {
    // One preferences object is shared by LogOutHandler, UserSession, the analytics interactor and
    // the view model, so a logout written by one is read by the others.
    val storage = UserPreferences(context)
    // The same never-premium accessor is passed everywhere premium state is asked, including the
    // ads visibility model.
    val unpaid = object : PremiumStateAccessor {
        override fun isPremium() = false
    }
    val analytics = AnalyticsServiceImpl(context)
    // LogOutHandler is given a WebViewNavigator with seven destination handlers and the streaks
    // repository SignInServer provides.
    val logOut = LogOutHandler(
        storage,
        SubscriptionAnalyticsTracker(analytics, DateUtils()),
        unpaid,
        AdsVisibilityViewModel(PremiumStatePreferences(context), unpaid, UserSession(storage, unpaid)),
        WebViewNavigator(
            webview.navigation.GrammarWebViewNavDestinationHandler(),
            webview.navigation.LearnWebViewNavDestinationHandler(),
            webview.navigation.VocabWebViewNavDestinationHandler(),
            app.conjugation.ConjugationDrillWebViewNavDestinationHandler(),
            norsabex.webview.ExerciseWebViewNavDestinationHandler(),
            writingcoach.WritingCoachWebViewNavDestinationHandler(),
            app.pronunciation.PronunciationWebViewNavDestinationHandler(),
        ),
        SignInServer.streaksRepository(),
    )
    // Arguments follow the constructor's order; the analytics service is shared by the interactor
    // and the CTA tracker.
    return SettingsViewModel(
        AnalyticsInteractor(analytics, storage), SubscriptionCtaAnalytics(analytics), logOut, HomeActionsController(),
        BuildConfigAccessorImpl(), storage, LearningLanguageStorageImpl(context), unpaid,
    )
}
