package app.data.tables

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.caltavik.caltavik.R

class RemoteConfigHolder {
    /**
     * Configured when each holder is created, on the shared FirebaseRemoteConfig instance. Null
     * where no Firebase app is set up, and then every flag keeps its default.
     */
    private val remoteConfig = runCatching { FirebaseRemoteConfig.getInstance() }.getOrNull()?.also {
        it.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .build())
        it.setDefaultsAsync(R.xml.remote_config_defaults)
        it.fetchAndActivate()
    }

    fun isNimbusEnabled(): Boolean {
        return remoteConfig?.getBoolean("nimbusEnabledOnAndroid") ?: false
    }

    companion object
}
