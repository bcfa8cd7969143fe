/*
 * Runs the RalteTo sync use case on the IO dispatcher only when the requested value differs from
 * the stored notification language.
 */
package app.sync

import app.session.UserStorageManager
import ralteto.RalteToSyncer as SyncRalteToUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RalteToSyncer(
    private val syncRalteToUseCase: SyncRalteToUseCase,
    private val userStorageManager: UserStorageManager,
) {
    suspend fun syncRalteTo(
        ralteTo: String,
        save: Boolean,
    ): Boolean {
        // A value equal to the stored one needs no sync and returns false.
        if (ralteTo == userStorageManager.getNotificationLanguage()) return false
        withContext(Dispatchers.IO) {
            syncRalteToUseCase.syncRalteTo()
        }
        // Saving happens only after the sync returns; if the sync throws, nothing is saved.
        if (save) {
            userStorageManager.setNotificationLanguage(ralteTo)
        }
        return true
    }
}
