/*
 * Shows a settings screen that lists legal documents and runs an action when a row is tapped. The
 * container gets the view model and checks whether ad consent currently allows ad requests. It
 * uses that answer to build the document list, and it sends a view-tracking event. The stateless
 * LegalScreen only draws a toolbar and a lazy list. It hands each tapped row's LegalLink back to a
 * Context extension, which either reopens the consent flow or launches BrowserActivity with a URL
 * and title.
 */
package com.caltavik.caltavik.feature.settings.legal

import kotlinx.collections.immutable.ImmutableList
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.caltavik.caltavik.R
import analytics.ConsentAnalytics
import app.ads2.AdConsentManager
import app.textfx.ScreenBreakpoints
import app.toolbar.Toolbar
import app.util.findComponentActivity
import com.caltavik.caltavik.feature.browser.BrowserActivity.Companion.launch
import D7.LegalItem
import D7.LegalLink
import D7.SettingsListItem
import ui.theme.ThemeAccessor

@Composable
fun LegalScreenContainer(
    modifier: Modifier = Modifier,
    model: LegalViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The width in dp is compared with the tablet breakpoint, and the result is recomputed only
    // when the configuration object changes.
    val isTablet =
        remember(configuration) {
            configuration.screenWidthDp.dp >= ScreenBreakpoints.tabletMinWidth()
        }
    // rememberSaveable keeps the orientation seen at first composition across activity recreation,
    // so after a rotation the restored value differs from the current one.
    val orientationState = rememberSaveable { mutableIntStateOf(configuration.orientation) }

    // This is keyed only on context, so the list is built once per context. If no component
    // activity is found, canRequestAds falls back to false, and that value is passed as
    // isGDPRRequired.
    val legalItems = remember(context) {
        val canRequestAds = context.findComponentActivity()?.let { activity ->
            AdConsentManager(activity, model.adsAnalyticsInteractor).canRequestAds()
        } ?: false
        model.buildLegalDocuments(isGDPRRequired = canRequestAds)
    }

    // A recomposition caused only by a rotation records the new orientation instead of tracking the view again.
    LaunchedEffect(Unit) {
        // For example, the screen opens in portrait and saves 1 (ORIENTATION_PORTRAIT). After a
        // rotation the saved value is still 1 but the current value is 2 (ORIENTATION_LANDSCAPE),
        // so the code stores 2 and skips tracking.
        val previousOrientation = orientationState.readSavedOrientation()
        val currentOrientation = configuration.orientation
        if (previousOrientation != currentOrientation) {
            orientationState.writeSavedOrientation(currentOrientation)
            return@LaunchedEffect
        }
        // This line is reached on a fresh entry, or whenever the current orientation matches the
        // saved one.
        model.trackLegalSettingsView(isTablet)
    }

    LegalScreen(
        modifier = modifier,
        legalItems = legalItems,
        onItemClick = { link -> context.dispatchLegalAction(link, model.adsAnalyticsInteractor) },
        onBackClick = onBackClick,
    )
}

@Composable
private fun LegalScreen(
    modifier: Modifier = Modifier,
    legalItems: ImmutableList<LegalItem>,
    onItemClick: (LegalLink) -> Unit,
    onBackClick: () -> Unit,
) {
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .statusBarsPadding()
                .background(ThemeAccessor.colorScheme.background),
    ) {
        Toolbar(
            modifier = Modifier.padding(bottom = 1.dp),
            title = stringResource(id = R.string.legal_info),
            navigationIcon = R.drawable.ic_arrow_back,
            onNavigationClick = onBackClick,
        )
        LazyColumn {
            items(legalItems) { item ->
                SettingsListItem(titleRes = item.nameRes, iconRes = item.iconRes) {
                    // The row's LegalLink, not its title or icon, is what decides the action taken
                    // on click.
                    onItemClick(item.type)
                }
            }
        }
    }
}

private fun Context.dispatchLegalAction(
    link: LegalLink,
    adsAnalyticsInteractor: ConsentAnalytics,
) {
    // The when covers all three LegalLink cases, each with its own handling.
    when (link) {
        LegalLink.PrivacySettings -> {
            // If no component activity can be found from this context, tapping privacy settings
            // does nothing.
            findComponentActivity()?.let { activity ->
                AdConsentManager(activity, adsAnalyticsInteractor).requestConsentUpdate()
            }
        }
        LegalLink.Terms -> {
            launch(
                "https://www.legal-pages.example/company/tos",
                getString(R.string.settings_title_terms_of_service),
            )
        }
        LegalLink.PrivacyPolicy -> {
            launch(
                "https://www.legal-pages.example/company/privacy",
                getString(R.string.privacy_policy),
            )
        }
    }
}

/**
 * These two helpers only wrap intValue, so reads and writes of the saved orientation happen in one
 * named place.
 */
private fun MutableIntState.writeSavedOrientation(value: Int) {
    intValue = value
}

private fun MutableIntState.readSavedOrientation(): Int = intValue
