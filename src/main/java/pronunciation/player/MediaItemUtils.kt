/*
 * Packs a URL and an item id into one media id, "url_id", and parses pieces back out of it: the id
 * after ".mp4_", a version between "syllable_" and "_version", and the URL before the last
 * underscore. The parsers depend on this format, so changing buildMediaItem means changing them
 * too.
 */
package pronunciation.player

import androidx.media3.common.MediaItem

private fun buildMediaItem(url: String, mediaItemId: String): MediaItem {
    return MediaItem.Builder()
        .setMediaId("${url}_$mediaItemId")
        .setUri(url)
        .build()
}

private fun extractSuffix(mediaItem: MediaItem): String {
    val codePrefix = ".mp4_"

    // Expects ".mp4_" in the id, e.g. "x.mp4_abc" gives "abc".
    val suffixStartIndex = mediaItem.mediaId.indexOf(codePrefix) + codePrefix.length
    return mediaItem.mediaId.substring(suffixStartIndex, mediaItem.mediaId.length)
}

private fun extractVersion(mediaItem: MediaItem): Int {
    val versionPrefix = "syllable_"
    val versionSuffix = "_version"

    val fromIndex = mediaItem.mediaId.indexOf(versionPrefix) + versionPrefix.length
    val toIndex = mediaItem.mediaId.indexOf(versionSuffix)

    // -1 stands for a missing or non-numeric version.
    return try {
        mediaItem.mediaId.substring(fromIndex, toIndex).toInt()
    } catch (e: Exception) {
        -1
    }
}

private fun extractWord(mediaItem: MediaItem): String {
    var word = ""

    val wordSuffix = "_"
    // Returns an empty string when no underscore exists.
    val wordSuffixIndex = mediaItem.mediaId.lastIndexOf(wordSuffix)

    if (wordSuffixIndex != -1) {
        word = mediaItem.mediaId.substring(0, wordSuffixIndex)
    }

    return word
}

internal fun createMediaItem(url: String, mediaItemId: String) = buildMediaItem(url, mediaItemId)

fun getMediaItemSuffix(mediaItem: MediaItem) = extractSuffix(mediaItem)

fun getMediaItemVersion(mediaItem: MediaItem) = extractVersion(mediaItem)

fun getMediaItemWord(mediaItem: MediaItem) = extractWord(mediaItem)
