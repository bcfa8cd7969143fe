/*
 * Maps each DictionaryContentItem subtype to a fixed content-type string; the when needs no else
 * branch because the class is sealed.
 */
package app.dictionary.model

internal fun DictionaryContentItem.getContentType() = when (this) {
    is DictionaryContentItem.HeadwordItem -> "DICTIONARY_HEADWORD_CONTENT_TYPE"
    is DictionaryContentItem.PartOfSpeechItem -> "DICTIONARY_PART_OF_SPEECH_CONTENT_TYPE"
    is DictionaryContentItem.SenseItem -> "DICTIONARY_SENSE_CONTENT_TYPE"
}
