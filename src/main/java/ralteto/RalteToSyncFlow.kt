/*
 * Runs a sync through RalteToSyncer and then returns a flow of the latest stored entry for the
 * provider's current date, converted to RalteTo. Each value the DAO flow emits passes through
 * RalteToCollector, which maps it to a model or passes null through when there is no entry.
 */
package ralteto

import app.date.DateTimeProvider
import app.peldania.data.RalteToDao
import app.peldania.data.RalteToEntity
import com.caltavik.caltavik.model.RalteTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class RalteToSyncFlow(
    private val ralteToDao: RalteToDao,
    private val dateTimeProvider: DateTimeProvider,
    private val syncRalteTo: RalteToSyncer,
) {
    /**
     * The flow is built only after syncRalteTo finishes, and its Boolean result is ignored,
     * so a failed sync still yields the flow over whatever is stored.
     */
    suspend fun syncAndObserve(): Flow<RalteTo?> {
        // withContext covers only the sync and the building of the flow object; the returned flow
        // is cold, so the DAO flow is collected later in whatever context the caller collects it
        // in.
        return withContext(Dispatchers.IO) {
            syncRalteTo.syncRalteTo()
            RalteToFlow(ralteToDao.observeLatest(dateTimeProvider.currentDate()))
        }
    }

    private class RalteToFlow(
        private val source: Flow<RalteToEntity?>,
    ) : Flow<RalteTo?> {
        override suspend fun collect(collector: FlowCollector<RalteTo?>) {
            source.collect(RalteToCollector(collector))
        }

        private class RalteToCollector(
            private val collector: FlowCollector<RalteTo?>,
        ) : FlowCollector<RalteToEntity?> {
            /**
             * A null entity is forwarded as a null model rather than skipped, so collectors also
             * see the absence of an entry.
             */
            override suspend fun emit(value: RalteToEntity?) {
                collector.emit(
                    value?.let { entry ->
                        RalteTo(
                            entry.word,
                            entry.translation,
                            entry.publishedAt,
                            entry.isEs,
                            entry.partOfSpeech,
                        )
                    },
                )
            }
        }
    }
}
