/*
 * Fetches the user's streak details, optionally repairs a lapsed streak, and publishes the result
 * as StreaksInfo through a state flow, alongside an isRepairing flag. refreshStreaks drives
 * everything: it reads the first streak's end date, asks repairStreakIfNeeded for repaired
 * details, falls back to the fetched details, and maps the chosen ones with toStreaksInfo.
 * resetRepairing raises the flag and every path through refreshStreaks lowers it again, so callers
 * can watch it across a refresh.
 */
package app.streaks

import app.date.DateTimeProvider
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.streaks.StreaksDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import streaks.GetStreaksUseCase
import streaks.RepairStreakUseCase
import java.util.Date

class StreaksRepository(
    private val dateTimeProvider: DateTimeProvider,
    private val getStreaksDetails: GetStreaksUseCase,
    private val repairStreak: RepairStreakUseCase,
) : StreaksManager {
    /**
     * Null means logged out or unknown, while a default StreaksInfo means a known user with no
     * streaks.
     */
    private val streaksInfo = MutableStateFlow<StreaksInfo?>(null)
    private val isRepairing = MutableStateFlow(false)

    override suspend fun refreshStreaks(
        isLoggedIn: Boolean,
        shouldRepair: Boolean,
    ) {
        // Logging out clears both flows, so streaks from a previous account are not shown.
        if (!isLoggedIn) {
            streaksInfo.update { null }
            isRepairing.update { false }
            return
        }

        when (val result = getStreaksDetails.fetchStreaks()) {
            is ApiOperationResult.Success -> {
                val streakEndDate =
                    result.value.streaks
                        .firstOrNull()
                        ?.endDate
                        ?.let { dateTimeProvider.parseDate("MM/dd/yyyy", it) }
                val numDaysSinceLastRepair = result.value.numDaysSinceLastRepair

                // A skipped or failed repair yields null, so the fetched details are used
                // unchanged.
                val correctedStreakDetails =
                    repairStreakIfNeeded(
                        shouldRepair,
                        streakEndDate,
                        numDaysSinceLastRepair,
                    ) ?: result.value

                streaksInfo.update { toStreaksInfo(correctedStreakDetails) }
                isRepairing.update { false }
            }
            is ApiOperationResult.Error.ApiError -> {
                // Means that we haven't found streak details for the user
                streaksInfo.update { if (result.statusCode == 404) StreaksInfo() else null }
                isRepairing.update { false }
            }
            else -> {
                streaksInfo.update { null }
                isRepairing.update { false }
            }
        }
    }

    override fun resetRepairing() {
        isRepairing.update { true }
    }

    override fun getIsRepairing(): StateFlow<Boolean> = isRepairing.asStateFlow()

    override fun getStreaksInfo(): StateFlow<StreaksInfo?> = streaksInfo.asStateFlow()

    private fun canRepairStreak(
        shouldRepair: Boolean,
        streakEndDate: Date,
        numDaysSinceLastRepair: Int?,
    ): Boolean {
        // With the gap rule, 8 or more days since the last repair allows a repair and 7 does not;
        // a null count counts as never repaired.
        return shouldRepair &&
            dateTimeProvider.isDayBeforeYesterday(streakEndDate) &&
            (numDaysSinceLastRepair == null || numDaysSinceLastRepair > 7)
    }

    private suspend fun repairStreakIfNeeded(
        shouldRepair: Boolean,
        streakEndDate: Date?,
        numDaysSinceLastRepair: Int?,
    ): StreaksDetails? {
        if (streakEndDate != null &&
            canRepairStreak(
                shouldRepair,
                streakEndDate,
                numDaysSinceLastRepair,
            )
        ) {
            // Subtracts 86,400,000 ms from the current instant, so the repair targets yesterday at
            // the same clock time.
            val previousDayFromToday = Date(dateTimeProvider.currentDate().time - (24 * 60 * 60 * 1000))

            when (val response = repairStreak.repairStreak(previousDayFromToday)) {
                is ApiOperationResult.Success -> return response.value
                else -> Unit
            }
        }

        return null
    }

    private fun toStreaksInfo(streaksDetails: StreaksDetails): StreaksInfo {
        val streak = streaksDetails.streaks.firstOrNull() ?: return StreaksInfo()
        val endDate = dateTimeProvider.parseDate("MM/dd/yyyy", streak.endDate)
        // The current length counts only if the streak ended today or yesterday; an older end date
        // shows 0 while the longest length is kept.
        val isUserActive =
            endDate != null && (dateTimeProvider.isToday(endDate) || dateTimeProvider.isYesterday(endDate))

        return StreaksInfo(
            currentStreakLength = if (isUserActive) streak.streakLength else 0,
            longestStreakLength = streaksDetails.longestStreakLength,
            hasCompletedStreakToday = endDate != null && dateTimeProvider.isToday(endDate),
            isUserFirstStreak = false,
        )
    }
}
