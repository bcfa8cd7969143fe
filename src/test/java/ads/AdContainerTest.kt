package ads

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.caltavik.caltavik.model.ad.AdUnit
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class AdContainerTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun View.find(type: Class<*>): View? =
        if (type.isInstance(this)) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    @Test
    fun containerAsksForItsPlacementAndShowsNothingWithoutBids() {
        val adInfo = compose.activity.createAdInfo(AdUnit.Middle, isOneWidth = false)
        compose.setContent {
            AppTheme {
                AdContainer(
                    adInfo = adInfo,
                    amazonEnabled = true,
                    nimbusSlotName = null,
                    isNimbusEnabled = { true },
                    adInitManager = AdBidder(),
                )
            }
        }
        compose.waitForIdle()

        val sdkView = compose.activity.window.decorView.find(PublisherAdView::class.java) as PublisherAdView?
        assertNotNull(sdkView)
        assertEquals("MIDDLE_AD_ID", sdkView!!.adUnitId)
        assertEquals(AdSize.MEDIUM_RECTANGLE, sdkView.adSize)
        // Amazon and Nimbus answered no bid, and the ads SDK gave no ad: the view holds nothing.
        // Amazon and Nimbus answered no bid, so the ad was asked of the ads SDK, which gave none:
        // its ad frame holds nothing.
        assertTrue(sdkView.isLoading)
        assertNull(sdkView.responseInfo)
        assertEquals(0, (sdkView.getChildAt(0) as ViewGroup).childCount)
    }
}
