/*
 * Builds a PremiumSinglePlanFragment, sets its dependencies through PremiumSinglePlanInjector, and
 * adds it to an AppCompat activity. It checks the subtitle, title and price text that the fragment
 * shows. It then taps the call-to-action button, wired to BillingManager.purchaseCurrentSku. The
 * fragment must close, no purchase update may arrive, and the premium state read through
 * PremiumStateModule must stay free.
 */
package app.premium.modal

import analytics.AnalyticsServiceImpl
import analytics.SubscriptionAnalyticsTracker
import analytics.SubscriptionCtaAnalytics
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.date.DateUtils
import app.navigation.dialog.BillingManager
import app.preferences.PremiumStatePreferences
import app.session.UserPreferences
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.auth.SignInServer
import modules.PremiumStateModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import singleplan.PremiumSinglePlanInjector

/**
 * The paywall joined by its injector shows the plan; its button hands the purchase on to the
 * billing manager over Play Billing, which with no Play Store behind it has no price and sells
 * nothing, and closes: the app stays free.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumSinglePlanFragmentTest {
    @Test
    fun thePaywallShowsThePlanAndBuyingWithNoStoreLeavesTheAppFree() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set before setup, since an AppCompatActivity needs one to be
        // created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val service = AnalyticsServiceImpl(activity)
        val billingManager = BillingManager(SubscriptionAnalyticsTracker(service, DateUtils()))
        var purchasesUpdated = false
        // initialize runs before any purchase; its purchase listener sets purchasesUpdated, which
        // must stay false.
        billingManager.initialize(activity, { _, _ -> purchasesUpdated = true }, {})
        var closed = false
        // onClose records that the fragment closed, and onSubscribeClicked passes the tap straight
        // to the billing manager.
        val fragment = PremiumSinglePlanFragment.newInstance(
            shouldForwardCtaAnalytics = true,
            statusBarSize = 0,
            navigationBarSize = 0,
            onClose = { closed = true },
            onSubscribeClicked = billingManager::purchaseCurrentSku,
        )
        // Dependencies are injected before the fragment is added and its view is built.
        PremiumSinglePlanInjector.injectBillingManager(fragment, billingManager)
        PremiumSinglePlanInjector.injectPageViewTracker(fragment, SignInServer.pageViewTracker())
        PremiumSinglePlanInjector.injectSubscriptionCtaAnalytics(fragment, SubscriptionCtaAnalytics(service))
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val view = fragment.requireView()
        // The subtitle must equal a string resource, while the title only needs to contain
        // "Premium".
        assertEquals(activity.getString(R.string.lorem_text), view.findViewById<TextView>(R.id.tv_subtitle)!!.text.toString())
        assertTrue(view.findViewById<TextView>(R.id.title_text_view)!!.text.contains("Premium"))
        // No store answered with a price.
        assertEquals(activity.getString(R.string.h22_price_unavailable), view.findViewById<TextView>(R.id.tv_pricing_info)!!.text.toString())

        view.findViewById<TextView>(R.id.cta_button)!!.performClick()
        // Runs the main-looper work queued by the click before closed and the premium state are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(closed)
        assertFalse(purchasesUpdated)
        // The premium state is read from fresh preferences through the same module the app uses,
        // and it must still be free.
        assertFalse(PremiumStateModule.provide(PremiumStatePreferences(activity), UserPreferences(activity)).isPremium())
    }
}
