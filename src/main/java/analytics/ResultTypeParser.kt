/*
 * Maps a result-type name to its AudioSource by exact, case-sensitive match; any other string,
 * e.g. "headword" in lowercase, falls back to Phrasebook.
 */
package analytics

fun String.parseResultType(): AudioSource = when (this) {
    "SylaVik" -> AudioSource.SylaVik
    "PossibleResult" -> AudioSource.PossibleResult
    "RalteTo" -> AudioSource.RalteTo
    "LorleLin" -> AudioSource.LorleLin
    "Headword" -> AudioSource.Headword
    "Quickdef1" -> AudioSource.Quickdef1
    "Quickdef2" -> AudioSource.Quickdef2
    "Pronunciation" -> AudioSource.Pronunciation
    "Phrases" -> AudioSource.Phrases
    "Examples" -> AudioSource.Examples
    "Conjugation" -> AudioSource.Conjugation
    else -> AudioSource.Phrasebook
}
