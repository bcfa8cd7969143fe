/*
 * Drives StorageHelperImpl through Robolectric's shadow ConnectivityManager. The active network
 * starts without the internet capability, then the helper's registered callbacks are fired by
 * hand, first with changed capabilities and then with the network lost, and isConnected().value is
 * read after each step.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class StorageHelperImplTest {
    @Test
    fun followsTheInternetCapabilityOfTheDefaultNetwork() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork!!
        val withoutInternet = ShadowNetworkCapabilities.newInstance()
        // Set before the helper is built, so its starting value must come from these capabilities;
        // the test expects false.
        shadowOf(connectivityManager).setNetworkCapabilities(network, withoutInternet)

        val controller = StorageHelperImpl(context)
        assertFalse(controller.isConnected().value)

        val withInternet = ShadowNetworkCapabilities.newInstance()
        shadowOf(withInternet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Robolectric does not call callbacks on its own, so invoking every registered one is what
        // reaches the helper's.
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onCapabilitiesChanged(network, withInternet) }
        assertTrue(controller.isConnected().value)

        shadowOf(connectivityManager).setNetworkCapabilities(network, withoutInternet)
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onLost(network) }
        assertFalse(controller.isConnected().value)
    }
}
