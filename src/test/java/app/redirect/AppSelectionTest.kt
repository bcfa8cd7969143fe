/*
 * Drives the flows that offer a second app. Each test makes the package manager resolve a target
 * intent, taps through to a bottom-sheet dialog, and then checks one of two things. The top
 * button's result is checked through the activity that was started. The bottom button's result is
 * checked through the state it changes. Both sheet buttons are looked up in the latest dialog, and
 * the lookup is polled because the sheet appears after the tap.
 */
package app.redirect

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import app.session.UserPreferences
import appstate.AppStatePreferences
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.StartedAppTest
import com.caltavik.caltavik.feature.onboarding.OnboardingContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Learning English, onboarding and the Vocabulary tab offer the other app, which opens when installed,
 * else its store page; or a change of the learning language, after which onboarding goes on to Home.
 */
@RunWith(RobolectricTestRunner::class)
class AppSelectionTest : StartedAppTest() {
    /**
     * Makes the shadow package manager resolve [intent] to an activity named Main in
     * [packageName], so a lookup or a checked start of that intent finds a target.
     */
    private fun installed(intent: Intent, packageName: String) {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "Main" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(intent, info)
    }

    /**
     * Keeps calling the lambda given to until, which stores the latest dialog's view with [id] in
     * button and reports whether it was found; the poll gives the sheet time to appear.
     */
    private fun sheetButton(id: Int): View {
        var button: View? = null
        until { button = ShadowDialog.getLatestDialog()?.findViewById(id); button != null }
        return button!!
    }

    @Test
    fun onboardingInEnglishOffersTheOtherAppsStorePageOrAChangeOfLanguage() {
        // With activity starts checked against resolvable activities, the store intent must be
        // registered as installed before it is started.
        setOnline(false)
        shadowOf(context).checkActivities(true)
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.caltavik.inglescom"))
        installed(store, "com.android.vending")
        // Home starts onboarding for a result. Robolectric does not run started activities, so the
        // test builds onboarding itself from that started intent.
        launch { home ->
            val start = shadowOf(home).nextStartedActivityForResult
            val onboarding = Robolectric.buildActivity(OnboardingContainerActivity::class.java, start.intent).setup().get()
            // Pages f0 to f2 are passed with their next button, and the main looper is idled after
            // each click so the next page exists before its tag is looked up.
            repeat(3) { page ->
                onboarding.supportFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById<View>(R.id.next_btn)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Choosing English on page f3 brings up the sheet that offers the other app.
            onboarding.supportFragmentManager.findFragmentByTag("f3")!!.requireView()
                .findViewById<View>(R.id.english_lang_button)!!.findViewById<View>(R.id.container)!!.performClick()
            sheetButton(R.id.top_button).performClick()
            // The top button must start the store page's URI; the check on starts is then lifted
            // for the rest of the flow.
            assertEquals(store.data, shadowOf(context).nextStartedActivity.data)
            shadowOf(context).checkActivities(false)

            // The bottom button instead keeps this app with a new learning language. Onboarding
            // finishes marked as completed, and its result is handed back to Home by hand, after
            // which Home's search hint shows.
            sheetButton(R.id.bottom_button).performClick()
            until { onboarding.isFinishing }
            assertTrue(AppStatePreferences(context).isOnboardingCompleted())
            shadowOf(home).receiveResult(start.intent, shadowOf(onboarding).resultCode, shadowOf(onboarding).resultIntent)
            waitFor("Search in English or Spanish")
        }
    }

    @Test
    fun vocabularyTabOffersTheOtherApp() {
        AppStatePreferences(context).setOnboardingStarted(true)
        UserPreferences(context).setNotificationLanguage("en")
        // The deep link is resolvable only within its package, so the started intent must carry
        // both the data and the package.
        val deeplink = Intent(Intent.ACTION_VIEW, Uri.parse("diccionarioapp://www.diccionario.example")).setPackage("com.caltavik.inglescom")
        installed(deeplink, "com.caltavik.inglescom")
        launch {
            tap("Vocabulary")
            sheetButton(R.id.top_button).performClick()
            val started = shadowOf(context).nextStartedActivity
            assertEquals(deeplink.data, started.data)
            assertEquals("com.caltavik.inglescom", started.`package`)

            sheetButton(R.id.bottom_button).performClick()
            // The bottom button switches the notification language to es and closes the sheet;
            // both happen after the click, so both are polled.
            until { UserPreferences(context).getNotificationLanguage() == "es" && ShadowDialog.getLatestDialog()?.isShowing != true }
        }
    }
}
