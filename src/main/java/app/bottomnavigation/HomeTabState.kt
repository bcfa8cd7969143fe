package app.bottomnavigation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

// Initial selected-tab state, pointing at the Home tab.
internal object HomeTabState : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        // Home is identified by its label resource id, the same key used for selection.
        return mutableIntStateOf(
            NavTab.Home.labelRes,
        )
    }
}
