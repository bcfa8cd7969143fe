/*
 * Builds the settings menu once at construction and exposes it as a state flow, along with version
 * strings, analytics calls for the screen and the premium button, and logout. Which rows appear
 * depends on premium status, the UI language and login state. Each is read only during init, so
 * the list does not follow later changes to them while this view model lives.
 */
package com.caltavik.caltavik.feature.settings

import analytics.AnalyticsInteractor
import analytics.SubscriptionCtaAnalytics
import androidx.lifecycle.ViewModel
import app.session.UserStorageManager
import app.sync.LogOutHandler
import buildconfig.BuildConfigAccessor
import com.caltavik.caltavik.R
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import melvavan.style.HomeActionsController
import premium.PremiumStateAccessor
import D7.SettingsItem
import D7.SettingsItemType
import com.caltavik.caltavik.model.LANG as Language
import language.UiLanguageAccessor

class SettingsViewModel(
    private val generalAnalyticsInteractor: AnalyticsInteractor,
    private val premiumAnalyticsInteractor: SubscriptionCtaAnalytics,
    private val logOutUseCase: LogOutHandler,
    private val homeActionsController: HomeActionsController,
    private val buildConfigAccessor: BuildConfigAccessor,
    userStorageManager: UserStorageManager,
    uiLanguageAccessor: UiLanguageAccessor,
    premiumStateAccessor: PremiumStateAccessor
) : ViewModel() {

    /**
     * Starts empty and is replaced once, in init; nothing else in this class writes it.
     */
    private val _settingsItems: MutableStateFlow<PersistentList<SettingsItem>> =
        MutableStateFlow(persistentListOf())

    init {
        // Row order is fixed: word of the day, learning language, one premium-related row,
        // feedback, legal, then the two account rows. A logged-out user gets 5 rows whether
        // premium or not; any logged-in user gets 7.
        val items = buildList {
            add(
                SettingsItem.SimpleSettingsItem(
                    type = SettingsItemType.RalteTo,
                    nameRes = R.string.word_of_the_day,
                    iconRes = R.drawable.ic_notification_settings_24,
                )
            )
            add(
                SettingsItem.SimpleSettingsItem(
                    type = SettingsItemType.LearningLanguage,
                    nameRes = R.string.learning_language,
                    iconRes = R.drawable.ic_language_settings_24,
                )
            )
            // Premium users get a plain row for managing their subscription; everyone else gets
            // the upgrade row with a second, language-specific image.
            if (premiumStateAccessor.isPremium()) {
                add(
                    SettingsItem.SimpleSettingsItem(
                        type = SettingsItemType.ManageSubscription,
                        nameRes = R.string.manage_subscription_settings_title,
                        iconRes = R.drawable.ic_silhouette_24,
                    )
                )
            } else {
                add(
                    SettingsItem.SecondaryImageSettingsItem(
                        type = SettingsItemType.Premium,
                        nameRes = R.string.premium_settings_title,
                        iconRes = R.drawable.ic_check_mark_rounded_24,
                        secondaryIconRes = if (uiLanguageAccessor.getUiLanguage() == Language.ES) {
                            R.drawable.ic_image_spanish_lockup
                        } else {
                            R.drawable.premium_lockup_en
                        },
                    )
                )
            }
            add(
                SettingsItem.SimpleSettingsItem(
                    type = SettingsItemType.SendFeedback,
                    nameRes = R.string.send_feedback_settings_title,
                    iconRes = R.drawable.ic_contact_settings_24,
                )
            )
            add(
                SettingsItem.SimpleSettingsItem(
                    type = SettingsItemType.Legal,
                    nameRes = R.string.legal,
                    iconRes = R.drawable.ic_legal_24,
                )
            )
            // Manage account and sign out are shown together or not at all.
            if (userStorageManager.isLoggedIn()) {
                add(
                    SettingsItem.SimpleSettingsItem(
                        type = SettingsItemType.ManageAccount,
                        nameRes = R.string.manage_account_settings_title,
                        iconRes = R.drawable.ic_manage_acct_settings_24,
                    )
                )
                add(
                    SettingsItem.SimpleSettingsItem(
                        type = SettingsItemType.SignOut,
                        nameRes = R.string.sign_out,
                        iconRes = R.drawable.ic_log_in_settings_24,
                    )
                )
            }
        }
        // Converted to a persistent list so the flow holds an immutable snapshot of the rows built
        // above.
        _settingsItems.update { items.toPersistentList() }
    }

    /**
     * Bare version name, for example "1.2.3", with no build suffix.
     */
    fun getAppVersion(): String {
        return buildConfigAccessor.getVersionName()
    }

    /**
     * Joins the version name and build version as v<name>-<build>; with name 1.2.3 and build 45
     * this yields "v1.2.3-45".
     */
    fun getVersionLabel(): String {
        return "v${buildConfigAccessor.getVersionName()}-${buildConfigAccessor.buildVersion()}"
    }

    /**
     * Returns the same flow typed as read-only, so callers can collect it but cannot push values
     * into it.
     */
    fun getSettingsItems(): StateFlow<PersistentList<SettingsItem>> {
        return _settingsItems
    }

    /**
     * Records a page view with fixed category, page and screen strings; only the tablet flag
     * varies per call.
     */
    fun trackSettingsScreen(isTablet: Boolean) {
        generalAnalyticsInteractor.trackPageView(
            "other",
            "Settings",
            null,
            null,
            "SettingsFragment",
            isTablet
        )
    }

    /**
     * Resets only the general analytics session; the premium analytics interactor is not touched
     * here.
     */
    fun endAnalyticsSession() {
        generalAnalyticsInteractor.resetSession()
    }

    /**
     * Runs the logout first, then sets the home controller's refresh flag.
     */
    fun logOut() {
        logOutUseCase.logOut()
        homeActionsController.setShouldRefreshHome(true)
    }

    /**
     * Sends a subscription call-to-action event made of fixed positional values, two of them empty
     * strings, describing the upgrade button on the settings page.
     */
    fun trackPremiumUpgradeClick() {
        premiumAnalyticsInteractor.trackSubscriptionCtaSelected(
            "Settings",
            "Premium",
            "Settings Page",
            "",
            "",
            "Upgrade",
            "app settings page"
        )
    }

    companion object
}
