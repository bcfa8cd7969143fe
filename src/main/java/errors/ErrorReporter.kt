package errors

import android.util.Log
import java.util.Collections

/**
 * Crash guard for optional components: a class whose code threw is reported once and then
 * disabled for the rest of the process, instead of taking the app down.
 */
object ErrorReporter {
    private val disabledClasses: MutableSet<Class<*>> = Collections.synchronizedSet(HashSet())

    fun isDisabled(owner: Class<*>): Boolean = owner in disabledClasses

    fun isBlocked(owner: Class<*>): Boolean = isDisabled(owner)

    fun handleThrowable(throwable: Throwable, owner: Class<*>) {
        if (disabledClasses.add(owner)) {
            Log.w("ErrorReporter", "Disabling ${owner.name} after an error", throwable)
        }
    }

    fun report(throwable: Throwable, owner: Class<*>) = handleThrowable(throwable, owner)
}
