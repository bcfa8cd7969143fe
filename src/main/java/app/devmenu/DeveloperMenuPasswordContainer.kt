/*
 * Puts a password check in front of the developer menu. The public composable holds the typed text
 * and the error flag, and the private composable only draws the dialog and reports events back.
 * Each edit goes up through onPasswordChange into saveable state. A submit, from the keyboard Done
 * key or the confirm card, asks the view model whether the text is the developer password: a match
 * calls onPasswordCorrect, and a miss marks the field as an error. While the container is composed
 * it tints the status bar, and on disposal it sets the bar to the theme background.
 */
package app.devmenu

import app.data.tables.clickableNoRipple
import app.textfx.Card
import app.textfx.ScreenBreakpoints
import app.util.findWindow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.caltavik.caltavik.feature.settings.developermenu.DeveloperMenuPasswordViewModel
import ui.systembars.rememberStatusBarColor
import ui.theme.ThemeAccessor

@Composable
fun DeveloperMenuPasswordContainer(
    modifier: Modifier = Modifier,
    model: DeveloperMenuPasswordViewModel = hiltViewModel(),
    onPasswordCorrect: () -> Unit,
    onDismiss: () -> Unit
) {
    // The window comes from the hosting view's context, so the status bar can be recoloured from
    // inside a composable.
    val context = LocalView.current.context
    val statusBarColor = rememberStatusBarColor(context.findWindow())
    val headerColor = ThemeAccessor.colors.scrim.copy(alpha = 0.3f)
    // Both colours are read during composition. The effect below keeps the values from when it
    // started, because it restarts only when statusBarColor changes.
    val oldHeaderColor = ThemeAccessor.colorScheme.background
    // Tint the status bar while the dialog is shown and restore the background color afterwards
    DisposableEffect(statusBarColor) {
        statusBarColor.applyColor(headerColor)
        onDispose { statusBarColor.applyColor(oldHeaderColor) }
    }

    // rememberSaveable keeps the typed text and the error state across configuration changes such
    // as rotation.
    var password by rememberSaveable { mutableStateOf("") }
    var isPasswordWrong by rememberSaveable { mutableStateOf(false) }
    // Clear the error as soon as the user types again
    LaunchedEffect(password) {
        // The empty check means deleting every character does not clear an error. For example,
        // submit a wrong "ab" and then erase it: the error stays until "a" is typed. A repeated
        // submit with unchanged text does not rerun this effect, so the flag stays true.
        if (password.isNotEmpty()) isPasswordWrong = false
    }
    DeveloperMenuPasswordDialog(
        modifier = modifier,
        password = password,
        isPasswordWrong = isPasswordWrong,
        onPasswordChange = { password = it },
        onPasswordSubmit = {
            if (model.isDeveloperPassword(password)) {
                // The typed password is not cleared here. Whatever happens next is left to the
                // caller's onPasswordCorrect.
                onPasswordCorrect()
            } else {
                isPasswordWrong = true
            }
        },
        onDismiss = onDismiss
    )
}

/**
 * Has no state of its own beyond focus. Every value comes from the caller, and every user action
 * is passed back through the callbacks.
 */
@Composable
private fun DeveloperMenuPasswordDialog(
    modifier: Modifier = Modifier,
    password: String,
    isPasswordWrong: Boolean,
    onPasswordChange: (String) -> Unit,
    onPasswordSubmit: () -> Unit,
    onDismiss: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // The Unit key runs this only once per entry into composition, so the field is focused when
    // the dialog first appears and not on every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Dimmed backdrop; tapping outside the dialog dismisses it
    Box(
        modifier = modifier
            .background(ThemeAccessor.colors.scrim.copy(alpha = 0.3f))
            .padding(horizontal = ThemeAccessor.spacing.outerHorizontal)
            .fillMaxSize()
            .clickableNoRipple(onDismiss),
        contentAlignment = Alignment.Center
    ) {
        // The empty clickableNoRipple handler catches taps inside the card so they do not reach
        // the backdrop's dismiss handler. imePadding keeps the content above the soft keyboard,
        // and widthIn caps the card on wide screens.
        Column(
            modifier = Modifier
                .widthIn(min = 0.dp, max = ScreenBreakpoints.dialogMaxWidth)
                .background(ThemeAccessor.colorScheme.background, ThemeAccessor.shapes.dialog)
                .clickableNoRipple({})
                .padding(top = ThemeAccessor.spacing.dialogTop)
                .imePadding()
        ) {
            Text(
                text = stringResource(2131951771),
                modifier = Modifier
                    .padding(bottom = ThemeAccessor.spacing.itemSpacing)
                    .padding(horizontal = ThemeAccessor.spacing.contentHorizontal),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = ThemeAccessor.typography.displaySmall
            )
            Text(
                text = stringResource(2131951770),
                modifier = Modifier
                    .padding(bottom = ThemeAccessor.spacing.itemSpacing)
                    .padding(horizontal = ThemeAccessor.spacing.contentHorizontal),
                style = ThemeAccessor.typography.bodyLarge
            )
            // Masked single-line input. The password keyboard type and the Done action make the
            // keyboard's confirm key submit in the same way as the OK card.
            OutlinedTextField(
                value = password,
                onValueChange = onPasswordChange,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .padding(horizontal = ThemeAccessor.spacing.contentHorizontal)
                    .fillMaxWidth(),
                isError = isPasswordWrong,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                keyboardActions = KeyboardActions(onDone = { onPasswordSubmit() }),
                singleLine = true
            )
            // Right-aligned row with Cancel before the confirm card. The outer horizontal padding
            // uses itemSpacing, not contentHorizontal, so the buttons sit closer to the card edge
            // than the text does.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = ThemeAccessor.spacing.itemSpacing,
                        bottom = ThemeAccessor.spacing.dialogBottom
                    )
                    .padding(horizontal = ThemeAccessor.spacing.itemSpacing),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.padding(end = ThemeAccessor.spacing.buttonSpacing)
                ) {
                    Text(text = stringResource(android.R.string.cancel))
                }
                // A Card with onClick serves as the primary button. It calls the same
                // onPasswordSubmit as the keyboard Done action.
                Card(
                    onClick = onPasswordSubmit,
                    modifier = Modifier,
                    shape = ThemeAccessor.shapes.button
                ) {
                    Text(text = stringResource(android.R.string.ok))
                }
            }
        }
    }
}
