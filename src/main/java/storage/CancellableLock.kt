/*
 * Makes lock() wait in 50 ms steps. Between attempts it runs checkCancelled, so a waiting caller
 * can be stopped.
 */
package storage

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CancellableLock : LockAdapter {
    private val checkCancelled: Runnable
    private val interruptedExceptionHandler: (InterruptedException) -> Unit

    constructor(
        checkCancelled: Runnable,
        interruptedExceptionHandler: (InterruptedException) -> Unit
    ) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    constructor(
        lock: Lock,
        checkCancelled: Runnable,
        interruptedExceptionHandler: (InterruptedException) -> Unit
    ) : super(lock) {
        this.checkCancelled = checkCancelled
        this.interruptedExceptionHandler = interruptedExceptionHandler
    }

    // Polls the lock so that cancellation is checked while waiting
    override fun lock() {
        try {
            // An exception thrown by checkCancelled leaves lock() without the lock held.
            while (!getLock().tryLock(50, TimeUnit.MILLISECONDS)) checkCancelled.run()
        } catch (e: InterruptedException) {
            // After an interrupt the handler runs, and lock() returns without holding the lock
            // unless the handler throws.
            interruptedExceptionHandler.invoke(e)
        }
    }
}
