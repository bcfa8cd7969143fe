/*
 * Runs the ad consent flow for one activity and reports the outcome to consent analytics.
 * startConsentFlow builds the request parameters, adding debug settings when asked. It reports
 * whether ads can be requested and then asks the platform to update consent info. On success,
 * recheckConsentForm loads a form, which is shown only while the status is 2. Closing that form
 * records the result and loads the form again. requestConsentUpdate is a separate entry point that
 * loads and shows a form with no status check.
 */
package app.ads2

import android.app.Activity

import analytics.ConsentAnalytics

import app.data.tables.Logger

import com.google.firebase.crashlytics.FirebaseCrashlytics

import consent.ConsentDebugSettings
import consent.ConsentForm
import consent.ConsentInformation
import consent.ConsentPlatform
import consent.ConsentRequestParameters
import consent.FormError

class AdConsentManager(
    private val activity: Activity,
    private val adsAnalyticsInteractor: ConsentAnalytics
) {
    /**
     * Fetched once when the manager is built, so canRequestAds and loadFormIfRequired both read
     * their status from this one object.
     */
    private var consentInformation: ConsentInformation = ConsentPlatform.getConsentInformation(activity)

    fun requestConsentUpdate() {
        ConsentPlatform.loadConsentForm(
            activity,
            { consentForm -> showFormIfRequired(consentForm) },
            { error -> logConsentUpdateError(error) }
        )
    }

    private fun showFormIfRequired(consentForm: ConsentForm) {
        consentForm.show(activity) { error -> onConsentFormDismissed(error) }
    }

    private fun onConsentFormDismissed(error: FormError?) {
        applyConsentResult()
    }

    private fun logConsentUpdateError(error: FormError) {
        Logger.log(javaClass.simpleName, null, error.toString())
    }

    private fun loadConsentForm() {
        ConsentPlatform.loadConsentForm(
            activity,
            { consentForm -> loadFormIfRequired(consentForm) },
            { error -> logConsentFormError(error) },
        )
    }

    private fun logConsentFormError(error: FormError) {
        Logger.log(javaClass.simpleName, null, error.toString())
    }

    private fun loadFormIfRequired(
        consentForm: ConsentForm,
    ) {
        if (consentInformation.getConsentStatus() == 2) {
            consentForm.show(activity) { error -> onConsentFormClosed(error) }
        }
    }

    /**
     * The result is recorded before the form is reloaded, and loadFormIfRequired shows the
     * reloaded form again only if the status is still 2.
     */
    private fun onConsentFormClosed(error: FormError?) {
        applyConsentResult()
        loadConsentForm()
    }

    private fun applyConsentResult() {
        // The ads flag is read at the moment the form closes, so analytics gets whatever status is
        // held then.
        adsAnalyticsInteractor.setGdprApplies(canRequestAds())
        adsAnalyticsInteractor.trackConsentSelected()
    }

    private fun recheckConsentForm() {
        if (consentInformation.isConsentFormAvailable()) loadConsentForm()
    }

    private fun logConsentStartError(error: FormError) {
        Logger.log(javaClass.simpleName, null, error.toString())
    }

    fun canRequestAds(): Boolean {
        // True unless the consent status is 1 or 0
        return consentInformation.getConsentStatus() != 1 &&
            consentInformation.getConsentStatus() != 0
    }

    fun startConsentFlow(isDebug: Boolean) {
        // Under-age tagging is off in both branches, and the debug branch builds new parameters
        // instead of amending these ones.
        var params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        if (isDebug) {
            // Debug-only parameters with a test geography and test device
            val debugSettings = ConsentDebugSettings.Builder(activity)
                .setDebugGeography(1)
                .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                .build()

            params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build()
        }

        // Computed from the status held before requestConsentInfoUpdate below runs, so it does not
        // reflect that update.
        val canRequestAds = canRequestAds()

        adsAnalyticsInteractor.setGdprApplies(canRequestAds)

        if (!canRequestAds) {
            // These two calls run only when ads cannot be requested: crash collection is switched
            // on, and the user id is set to the distinct id, or an empty string when that is null.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            FirebaseCrashlytics.getInstance().setUserId(adsAnalyticsInteractor.getDistinctId().orEmpty())
        }

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            { recheckConsentForm() },
            { error -> logConsentStartError(error) },
        )
    }
}
