package app.pronunciation2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ui.theme.ThemeAccessor

/** The word a pronunciation list or the player modal heads its players with. */
@Composable
fun ModalText(modifier: Modifier = Modifier, text: String, textAlign: TextAlign? = null) {
    Text(text = text, modifier = modifier, textAlign = textAlign, style = ThemeAccessor.typography.titleLarge)
}
