/*
 * Supplies a streaks screen with streak data, the practice methods it may offer, the current day
 * number and analytics for a chosen method. Streak data is read from the manager once, when the
 * model is built. The method list is rebuilt from the build flag on each call.
 */
package com.caltavik.caltavik.feature.streaks

import analytics.StreakAnalytics
import analytics.exerciseTypeName
import androidx.lifecycle.ViewModel
import buildconfig.BuildConfigAccessor
import app.date.DateTimeProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import streaks.ui.PracticeMethod
import app.streaks.StreaksManager

public class StreaksViewModel(
    private val buildConfigAccessor: BuildConfigAccessor,
    private val dateTimeProvider: DateTimeProvider,
    private val streaksAnalyticsInteractor: StreakAnalytics,
    streaksManager: StreaksManager,
) : ViewModel() {

    public val streaks = streaksManager.getStreaksInfo()

    public fun getPracticeMethods(): ImmutableList<PracticeMethod> {
        // The English build offers three methods and any other build offers four. Only VOCABULARY
        // and GRAMMAR are in both lists, and each list opens with its own language's learn method.
        return when (buildConfigAccessor.isLearningEnglish) {
            true -> persistentListOf(
                PracticeMethod.LEARN_ENGLISH,
                PracticeMethod.VOCABULARY,
                PracticeMethod.GRAMMAR,
            )

            false -> persistentListOf(
                PracticeMethod.LEARN_SPANISH,
                PracticeMethod.VOCABULARY,
                PracticeMethod.CONJUGATION,
                PracticeMethod.GRAMMAR,
            )
        }
    }

    internal fun getCurrentDayNumber(): Int = dateTimeProvider.currentDayNumber()

    fun logPracticeMethod(practiceMethod: PracticeMethod) {
        // Analytics receives the method's exercise type name rather than the enum value.
        streaksAnalyticsInteractor.selectCta(practiceMethod.exerciseTypeName)
    }
}
