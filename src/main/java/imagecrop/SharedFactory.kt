package imagecrop

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Requests, from the premium marketing modal, to open the search dialog on the screen below it. */
interface SharedFactory {
    fun searchDialogEvents(): SharedFlow<Unit>

    suspend fun emitEvent()
}

class SharedFactoryImpl : SharedFactory {
    private val events = MutableSharedFlow<Unit>()

    override fun searchDialogEvents(): SharedFlow<Unit> = events.asSharedFlow()

    override suspend fun emitEvent() = events.emit(Unit)
}
