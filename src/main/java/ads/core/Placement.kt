/*
 * Describes where an ad sits as x/y offsets plus a Gravity value and an optional anchor view held
 * through a weak reference.
 */
package ads.core

import android.view.Gravity
import android.view.View
import java.lang.ref.WeakReference

class Placement(
    val offsetX: Int,
    val offsetY: Int,
    val gravity: Int,
    private val anchor: WeakReference<View>?
) {
    val isCentered: Boolean
        get() = gravity == Gravity.CENTER

    companion object Factory {
        /**
         * Always yields a centered placement with no anchor view.
         */
        fun create(
            x: Int,
            y: Int
        ): Placement = Placement(
            offsetX = x,
            offsetY = y,
            gravity = Gravity.CENTER,
            anchor = null
        )
    }
}
