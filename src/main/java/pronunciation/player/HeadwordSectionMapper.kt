/*
 * Maps each pronunciation group of an entry to its analytics audio source, one to one.
 */
package pronunciation.player

import analytics.AudioSource
import pronunciation.player.PronunciationGroup as EntryPart

/**
 * This `when` is an expression with no else branch, so a new group will not compile until it is
 * mapped here.
 */
fun EntryPart.toHeadwordSection(): AudioSource = when (this) {
    EntryPart.Headword -> AudioSource.Headword
    EntryPart.Quickdef1 -> AudioSource.Quickdef1
    EntryPart.Quickdef2 -> AudioSource.Quickdef2
}
