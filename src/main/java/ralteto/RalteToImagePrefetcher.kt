/*
 * Downloads the image of each stored entry published today or later and writes it back into that
 * entry through upsert. prefetchImages reads every row once and then fetches the URLs one at a
 * time. fetchBitmap turns any failure into a logged null, so one bad URL does not stop the rest.
 */
package ralteto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.data.tables.Logger
import app.date.DateTimeProvider
import app.peldania.data.RalteToDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class RalteToImagePrefetcher(
    private val ralteToDao: RalteToDao,
    private val dateTimeProvider: DateTimeProvider,
) {
    private fun fetchBitmap(s: String): Bitmap? {
        return try {
            URL(s).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Logger.log(RalteToImagePrefetcher::class.java.simpleName, null, "PrefetchRalteToImages error: $s")
            null
        }
    }

    suspend fun prefetchImages() {
        withContext(Dispatchers.Default) {
            val today = dateTimeProvider.today()
            val list = ralteToDao.getAll()
            Logger.log(javaClass.simpleName, null, "PrefetchRalteToImages started")
            for (entry in list.filter { !it.publishedAt.before(today) }) {
                // A null bitmap, whether from an exception or an undecodable stream, leaves the
                // row unchanged.
                fetchBitmap(entry.imageUrl)?.let {
                    ralteToDao.upsert(entry.copy(image = it))
                }
            }
            Logger.log(javaClass.simpleName, null, "PrefetchRalteToImages ended")
        }
    }
}
