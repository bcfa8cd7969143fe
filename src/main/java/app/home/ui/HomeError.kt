/*
 * Renders the home screen's error state as one lazy-list item. errorStateItem adds a single keyed
 * item that builds HomeError with its width capped at the content maximum. HomeError shows an
 * optional ralteTo tile, passing its clicks to the caller's callback, above ErrorDetails, which
 * shows a placeholder image, a title and a message from resources. No state is held here; all data
 * comes from the given HomeUiState.ErrorState.
 */
package app.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.homefeed.HomeItem
import app.textfx.ScreenBreakpoints
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.home.HomeUiState
import ui.theme.ThemeAccessor

@Composable
fun ErrorDetails(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative, so its null contentDescription keeps screen readers on the
        // title and message.
        Image(
            painter = painterResource(id = R.drawable.ic_error_placeholder),
            contentDescription = null
        )
        Text(
            text = stringResource(id = R.string.error_state_title),
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingLarge),
            style = ThemeAccessor.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = stringResource(id = R.string.error_state_message),
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingMedium),
            color = ThemeAccessor.extendedColors.secondaryText.color,
            textAlign = TextAlign.Center,
            style = ThemeAccessor.typography.bodyMedium
        )
    }
}

@Composable
fun HomeError(
    modifier: Modifier = Modifier,
    errorState: HomeUiState.ErrorState,
    onTileClicked: (HomeItem.Tile) -> Unit
) {
    Column(
        modifier = modifier.padding(ThemeAccessor.dimensions.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ralteTo is nullable, so the tile appears only when the error state carries one;
        // otherwise only the details show.
        if (errorState.ralteTo != null) {
            HomeTile(
                tile = errorState.ralteTo,
                onTileClicked = onTileClicked
            )
        }
        // The outer column aligns its children to Start, so fillMaxWidth is what lets ErrorDetails
        // centre its content across the whole padded width.
        ErrorDetails(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 48.dp)
        )
    }
}

fun LazyListScope.errorStateItem(
    errorState: HomeUiState.ErrorState,
    onRalteToClicked: (HomeItem.Tile) -> Unit
) {
    // The fixed key allows only one such item per list, because a lazy list rejects duplicate
    // keys.
    item(
        key = "HOME_ERROR_STATE_KEY",
        contentType = "HOME_ERROR_STATE_CONTENT_TYPE"
    ) {
        HomeError(
            modifier = Modifier.widthIn(
                min = 0.dp,
                max = ScreenBreakpoints.contentMaxWidth()
            ),
            errorState = errorState,
            onTileClicked = onRalteToClicked
        )
    }
}
