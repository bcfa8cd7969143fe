/*
 * Builds the ordered list of legal entries for the legal settings screen and reports a page view
 * for that screen. Each entry pairs a link target with a title string resource and an icon.
 */
package com.caltavik.caltavik.feature.settings.legal

import analytics.ConsentAnalytics
import analytics.AnalyticsInteractor as PageViewTracker
import androidx.lifecycle.ViewModel
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import com.caltavik.caltavik.R
import D7.LegalItem
import D7.LegalLink

class LegalViewModel(
    val adsAnalyticsInteractor: ConsentAnalytics,
    private val generalAnalyticsInteractor: PageViewTracker,
) : ViewModel() {

    /**
     * Privacy policy and terms always come first, in that order. The privacy settings entry is
     * added third only when isGDPRRequired is true, so the result holds two or three items.
     */
    fun buildLegalDocuments(isGDPRRequired: Boolean): PersistentList<LegalItem> =
        buildList {
            add(LegalItem(LegalLink.PrivacyPolicy, R.string.privacy_title, R.drawable.ic_settings_file))
            add(LegalItem(LegalLink.Terms, R.string.terms_of_use, R.drawable.ic_settings_description))
            if (isGDPRRequired) {
                add(LegalItem(LegalLink.PrivacySettings, R.string.privacy_settings, R.drawable.ic_settings_manage_accounts))
            }
        }.toPersistentList()

    /**
     * Every argument is fixed except isTablet, and the two middle arguments are always null.
     */
    fun trackLegalSettingsView(isTablet: Boolean) {
        generalAnalyticsInteractor.trackPageView(
            "other",
            "Settings - Legal",
            null,
            null,
            "LegalSettings",
            isTablet,
        )
    }
}
