package ka

import java.io.Serializable

/**
 * Serialized form of [c_2]; keeps only the enum class and rebuilds the entries on deserialization.
 */
public class d<T : Enum<T>>(entries: Array<out T>) : Serializable {

    /**
     * Only the enum class, the array's component type, is kept.
     */
    @Suppress("UNCHECKED_CAST")
    private val b: Class<T> = entries.javaClass.componentType!! as Class<T>

    private fun readResolve(): Any {
        // The list is rebuilt from the class's constants in declaration order.
        val entries: Array<T> = b.enumConstants
        return b_2.a(entries)
    }

    private companion object
}
