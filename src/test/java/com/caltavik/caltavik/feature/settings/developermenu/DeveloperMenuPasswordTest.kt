/*
 * Signs in, opens settings, long-presses the node whose text contains "v1.0", and expects the
 * developer password dialog. Typing a password and pressing OK must make some node carry the Error
 * semantics property. The class runs on an 800 dp tall screen.
 */
package com.caltavik.caltavik.feature.settings.developermenu

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Settings' version row, long-pressed, asks for the developer password; without the keys library none opens the menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class DeveloperMenuPasswordTest : StartedAppTest() {
    @Test
    fun longPressOnTheVersionAsksForThePasswordAndRefusesIt() {
        signIn("claves")
        launch {
            // "C" matches the initial of the user "claves", which openSettings receives here.
            openSettings("C")
            waitFor(hasText("v1.0", substring = true))
            compose.onNode(hasText("v1.0", substring = true)).performTouchInput { longClick() }
            waitFor(hasText("Developer menu"), hasText("Enter the developer password."))
            // onNode requires exactly one match, so the dialog must hold a single text field.
            compose.onNode(hasSetTextAction()).performTextInput("secret")
            tap("OK")
            // Any node with the Error property counts; its text is not checked.
            waitFor(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error))
        }
    }
}
