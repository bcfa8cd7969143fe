package image

/** Where a card's picture comes from. */
sealed interface ImageSource {
    data class Url(val url: String) : ImageSource
}
