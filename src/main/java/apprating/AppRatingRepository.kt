package apprating

import kotlinx.coroutines.flow.SharedFlow

/** Counts launches and events and asks for a review at set counts; [AppRatingTrackerImpl] does it. */
interface AppRatingRepository {
    fun state(): SharedFlow<AppRatingNavEvent>

    fun disableRating()

    fun onLaunch()

    fun onEvent()
}
