/*
 * Builds a settings profile panel in Jetpack Compose. ProfileModal picks the signed-in or the
 * anonymous layout by whether userInfo.username is null. The signed-in layout stacks an avatar
 * from UserProfile, a greeting for the time of day, and settings and sign-out buttons; the
 * anonymous layout shows settings and sign-in buttons. UserProfile chooses one of four avatar
 * renderings from username presence and isPremium, and wraps the premium ones in
 * PremiumDiamondContainer, which overlays a diamond badge. Nothing here holds state; colours, type
 * and spacing all come from ThemeAccessor, and every action goes back to the caller's lambdas.
 */
package app.nav.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.textfx.RoundButton
import ui.theme.ThemeAccessor
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.UserInfo
import java.util.Calendar

@Composable
fun getGreetingBasedOnTimeOfDay(username: String?, shortGreeting: Boolean): String {
  // A null username returns an empty string before the clock is read, so no greeting resource is
  // looked up.
  if (username == null) return ""
  val currentTime = Calendar.getInstance()
  val hour = currentTime.get(Calendar.HOUR_OF_DAY)
  // Hours fall into three buckets: 0 to 12 is morning (12:45 reads as hour 12, still morning), 13
  // to 16 is afternoon, and 17 to 23 is evening. The username is passed as the format argument of
  // the chosen string. The hour is read only while composing, so the greeting does not change on
  // its own as time passes.
  return stringResource(
    when (hour) {
      in 0..12 -> {
        if (shortGreeting) R.string.greeting_morning_short else R.string.greeting_morning_long
      }
      in 13..16 -> {
        if (shortGreeting) R.string.greeting_afternoon_short else R.string.greeting_afternoon_long
      }
      else -> {
        if (shortGreeting) R.string.greeting_evening_short else R.string.greeting_evening_long
      }
    },
    username
  )
}

@Composable
fun ProfileModal(
  modifier: Modifier = Modifier,
  userInfo: UserInfo,
  shortGreeting: Boolean,
  onSettingsClicked: () -> Unit,
  onSignInClicked: () -> Unit,
  onSignOutClicked: () -> Unit,
) {
  // A non-null username is the only test for being signed in. Both branches get the caller's
  // modifier with full width added.
  if (userInfo.username != null) {
    LoggedInUserProfileModal(
      userInfo,
      shortGreeting,
      onSettingsClicked,
      onSignOutClicked,
      modifier.fillMaxWidth()
    )
  } else {
    AnonymousUserProfileModal(onSettingsClicked, onSignInClicked, modifier.fillMaxWidth())
  }
}

@Composable
private fun AnonymousUserProfileModal(
  onSettingsClicked: () -> Unit,
  onSignInClicked: () -> Unit,
  modifier: Modifier = Modifier
) {
  // The two buttons share the row's free space evenly and line up at their tops.
  Row(
    modifier.fillMaxWidth().padding(ThemeAccessor.dimensions.large),
    horizontalArrangement = Arrangement.SpaceEvenly,
    verticalAlignment = Alignment.Top,
  ) {
    RoundButton(
      iconId = R.drawable.settings,
      labelId = R.string.settings_title,
      onButtonClicked = onSettingsClicked
    )

    RoundButton(
      iconId = R.drawable.login,
      labelId = R.string.sign_in,
      onButtonClicked = onSignInClicked
    )
  }
}

@Composable
private fun LoggedInUserProfileModal(
  userInfo: UserInfo,
  shortGreeting: Boolean,
  onSettingsClicked: () -> Unit,
  onSignOutClicked: () -> Unit,
  modifier: Modifier = Modifier
) {
  Column(
    modifier.padding(ThemeAccessor.dimensions.large),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The Column aligns children to the start, so the avatar overrides that to stay centred. Its
    // badge is 18dp, smaller than UserProfile's 24dp default.
    UserProfile(
      modifier = Modifier.align(Alignment.CenterHorizontally),
      userInfo = userInfo,
      badgeSize = 18.dp,
      badgePadding = ThemeAccessor.dimensions.extraSmall,
      avatarSize= 56.dp,
    )

    // This branch runs only for a non-null username, so the greeting is never the empty fallback
    // here.
    val greeting = getGreetingBasedOnTimeOfDay(userInfo.username, shortGreeting)
    Text(
      text = greeting,
      modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = ThemeAccessor.dimensions.small),
      textAlign = TextAlign.Center,
      style = ThemeAccessor.typography.headlineMedium,
    )

    Row(
      Modifier.fillMaxWidth().padding(top = ThemeAccessor.dimensions.medium),
      horizontalArrangement = Arrangement.SpaceEvenly,
      verticalAlignment = Alignment.Top,
    ) {
      RoundButton(
        iconId = R.drawable.settings,
        labelId = R.string.settings_title,
        onButtonClicked = onSettingsClicked
      )

      RoundButton(
        iconId = R.drawable.logout,
        labelId = R.string.sign_out,
        onButtonClicked = onSignOutClicked
      )
    }
  }
}

@Composable
fun UserProfile(
  modifier: Modifier = Modifier,
  userInfo: UserInfo,
  fontSize: TextUnit = 24.sp,
  badgeSize: Dp = 24.dp,
  badgePadding: Dp = 4.dp,
  avatarSize: Dp = 56.dp,
  bottomOffset: Dp = 4.dp
) {
  // Draw user's profile avatar
  if (userInfo.username != null && userInfo.isPremium) {
    // For a premium signed-in user, the caller's modifier goes to the container. The avatar starts
    // from a fresh Modifier pinned to the bottom centre, which leaves the top strip and the right
    // edge free for the badge.
    PremiumDiamondContainer(modifier, badgeSize, badgePadding, avatarSize, bottomOffset) {
      UserInitialAndBackground(
        modifier = Modifier.size(avatarSize).align(Alignment.BottomCenter),
        username = userInfo.username,
        isPremium = true,
        fontSize = fontSize
      )
    }
  } else if (userInfo.username != null) {
    // A non-premium avatar takes the caller's modifier directly, with no room reserved for a
    // badge.
    UserInitialAndBackground(
      modifier = modifier.size(avatarSize),
      username = userInfo.username,
      isPremium = false,
      fontSize = fontSize
    )
  } else if (userInfo.isPremium) {
    // A premium anonymous user still gets the badge, around the highlighted anonymous image.
    PremiumDiamondContainer(modifier, badgeSize, badgePadding, avatarSize, bottomOffset) {
      AnonymousUserAndBackground(
        modifier = Modifier.size(avatarSize).align(Alignment.BottomCenter),
        highlighted = true
      )
    }
  } else {
    AnonymousUserAndBackground(modifier = modifier.size(avatarSize), highlighted = false)
  }
}

/**
 * Sizes the badge frame from the avatar size. With the defaults (avatar 56, offset 4, badge 24)
 * the box is 60dp tall and 68dp wide, so the badge overhangs the avatar by half its width.
 */
@Composable
fun PremiumDiamondContainer(
  modifier: Modifier,
  badgeSize: Dp = 24.dp,
  badgePadding: Dp = 4.dp,
  avatarSize: Dp = 56.dp,
  bottomOffset: Dp = 4.dp,
  child: @Composable BoxScope.() -> Unit
) {
  // Leave room above and to the right of the avatar for the badge
  Box(
    modifier
      .height(avatarSize + bottomOffset)
      .width(avatarSize + badgeSize / 2),
    contentAlignment = Alignment.TopStart
  ) {
    // The child is drawn first so the badge Box after it paints on top.
    child()

    // Premium diamond
    Box(
      Modifier
        .size(badgeSize + badgePadding)
        .aspectRatio(1f)
        .background(
          ThemeAccessor.colorScheme.surface,
          CircleShape
        )
        .align(Alignment.TopEnd),
      contentAlignment = Alignment.TopStart
    ) {
      // The icon is badgeSize, centred in a surface-coloured circle that is badgePadding larger.
      // The ring this leaves separates the badge from the avatar behind it (24 + 4 gives a 28dp
      // circle around a 24dp icon).
      Icon(
        painter = painterResource(R.drawable.diamond),
        contentDescription = "Premium icon",
        modifier = Modifier
          .size(badgeSize)
          .align(Alignment.Center),
        tint = ThemeAccessor.extendedColors.premium.content
      )
    }
  }
}

@Composable
private fun UserInitialAndBackground(modifier: Modifier, username: String, isPremium: Boolean, fontSize: TextUnit) {
  // aspectRatio(1f) keeps the background a true circle even if the incoming modifier sets only one
  // dimension.
  Box(
    modifier
      .aspectRatio(1f)
      .background(
        if (isPremium) { ThemeAccessor.colorScheme.tertiary }
        else { ThemeAccessor.colorScheme.secondary },
        shape = CircleShape
      ),
    contentAlignment = Alignment.TopStart
  ) {
    // Shows only the first character of the username, uppercased, so "user" renders as "U".
    Text(
      text = username.first().toString().uppercase(),
      modifier = Modifier
        .align(Alignment.Center),
      color = if (isPremium) { ThemeAccessor.extendedColors.premium.content }
      else { ThemeAccessor.colorScheme.onSecondary },
      fontSize = fontSize,
      style = ThemeAccessor.typography.displaySmall,
    )
  }
}

@Composable
private fun AnonymousUserAndBackground(modifier: Modifier, highlighted: Boolean) {
  // Highlighted avatars use the tertiary colour, the same as premium initials, and secondary
  // otherwise.
  Box(
    modifier
      .aspectRatio(1f)
      .background(
        if (highlighted) { ThemeAccessor.colorScheme.tertiary }
        else { ThemeAccessor.colorScheme.secondary },
        shape = CircleShape
      ),
    contentAlignment = Alignment.TopStart
  ) {
    // The highlighted state swaps in the premium anonymous drawable and draws it at 18dp instead
    // of 20dp, centred in the circle.
    Image(
      painter = painterResource(if (highlighted) { R.drawable.profile_anon_premium }
      else { R.drawable.profile_anon_default }),
      contentDescription = "Profile picture",
      modifier = Modifier
        .size(if (highlighted) { 18.dp } else { 20.dp })
        .align(Alignment.Center)
    )
  }
}
