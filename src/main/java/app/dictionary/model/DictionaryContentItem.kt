/*
 * Models the three kinds of rows on the dictionary page as a closed hierarchy: a headword, a
 * part-of-speech heading, and a sense with its translations. Each subclass overrides equals and
 * hashCode to compare only its own payload, so the random id passed to the base constructor never
 * affects equality, and two rows built from the same data compare equal.
 */
package app.dictionary.model

import com.caltavik.caltavik.model.dictionary.PartOfSpeechTitle
import java.util.UUID

/**
 * An item shown on the Dictionary page. Every instance gets a random id.
 */
sealed class DictionaryContentItem(
    private val uuid: String,
) {
    class HeadwordItem(
        val text: String,
    ) : DictionaryContentItem(uuid = UUID.randomUUID().toString()) {
        /**
         * Equality rests on text alone, so HeadwordItem("casa") equals another
         * HeadwordItem("casa") even though their random ids differ.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is HeadwordItem -> false
            else -> {
                text == other.text
            }
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

        override fun toString(): String {
            return "Headword(text=$text)"
        }
    }

    class PartOfSpeechItem(
        val title: PartOfSpeechTitle,
    ) : DictionaryContentItem(uuid = UUID.randomUUID().toString()) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is PartOfSpeechItem -> false
            else -> {
                title == other.title
            }
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "PartOfSpeech(title=$title)"
        }
    }

    class SenseItem(
        val sense: Sense,
        val translations: List<TranslationDetails>,
    ) : DictionaryContentItem(uuid = UUID.randomUUID().toString()) {
        /**
         * Compares the sense first, then the translation lists element by element in order, using
         * List equality.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is SenseItem -> false
            sense != other.sense -> false
            translations != other.translations -> false
            else -> {
                true
            }
        }

        override fun hashCode(): Int {
            var result = sense.hashCode()
            // The 31-multiplier combination mixes both fields, keeping hashCode consistent with
            // equals, which checks both of them.
            result = 31 * result + translations.hashCode()
            return result
        }

        override fun toString(): String {
            return "SenseDetails(sense=$sense, translations=$translations)"
        }
    }
}
