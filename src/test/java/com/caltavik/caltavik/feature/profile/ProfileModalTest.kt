package com.caltavik.caltavik.feature.profile

import analytics2.UserSession
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performTouchInput
import com.caltavik.caltavik.feature.StartedAppTest
import com.caltavik.caltavik.feature.auth.SignInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J28: Home's avatar opens the profile sheet, which greets the user signed in on the stand-in server; signing out clears the user. */
@RunWith(RobolectricTestRunner::class)
class ProfileModalTest : StartedAppTest() {
    @Test
    fun theSheetGreetsTheSignedInUserAndSignOutClearsIt() {
        SignInServer.signUp("perfil")
        UserSession.saveToPreferences(context)
        launch {
            tap("P")
            // The greeting depends on the time of day.
            waitFor(hasText(", perfil", substring = true), hasText("Sign out"))
            // The round button above its label handles touches without semantics: it is touched where it is drawn.
            val label = compose.onAllNodes(hasText("Sign out"), useUnmergedTree = true).fetchSemanticsNodes().last().boundsInRoot
            compose.onAllNodes(isRoot())[0].performTouchInput { click(Offset(label.center.x, label.top - 20f)) }
            // Home's avatar loses the user's initial.
            until { compose.onAllNodes(hasText("P")).fetchSemanticsNodes().isEmpty() }
        }
    }
}
