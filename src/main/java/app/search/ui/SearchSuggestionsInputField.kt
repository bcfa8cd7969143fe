/*
 * Draws a rounded search bar: a leading search icon, a middle area, and trailing buttons. The
 * middle area is either a read-only one-line text or an editable text field, chosen by
 * showPlaceholder. The trailing area crossfades between a clear button and voice/camera buttons.
 * The caller owns the query: every edit, clear and search goes out through the callbacks, and the
 * parent must pass the updated TextFieldValue back in for the field to change.
 */
package app.search.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.tables.thenIf
import app.textfx.IconButton2
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

/**
 * Holds no query state of its own. When maxLines is 1, the editable field scrolls sideways using
 * the caller's inputFieldScrollState. Larger values let the field wrap instead of scrolling.
 * fontSize is in sp and applies only to the placeholder and read-only texts.
 */
@Composable
fun SearchSuggestionsInputField(
    searchQuery: TextFieldValue,
    maxLines: Int = 1,
    inputFieldScrollState: ScrollState,
    fontSize: Float,
    backgroundColor: Color,
    showPlaceholder: Boolean,
    onSearchQueryChanged: (TextFieldValue) -> Unit,
    onSearchSuggestionClick: (String) -> Unit,
    onOpenLorleLinClick: () -> Unit,
    onOpenCameraClick: () -> Unit,
) {

    // Remembered so the same requester stays attached to the text field across recompositions.
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so this runs once when the bar enters composition. A later switch of
    // showPlaceholder from true to false does not request focus again. The guard is needed because
    // the requester is attached only in edit mode, and requesting focus through an unattached
    // FocusRequester throws.
    LaunchedEffect(Unit) {
        if (!showPlaceholder) focusRequester.requestFocus()
    }

    // Clip comes before background so the fill is drawn inside the 24dp rounded corners rather
    // than as a square behind them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Fixed leading icon, present in both modes.
        Icon(
            modifier = Modifier.padding(start = ThemeAccessor.dimensions.spacingSmall),
            painter = painterResource(R.drawable.outline_search_24),
            contentDescription = "Search icon",
            tint = ThemeAccessor.extendedColors.searchBar.icon,
        )

        // Shared by the BasicTextField and its DecorationBox so the decoration sees the real
        // field's focus and press state.
        val interactionSource = remember { MutableInteractionSource() }

        // Read-only mode shows the query, or the placeholder, as a single ellipsized line with no
        // editing or focus.
        if (showPlaceholder) {

            // weight(1f) gives this text all the width left after the icon and the trailing
            // buttons.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = ThemeAccessor.dimensions.spacingMedium,
                        end = ThemeAccessor.dimensions.spacingLarge
                    ),
                text = searchQuery.text.ifEmpty {
                                    // An empty query shows the placeholder string in the
                                    // placeholder color. For example, "" renders the placeholder
                                    // string, while "cats" renders "cats" in the normal text
                                    // color.
                                    stringResource(R.string.searchBarPlaceholder)
                                                 },
                color = if (searchQuery.text.isEmpty()) {
                    ThemeAccessor.extendedColors.searchBar.placeholder
                } else {
                    ThemeAccessor.extendedColors.searchBar.text
                },
                fontSize = fontSize.sp,
                style = ThemeAccessor.typography.bodyLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

        } else {

            // Editable mode. The IME shows a Search action, which calls onSearchSuggestionClick
            // with the current text and does nothing when the text is empty. Container and
            // indicator colors are all set to backgroundColor, so no underline or separate fill
            // shows against the row. The decoration's placeholder appears while the text is empty.
            BasicTextField(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 40.dp)
                    .focusRequester(focusRequester)
                    .animateContentSize() // animate height/width change
                    .thenIf(maxLines == 1) { horizontalScroll(inputFieldScrollState) },
                value = searchQuery,
                onValueChange = onSearchQueryChanged,
                cursorBrush = SolidColor(ThemeAccessor.extendedColors.searchBar.text.copy(alpha = 0.6f)),
                textStyle = ThemeAccessor.typography.bodyLarge,
                keyboardActions = KeyboardActions(
                    onSearch = {
                        if (searchQuery.text.isNotEmpty()) onSearchSuggestionClick(searchQuery.text)
                    }
                ),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                interactionSource = interactionSource,
                maxLines = maxLines,
                decorationBox = { innerTextField ->
                    TextFieldDefaults.DecorationBox(
                        value = searchQuery.text,
                        innerTextField = innerTextField,
                        enabled = true,
                        singleLine = true,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = interactionSource,
                        placeholder = {
                            Text(
                                text = stringResource(R.string.searchBarPlaceholder),
                                color = ThemeAccessor.extendedColors.searchBar.placeholder,
                                fontSize = fontSize.sp,
                                style = ThemeAccessor.typography.bodyLarge,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        },
                        contentPadding = PaddingValues(
                            horizontal = ThemeAccessor.dimensions.spacingMedium,
                            vertical = ThemeAccessor.dimensions.spacingXSmall
                        ),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = backgroundColor,
                            unfocusedContainerColor = backgroundColor,
                            focusedIndicatorColor = backgroundColor,
                            unfocusedIndicatorColor = backgroundColor
                        )
                    )
                }
            )
        }

        // targetState is true only in edit mode with non-empty text, which shows the clear button;
        // every other case shows voice and camera. For example, read-only mode with "cats" gives
        // false, so voice and camera show. Typing the first character in edit mode flips it to
        // true and crossfades.
        AnimatedContent(
            targetState = searchQuery.text.isNotEmpty() && !showPlaceholder,
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "Search bar buttons animation"
        ) { targetState ->

            if (targetState) {

                // Sends an empty TextFieldValue, which resets both text and selection. Once the
                // parent passes it back, targetState turns false and the voice and camera buttons
                // fade in.
                IconButton2(
                    modifier = Modifier.padding(end = ThemeAccessor.dimensions.spacingSmall),
                    icon = R.drawable.outline_close_24,
                    tint = ThemeAccessor.extendedColors.searchBar.icon,
                    contentDescription = "Clear icon",
                    onClick = {
                        onSearchQueryChanged(TextFieldValue())
                    }
                )

            } else {

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The larger end padding separates this button from the camera button beside
                    // it.
                    IconButton2(
                        modifier = Modifier.padding(end = ThemeAccessor.dimensions.spacingLarge),
                        icon = R.drawable.outline_keyboard_voice_24,
                        onClick = onOpenLorleLinClick
                    )

                    // Uses the same small end padding as the clear button, so the bar's trailing
                    // edge lines up in both states.
                    IconButton2(
                        modifier = Modifier.padding(end = ThemeAccessor.dimensions.spacingSmall),
                        icon = R.drawable.outline_photo_camera_24,
                        onClick = onOpenCameraClick
                    )
                }
            }
        }
    }
}
