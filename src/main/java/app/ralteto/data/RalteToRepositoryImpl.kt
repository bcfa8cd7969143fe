/*
 * Keeps the most recent RalteTo entry in memory as a StateFlow that starts at null. refreshRalteTo
 * looks up the latest stored entry for the current date and maps it into the model.
 * getRalteToState and getWordText both read this shared state.
 */
package app.ralteto.data

import app.date.DateTimeProvider
import app.util.stripArticles
import app.peldania.data.RalteToDao
import com.caltavik.caltavik.model.RalteTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class RalteToRepositoryImpl(
    private val ralteToDao: RalteToDao,
    private val dateTimeProvider: DateTimeProvider
) : RalteToRepository {

    override fun getWordText(): String? {
        // Returns null until a refresh has found an entry; otherwise it returns the word with
        // articles stripped.
        return ralteToState.value?.word?.stripArticles()
    }

    override suspend fun refreshRalteTo() {
        val entity = ralteToDao.getLatest(dateTimeProvider.currentDate())
        // When the DAO finds no entry for the date, the state keeps whatever value it held before.
        entity?.let {
            ralteToState.update {
                RalteTo(
                    word = entity.word,
                    partOfSpeech = entity.partOfSpeech,
                    publishedAt = entity.publishedAt,
                    isSpanish = entity.isEs,
                    translation = entity.translation
                )
            }
        }
    }
    /**
     * Although it is declared after the methods, it is initialized at construction, before any
     * method can read it.
     */
    private val ralteToState = MutableStateFlow<RalteTo?>(null)
    override fun getRalteToState(): StateFlow<RalteTo?> {
        return ralteToState
    }
}
