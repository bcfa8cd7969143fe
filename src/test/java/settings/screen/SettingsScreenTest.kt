package settings.screen

import android.app.Application
import android.content.Intent
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.navigation.SettingsRoute
import app.premium.ads.PanelController
import app.textfx.ComposeLocalKeys
import com.caltavik.caltavik.feature.auth.SignInServer
import com.caltavik.caltavik.feature.settings.language.SettingsLanguageActivity
import com.caltavik.caltavik.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.caltavik.caltavik.feature.settings.unpaidSettingsViewModel
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J29: the settings screen of a signed-in user opens each of its rows, and sign out leaves settings signed out. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() = analytics2.UserSession.setUser(User())

    @Test
    fun eachRowOpensItsPageAndSignOutLeavesSettings() {
        SignInServer.pointAppAtServer()
        SignInServer.signUp("ajustes2")
        val opened = mutableListOf<String>()
        val model = settings()
        val panel = PanelController()
        compose.setContent {
          CompositionLocalProvider(ComposeLocalKeys.localPanelController provides panel) {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { Text("start") }
                composable(SettingsRoute.route) {
                    SettingsScreenContainer(
                        model = model,
                        navHostController = nav,
                        onManageAccountClicked = { opened += "account" },
                        onRalteToClicked = { opened += "wotd" },
                        onManageSubscriptionClicked = { opened += "subscription" },
                        onLegalClicked = { opened += "legal" },
                    )
                }
            }
            LaunchedEffect(Unit) { nav.navigate(SettingsRoute.route) }
          }
        }

        compose.onNodeWithText("Word of the day").performClick()
        compose.onNodeWithText("Legal").performClick()
        compose.onNodeWithText("Manage account").performClick()
        assertEquals(listOf("wotd", "legal", "account"), opened)
        compose.onNodeWithText("Premium").performClick()
        assertTrue(panel.isVisible.value)

        compose.onNodeWithText("Learning language").performClick()
        assertEquals(SettingsLanguageActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
        compose.onNodeWithText("Send feedback").performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(context).nextStartedActivity.action)

        compose.onNodeWithText("Sign out").performClick()
        compose.onNodeWithText("start").assertExists()
        assertFalse(analytics2.UserSession.isLoggedIn())
    }

    private fun settings() = unpaidSettingsViewModel(context)
}
