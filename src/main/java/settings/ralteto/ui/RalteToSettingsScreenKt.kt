/*
 * Renders a settings screen with a notifications switch and a reminder time, driven by a Hilt view
 * model. The container collects three view model flows with lifecycle awareness, refreshes them
 * once when it enters composition, and sends a view-tracking event only when the orientation
 * matches the one saved at first composition. Switch changes pass through a gate: when turning on
 * while areNotificationsEnabled2 returns false, a dialog is shown instead of calling the view
 * model. The stateless inner composable owns only the time picker's visibility and state, and
 * reports a confirmed hour and minute back through onTimeChange.
 */
package settings.ralteto.ui

import android.text.format.DateFormat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.toolbar.Toolbar
import app.ralteto.ui.RalteToEnableNotificationsDialog
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.settings.ralteto.RalteToSettingsViewModel
import app.textfx.ScreenBreakpoints
import components.TimePickerDialog
import app.util.areNotificationsEnabled2
import ui.theme.ThemeAccessor
import java.util.Calendar

@Composable
fun RalteToSettingsScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: RalteToSettingsViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Keyed on the configuration object, so this is recomputed only when the configuration
    // changes; any width at or above the threshold counts as tablet.
    val isTablet = remember(configuration) { configuration.screenWidthDp.dp >= ScreenBreakpoints.TABLET_THRESHOLD }

    // Orientation at first composition, kept across configuration changes
    val initialOrientation = rememberSaveable { mutableIntStateOf(configuration.orientation) }

    // Held with remember rather than rememberSaveable, unlike initialOrientation, so this flag is
    // not part of saved state and starts as false after state restoration.
    var showEnableNotificationsDialog by remember { mutableStateOf(false) }

    // Collect state
    val isChecked by viewModel.getNotificationsEnabledState().collectAsStateWithLifecycle()
    val reminderTimeMillis by viewModel.getReminderTimeState().collectAsStateWithLifecycle()
    val reminderTimeText by viewModel.getReminderTimeTextState().collectAsStateWithLifecycle()


    // The Unit key runs this once each time the container enters composition; recompositions
    // caused by the collected flows do not run it again.
    LaunchedEffect(Unit) {
        viewModel.refreshNotificationsEnabled()
        viewModel.refreshReminderTime()
    }

    // Tracks the screen view unless the orientation changed since the first composition
    LaunchedEffect(Unit) {
        // Trace: a first composition in portrait saves portrait and tracks. After a rotation to
        // landscape, the restored value is portrait, so nothing is tracked and landscape is
        // stored. Rotating back then also differs, so only a restore in the same orientation, or a
        // fresh entry, tracks again.
        val initial = initialOrientation.intValue
        val now = configuration.orientation
        if (initial != now) {
            initialOrientation.intValue = now
        } else {
            viewModel.trackSettingsView(isTablet)
        }
    }

    RalteToSettingsScreen(
        modifier = modifier,
        isChecked = isChecked,
        reminderTimeMillis = reminderTimeMillis,
        subtitle = reminderTimeText,
        showDialog = showEnableNotificationsDialog,
        onCheckedChange = { checked ->
            if (checked && !context.areNotificationsEnabled2()) {
                // When switching on while areNotificationsEnabled2 returns false, the toggle is not
                // passed to the view model. The switch keeps its previous checked value, and the
                // dialog is shown instead.
                showEnableNotificationsDialog = true
            } else {
                // Turning the switch off always reaches here, so the dialog can only appear when
                // turning it on.
                viewModel.setNotificationsEnabled(checked)
            }
        },
        onTimeChange = { hour, minute -> viewModel.setReminderTime(hour, minute) },
        onBackClick = onBackClick,
        onDialogDismiss = { showEnableNotificationsDialog = false }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RalteToSettingsScreen(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    reminderTimeMillis: Long,
    subtitle: String,
    showDialog: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onTimeChange: (Int, Int) -> Unit,
    onDialogDismiss: () -> Unit,
    onBackClick: () -> Unit
) {
    // Saveable, so an open time picker is shown again after state restoration.
    var isTimePickerVisible by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    val outlineColor = ThemeAccessor.extendedColors.neutral.medium

    // Built once from the reminderTimeMillis value at first composition and not keyed on it. Later
    // values change the subtitle but not this Calendar.
    val initialTime = remember {
        Calendar.getInstance().apply { timeInMillis = reminderTimeMillis }
    }
    // HOUR_OF_DAY is 0 to 23 in the default time zone. For example, a value that falls on 18:30
    // local time gives hour 18 and minute 30.
    val hour = initialTime.get(Calendar.HOUR_OF_DAY)
    val minute = initialTime.get(Calendar.MINUTE)
    val is24Hour = DateFormat.is24HourFormat(context)
    // These arguments seed the state only when it is first created. Values picked and then
    // cancelled stay in it, so the next opening of the picker starts from them.
    val timePickerState = rememberTimePickerState(initialHour = hour, initialMinute = minute, is24Hour = is24Hour)

    // Box lets the dialogs below draw over the column.
    Box {
        Column(
            modifier = modifier
                .fillMaxSize()
                .statusBarsPadding()
                .background(ThemeAccessor.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Toolbar(
                title = stringResource(R.string.word_of_the_day),
                navigationIcon = R.drawable.icon_back_arrow,
                modifier = Modifier.padding(bottom = 1.dp),
                onNavigationClick = onBackClick
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(top = ThemeAccessor.dimensions.small)
                    .drawBehind {
                        // Centering the line half a stroke above the bottom edge keeps the whole
                        // stroke inside the bounds. For example, a height of 100px and a 4dp
                        // stroke at density 2 (8px) give y = 96, so the line covers 92 to 100.
                        val strokeWidth = 4.dp.toPx()
                        val y = size.height - strokeWidth / 2
                        drawLine(
                            color = outlineColor,
                            start = Offset(0f, y),
                            end = Offset(size.width, y),
                            strokeWidth = strokeWidth
                        )
                    }
            ) {
                Text(
                    text = stringResource(id = R.string.word_of_the_day),
                    modifier = Modifier.padding(horizontal = ThemeAccessor.dimensions.gutter),
                    color = ThemeAccessor.colorScheme.primary,
                    style = ThemeAccessor.typography.bodyMedium
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ThemeAccessor.dimensions.gutter),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.notifications),
                        style = ThemeAccessor.typography.bodyLarge
                    )
                    Switch(
                        checked = isChecked,
                        onCheckedChange = onCheckedChange,
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = ThemeAccessor.colorScheme.surface,
                            checkedTrackColor = ThemeAccessor.colorScheme.primary,
                            uncheckedThumbColor = ThemeAccessor.extendedColors.neutral.strong,
                            uncheckedTrackColor = ThemeAccessor.extendedColors.neutral.medium,
                            uncheckedBorderColor = ThemeAccessor.extendedColors.neutral.medium
                        )
                    )
                }
                // The reminder row only exists while the switch is on; turning it off hides the
                // row with an animation but leaves the stored time untouched here.
                AnimatedVisibility(visible = isChecked) {
                    // Modifier order matters here: clickable and drawBehind come before padding,
                    // so both the tap target and the divider span the full width, including the
                    // padded area.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { isTimePickerVisible = true }
                            .drawBehind {
                                // A top divider. With a 1dp stroke at density 3 (3px), y = 1.5, so
                                // the line covers 0 to 3 and stays inside the bounds.
                                val strokeWidth = 1.dp.toPx()
                                val y = strokeWidth / 2
                                drawLine(
                                    color = outlineColor,
                                    start = Offset(0f, y),
                                    end = Offset(size.width, y),
                                    strokeWidth = strokeWidth
                                )
                            }
                            .padding(
                                horizontal = ThemeAccessor.dimensions.gutter,
                                vertical = ThemeAccessor.dimensions.small
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.reminder_time),
                            style = ThemeAccessor.typography.headlineMedium.copy(
                                fontWeight = FontWeight.Normal
                            )
                        )
                        Text(
                            text = subtitle,
                            color = ThemeAccessor.extendedColors.text.medium,
                            style = ThemeAccessor.typography.bodyMedium
                        )
                    }
                }
            }
        }

        // Only onDialogDismiss clears the container's flag, so the dialog stays up until that
        // callback runs.
        if (showDialog)
            RalteToEnableNotificationsDialog(
                onDismiss = onDialogDismiss,
            )

        if (isTimePickerVisible) {
            // Confirm passes the picker's current hour and minute up and then closes. Dismiss and
            // onSuppress only close, so no time change is sent for them.
            TimePickerDialog(
                state = timePickerState,
                title = stringResource(R.string.reminder_time),
                confirmText = stringResource(R.string.ok),
                dismissText = stringResource(R.string.cancel),
                onConfirm = {
                    onTimeChange(timePickerState.hour, timePickerState.minute)
                    isTimePickerVisible = false
                },
                onDismiss = { isTimePickerVisible = false },
                onSuppress = { isTimePickerVisible = false }
            )
        }
    }
}
