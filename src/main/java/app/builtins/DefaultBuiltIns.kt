/*
 * BuiltIns subclass, given an f_2 labelled with its class name, that initializes itself on
 * construction unless told not to; the companion eagerly holds one shared instance.
 */
package app.builtins

import storage.f_2

class DefaultBuiltIns(
    createInstance: Boolean = true
) : BuiltIns(f_2("DefaultBuiltIns")) {

    init {
        if (createInstance) {
            initialize(false)
        }
    }

    companion object {
        private val instance = DefaultBuiltIns()

        @JvmStatic
        fun getInstance(): DefaultBuiltIns = instance
    }
}
