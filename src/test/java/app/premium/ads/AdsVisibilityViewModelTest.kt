/*
 * Checks AdsVisibilityViewModel.shouldShowAds after hideAds, for a premium user and a non-premium
 * one. Premium status comes from an inline PremiumStateAccessor that the view model and its
 * UserSession share.
 */
package app.premium.ads

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.preferences.PremiumStatePreferences
import app.session.UserPreferences
import app.session.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.PremiumStateAccessor

@RunWith(RobolectricTestRunner::class)
class AdsVisibilityViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Whether ads show once the screen asks for them (hideAds), for a user premium or not. */
    private fun showsAds(premium: Boolean): Boolean {
        // Paid here in the test only.
        val accessor = object : PremiumStateAccessor {
            override fun isPremium() = premium
        }
        val model = AdsVisibilityViewModel(
            PremiumStatePreferences(context),
            accessor,
            UserSession(UserPreferences(context), accessor),
        )
        val scope = CoroutineScope(Dispatchers.Main)
        // A collector keeps shouldShowAds subscribed while hideAds runs; the scope is cancelled
        // once the value has been read.
        scope.launch { model.shouldShowAds.collect {} }
        model.hideAds()
        // Runs the main-looper work queued by the collection and by hideAds before the value is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return model.shouldShowAds.value.also { scope.cancel() }
    }

    @Test
    fun premiumUsersGetNoAds() {
        // hideAds does not turn ads off for a non-premium user; only premium does.
        assertTrue(showsAds(premium = false))
        assertFalse(showsAds(premium = true))
    }
}
