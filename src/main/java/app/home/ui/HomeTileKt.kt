/*
 * Draws one home feed tile as a clickable row: an icon loaded from a URL, an uppercase category
 * label, a bold title, and an optional description and progress bar. HomeTile reads all of its
 * content from the HomeItem.Tile it is given and passes that same tile back through onTileClicked.
 * HomeTileProgressBar receives only the tile's Progress and turns it into a fill fraction, bar
 * colors and a trailing icon tint.
 */
package app.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.data.tables.TileLabel
import app.data.tables.clickableBounded
import app.homefeed.HomeItem
import app.homefeed.iconResource
import app.ui.image.NetworkImage
import com.caltavik.caltavik.model.melvavan.Progress
import melvavan.style.gradientForContent
import ui.theme.AppTheme

@Composable
fun HomeTile(
  modifier: Modifier = Modifier,
  tile: HomeItem.Tile,
  onTileClicked: (HomeItem.Tile) -> Unit
) {
  // Keyed on iconUrl only, so the fallback drawable id is recomputed only when the URL changes.
  // The same id serves as the placeholder while loading and as the image shown if loading fails.
  val iconResourceId =
    remember(tile.iconUrl) { derivedStateOf { tile.iconResource() } }

  // clip comes before background, so the gradient is cut to the medium shape's rounded corners
  // instead of filling the full rectangle.
  Row(
    modifier = modifier
      .testTag("homeTile")
      .clip(AppTheme.shapes.medium)
      .background(
        brush = tile.type.gradientForContent(tile.backgroundSvg),
      )
      .clickableBounded { onTileClicked(tile) }
      .padding(AppTheme.dimensions.tilePadding),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    NetworkImage(
      url = tile.iconUrl,
      contentDescription = null,
      modifier = Modifier
        .size(48.dp)
        .align(Alignment.CenterVertically),
      placeholder = painterResource(id = iconResourceId.value),
      error = painterResource(id = iconResourceId.value)
    )
    Column(
      modifier = Modifier
        .padding(start = AppTheme.dimensions.tilePadding)
        .align(Alignment.CenterVertically),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // The label can be either a string resource or literal text, and both are uppercased after
      // they are resolved; for example, TextLabel("news") shows "NEWS".
      Text(
        text = when (val label = tile.category) {
          is TileLabel.ResourceLabel -> stringResource(id = label.resId)
          is TileLabel.TextLabel -> label.text
        }.uppercase(),
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.extendedColors.tileColors.onSurface,
        style = AppTheme.typography.labelSmall,
      )
      Text(
        text = tile.title,
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = AppTheme.dimensions.smallSpacing),
        style = AppTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
      )
      // A missing description or progress is skipped entirely, so its top spacing is not added
      // either.
      if (tile.description != null) {
        Text(
          text = tile.description,
          modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppTheme.dimensions.smallSpacing),
          color = AppTheme.extendedColors.tileColors.onSurface,
          style = AppTheme.typography.bodySmall,
        )
      }
      if (tile.progress != null) {
        HomeTileProgressBar(
          modifier = Modifier.padding(top = AppTheme.dimensions.smallSpacing),
          progress = tile.progress,
        )
      }
    }
  }
}

@Composable
fun HomeTileProgressBar(
  modifier: Modifier = Modifier,
  progress: Progress,
) {
  // The fill fraction is numerator divided by denominator, so 3 of 4 gives 0.75. A zero
  // denominator gives 0 instead of dividing by zero, and the result is remembered per Progress
  // value.
  val progressPercent = remember(progress) {
    if (progress.denominator.toFloat() == 0.0f) {
      0.0f
    } else {
      progress.numerator.toFloat() / progress.denominator
    }
  }
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    LinearProgressIndicator(
      progress = { progressPercent },
      modifier = Modifier
        .fillMaxWidth()
        .weight(1.0f)
        .height(8.dp)
        .clip(RoundedCornerShape(8.dp))
        .align(Alignment.CenterVertically),
      color = if (progress.numerator < progress.denominator) {
        AppTheme.extendedColors.progressIncomplete.level7
      } else {
        AppTheme.extendedColors.progressComplete.level7
      },
      trackColor = AppTheme.colorScheme.background,
    )
    // The icon is shifted left by smallSpacing so it sits over the bar's end. Its tint checks
    // exact equality, so 4 of 4 gets the complete color, while 3 of 4 or 5 of 4 gets onPrimary.
    Icon(
      modifier = Modifier
        .align(Alignment.CenterVertically)
        .offset(x = -AppTheme.dimensions.smallSpacing),
      painter = painterResource(id = app.R.drawable.ic_v),
      tint =
      if (progress.numerator == progress.denominator) {
        AppTheme.extendedColors.progressComplete.level7
      } else {
        AppTheme.colorScheme.onPrimary
      },
      contentDescription = null,
    )
  }
}
