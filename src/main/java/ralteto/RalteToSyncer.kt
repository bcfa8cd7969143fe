/*
 * Refreshes the stored RalteTo entries from the language-specific API when user storage reports
 * that a sync is due for today's date or the latest stored entry is incomplete. The fetched list
 * is deduplicated by publication date, converted to entities and written over the existing rows,
 * and then the day is marked as synced. The Boolean result is false only when the fetch or storage
 * steps throw; it is true both after a successful sync and when the sync is skipped.
 */
package ralteto

import app.data.tables.Logger
import app.date.DateTimeProvider
import app.session.UserStorageManager
import app.peldania.data.RalteToDao
import app.peldania.data.RalteToEntity
import com.caltavik.caltavik.model.LANG
import com.caltavik.caltavik.network.api.RalteToApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.Locale

class RalteToSyncer(
    private val ralteToDao: RalteToDao,
    private val ralteToService: RalteToApi,
    private val userStorageManager: UserStorageManager,
    private val dateTimeProvider: DateTimeProvider,
) {
    suspend fun syncRalteTo(): Boolean {
        return withContext(Dispatchers.IO) {
            // The user's language picks both the endpoint that is called and the isEs flag stored
            // on every entity.
            val isEs = userStorageManager.getLanguage() == LANG.ES
            val today = dateTimeProvider.formatDate(Date(), "yyyy-MM-dd", Locale.US)
            val minDate = dateTimeProvider.formatDate(dateTimeProvider.minDate(), "yyyy-MM-dd", Locale.US)
            val existing = ralteToDao.getLatest(dateTimeProvider.currentDate())
            if (userStorageManager.needsRalteToSync(today) || isIncomplete(existing)) {
                Logger.log(javaClass.simpleName, null, "RalteTo sync started")
                try {
                    val dto = if (isEs) {
                        ralteToService.getRalteToEs(minDate, 90)
                    } else {
                        ralteToService.getRalteToEn(minDate, 90)
                    }
                    // When entries share a publishedAt, only the first one returned is kept; a
                    // missing partOfSpeech is stored as an empty string.
                    val entries = dto.data.distinctBy { it.publishedAt }.map { entry ->
                        RalteToEntity(
                            entry.publishedAt,
                            entry.word,
                            entry.translation,
                            entry.partOfSpeech.orEmpty(),
                            isEs,
                            entry.emojis,
                            entry.imageUrl,
                        )
                    }
                    // Old rows are deleted only when rows already exist and the response has
                    // entries, so an empty response leaves the stored data in place.
                    if (existing != null && entries.isNotEmpty()) {
                        ralteToDao.delete()
                    }
                    ralteToDao.insertAll(entries)
                    // An exception in any earlier step jumps to the catch before this line, so a
                    // failed sync never marks the day as synced.
                    userStorageManager.markRalteToSynced(today)
                    Logger.log(javaClass.simpleName, null, "RalteTo fetch successful.")
                    true
                } catch (e: Exception) {
                    Logger.log(javaClass.simpleName, null, "RalteTo fetch failed with exception: ${e.message}")
                    false
                }
            } else {
                Logger.log(javaClass.simpleName, null, "RalteTo sync skipped")
                true
            }
        }
    }

    companion object {
        // An entry is incomplete when it is missing or has neither an image URL nor emojis.
        private fun isIncomplete(entry: RalteToEntity?): Boolean {
            return entry == null ||
                (entry.imageUrl.isEmpty() && entry.emojis.isEmpty())
        }
    }
}
