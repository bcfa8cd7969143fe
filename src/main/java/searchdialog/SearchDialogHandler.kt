package searchdialog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the search suggestions dialog is shown; the screens set it, the activity follows it. */
class SearchDialogHandler {
    private val dialogShown = MutableStateFlow(false)

    fun setDialogShown(isShown: Boolean) {
        dialogShown.value = isShown
    }

    fun dialogVisibility(): StateFlow<Boolean> = dialogShown.asStateFlow()
}
