/*
 * Holds fixed composable lambdas that draw icons, canned SylaVikEntry instances and the two
 * non-premium panels. The icon lambdas pick a drawable and a tint from ThemeAccessor. Each entry
 * lambda passes one DictionarySearchResult variant (success, loading or error), sets every flag to
 * false except showWelcome, and passes empty callbacks, so nothing it draws can change state or
 * react. The object keeps no mutable state, and theme colours are read each time a lambda is
 * composed.
 */
package sylavik

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dictionary.model.DictionarySearchResult
import app.dictionary.model.SylaVikProvider
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

internal object SylaVikLambdas {
    /**
     * The one Boolean picks the drawable and the tint together. True gives the copied icon with
     * the extended selected colour, and false gives the copy icon with the primary colour. The
     * parameter name exampleList is only this flag.
     */
    val copyIconLambda: @Composable (Boolean) -> Unit = { exampleList ->
        val icon = painterResource(
            when (exampleList) {
                true -> R.drawable.copied_icon
                false -> R.drawable.copy_icon
            }
        )
        val tint = when (exampleList) {
            true -> ThemeAccessor.extendedColors.iconColors.selected
            false -> ThemeAccessor.colorScheme.primary
        }
        Icon(
            painter = icon,
            contentDescription = "Copy",
            tint = tint
        )
    }
    
    /**
     * Takes no input, so the swap icon always uses the primary tint, as the proofread icon below
     * does.
     */
    val swapIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.swap_icon),
            "Swap",
            tint = ThemeAccessor.colorScheme.primary
        )
    }
    
    val proofreadIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.pen_icon),
            "Proofread",
            tint = ThemeAccessor.colorScheme.primary
        )
    }
    
    val welcomeEntryLambda: @Composable () -> Unit = {
        SylaVikEntry(
            modifier = Modifier
                .background(Color.White)
                .padding(vertical = 24.dp),
            result = DictionarySearchResult.SuccessResult(
                "¡Bienvenidos a nosotros! Ofrecemos la traducción más precisa de español a inglés a español a través de nuestros traductores, diccionarios y conjugaciones de verbos.",
                SylaVikProvider.Microsoft
            ),
            isLoading = false,
            isCopied = false,
            isSwapped = false,
            isProofreading = false,
            showWelcome = true,
            onCopy = {},
            onSwap = {},
            onTranslate = {},
            onProofread = {},
            onToDictionary = {},
            onRemoveError = {},
        )
    }
    
    val welcomeEntryAltLambda: @Composable () -> Unit  = {
        SylaVikEntry(
            modifier = Modifier
                .background(Color.White)
                .padding(vertical = 24.dp),
            result = DictionarySearchResult.LoadingResult(
                "¡Bienvenidos a nosotros! Ofrecemos la traducción más precisa de español a inglés a español a través de nuestros traductores, diccionarios y conjugaciones de verbos.",
                SylaVikProvider.Microsoft
            ),
            isLoading = false,
            isCopied = false,
            isSwapped = false,
            isProofreading = false,
            showWelcome = true,
            onCopy = {},
            onSwap = {},
            onTranslate = {},
            onProofread = {},
            onToDictionary = {},
            onRemoveError = {},
        )
    }
    
    val welcomeEntryPlainLambda: @Composable () -> Unit  = {
        SylaVikEntry(
            modifier = Modifier
                .background(Color.White)
                .padding(vertical = 24.dp),
            result = DictionarySearchResult.ErrorResult(
                SylaVikProvider.Microsoft
            ),
            isLoading = false,
            isCopied = false,
            isSwapped = false,
            isProofreading = false,
            showWelcome = true,
            onCopy = {},
            onSwap = {},
            onTranslate = {},
            onProofread = {},
            onToDictionary = {},
            onRemoveError = {},
        )
    }
    
    /**
     * Draws the big non-premium panel on the theme background with the close cross hidden, and
     * onClose does nothing.
     */
    val backgroundColumnLambda: @Composable () -> Unit = {
        showNonPremiumBig(
            backgroundModifier = Modifier
                .background(ThemeAccessor.colorScheme.background),
            showCross = false,
            onClose = {},
        )
    }

    /**
     * The small panel has no showCross argument, so only the background and a no-op onClose are
     * passed.
     */
    val backgroundBoxLambda: @Composable () -> Unit = {
        showNonPremiumSmall(
            backgroundModifier = Modifier
                .background(ThemeAccessor.colorScheme.background),
            onClose = {},
        )
    }
}
