package app.streaks

import kotlinx.coroutines.flow.StateFlow

/** The user's streak as the screens show it; [StreaksRepository] fetches and repairs it. */
interface StreaksManager {
    suspend fun refreshStreaks(isLoggedIn: Boolean, shouldRepair: Boolean)

    fun resetRepairing()

    fun getIsRepairing(): StateFlow<Boolean>

    fun getStreaksInfo(): StateFlow<StreaksInfo?>
}
