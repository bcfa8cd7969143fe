/*
 * Builds the settings screen from two composables. SettingsScreenContainer gets the item list, the
 * version label and tracking from SettingsViewModel. The stateless SettingsScreen draws a toolbar,
 * one row per item and a trailing version label. Each row click returns to the container as a
 * SettingsItemType, which routes it to a caller callback, an activity start, a view model call,
 * the panel controller or the navigation controller. Screen tracking runs when the screen is
 * entered but is skipped when a rotation rebuilds it.
 */
package settings.screen

import kotlinx.collections.immutable.ImmutableList
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.navigation.DeveloperMenuPasswordRoute
import app.navigation.NavCommand
import app.navigation.navigateWithOptions
import app.textfx.ComposeLocalKeys
import app.textfx.ScreenBreakpoints
import app.toolbar.Toolbar
import app.util.sendFeedbackEmail
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.settings.SettingsViewModel
import com.caltavik.caltavik.feature.settings.language.SettingsLanguageActivity
import D7.SettingsItem
import D7.SettingsItemType
import D7.SettingsListItem
import ui.theme.AppTheme
import ui.theme.ThemeAccessor

/**
 * The view model defaults to the Hilt one for this navigation destination. Four actions are handed
 * up through callbacks, while sign-out, the language screen, the premium dialog and feedback are
 * handled here.
 */
@Composable
fun SettingsScreenContainer(
    model: SettingsViewModel = hiltViewModel(),
    navHostController: NavHostController,
    onManageAccountClicked: () -> Unit,
    onRalteToClicked: () -> Unit,
    onManageSubscriptionClicked: () -> Unit,
    onLegalClicked: () -> Unit,
) {
    // The item list is collected only while the lifecycle is at least started, and its current
    // value is passed down on each recomposition.
    val settingsItems = model.getSettingsItems().collectAsStateWithLifecycle()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Recomputed only when the configuration object changes. For example, a 900 dp wide screen is
    // a tablet whenever tabletWidth() is 900 dp or less.
    val isTablet =
        remember(configuration) {
            Dp(configuration.screenWidthDp.toFloat()) >= ScreenBreakpoints.tabletWidth()
        }
    // rememberSaveable keeps the old value across recreation, while configuration reflects the new
    // one. For example, if 1 (portrait) is saved and the device rotates to 2 (landscape), the
    // values differ, 2 is stored and tracking is skipped.
    var orientation by rememberSaveable { mutableIntStateOf(configuration.orientation) }
    LaunchedEffect(Unit) {
        // A rotation recreates the screen; only track when the orientation did not change.
        if (orientation != configuration.orientation) {
            orientation = configuration.orientation
            return@LaunchedEffect
        }
        // Runs on a fresh entry, where the saved and current orientations match, and reports
        // whether the screen counted as a tablet.
        model.trackSettingsScreen(isTablet)
    }
    AppTheme {
        // A composition local can only be read during composition, so it is captured here for use
        // inside the click lambda.
        val panelController = ComposeLocalKeys.localPanelController.current
        SettingsScreen(
            settingsItems = settingsItems.value,
            versionLabel = model.getVersionLabel(),
            onItemClick = {
                when (it) {
                    SettingsItemType.RalteTo -> {
                        onRalteToClicked()
                    }
                    SettingsItemType.LearningLanguage -> {
                        val intent = Intent(context, SettingsLanguageActivity::class.java)
                        context.startActivity(intent)
                    }
                    SettingsItemType.ManageAccount -> {
                        onManageAccountClicked()
                    }
                    // The click is tracked before the dialog is shown.
                    SettingsItemType.Premium -> {
                        model.trackPremiumUpgradeClick()
                        panelController.showRemoveAdsDialog()
                    }
                    SettingsItemType.ManageSubscription -> {
                        onManageSubscriptionClicked()
                    }
                    SettingsItemType.Legal -> {
                        onLegalClicked()
                    }
                    // Logs out first, then pops the settings destination off the back stack.
                    SettingsItemType.SignOut -> {
                        model.logOut()
                        navHostController.navigateUp()
                    }
                    // Ends the analytics session before handing off to email. The trailing lambda
                    // given to sendFeedbackEmail shows a long toast with the something_went_wrong
                    // text.
                    SettingsItemType.SendFeedback -> {
                        model.endAnalyticsSession()
                        context.sendFeedbackEmail(model.getAppVersion()) {
                            Toast
                                .makeText(
                                    context,
                                    context.getString(R.string.something_went_wrong),
                                    Toast.LENGTH_LONG,
                                ).show()
                        }
                    }
                }
            },
            onVersionClick = {
                navHostController.navigateWithOptions(NavCommand.RouteBuilder(DeveloperMenuPasswordRoute.route).build())
            },
            onNavigateUp = {
                navHostController.navigateUp()
            },
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SettingsScreen(
    settingsItems: ImmutableList<SettingsItem>,
    versionLabel: String,
    onItemClick: (SettingsItemType) -> Unit,
    onVersionClick: () -> Unit,
    onNavigateUp: () -> Unit,
) {
    // statusBarsPadding keeps the toolbar below the status bar, and the background fills the whole
    // screen.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .background(ThemeAccessor.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(
            title = stringResource(id = R.string.action_settings),
            navigationIcon = R.drawable.ic_arrow_back_24dp,
            onNavigationClick = onNavigateUp,
        )
        // The item rows come first and the version label is appended as the last row, so the label
        // appears only after scrolling past every item.
        LazyColumn {
            // Rows are keyed by position only, with no stable key.
            items(settingsItems.size) { index ->
                val settingsItem = settingsItems[index]
                // Only a SecondaryImageSettingsItem supplies a secondary icon. Every other item
                // passes null as upgradeIconRes.
                val secondaryIcon =
                    when (settingsItem) {
                        is SettingsItem.SecondaryImageSettingsItem -> settingsItem.secondaryIconRes
                        else -> null
                    }
                // Each row reports its item's type rather than its index, so the container never
                // depends on list order.
                SettingsListItem(
                    titleRes = settingsItem.nameRes,
                    iconRes = settingsItem.iconRes,
                    onItemClick = { onItemClick(settingsItem.type) },
                    upgradeIconRes = secondaryIcon,
                )
            }

            // The label gets its own interaction source and a null indication, so a press shows no
            // ripple. onClick has no default in combinedClickable, so an empty one is passed.
            item {
                // The version label opens the developer menu on a long press only.
                val modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(end = ThemeAccessor.dimensions.contentPadding)
                        .combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onLongClick = onVersionClick,
                            onClick = {},
                        )
                // fillMaxWidth together with TextAlign.End places the label at the right edge,
                // inset by contentPadding.
                Text(
                    text = versionLabel,
                    style = ThemeAccessor.typography.bodySmall,
                    textAlign = TextAlign.End,
                    color = ThemeAccessor.extendedColors.textColors.secondary,
                    modifier = modifier,
                )
            }
        }
    }
}
