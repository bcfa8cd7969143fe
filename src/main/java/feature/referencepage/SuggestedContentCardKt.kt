/*
 * Renders one clickable card row: a fixed placeholder image, a column with a muted label above the
 * bold content name, and a trailing icon chosen by showCaret. It holds no state, and a tap
 * anywhere on the card is forwarded to onClick. Every shape, color, spacing and text style is read
 * from ThemeAccessor, so theme changes restyle the card.
 */
package feature.referencepage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.data.tables.clickableBounded
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor
import ui.theme.cardShape
import ui.theme.compactPadding
import ui.theme.contentColors
import ui.theme.contentPadding
import ui.theme.muted
import ui.theme.trailingPadding

/**
 * Suggested content item card.
 */
@Composable
fun SuggestedContentCard(
  modifier: Modifier = Modifier,
  showCaret: Boolean,
  labelRes: Int,
  contentName: String,
  onClick: () -> Unit
) {
  // Shadow and background both use cardShape, so they follow the same outline. clickableBounded
  // comes before the paddings, so the tap area covers the padded edges too. The first padding adds
  // only vertical contentPadding. The second adds contentPadding at the start and trailingPadding
  // at the end.
  Row(
    modifier = modifier
      .shadow(
        elevation = 2.dp,
        shape = ThemeAccessor.getShapes().cardShape()
      )
      .background(
        color = ThemeAccessor.getColorScheme().background,
        shape = ThemeAccessor.getShapes().cardShape()
      )
      .clickableBounded { onClick() }
      .padding(
        vertical = ThemeAccessor.getDimensions().contentPadding(),
        horizontal = 0.dp
      )
      .padding(
        start = ThemeAccessor.getDimensions().contentPadding(),
        end = ThemeAccessor.getDimensions().trailingPadding()
      ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The image is the same 32dp placeholder drawable whatever contentName is passed.
    Image(
      painter = painterResource(R.drawable.image_placeholder_media_95dp),
      contentDescription = "Suggested content icon",
      modifier = Modifier.size(32.dp)
    )

    // weight(1f) makes the text column fill the space between the image and the trailing icon,
    // which keeps that icon pinned to the row's end.
    Column(
      modifier = Modifier
        .weight(1f)
        .padding(start = ThemeAccessor.getDimensions().contentPadding()),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.Start
    ) {
      // labelRes must be a valid string resource id, because stringResource throws if the id
      // cannot be resolved.
      Text(
        text = stringResource(labelRes),
        modifier = Modifier.padding(bottom = ThemeAccessor.getDimensions().compactPadding()),
        color = ThemeAccessor
          .getExtendedColors()
          .contentColors()
          .muted(),
        style = ThemeAccessor.getTypography().labelSmall,
      )

      // No maxLines is set, so a long contentName wraps onto more lines and makes the card taller.
      Text(
        text = contentName,
        color = ThemeAccessor.getColorScheme().onBackground,
        style = ThemeAccessor.getTypography().bodyLarge.copy(fontWeight = FontWeight.Bold),
      )
    }

    // When showCaret is true a caret is shown, and when it is false a lock is shown. Both icons
    // use the same muted tint, and the card stays clickable in either case.
    if (showCaret) {
      Icon(
        painter = painterResource(R.drawable.caret_navigation_indicator_11dp),
        contentDescription = "Caret navigation indicator",
        tint = ThemeAccessor.getExtendedColors().contentColors().muted()
      )
    } else {
      Icon(
        painter = painterResource(R.drawable.lock_12dp),
        contentDescription = "Lock",
        tint = ThemeAccessor.getExtendedColors().contentColors().muted()
      )
    }
  }
}
