package com.caltavik.caltavik.feature.profile

import androidx.compose.ui.test.hasText
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's avatar opens the profile sheet, which greets the user signed in on the stand-in server; signing out clears the user. */
@RunWith(RobolectricTestRunner::class)
class ProfileModalTest : StartedAppTest() {
    @Test
    fun theSheetGreetsTheSignedInUserAndSignOutClearsIt() {
        signIn("perfil")
        launch {
            tap("P")
            // The greeting depends on the time of day.
            waitFor(hasText(", perfil", substring = true), hasText("Sign out"))
            touchButtonAbove("Sign out")
            // Home's avatar loses the user's initial.
            until { compose.onAllNodes(hasText("P")).fetchSemanticsNodes().isEmpty() }
        }
    }
}
