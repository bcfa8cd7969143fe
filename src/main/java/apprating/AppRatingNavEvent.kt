package apprating

/** What the app-rating tracker asks the screen to do. */
sealed interface AppRatingNavEvent {
    /** Show the review prompt. */
    data object ReviewRequestEvent : AppRatingNavEvent
}
