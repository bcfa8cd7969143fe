// Stand-in for Google's consent SDK (UMP, not served by the registry) under the names that
// app/ads2/AdConsentManager calls. No consent server is reached: the consent status stays
// "unknown" (0), no form is available, and no consent is ever written, so the app runs on as a
// user who has not consented.
package consent

import android.app.Activity
import android.content.Context

object ConsentPlatform {
    private var information: ConsentInformation? = null

    fun getConsentInformation(context: Context): ConsentInformation =
        information ?: ConsentInformation().also { information = it }

    /** There is no form to load: the failure callback gets the error. */
    fun loadConsentForm(
        context: Context,
        onLoaded: (ConsentForm) -> Unit,
        onFailure: (FormError) -> Unit,
    ) = onFailure(FormError(FormError.NO_FORM, "No consent form is available."))
}

/** Status codes as the SDK numbers them: 0 unknown, 1 not required, 2 required, 3 obtained. */
class ConsentInformation internal constructor() {
    private var status = 0

    fun getConsentStatus(): Int = status

    fun isConsentFormAvailable(): Boolean = false

    /** The update is answered at once and leaves the status as it is. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onUpdated: () -> Unit,
        onFailure: (FormError) -> Unit,
    ) = onUpdated()
}

class ConsentForm internal constructor() {
    fun show(activity: Activity, onDismissed: (FormError?) -> Unit) = onDismissed(null)
}

class FormError(val errorCode: Int, val message: String) {
    override fun toString() = "FormError($errorCode: $message)"

    companion object {
        const val NO_FORM = 3
    }
}

class ConsentRequestParameters private constructor(
    val tagForUnderAgeOfConsent: Boolean,
    val debugSettings: ConsentDebugSettings?,
) {
    class Builder {
        private var underAge = false
        private var debugSettings: ConsentDebugSettings? = null

        fun setTagForUnderAgeOfConsent(underAge: Boolean) = apply { this.underAge = underAge }

        fun setConsentDebugSettings(settings: ConsentDebugSettings) = apply { debugSettings = settings }

        fun build() = ConsentRequestParameters(underAge, debugSettings)
    }
}

class ConsentDebugSettings private constructor(val debugGeography: Int, val testDeviceHashedIds: List<String>) {
    class Builder(context: Context) {
        private var geography = 0
        private val ids = mutableListOf<String>()

        fun setDebugGeography(geography: Int) = apply { this.geography = geography }

        fun addTestDeviceHashedId(id: String) = apply { ids += id }

        fun build() = ConsentDebugSettings(geography, ids.toList())
    }
}
