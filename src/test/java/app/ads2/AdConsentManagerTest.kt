package app.ads2

import android.app.Activity
import analytics.AnalyticsServiceImpl
import analytics.ConsentAnalytics
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdConsentManagerTest {
    @Test
    fun withoutConsentNoAdMayBeRequested() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdConsentManager(activity, ConsentAnalytics(AnalyticsServiceImpl(activity)))

        // Nothing has been consented to: the consent status is unknown and stays so after an
        // update request that finds no consent form.
        assertFalse(manager.canRequestAds())
        manager.requestConsentUpdate()
        assertFalse(manager.canRequestAds())
    }
}
