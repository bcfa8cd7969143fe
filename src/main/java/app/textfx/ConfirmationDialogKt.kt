/*
 * Shows a modal confirmation card with an optional title, body text, decline button and confirm
 * button, centred over a full-screen dimmed backdrop. ConfirmationDialogContainer places
 * ConfirmationDialog inside a platform Dialog with the default width turned off.
 * ConfirmationDialog draws the card, tints the system bars while it is composed, and sends taps
 * outside the card to onDismiss. ConfirmButton chooses a filled or text style for the confirm
 * action. The button callbacks are only invoked here; hiding the dialog is left to the caller.
 */
package app.textfx

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.data.tables.clickableNoRipple
import app.data.tables.thenIf
import app.util.findWindow
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ui.theme.ThemeAccessor

/**
 * Both branches use the same shape and bold bodyLarge label, so only the filled flag changes how
 * the confirm button looks.
 */
@Composable
private fun ConfirmButton(
  modifier: Modifier = Modifier,
  text: String,
  filled: Boolean,
  onClick: () -> Unit,
) {
  if (filled) {
    FilledButton(
      onClick = onClick,
      modifier = modifier,
      shape = ThemeAccessor.shapes.buttonShape,
    ) {
      Text(
        text = text,
        style = ThemeAccessor.typography.bodyLarge.copy(
          fontWeight = FontWeight.Bold,
        ),
      )
    }
  } else {
    TextButton(
      onClick = onClick,
      modifier = modifier,
      shape = ThemeAccessor.shapes.buttonShape,
    ) {
      Text(
        text = text,
        style = ThemeAccessor.typography.bodyLarge.copy(
          fontWeight = FontWeight.Bold,
        ),
      )
    }
  }
}

@Composable
fun ConfirmationDialog(
  modifier: Modifier = Modifier,
  title: String? = null,
  text: String? = null,
  confirmText: String? = null,
  declineText: String? = null,
  confirmFilled: Boolean = false,
  useBackground: Boolean = true,
  onConfirm: (() -> Unit)? = null,
  onDecline: (() -> Unit)? = null,
  onDismiss: () -> Unit
) {
  val context = LocalView.current.context
  // The controller is bound to whatever window findWindow returns for this view's context, so the
  // bar colours are applied to that window.
  val colorState = rememberSystemUiController(context.findWindow())
  // The scrim colour at 30% alpha is used both for the Box backdrop and for the system bars, so
  // the two match.
  val dimBackground = ThemeAccessor.extendedColors.overlay
    .scrim
    .copy(alpha = 0.3f)
  val backgroundColor = ThemeAccessor.colorScheme.background
  // Tint the system bars with the dim background while shown, restore the regular background afterwards
  DisposableEffect(colorState) {
    if (useBackground) colorState.setSystemBarsColor(dimBackground)
    // backgroundColor is captured at composition, so disposal restores the theme background as it
    // was then. The effect is keyed only on colorState, so changing useBackground alone does not
    // rerun it.
    onDispose {
      if (useBackground) colorState.setSystemBarsColor(backgroundColor)
    }
  }
  // The backdrop is drawn before padding, so the scrim covers the whole box. The onDismiss handler
  // is attached after the horizontal padding, so it covers only the area inside that padding.
  Box(
    modifier = modifier
        .thenIf(useBackground) { background(dimBackground) }
        .padding(
          horizontal = ThemeAccessor.dimensions.screenHorizontalPadding
        )
        .fillMaxSize()
        .clickableNoRipple(onClick = onDismiss),
    contentAlignment = Alignment.Center
  ) {
    // The card has its own clickableNoRipple with an empty handler. This gives taps on the card a
    // target other than the outer onDismiss handler.
    Column(
      modifier = Modifier
        .widthIn(
          min = 0.dp,
          max = ScreenBreakpoints.dialogMaxWidth
        )
        .background(
          color = ThemeAccessor.colorScheme.background,
          shape = ThemeAccessor.shapes.dialogShape
        )
        .clickableNoRipple(onClick = {})
        .padding(top = ThemeAccessor.dimensions.contentTopPadding),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // A null or empty title is skipped entirely, and so is its bottom spacing.
      if (!title.isNullOrEmpty()) {
        Text(
          text = title,
          modifier = Modifier
            .padding(
              bottom = ThemeAccessor.dimensions.itemSpacing
            )
            .padding(
              horizontal = ThemeAccessor.dimensions.contentHorizontalPadding
            ),
          fontWeight = FontWeight.Normal,
          textAlign = TextAlign.Center,
          style = ThemeAccessor.typography.displaySmall
        )
      }
      // The body text follows the same rule: null or "" renders nothing.
      if (!text.isNullOrEmpty()) {
        Text(
          modifier = Modifier.padding(
            horizontal = ThemeAccessor.dimensions.contentHorizontalPadding
          ),
          text = text,
          style = ThemeAccessor.typography.bodyLarge
        )
      }
      // Arrangement.End pushes the buttons to the right edge. Decline is emitted first, so it sits
      // left of confirm, separated by its end padding.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(
            top = ThemeAccessor.dimensions.itemSpacing,
            bottom = ThemeAccessor.dimensions.contentBottomPadding
          )
          .padding(
            horizontal = ThemeAccessor.dimensions.itemSpacing
          ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
      ) {
        // The decline button appears whenever declineText is non-empty, even if onDecline is null;
        // in that case a tap invokes nothing.
        if (!declineText.isNullOrEmpty()) {
          TextButton(
            onClick = {
              onDecline?.invoke()
            },
            modifier = Modifier
              .testTag("declineButton")
              .padding(
                end = ThemeAccessor.dimensions.buttonSpacing
              ),
          ) {
            Text(
              text = declineText,
              style = ThemeAccessor.typography.bodyLarge.copy(
                fontWeight = FontWeight.Bold,
              ),
            )
          }
        }
        // Unlike decline, confirm needs both a label and a callback. For example, confirmText "OK"
        // with onConfirm null shows no confirm button.
        if (!confirmText.isNullOrEmpty() && onConfirm != null) {
          ConfirmButton(
            text = confirmText,
            filled = confirmFilled,
            onClick = onConfirm,
          )
        }
      }
    }
  }
}

/**
 * onDismissRequest ignores platform dismissal such as back presses, so onDismiss is reached only
 * through ConfirmationDialog's outer Box.
 */
@Composable
fun ConfirmationDialogContainer(
  title: String? = null,
  text: String? = null,
  confirmText: String? = null,
  declineText: String? = null,
  confirmFilled: Boolean = false,
  useBackground: Boolean = true,
  onConfirm: (() -> Unit)? = null,
  onDecline: (() -> Unit)? = null,
  onDismiss: () -> Unit
) {
  // Dismissal is handled by tapping outside the dialog content
  Dialog(
    onDismissRequest = {},
    properties = DialogProperties(
      usePlatformDefaultWidth = false
    )
  ) {
    // No modifier is passed here, so ConfirmationDialog uses its default Modifier.
    ConfirmationDialog(
      title = title,
      text = text,
      confirmText = confirmText,
      declineText = declineText,
      confirmFilled = confirmFilled,
      useBackground = useBackground,
      onConfirm = onConfirm,
      onDecline = onDecline,
      onDismiss = onDismiss
    )
  }
}
