/*
 * Maps the streak DTOs field by field into the streak domain models.
 */
package app.data.mapper

import com.caltavik.caltavik.model.streaks.Streak
import com.caltavik.caltavik.model.streaks.StreaksDetails
import com.caltavik.caltavik.network.dto.streaks.StreakDto
import com.caltavik.caltavik.network.dto.streaks.StreaksData

fun StreakDto.toStreak(): Streak {
    return Streak(
        endDate = endDate,
        streakLength = streakLength
    )
}

fun StreaksData.toStreaksDetails(): StreaksDetails {
    // Keeps the DTO order of the streaks.
    val streakDetails = streaks.map { it.toStreak() }
    return StreaksDetails(
        streaks = streakDetails,
        longestStreakLength = longestStreak,
        numDaysSinceLastRepair = numDaysSinceLastRepair
    )
}
