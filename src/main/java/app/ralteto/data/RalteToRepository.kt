package app.ralteto.data

import com.caltavik.caltavik.model.RalteTo
import kotlinx.coroutines.flow.StateFlow

/**
 * Today's word of the day, read from the local cache. The reference page reads it under the
 * names getRalteTo, loadRalteTo and getRalteToTitle.
 */
interface RalteToRepository {
    fun getWordText(): String?

    suspend fun refreshRalteTo()

    fun getRalteToState(): StateFlow<RalteTo?>

    fun getRalteTo(): StateFlow<RalteTo?> = getRalteToState()

    suspend fun loadRalteTo() = refreshRalteTo()

    fun getRalteToTitle(): String? = getWordText()
}
