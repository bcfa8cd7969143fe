/*
 * Renders AutoResizeText with native graphics so the text is really measured, and records every
 * size passed to onFontSizeChange. An overflowing word must step down to the minimum. Text that
 * fits must report no change at all.
 */
package app.textfx

import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoResizeTextTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun shrinksAnOverflowingTextDownToItsMinimumOnly() {
        val sizes = mutableListOf<Float>()
        compose.setContent {
            // A 34-letter word cannot fit in 120 dp at 40 sp, so shrinking is forced.
            AutoResizeText(
                text = "Supercalifragilisticexpialidocious",
                sizing = TextSizing(min = 10.sp, max = 40.sp),
                modifier = Modifier.width(120.dp),
                onFontSizeChange = { sizes += it },
            )
        }
        compose.onNodeWithText("Supercalifragilisticexpialidocious").assertExists()
        assertTrue(sizes.isNotEmpty())
        // Each reported size is strictly smaller than the one before it, and the last equals min
        // within 0.01, so shrinking stops at 10 sp and goes no lower.
        assertTrue(sizes.zipWithNext().all { (a, b) -> b < a })
        assertEquals(10f, sizes.last(), 0.01f)
    }

    @Test
    fun keepsTheLargestSizeWhenTheTextFits() {
        val sizes = mutableListOf<Float>()
        compose.setContent {
            AutoResizeText(text = "casa", sizing = TextSizing(min = 10.sp, max = 20.sp), onFontSizeChange = { sizes += it })
        }
        compose.onNodeWithText("casa").assertExists()
        // Text that fits keeps its max size, so onFontSizeChange is never called.
        assertTrue(sizes.isEmpty())
    }
}
