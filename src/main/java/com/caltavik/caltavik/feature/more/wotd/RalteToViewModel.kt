/*
 * Feeds the word-of-the-day list screen by splitting one observed word list into a first-word flow
 * and a flow of the remaining words. It also exposes connectivity, saved and favorite word flows,
 * and a notifications toggle. The toggle is a StateFlow seeded from preferences at construction
 * and refreshed by syncNotificationsEnabled or enableNotifications. Audio, reference-page
 * navigation and tab preselection are exposed by delegating to injected instances. Dates are
 * formatted in an order chosen by the UI language.
 */
package com.caltavik.caltavik.feature.more.wotd

import analytics.WotdAnalytics as RalteToAnalyticsInteractor
import androidx.lifecycle.ViewModel
import app.audio.AudioPlayerAnalytics as AudioPlayerControlsManager
import connectivity.InternetConnectionDetectionController
import app.date.DateTimeProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import com.caltavik.caltavik.model.LANG as Language
import language.UiLanguageAccessor
import notifications.NotificationsPreferences
import feature.referencepage.ViewCallbacks as ReferencePageDetailsTabPreselectionCoordinator
import referencepage.ReferencePageNavQueryHandler
import app.settings.DictionaryStorageManager
import ralteto.RalteToFlowSource
import java.util.Date

class RalteToViewModel(
    private val notificationsPreferences: NotificationsPreferences,
    private val dateTimeProvider: DateTimeProvider,
    private val uiLanguageAccessor: UiLanguageAccessor,
    private val ralteToAnalyticsInteractor: RalteToAnalyticsInteractor,
    dictionaryStorageManager: DictionaryStorageManager,
    internetConnectionDetectionController: InternetConnectionDetectionController,
    private val audioPlayerControlsManager: AudioPlayerControlsManager,
    getList: RalteToFlowSource,
    private val referencePageNavQueryHandler: ReferencePageNavQueryHandler,
    private val referencePageDetailsTabPreselectionCoordinator: ReferencePageDetailsTabPreselectionCoordinator,
) : ViewModel(),
    AudioPlayerControlsManager by audioPlayerControlsManager,
    ReferencePageNavQueryHandler by referencePageNavQueryHandler,
    ReferencePageDetailsTabPreselectionCoordinator by referencePageDetailsTabPreselectionCoordinator {
    private val wordListFlow = getList.observeWords()
    /**
     * Expects each emitted list to be non-empty, since first() throws NoSuchElementException on an
     * empty list.
     */
    val firstWordFlow = wordListFlow.map { it.first() }
    val remainingWordsFlow =
        wordListFlow.map {
            // Drops the head word: a three-word list yields its last two, while a one-word or
            // empty list yields an empty list, which also keeps subList away from an invalid range
            // on empty input.
            if (it.size >= 2) {
                it.subList(1, it.size)
            } else {
                emptyList()
            }
        }
    val isConnected = internetConnectionDetectionController.isConnected()

    // Writable state behind the read-only notificationsEnabled
    private val mutableNotificationsEnabled =
        MutableStateFlow(notificationsPreferences.isRalteToNotificationEnabled())
    /**
     * Exposed read-only, so the value changes only through this class's methods.
     */
    val notificationsEnabled: StateFlow<Boolean>
        get() = mutableNotificationsEnabled
    val savedWordsFlow = dictionaryStorageManager.enPronunciationRegion
    val favoriteWordsFlow = dictionaryStorageManager.esPronunciationRegion

    /**
     * Re-reads the stored preference to pick up a change made outside this ViewModel since the
     * flow was seeded.
     */
    fun syncNotificationsEnabled() {
        mutableNotificationsEnabled.update { notificationsPreferences.isRalteToNotificationEnabled() }
    }

    fun trackWordList(isCurrentWord: Boolean) {
        ralteToAnalyticsInteractor.trackWotdOpened(isCurrentWord, "list")
    }

    fun enableNotifications() {
        // Writes the stored preference as well as the flow, so a later syncNotificationsEnabled
        // keeps reporting true instead of reverting.
        notificationsPreferences.setRalteToNotificationEnabled(true)
        mutableNotificationsEnabled.update { true }
    }

    /**
     * English puts the full month name before the two-digit day, and other languages put the day
     * first; the provider's time zone decides which calendar day the date shows.
     */
    fun formatFullDate(date: Date): String {
        return dateTimeProvider.formatDate(
            date = date,
            pattern =
            if (uiLanguageAccessor.uiLanguage() == Language.EN) {
                "MMMM dd"
            } else {
                "dd MMMM"
            },
            timeZone = dateTimeProvider.timeZone(),
        )
    }

    /**
     * Same language rule as formatFullDate, but with the abbreviated month name.
     */
    fun formatShortDate(date: Date): String {
        return dateTimeProvider.formatDate(
            date = date,
            pattern =
            if (uiLanguageAccessor.uiLanguage() == Language.EN) {
                "MMM dd"
            } else {
                "dd MMM"
            },
            timeZone = dateTimeProvider.timeZone(),
        )
    }
}
