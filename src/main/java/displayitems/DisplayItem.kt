package displayitems

import java.util.UUID

/**
 * One entry of the voice-translation list: a prompt, what was heard, its translation, or the
 * marks between them.
 */
sealed interface DisplayItem {
    val id: String

    /** The list's content type: one per kind of item. */
    val contentType: String get() = javaClass.simpleName

    data class Hint(val textRes: Int, override val id: String = UUID.randomUUID().toString()) : DisplayItem

    data class TranscriptionItem(val query: String, override val id: String = UUID.randomUUID().toString()) : DisplayItem

    data class TranslationText(
        val translation: String,
        val isSpanish: Boolean,
        override val id: String = UUID.randomUUID().toString(),
    ) : DisplayItem

    data object Divider : DisplayItem {
        override val id = "divider"
    }

    data object Progress : DisplayItem {
        override val id = "progress"
    }

    data object Error : DisplayItem {
        override val id = "error"
    }
}
