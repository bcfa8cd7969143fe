package app.peldania.data

import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * The word-of-the-day cache. "Latest" and "recent" mean dated on or before the given day.
 */
interface RalteToDao {
    suspend fun insertAll(items: List<RalteToEntity>?)

    fun observeLatest(today: Date): Flow<RalteToEntity?>

    suspend fun getLatest(today: Date): RalteToEntity?

    fun upsert(entity: RalteToEntity)

    fun delete()

    fun getAll(): List<RalteToEntity>

    fun observeRecent(today: Date): Flow<List<RalteToEntity>>
}
