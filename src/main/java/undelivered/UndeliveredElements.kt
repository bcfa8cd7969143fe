package undelivered

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.handleCoroutineException

/**
 * Creates a cancellation handler that reports the undelivered [element] via [reportUndelivered].
 */
internal fun <E : Any?> cancellationHandler(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext): (Throwable) -> Unit =
    { reportUndelivered(onUndeliveredElement, element, context) }

/**
 * Calls [callUndeliveredCatching] and reports resulting not-`null` exception (if any) using the
 * standard coroutine exception handling mechanism by calling [handleCoroutineException].
 */
internal fun <E : Any?> reportUndelivered(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext): Unit {
    // Only a non-null result is reported. Because no cause is passed here, that happens only when
    // the handler throws.
    callUndeliveredCatching(onUndeliveredElement, element)?.let { handleCoroutineException(context, it) }
}

/**
 * Calls [onUndeliveredElement] with a given [element].
 * If this function throws an exception, the exception is added as suppressed to [cause] when [cause]
 * is not `null` and does not already wrap it; otherwise it is wrapped into an [UndeliveredElementException]
 * with a descriptive message. Returns the resulting exception object for further handling,
 * or [cause] if nothing is thrown.
 */
internal fun <E : Any?> callUndeliveredCatching(onUndeliveredElement: (E) -> Unit, element: E, cause: UndeliveredElementException? = null): UndeliveredElementException? =
    try {
        onUndeliveredElement(element)
        // Returning the incoming cause lets a caller pass it back in and collect failures from
        // several elements into one exception.
        cause
    } catch (ex: Throwable) {
        // The identity check stops an exception that is already this cause's cause from also being
        // added as suppressed. In that case a new wrapper is created instead.
        if (cause != null && cause.cause !== ex) cause.apply { addSuppressed(ex) } else UndeliveredElementException("Exception in undelivered element handler for $element", ex)
    }
