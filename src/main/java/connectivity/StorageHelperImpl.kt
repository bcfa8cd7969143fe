/*
 * Keeps a StateFlow of whether the default network has internet capability. It is seeded from the
 * active network at construction, and a default-network callback registered in init updates it
 * afterwards; callers get a read-only view.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Follows the default network through ConnectivityManager: connected while it has internet
 * capability.
 */
class StorageHelperImpl(context: Context) : InternetConnectionDetectionController {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Declared after connectivityManager because hasInternet reads that field during construction.
     */
    private val connected = MutableStateFlow(hasInternet(connectivityManager.activeNetwork))

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                connected.value = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }

            override fun onLost(network: Network) {
                // On loss it asks for the current active network instead of setting false, so
                // another network with internet keeps the value true.
                connected.value = hasInternet(connectivityManager.activeNetwork)
            }
        })
    }

    private fun hasInternet(network: Network?): Boolean =
        network != null && connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override fun isConnected(): StateFlow<Boolean> = connected.asStateFlow()
}
