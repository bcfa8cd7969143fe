/*
 * Draws a tense's heading row, with its localized title on the left and a 32dp icon button on the
 * right whose rotation follows the tense's collapsed flag. A click only reports through
 * onCollapseButtonClick. The new flag arrives in a later tense, and the effect then animates the
 * button to 180 or 0 degrees.
 */
package app.conjugation3

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.conjugation4.ConjugationItem
import app.textfx.IconButton

@Composable
fun TenseSectionHeader(
    modifier: Modifier = Modifier,
    tense: ConjugationItem.Tense,
    onCollapseButtonClick: () -> Unit,
) {
    // Remembered once, so isCollapsed sets the starting angle only at first composition. Later
    // changes go through the effect below.
    val rotation = remember {
        Animatable(if (tense.isCollapsed) 180f else 0f)
    }
    // Restarts whenever isCollapsed changes, which cancels any running animation. The value checks
    // skip animating when the angle already matches, as happens on first composition.
    LaunchedEffect(tense.isCollapsed) {
        if (tense.isCollapsed && rotation.value != 180f) {
            rotation.animateTo(180f)
        } else if (!tense.isCollapsed && rotation.value != 0f) {
            rotation.animateTo(0f)
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SectionTitle(
            name = stringResource(tense.nameRes),
            underlined = false
        )
        IconButton(
            onClick = onCollapseButtonClick,
            modifier = Modifier
                .size(32.dp)
                .graphicsLayer { rotationZ = rotation.value },
            content = TenseSectionHeaderSingletons.lambda1,
        )
    }
}
