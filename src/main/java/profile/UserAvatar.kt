/*
 * Draws the avatar as nested boxes. The outer box takes the caller's modifier and holds a filled
 * circle of the given size. The circle shows the username's first character in upper case, or a
 * person icon when there is none. For a premium user, a smaller circle of badgeSize is drawn over
 * the bottom end.
 */
package profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.caltavik.caltavik.model.UserInfo
import ui.theme.ThemeAccessor

/**
 * The user's avatar: a circle with the first letter of the user name (a person icon when signed
 * out), and a badge at its bottom end for a premium user.
 */
@Composable
fun UserAvatar(
    modifier: Modifier = Modifier,
    userInfo: UserInfo,
    fontSize: TextUnit,
    badgeSize: Dp,
    size: Dp,
) {
    // This box has no size of its own, so it wraps the circle, and the badge is placed against the
    // circle's corner.
    Box(modifier = modifier) {
        Box(
            modifier = Modifier.size(size).background(ThemeAccessor.colorScheme.primary, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // firstOrNull gives null for an empty name as well as a null one, so both cases show
            // the icon. uppercase() returns a String; for example "user42" becomes "U".
            val initial = userInfo.username?.firstOrNull()?.uppercase()
            if (initial != null) {
                Text(text = initial, fontSize = fontSize, color = ThemeAccessor.colorScheme.onPrimary)
            } else {
                // The null content description makes the icon decorative, so accessibility
                // services skip it.
                Icon(Icons.Filled.Person, contentDescription = null, tint = ThemeAccessor.colorScheme.onPrimary)
            }
        }
        if (userInfo.isPremium) {
            // Drawn after the circle, so it sits on top of it. BottomEnd means bottom-right, or
            // bottom-left in right-to-left layouts.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(badgeSize)
                    .background(ThemeAccessor.extendedColors.highlight.level1, CircleShape),
            )
        }
    }
}
