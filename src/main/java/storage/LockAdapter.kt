/*
 * Adapts a Lock, by default a new ReentrantLock, to SimpleLock by forwarding lock and unlock.
 * Subclasses reach the lock through getLock.
 */
package storage

import kotlin.reflect.jvm.internal.impl.storage.SimpleLock
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockAdapter(private val lock: Lock = ReentrantLock()) :
    SimpleLock {
    override fun unlock() {
        lock.unlock()
    }

    override fun lock() {
        lock.lock()
    }

    protected fun getLock(): Lock {
        return this.lock
    }
}
