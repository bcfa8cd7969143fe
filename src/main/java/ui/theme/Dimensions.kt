/*
 * Holds the theme's spacing sizes in dp, from 4 up to 24.
 */
package ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Marks instances as never changing after construction, so Compose can skip recomposition when
 * they are equal.
 */
@Immutable
data class Dimensions (

    val guideline: Dp = 24.dp,
    val spacingXLarge: Dp = 24.dp,
    val spacingLarge: Dp = 20.dp,
    val spacingMedium: Dp = 16.dp,
    val spacingSmall: Dp = 12.dp,
    val spacingXSmall: Dp = 8.dp,
    val spacingXXSmall: Dp = 4.dp,
    // Names that the screens read besides the scale above.
    val actionPadding: Dp = 16.dp,
    val bottomPadding: Dp = 16.dp,
    val bottomSpacing: Dp = 12.dp,
    val buttonSpacing: Dp = 12.dp,
    val cardPadding: Dp = 16.dp,
    val labelPadding: Dp = 4.dp,
    val columnSpacing: Dp = 12.dp,
    val contentBottomPadding: Dp = 16.dp,
    val contentHorizontalPadding: Dp = 16.dp,
    val contentPadding: Dp = 16.dp,
    val contentSpace: Dp = 16.dp,
    val contentSpacing: Dp = 16.dp,
    val contentTopPadding: Dp = 16.dp,
    val dividerInset: Dp = 12.dp,
    val endPadding: Dp = 16.dp,
    val extraSmall: Dp = 4.dp,
    val gapWide: Dp = 24.dp,
    val gutter: Dp = 16.dp,
    val headerTopPadding: Dp = 16.dp,
    val horizontalPadding: Dp = 16.dp,
    val horizontalSpacing: Dp = 16.dp,
    val iconEndPadding: Dp = 8.dp,
    val iconOffset: Dp = 8.dp,
    val iconPadding: Dp = 8.dp,
    val iconSizeMedium: Dp = 24.dp,
    val iconSpace: Dp = 8.dp,
    val iconSpacing: Dp = 8.dp,
    val iconStartPadding: Dp = 8.dp,
    val iconVerticalPadding: Dp = 8.dp,
    val innerSpacing: Dp = 12.dp,
    val itemSpacing: Dp = 12.dp,
    val large: Dp = 20.dp,
    val largeSpacing: Dp = 20.dp,
    val medium: Dp = 16.dp,
    val mediumPadding: Dp = 16.dp,
    val mediumSpacing: Dp = 16.dp,
    val menuPadding: Dp = 16.dp,
    val padding: Dp = 16.dp,
    val paddingExtraSmall: Dp = 4.dp,
    val paddingHorizontal: Dp = 16.dp,
    val paddingLarge: Dp = 20.dp,
    val paddingMedium: Dp = 16.dp,
    val paddingSmall: Dp = 8.dp,
    val paddingStart: Dp = 16.dp,
    val paddingVertical: Dp = 16.dp,
    val pageMargin: Dp = 24.dp,
    val pagePadding: Dp = 24.dp,
    val rowPadding: Dp = 16.dp,
    val screenHorizontalPadding: Dp = 24.dp,
    val screenPadding: Dp = 24.dp,
    val sectionSpace: Dp = 20.dp,
    val sectionSpacing: Dp = 20.dp,
    val sectionTopPadding: Dp = 20.dp,
    val small: Dp = 8.dp,
    val smallPadding: Dp = 8.dp,
    val smallSpacing: Dp = 8.dp,
    val spacingBase: Dp = 12.dp,
    val spacingExtraLarge: Dp = 24.dp,
    val spacingExtraSmall: Dp = 4.dp,
    val spacingLg: Dp = 20.dp,
    val spacingMd: Dp = 16.dp,
    val spacingSm: Dp = 8.dp,
    val spacingXs: Dp = 4.dp,
    val spacerHeight: Dp = 16.dp,
    val subHeaderTopPadding: Dp = 16.dp,
    val textSpace: Dp = 8.dp,
    val textSpacing: Dp = 8.dp,
    val textStartPadding: Dp = 8.dp,
    val tilePadding: Dp = 16.dp,
    val titlePadding: Dp = 8.dp,
    val titleSpacing: Dp = 8.dp,
    val topPadding: Dp = 16.dp,
    val topSpacing: Dp = 12.dp,
    val trailingPadding: Dp = 16.dp,
    val translationStart: Dp = 12.dp,
    val underlineOffset: Dp = 2.dp,
    val verticalPadding: Dp = 16.dp,
    val verticalSpacing: Dp = 12.dp,
    val zenveRexModalMessageSpace: Dp = 12.dp,
) {
    val spacing: Dp get() = spacingSmall

    // Minified names some screens call, following the order of the scale above.
    fun c(): Dp = spacingLarge
    fun d(): Dp = spacingMedium
    fun f(): Dp = spacingXSmall
    val s: Dp get() = bottomPadding
}
