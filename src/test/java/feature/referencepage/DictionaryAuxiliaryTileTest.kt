/*
 * Renders one locked premium tile at two screen widths set by Robolectric qualifiers, one at the
 * breakpoint and one just below it. The title text must appear only at the wider width, while the
 * subtitle appears at both.
 */
package feature.referencepage

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.R
import app.data.tables.TileLabel
import app.dictionary.model.DictionaryAuxiliaryTileData
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.theme.AppTheme

/**
 * The tablet breakpoint (ScreenBreakpoints.tabletMinWidth, 600dp) by screen width: a premium tile
 * shows its plain title in the tablet variant from 600dp on, and the premium logo row below it.
 */
@RunWith(RobolectricTestRunner::class)
class DictionaryAuxiliaryTileTest {
    @get:Rule
    val compose = createComposeRule()

    private fun showPremiumTile() = compose.setContent {
        AppTheme {
            DictionaryAuxiliaryTile(
                tile = DictionaryAuxiliaryTileData(
                    imageRes = R.drawable.chevron,
                    titleRes = R.string.dictionary,
                    subtitle = TileLabel.TextLabel("All the features"),
                    isPremiumTile = true,
                ),
                isLocked = true,
                onTileClicked = {},
            )
        }
    }

    /**
     * 600dp wide is exactly the breakpoint, so this checks that the tablet variant already applies
     * there.
     */
    @Test
    @Config(qualifiers = "w600dp-h900dp")
    fun fromTheBreakpointOnTheTabletTileShowsItsTitle() {
        showPremiumTile()
        compose.onNodeWithText("Dictionary").assertExists()
        compose.onNodeWithText("All the features").assertExists()
    }

    /**
     * 599dp is one below the breakpoint, the widest width that still gets the phone variant.
     */
    @Test
    @Config(qualifiers = "w599dp-h900dp")
    fun belowTheBreakpointThePhoneTileShowsThePremiumLogoInsteadOfTheTitle() {
        showPremiumTile()
        compose.onNodeWithText("Dictionary").assertDoesNotExist()
        compose.onNodeWithText("All the features").assertExists()
    }
}
