/*
 * Pairs a media URL with the ID of its media item.
 */
package pronunciation.player

data class PronunciationVideoDetails(val url: String, val mediaItemId: String)
