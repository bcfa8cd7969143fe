package app.dispatch

import Ob.J0_2
import Ob.V_2

/**
 * Dispatches execution onto Android [Handler].
 */
sealed class HandlerDispatcher : J0_2(), V_2 {
    /**
     * Sealed parent, so every implementation lives in this package and module.
     */
    abstract fun immediate(): HandlerDispatcher
}
