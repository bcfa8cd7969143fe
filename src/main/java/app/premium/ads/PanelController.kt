package app.premium.ads

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The premium panel that pages open over themselves: whether it is shown and whether it is
 * expanded. Screens reach it through ComposeLocalKeys.localPanelController.
 */
class PanelController {
    private val visibleState = MutableStateFlow(false)
    private val expandedState = MutableStateFlow(false)

    val isVisible: StateFlow<Boolean> get() = visibleState.asStateFlow()
    val isExpanded: StateFlow<Boolean> get() = expandedState.asStateFlow()

    fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }

    fun setExpanded(expanded: Boolean) {
        expandedState.value = expanded
    }

    /** Opens the panel with its offer to remove the ads. */
    fun showRemoveAdsDialog() = setVisible(true)
}
