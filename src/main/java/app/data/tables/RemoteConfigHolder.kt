package app.data.tables

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.caltavik.caltavik.R

class RemoteConfigHolder {
    /**
     * Configured when each holder is created, on the shared FirebaseRemoteConfig instance.
     */
    private val remoteConfig = FirebaseRemoteConfig.getInstance().also {
        it.setConfigSettingsAsync(
            i4.k_2.b_2()
                .c())
        it.setDefaultsAsync(R.xml.remote_config_defaults)
        it.fetchAndActivate()
    }

    fun isNimbusEnabled(): Boolean {
        return remoteConfig.getBoolean("nimbusEnabledOnAndroid")
    }

    companion object
}
