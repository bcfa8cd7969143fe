package cheatsheet

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.textfx.FragmentContainer

/**
 * The premium cheat sheets and phrasebooks hub (PremiumResourcesFragment); a tapped sheet is handed
 * on by its file and folder name. [displayItem] is the route's justPurchased flag.
 */
@Composable
fun CheatSheetScreen(displayItem: Boolean, onSyllableButtonClick: (fileName: String, folderName: String) -> Unit) {
    FragmentContainer(Modifier.fillMaxSize()) { containerId ->
        add(
            containerId,
            PremiumResourcesFragment.newInstance(justPurchased = displayItem) { _, item ->
                onSyllableButtonClick(item.fileName, item.folderName)
            },
        )
    }
}
