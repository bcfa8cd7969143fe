/*
 * Renders the page shown after a permission is refused: a top-aligned, centered column whose
 * illustration, title and body all come from the given CameraSource, followed by a card that
 * leaves the page and opens the app's system settings. The page takes a non-null CameraSource, so
 * a null from PermissionsRationaleArgs.fromBackStackEntry has to be handled before it is called.
 */
package permissionsrationale

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.textfx.Card
import app.util.openAppSettings
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

/**
 * Rationale page for a denied permission. Illustration, title and body all come from cameraSource's
 * resources, and the only action dismisses the page and then calls openAppSettings.
 */
@Composable
fun PermissionsRationaleScreen(
    modifier: Modifier = Modifier,
    navigationCommand: () -> Unit,
    cameraSource: CameraSource,
) {
    // The context is read during composition because the click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val typography = ThemeAccessor.typography

    // navigationBarsPadding keeps the content above the system navigation bar, and the horizontal
    // margin comes from theme dimensions.
    Column(
        modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = ThemeAccessor.dimensions.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the illustration has top padding from the column's edge; each later element adds
        // its own smaller top gap.
        Image(
            painter = painterResource(cameraSource.illustrationRes),
            contentDescription = "Permission illustration",
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.large)
        )

        Text(
            text = stringResource(cameraSource.titleRes),
            style = typography.displaySmall,
            modifier = Modifier
                .padding(top = ThemeAccessor.dimensions.medium)
        )

        // Only the body sets TextAlign.Center, so wrapped lines are centered too; the other
        // children are centered as blocks by the column's horizontal alignment.
        Text(
            text = stringResource(cameraSource.bodyRes),
            style = typography.bodyLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = ThemeAccessor.dimensions.small)
        )

        // navigationCommand (the dismissal) is called before openAppSettings, so the dismissal still happens if
        // opening settings throws.
        Card(
            onClick = {
                navigationCommand()
                context.openAppSettings()
            },
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    top = ThemeAccessor.dimensions.medium,
                    bottom = ThemeAccessor.dimensions.large
                ),
            shape = ThemeAccessor.shapes.large,
        ) {
            // The label is the only text not taken from cameraSource, so it reads the same for
            // every permission type.
            Text(
                text = stringResource(R.string.permissions_rationale_open_settings),
                modifier = Modifier.padding(ThemeAccessor.dimensions.medium),
            )
        }
    }
}
