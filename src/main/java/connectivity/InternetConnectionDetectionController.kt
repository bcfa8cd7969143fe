package connectivity

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the device has a network with internet access, as a state that follows the changes.
 */
interface InternetConnectionDetectionController {
    fun isConnected(): StateFlow<Boolean>
}
