@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

// Runs the block right away in the caller's frame, with the completion's thread context installed.
fun runCoroutineBlock(block: (receiver: Any?, completion: Continuation<Any?>) -> Any?,
        receiver: Any?, completion: Continuation<Any?>) {

    // The block and every resume go through this probe wrapper, so debug probes track the
    // coroutine from its creation.
    val probeCompletion = probeCoroutineCreated(completion)

    var result: Any? = null

    try {
        val context = completion.context
        // Restored in the finally before the completion is resumed, so the completion never runs
        // with this context installed.
        val oldValue = updateThreadContext(context, null)
        try {
            result = block(receiver, probeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw from the block reaches the completion as a failure and never propagates to the
        // caller.
        probeCompletion.resumeWith(Result.failure(e))
        return
    }

    // Suspended: the block resumes the completion itself later.
    if (result === COROUTINE_SUSPENDED) return

    probeCompletion.resumeWith(Result.success(result))
}

// Runs the block right away inside the scope and returns its result,
// or COROUTINE_SUSPENDED if the block or the scope's children have not finished yet.
internal fun runScopeBlock(scope: ScopeCoroutine<Any?>, receiver: Any?,
        block: (receiver: Any?, completion: Continuation<Any?>) -> Any?): Any? {

    val result: Any? = try {
        block(receiver, scope)
    } catch (e: Throwable) {
        // Wrapped so a throwing block completes the scope exceptionally instead of escaping here.
        CompletedExceptionally(e)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val state = scope.makeCompletingOnce(result)
    // The scope still waits for its children and completes later.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // The scope's final failure, which may come from a child rather than the block.
    if (state is CompletedExceptionally) throw state.cause

    return state.unboxState()
}

// Like runScopeBlock, but a timeout of this very scope is not rethrown:
// the block's own outcome is reported instead.
internal fun runScopeBlockSafely(scope: ScopeCoroutine<Any?>, receiver: Any?,
        block: (receiver: Any?, completion: Continuation<Any?>) -> Any?): Any? {

    var result: Any? = try {
        block(receiver, scope)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }

    if (result !== COROUTINE_SUSPENDED) {
        val reply = scope.makeCompletingOnce(result)
        when {
            reply === COMPLETING_WAITING_CHILDREN -> {
                result = COROUTINE_SUSPENDED
            }
            reply is CompletedExceptionally -> {
                val thrown = reply.cause
                // Only a timeout raised for this same scope is absorbed; any other failure,
                // including an outer timeout, is rethrown.
                if (thrown !is TimeoutCancellationException || thrown.coroutine !== scope) {
                    throw thrown
                }
                // The scope timed out by itself, but the block had thrown its own exception:
                // report that exception instead of the timeout.
                if (result is CompletedExceptionally) {
                    throw result.cause
                }
            }
            else -> result = reply.unboxState()
        }
    }

    // After a self-timeout with a normal block return, the block's raw value is returned.
    return result
}
