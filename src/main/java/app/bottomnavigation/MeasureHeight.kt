package app.bottomnavigation

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

// Stores the negated measured height of the layout.
internal class MeasureHeight(private val menuIndex: MutableIntState) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Stores the height negated, so 120 becomes -120, ready to use as an upward y offset.
        menuIndex.intValue = -coordinates.size.height
    }
}
