/*
 * Draws a profile menu card: a shadowed, padded surface column that shows a greeting only when the
 * user has a username, followed by a row of round buttons. Settings is always offered. The second
 * button switches between sign-out and sign-in on that same username check, and each click goes to
 * the caller's callback.
 */
package app.nav.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.data.tables.thenIf
import app.textfx.RoundButton
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.UserInfo
import ui.theme.ThemeAccessor

@Composable
fun Content(modifier: Modifier = Modifier,
            userInfo: UserInfo,
            isPremium: Boolean,
            onSettingsClicked: () -> Unit,
            onSignOutClicked: () -> Unit,
            onSignInClicked: () -> Unit) {
    // A null username counts as signed out; it decides the greeting, the row's top padding and
    // which second button appears.
    val userName = userInfo.username
    val spacing = ThemeAccessor.dimensions.spacing
    Column(
        modifier = modifier
            .shadow(4.dp,
                    shape = ThemeAccessor.shapes.menu)
            .background(ThemeAccessor.colorScheme.surface)
            .padding(ThemeAccessor.dimensions.spacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        if (userName != null) {
            // The text comes from getGreetingBasedOnTimeOfDay with the name and premium flag;
            // fillMaxWidth plus centered textAlign keeps it centered on the card.
            Text(text = getGreetingBasedOnTimeOfDay(userName, isPremium),
                 modifier = Modifier
                     .fillMaxWidth()
                     .align(Alignment.CenterHorizontally),
                 style = ThemeAccessor.typography.headlineMedium,
                 textAlign = TextAlign.Center)
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .thenIf(userName != null) {
                padding(top = spacing)
            },
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top) {
            RoundButton(
                iconId = R.drawable.ic_settings,
                labelId = R.string.settings_button_description,
                onButtonClicked = onSettingsClicked)
            if (userName != null) {
                RoundButton(
                    iconId = R.drawable.ic_logout,
                    labelId = R.string.log_out_button_description,
                    onButtonClicked = onSignOutClicked)
            } else {
                RoundButton(
                    iconId =  R.drawable.ic_person,
                    labelId = R.string.profile_sign_in_button_description,
                    onButtonClicked = onSignInClicked
                )
            }
        }
    }
}
