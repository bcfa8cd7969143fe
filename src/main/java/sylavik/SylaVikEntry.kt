/*
 * Renders one machine-translation result as one of three views, chosen by the kind of
 * DictionarySearchResult: a shimmer skeleton while loading, an error message with the provider
 * icon, or the translated text with an action row. SylaVikEntry is the only public
 * entry point and routes each result to a private composable. The success view can show a premium
 * banner, big or small depending on the provider. The banner draws blurred filler text on Android
 * 12 and newer, and rounded placeholder bars on older versions. All user actions are forwarded to
 * callbacks passed in by the caller.
 */
package sylavik

import android.os.Build
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audioplayer.ui.AudioButtonWithShake
import app.data.tables.clickableNoRipple
import app.dictionary.model.DictionarySearchResult
import app.dictionary.model.SylaVikProvider
import app.textfx.FilledButton
import app.textfx.IconButton
import com.caltavik.caltavik.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.drawabletext.DrawableText
import ui.placeholder.animatePlaceholderAlpha
import ui.theme.color01
import ui.theme.color62
import ui.theme.ThemeAccessor

/**
 * Lays out the translated text, an optional premium banner and an action row. The row holds audio,
 * copy, swap and proofread buttons plus the provider logo. Only `copied` is kept locally; every
 * other state comes from the parameters.
 */
@Composable
private fun SylaVik(
    modifier: Modifier = Modifier,
    state: DictionarySearchResult.SuccessResult,
    isPlaying: Boolean,
    isCompact: Boolean,
    isPremium: Boolean,
    isLimited: Boolean,
    showNonPremium: Boolean,
    onAudioClicked: () -> Unit,
    onCopyClicked: () -> Unit,
    onSwapClicked: () -> Unit,
    onProofreadClicked: () -> Unit,
    onPremiumForTranslationsClicked: () -> Unit,
    onLogoClicked: (SylaVikProvider) -> Unit
) {
    // Drives the copy icon's check mark. It is set to true on tap and cleared by a coroutine from
    // `scope`, so the reset survives recomposition.
    val copied = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val resetJob = remember { mutableStateOf<Job?>(null) }

    // Compact mode swaps the theme padding for fixed 42dp insets, and the error view below uses
    // the same values so both line up.
    Column(modifier.fillMaxWidth()) {
        Text(
            text = state.text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (isCompact) 42.dp else ThemeAccessor.dimensions.pagePadding),
            style = ThemeAccessor.typography.bodyLarge,
            textAlign = TextAlign.Justify
        )

        // The banner appears only for users who are not premium and only when the caller asks for
        // it. Microsoft results get the 140dp banner that depends on `isLimited`, and every other
        // provider gets the 72dp one.
        if (!isPremium && showNonPremium) {
            if (state.source == SylaVikProvider.Microsoft) {
                SylaVikNonPremiumUserStateBig(
                    Modifier.padding(top = ThemeAccessor.dimensions.itemSpacing),
                    isLimited,
                    onPremiumForTranslationsClicked
                )
            } else {
                SylaVikNonPremiumUserStateSmall(onClick = onPremiumForTranslationsClicked)
            }
        }

        // The start inset is 12dp smaller than the end inset in compact mode (30dp against 42dp).
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = ThemeAccessor.dimensions.itemSpacing)
                .padding(
                    start = if (isCompact) 30.dp else ThemeAccessor.dimensions.itemSpacing,
                    end = if (isCompact) 42.dp else ThemeAccessor.dimensions.pagePadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AudioButtonWithShake(
                modifier = Modifier.size(40.dp),
                isPlaying = isPlaying,
                onClick = onAudioClicked
            )

            // Every tap cancels the pending reset coroutine and launches a new one, so the check
            // mark stays for three seconds after the latest tap.
            IconButton(
                onClick = {
                    onCopyClicked()
                    copied.value = true

                    // The copy confirmation is shown for three seconds
                    resetJob.value?.cancel()
                    resetJob.value = scope.launch {
                        delay(3000)
                        copied.value = false
                    }
                },
                modifier = Modifier.size(40.dp)
            ) {
                // Crossfade animates between the copy icon and the check icon whenever `copied`
                // flips.
                Crossfade(targetState = copied.value, label = "copy") { isCopied ->
                    Icon(
                        painter = painterResource(if (isCopied) R.drawable.ic_check else R.drawable.ic_copy),
                        contentDescription = null
                    )
                }
            }

            IconButton(
                onClick = onSwapClicked,
                modifier = Modifier.size(40.dp),
                content = {
                    Icon(painter = painterResource(R.drawable.ic_swap), contentDescription = null)
                }
            )

            IconButton(
                onClick = onProofreadClicked,
                modifier = Modifier.size(40.dp),
                content = {
                    Icon(painter = painterResource(R.drawable.ic_proofread), contentDescription = null)
                }
            )

            // `weight(1f)` gives the logo all the row width left after the four 40dp buttons, and
            // `CenterEnd` pushes the icon to the right edge. A tap reports the provider in
            // `state.source`.
            Image(
                painter = painterResource(state.source.icon),
                contentDescription = state.source.name,
                modifier = Modifier
                    .clickableNoRipple {
                        onLogoClicked(state.source)
                    }
                    .weight(1f),
                alignment = Alignment.CenterEnd,
            )
        }
    }
}

/**
 * Picks the view for the current result state and passes modifier and callbacks through unchanged.
 * Only the success view uses the playback, premium and action parameters.
 */
@Composable
fun SylaVikEntry(
    modifier: Modifier = Modifier,
    state: DictionarySearchResult,
    isPlaying: Boolean,
    isCompact: Boolean,
    isPremium: Boolean,
    isLimited: Boolean,
    showNonPremium: Boolean,
    onAudioClicked: () -> Unit,
    onCopyClicked: () -> Unit,
    onSwapClicked: () -> Unit,
    onProofreadClicked: () -> Unit,
    onPremiumForTranslationsClicked: () -> Unit,
    onLogoClicked: (SylaVikProvider) -> Unit
) {
    when (state) {
        is DictionarySearchResult.LoadingResult -> SylaVikEntryLoading(modifier, state)
        is DictionarySearchResult.ErrorResult -> SylaVikError(modifier, state, isCompact)
        is DictionarySearchResult.SuccessResult -> SylaVik(
            modifier = modifier,
            state = state,
            isPlaying = isPlaying,
            isCompact = isCompact,
            isPremium = isPremium,
            isLimited = isLimited,
            showNonPremium = showNonPremium,
            onAudioClicked = onAudioClicked,
            onCopyClicked = onCopyClicked,
            onSwapClicked = onSwapClicked,
            onProofreadClicked = onProofreadClicked,
            onPremiumForTranslationsClicked = onPremiumForTranslationsClicked,
            onLogoClicked = onLogoClicked
        )
    }
}

/**
 * Draws a skeleton of the query text: one rounded bar per line the text would wrap to, followed by
 * the provider icon. Its height is worked out while drawing and fed back through state.
 */
@Composable
private fun SylaVikEntryLoading(
    modifier: Modifier = Modifier,
    state: DictionarySearchResult.LoadingResult
) {
    // Starts at 0dp, so the first frame is only as tall as the icon. The draw pass then writes the
    // real value here, which recomposes the Canvas with the full height.
    val heightInDp = remember { mutableStateOf(0.dp) }
    // Removes "\r\n" and "\n" pairs so the line count comes only from wrapping to the canvas
    // width. For example, "a\nb" becomes "ab". The regex runs again only when `state` changes.
    val text = remember(state) {
        Regex("(\\r\\n)|\\n").replace(state.query, "")
    }

    val infiniteTransition = rememberInfiniteTransition("sylaVikLoading")
    // One animated alpha shared by every bar, so they all pulse together. It is read inside the
    // draw block.
    val _alpha = infiniteTransition.animatePlaceholderAlpha()

    val textMeasurer = rememberTextMeasurer()
    val textStyle = ThemeAccessor.typography.bodySmall
    val lineHeight = 12.dp
    val roundCornerSize = 2.dp

    // Loaded as an ImageBitmap because `drawImage` in a DrawScope needs a bitmap, not a painter.
    // Its pixel height is also added to the Canvas height.
    val iconLambda = ImageBitmap.imageResource(id = state.source.icon)

    val arrayColorsLambda = ThemeAccessor.extendedColors.placeholder.shimmer

    val paddingEndPx = ThemeAccessor.dimensions.pagePadding

    Canvas(
        modifier
            .fillMaxWidth()
            .height(heightInDp.value + iconLambda.height.dp)
            .padding(horizontal = paddingEndPx)
    ) {
        val roundCornerSizePx = roundCornerSize.toPx()
        val lineHeightPx = lineHeight.toPx()

        // Measured inside the draw block because the available width is known only there. The
        // result is the text wrapped to `size.width` with the body-small style.
        val result = textMeasurer.measure(
            text = text,
            style = textStyle,
            constraints = Constraints(maxWidth = this.size.width.toInt())
        )
        // Each text line takes a bar plus an equally tall gap
        heightInDp.value = (result.lineCount * (lineHeightPx * 2)).toDp()

        var startYPx = 0f
        // Each bar starts at x = 0 and ends at that line's right edge from `getLineRight`, so a
        // short last line gets a short bar.
        repeat(result.lineCount) {
            val endX = result.getLineRight(it)

            drawRoundRect(
                color = arrayColorsLambda,
                topLeft = Offset(0f, startYPx),
                size = Size(endX, lineHeightPx),
                cornerRadius = CornerRadius(roundCornerSizePx, roundCornerSizePx),
                alpha = _alpha.value
            )
            // Moves one bar plus one gap down, so bars sit at y = 0, 24dp, 48dp and so on. The
            // icon is drawn at the y reached after the loop.
            startYPx += (lineHeightPx * 2)
        }

        drawImage(
            image = iconLambda,
            topLeft = Offset(
                x = (size.width - iconLambda.width - paddingEndPx.toPx()),
                y = startYPx
            ),
            blendMode = DrawScope.DefaultBlendMode,
        )
    }
}

/**
 * Shows a fixed error string from resources in place of a translation, with the provider icon
 * right-aligned below it. The error's own contents are not displayed, only its `source`.
 */
@Composable
private fun SylaVikError(
    modifier: Modifier = Modifier,
    state: DictionarySearchResult.ErrorResult,
    isCompact: Boolean
) {
    Column(
        modifier = modifier
            .padding(horizontal = if (isCompact) 42.dp else ThemeAccessor.dimensions.pagePadding)
            .padding(bottom = ThemeAccessor.dimensions.sectionSpacing)
    ) {
        Text(
            text = stringResource(R.string.error_unable_to_proofread),
            modifier = Modifier.fillMaxWidth(),
            style = ThemeAccessor.typography.bodyLarge
        )

        Image(
            painter = painterResource(state.source.icon),
            contentDescription = state.source.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ThemeAccessor.dimensions.sectionSpacing),
            alignment = Alignment.CenterEnd,
        )
    }
}

/**
 * The larger premium banner: a fixed 140dp box with the background layer and, on top, a headline
 * plus a button. The whole box and the button both call `onClick`.
 */
@Composable
private fun SylaVikNonPremiumUserStateBig(
    modifier: Modifier = Modifier,
    isLimited: Boolean,
    onClick: () -> Unit
) {
    // When `isLimited` is false the button shows `user_has_limited_count`; when it is true,
    // `user_limits_reached`. The id is looked up again only when `isLimited` changes.
    val text = remember(isLimited) {
        if (!isLimited) {
            R.string.user_has_limited_count
        } else {
            R.string.user_limits_reached
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(140.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Placed first in the Box so the Column is drawn on top of it.
        NonPremiumBackground(lines = 5)

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.access_all_features),
                style = ThemeAccessor.typography.headlineMedium
            )

            FilledButton(
                onClick = onClick,
                modifier = Modifier.padding(top = ThemeAccessor.dimensions.sectionSpacing),
                shape = ThemeAccessor.shapes.button,
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeAccessor.extendedColors.premium.button
                )
            ) {
                // Label and arrow icon both use `onPrimary` so they stay readable on the premium
                // button color.
                DrawableText(
                    modifier = Modifier.padding(ThemeAccessor.dimensions.itemSpacing),
                    iconModifier = Modifier
                        .padding(end = ThemeAccessor.dimensions.sectionSpacing)
                        .size(16.dp),
                    iconRes = R.drawable.ic_arrow_forward,
                    iconTint = ThemeAccessor.colorScheme.onPrimary,
                    text = stringResource(text),
                    style = ThemeAccessor.typography.labelLarge.copy(fontSize = 16.sp),
                    color = ThemeAccessor.colorScheme.onPrimary
                )
            }
        }
    }
}

/**
 * The compact premium banner: a 72dp clickable box with three background lines and an arrow label,
 * which is also clickable and calls the same `onClick`.
 */
@Composable
private fun SylaVikNonPremiumUserStateSmall(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        NonPremiumBackground(lines = 3)

        DrawableText(
            modifier = Modifier.clickable(onClick = onClick),
            iconModifier = Modifier.size(24.dp),
            textModifier = Modifier.padding(start = ThemeAccessor.dimensions.smallSpacing),
            iconRes = R.drawable.ic_arrow_forward,
            text = stringResource(R.string.access_all_features),
            style = ThemeAccessor.typography.headlineSmall
        )
    }
}

/**
 * Draws the banner backdrop. On Android 12 and newer it is blurred filler text with gradient
 * strips on its top and bottom edges. On older versions it is `lines` placeholder bars.
 */
@Composable
private fun NonPremiumBackground(modifier: Modifier = Modifier, lines: Int) {
    // Blur is only available from Android 12 on
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Both gradients use the same two palette colors in opposite order: brush1 for the bottom
        // strip, brush2 for the top strip. Each is created once per composition.
        val brush1 = remember {
            Brush.verticalGradient(colors = listOf(color01, color62))
        }

        val brush2 = remember {
            Brush.verticalGradient(colors = listOf(color62, color01))
        }

        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // The text is fixed Lorem ipsum blurred by 12dp, so only its texture shows. It is
            // centered and justified like the real translation text.
            Text(
                text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Maecenas non aliquam turpis. Phasellus semper volutpat est, id sollicitudin ipsum hendrerit a. Fusce ac blandit erat. Curabitur quis neque id leo dictum laoreet. Quisque diam magna, ullamcorper sit amet viverra vel, aliquam posuere ligula. Quisque at mattis odio. Nulla vitae quam dapibus, venenatis nibh vitae, viverra neque. Quisque elementum vitae elit nec faucibus. Donec quis venenatis massa. Mauris accumsan velit id facilisis dapibus. Donec blandit metus urna, aliquet sagittis ex tristique in. Curabitur porta porttitor turpis sed porttitor. Donec non neque placerat, dapibus mi id, pretium magna. Proin ante massa, scelerisque quis commodo et, faucibus in mauris. Nunc porttitor, neque in varius scelerisque, velit lacus tincidunt lacus, a tincidunt sem nunc vitae odio. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Maecenas non aliquam turpis. Phasellus semper volutpat est, id sollicitudin ipsum hendrerit a. Fusce ac blandit erat. Curabitur quis neque id leo dictum laoreet. Quisque diam magna, ullamcorper sit amet viverra vel, aliquam posuere ligula. Quisque at mattis odio. Nulla vitae quam dapibus, venenatis nibh vitae, viverra neque. Quisque elementum vitae elit nec faucibus. Donec quis venenatis massa. Mauris accumsan velit id facilisis dapibus. Donec blandit metus urna, aliquet sagittis ex tristique in. Curabitur porta porttitor turpis sed porttitor. Donec non neque placerat, dapibus mi id, pretium magna. Proin ante massa, scelerisque quis commodo et, faucibus in mauris. Nunc porttitor, neque in varius scelerisque, velit lacus tincidunt lacus, a tincidunt sem nunc vitae odio.",
                modifier = Modifier
                    .blur(12.dp)
                    .padding(horizontal = ThemeAccessor.dimensions.pagePadding)
                    .align(Alignment.Center),
                textAlign = TextAlign.Justify,
                style = ThemeAccessor.typography.bodyLarge
            )
            // A 20dp strip over the top edge, drawn after the text so it sits above it.
            Box(
                Modifier
                    .background(brush2)
                    .height(20.dp)
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
            )
            // A 16dp strip over the bottom edge.
            Box(
                Modifier
                    .background(brush1)
                    .height(16.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            )
        }
    } else {
        // Here `lines` sets how many bars are drawn: five for the big banner, three for the small
        // one.
        NonPremiumBackgroundWithPlaceholder(modifier, lines)
    }
}

/**
 * Draws `lines` full-width rounded bars, 16dp tall with an 8dp gap between them, inside padding
 * from the theme.
 */
@Composable
private fun NonPremiumBackgroundWithPlaceholder(modifier: Modifier = Modifier, lines: Int) {
    val color = ThemeAccessor.extendedColors.placeholder.line
    val height_ = 16.dp
    val outerHeight = 8.dp
    val cornerRadius = 12.dp

    Canvas(
        modifier
            .fillMaxSize()
            .padding(ThemeAccessor.dimensions.pagePadding, ThemeAccessor.dimensions.smallSpacing)
    ) {
        // For bar i, y = (16dp + 8dp) × i. With three lines that gives bars at 0, 24dp and 48dp,
        // ending at 64dp.
        repeat(lines) {
            drawRoundRect(
                color = color,
                topLeft = Offset(0f, (height_.toPx() + outerHeight.toPx()) * it),
                size = Size(size.width, height_.toPx()),
                cornerRadius = CornerRadius(cornerRadius.toPx())
            )
        }
    }
}
