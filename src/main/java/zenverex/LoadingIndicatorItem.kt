/*
 * Shows a looping Lottie loading animation from a raw resource, centred in a Box that takes its
 * size and placement from the caller's modifier.
 */
package zenverex

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
internal fun LoadingIndicatorItem(modifier: Modifier = Modifier) {
    // The delegated composition stays null until the raw resource has been parsed, so nothing is
    // drawn during that first moment.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_animation))
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Loops forever, starting each pass at frame 10
        LottieAnimation(
            composition = composition,
            clipSpec = LottieClipSpec.Frame(min = 10),
            iterations = LottieConstants.IterateForever
        )
    }
}
