/*
 * Declares a single factory method and a companion that finds one implementation through
 * ServiceLoader, searching with this interface's own class loader.
 */
package app.builtins

import Ga.G_2
import Ga.L_2
import Ia.a_2
import Ia.c_2
import storage.n_2
import java.util.ServiceLoader

interface BuiltInsLoader {
    fun createProvider(
        storageManager: n_2,
        moduleDescriptor: G_2,
        packageFqNames: Iterable<*>,
        nameFilter: c_2,
        additionalClassPartsProvider: a_2,
        checkPrimaryConstructor: Boolean
    ): L_2

    companion object {
        /**
         * PUBLICATION mode lets concurrent first callers each run the lookup, but all of them see
         * the first value stored. When no implementation is registered, the lookup throws and no
         * value is stored, so the next getInstance call runs the lookup again.
         */
        private val instance: BuiltInsLoader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader).firstOrNull()
                ?: throw IllegalStateException(
                    "No BuiltInsLoader implementation was found. " +
                            "Please ensure that the META-INF/services/ is not stripped from your application " +
                            "and that the Java virtual machine is not running under a security manager"
                )
        }

        fun getInstance(): BuiltInsLoader = instance
    }
}
