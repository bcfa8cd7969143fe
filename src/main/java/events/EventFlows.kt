package events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow of one-off events for one collector: an emit never waits, and the last event sent while no
 * collector is there reaches the next one that starts, once.
 */
fun <T> createEventFlow(): MutableSharedFlow<T> =
    EventFlow(MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST))

private class EventFlow<T>(private val flow: MutableSharedFlow<T>) : MutableSharedFlow<T> by flow {
    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        flow.collect {
            // Taken: a collector that starts later doesn't get it again.
            flow.resetReplayCache()
            collector.emit(it)
        }
}
