/*
 * Renders a TranslationItem on a white background with a long fixed Spanish source text marked
 * realTime. Every callback is a stub, so the item can be drawn without a browser, clipboard,
 * sharing or speech.
 */
package lorlelin.displayitems

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun PreviewLambda() {
    // The bare false fills the third parameter by position. openWebPage always returns false, and
    // every other callback ignores its argument and does nothing, so interactions in the rendered
    // item have no effect.
    TranslationItem(
        modifier = Modifier
            .background(Color.White),
        translationText = TranslationText(
            sourceText = "Hace cuatro y siete años nuestros padres dieron a luz en este continente, una nueva nación, concebida en libertad, y dedicada a la proposición de que todos los hombres son creados iguales. " +
                    "Ahora estamos inmersos en una gran guerra civil, poniendo a prueba si esa nación, o cualquier nación tan concebida y tan dedicada, puede perdurar por mucho tiempo. " +
                    "Nos encontramos en un gran campo de batalla de esa guerra. " +
                    "Hemos venido a dedicar una porción de ese campo, como un lugar de descanso final para aquellos que aquí dieron sus vidas para que esa nación pudiera vivir. Es totalmente apropiado y apropiado que hagamos esto.",
            realTime = true,
        ),
        false,
        openWebPage = { _: String -> false },
        setThreePointPopUp = { _: Boolean -> },
        copyToClipBoard = { _: String -> },
        shareText = { _: String -> },
        speakText = { _: String -> },
        setExpanded = {},
    )
}
