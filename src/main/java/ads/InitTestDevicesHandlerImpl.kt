package ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

/** Registers the emulator as an ad test device before the ads SDK starts, so it is served test ads. */
class InitTestDevicesHandlerImpl private constructor() {
    fun init() {
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(listOf(AdRequest.DEVICE_ID_EMULATOR)).build(),
        )
    }

    companion object {
        private val instance = InitTestDevicesHandlerImpl()

        fun getInstance(context: Context): InitTestDevicesHandlerImpl = instance
    }
}
