/*
 * Exposes the premium subscription state, read once from the accessor at construction, and formats
 * subscription end dates with a pattern chosen by the UI language.
 */
package com.caltavik.caltavik.feature.settings.premium

import androidx.lifecycle.ViewModel
import app.date.DateTimeProvider
import java.util.Date
import com.caltavik.caltavik.model.LANG as Language
import language.UiLanguageAccessor
import premium.PremiumStateAccessor
import premium.PremiumSubscriptionSource

class PremiumSettingsViewModel(
    premiumStateAccessor: PremiumStateAccessor,
    private val dateTimeProvider: DateTimeProvider,
    private val uiLanguageAccessor: UiLanguageAccessor,
) : ViewModel() {

    val premiumState: PremiumSubscriptionSource = premiumStateAccessor.state

    /**
     * English uses month name, then day without padding, then a four-digit year. Every other
     * language puts the day first, followed by a literal 'de' and the month name. Both patterns
     * use the provider's default locale.
     */
    fun formatDate(date: Date?): String {
        return if (date != null) {
            dateTimeProvider.formatDate(
                date,
                if (uiLanguageAccessor.getUiLanguage() == Language.EN) DATE_FORMAT_MMMM_DD_YYYY_ENGLISH else DATE_FORMAT_D_MMMM_YYYY_NON_ENGLISH,
                dateTimeProvider.defaultLocale,
            )
        } else {
            // A null date gives the literal text unknown, never an empty string.
            UNKNOWN_PERIOD_END
        }
    }

    companion object {
        private const val DATE_FORMAT_MMMM_DD_YYYY_ENGLISH = "MMMM d, yyyy"
        private const val DATE_FORMAT_D_MMMM_YYYY_NON_ENGLISH = "d 'de' MMMM, yyyy"
        private const val UNKNOWN_PERIOD_END = "unknown"
    }
}
