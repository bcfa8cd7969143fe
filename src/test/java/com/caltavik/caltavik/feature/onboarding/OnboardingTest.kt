package com.caltavik.caltavik.feature.onboarding

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.preferences.PremiumStatePreferences
import app.session.UserPreferences
import appstate.AppStatePreferences
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.auth.RegisterActivity
import com.caltavik.caltavik.feature.auth.SignInServer
import com.caltavik.caltavik.network.StubServerTest
import modules.PremiumStateModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The onboarding screen, its pages and their view models as the DI component joins them: the
 * pages come in order, choosing Spanish stores it, and with no Play Store behind the premium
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

        val controller = Robolectric.buildActivity(OnboardingContainerActivity::class.java).setup()
        val activity = controller.get()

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
        assertFalse(PremiumStateModule.provide(PremiumStatePreferences(context), userPreferences).isPremium())
        assertTrue(AppStatePreferences(context).isOnboardingCompleted())
    }
}
