/*
 * Wraps the DAO's recent-entries flow, keyed to the provider's current date, so that each list the
 * database emits reaches the collector as RalteTo models with repeated words removed. Collecting
 * the returned flow collects the DAO flow through DistinctWordCollector. That collector converts
 * and forwards every list in the order it arrives, and nothing is cached between emissions.
 */
package ralteto

import app.date.DateTimeProvider
import app.peldania.data.RalteToDao
import app.peldania.data.RalteToEntity
import com.caltavik.caltavik.model.RalteTo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RalteToFlowSource(
    private val ralteToDao: RalteToDao,
    private val dateTimeProvider: DateTimeProvider,
) {
    fun observeWords(): Flow<List<RalteTo>> = DistinctWordFlow(ralteToDao.observeRecent(dateTimeProvider.currentDate()))

    private class DistinctWordFlow(
        private val source: Flow<List<RalteToEntity>>,
    ) : Flow<List<RalteTo>> {
        override suspend fun collect(collector: FlowCollector<List<RalteTo>>) {
            source.collect(DistinctWordCollector(collector))
        }

        private class DistinctWordCollector(
            private val collector: FlowCollector<List<RalteTo>>,
        ) : FlowCollector<List<RalteToEntity>> {
            override suspend fun emit(value: List<RalteToEntity>) {
                // distinctBy keeps the first entry for each word and drops later ones, preserving
                // order; for example, words [a, b, a] become [a, b].
                collector.emit(
                    value.map { entry ->
                        RalteTo(
                            entry.word,
                            entry.translation,
                            entry.publishedAt,
                            entry.isEs,
                            entry.partOfSpeech,
                        )
                    }.distinctBy { it.word },
                )
            }
        }
    }
}
