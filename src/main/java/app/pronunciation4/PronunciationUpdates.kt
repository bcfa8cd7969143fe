/*
 * Updates the load state of one pronunciation, matched by mediaItemId, inside a shared holder. The
 * holder is either a flat read-only list of pronunciations or the reference page data, where
 * pronunciations sit in headword, quickdef1 and quickdef2 groups under enToEs or esToEn. There are
 * two kinds of update: marking the entry Failed, and advancing its loaded video count while
 * deriving Loading, Ready or Failed. Each public extension builds the updated entry first, then
 * loops on compareAndSet so that concurrent writers retry rather than overwrite each other. The
 * private helpers hold the per-entry rule all four paths share: replace by matching id and keep
 * the current senses.
 */
package app.pronunciation4

import app.pronunciation3.Pronunciation
import kotlinx.collections.immutable.ImmutableList as ReadOnlyList
import kotlinx.collections.immutable.toImmutableList as toReadOnlyList
import com.caltavik.caltavik.model.referencepage.ReferencePageData
import pronunciation.PronunciationStatus
import pronunciation.player.PronunciationGroup
import state.ValueHolder

/**
 * Per-entry step of markPronunciationFailed. Entries with a different mediaItemId come back
 * unchanged, so every entry sharing the id is replaced, including duplicates.
 */
private fun applyFailedUpdate(
    updatedPronunciation: Pronunciation,
    currentPronunciation: Pronunciation
): Pronunciation {
    return if (currentPronunciation.mediaItemId == updatedPronunciation.mediaItemId) {
        // The matching entry takes the update but keeps its own senses.
        updatedPronunciation.copy(senses = currentPronunciation.senses)
    } else {
        currentPronunciation
    }
}

/**
 * Per-entry step of markPronunciationFailedInState, with the same effect as applyFailedUpdate but
 * applied only to the one group list chosen there.
 */
private fun applyFailedUpdateToState(
    updatedPronunciation: Pronunciation,
    currentPronunciation: Pronunciation
): Pronunciation {
    return if (currentPronunciation.mediaItemId == updatedPronunciation.mediaItemId) {
        // The matching entry takes the update but keeps its own senses.
        updatedPronunciation.copy(senses = currentPronunciation.senses)
    } else {
        currentPronunciation
    }
}

/**
 * Per-entry step of advancePronunciation. The update already carries the incremented count and
 * derived state, so this only selects entries by id.
 */
private fun applyAdvanceUpdate(
    updatedPronunciation: Pronunciation,
    currentPronunciation: Pronunciation
): Pronunciation {
    return if (currentPronunciation.mediaItemId == updatedPronunciation.mediaItemId) {
        // The matching entry takes the update but keeps its own senses.
        updatedPronunciation.copy(senses = currentPronunciation.senses)
    } else {
        currentPronunciation
    }
}

/**
 * Per-entry step of advancePronunciationInState, with the same effect as applyAdvanceUpdate.
 */
private fun applyAdvanceUpdateToState(
    updatedPronunciation: Pronunciation,
    currentPronunciation: Pronunciation
): Pronunciation {
    return if (currentPronunciation.mediaItemId == updatedPronunciation.mediaItemId) {
        // The matching entry takes the update but keeps its own senses.
        updatedPronunciation.copy(senses = currentPronunciation.senses)
    } else {
        currentPronunciation
    }
}

/**
 * Sets videosLoadState to Failed on every list entry sharing the given pronunciation's
 * mediaItemId. If the holder value is null on entry, nothing is written.
 */
fun ValueHolder<ReadOnlyList<Pronunciation>?>.markPronunciationFailed(
    pronunciation: Pronunciation
) {
    // toMutableList makes a working copy, so replaceAll below leaves the held read-only list
    // untouched.
    value?.toMutableList()?.let { pronunciations ->
        val updatedPronunciation = pronunciation.copy(videosLoadState = PronunciationStatus.Failed)
        pronunciations.replaceAll { currentPronunciation ->
            applyFailedUpdate(updatedPronunciation, currentPronunciation)
        }
        // Retry until the new list is swapped in atomically; each attempt rebuilds from the current value.
        do {
            val current = value
            // Each attempt maps the value read on that attempt. The pre-built list is used only
            // when that value has turned null.
            val rebuilt = current?.map { applyFailedUpdate(updatedPronunciation, it) } ?: pronunciations
        } while (!compareAndSet(current, rebuilt.toReadOnlyList()))
    }
}

/**
 * isDefinitionAtoZ picks enToEs when true and esToEn when false. The other direction is carried
 * over unchanged.
 */
fun ValueHolder<ReferencePageData?>.markPronunciationFailedInState(
    pronunciation: Pronunciation,
    isDefinitionAtoZ: Boolean
) {
    // Returns early with no change when the page data, the chosen direction or its pronunciations
    // are null.
    val pronunciationsData = (if (isDefinitionAtoZ) {
        value?.enToEs?.pronunciations
    } else {
        value?.esToEn?.pronunciations
    }) ?: return

    val pronunciations = mutableListOf<Pronunciation>()
    val group: PronunciationGroup

    // Groups are searched in the order headword, quickdef1, quickdef2. Only the first group
    // holding the id is updated, even if a later group holds it too.
    if (pronunciationsData.headwordPronunciations.any {
            it.mediaItemId == pronunciation.mediaItemId
        }) {
        pronunciations.addAll(pronunciationsData.headwordPronunciations)
        group = PronunciationGroup.Headword
    } else if (pronunciationsData.quickdef1Pronunciations.any {
            it.mediaItemId == pronunciation.mediaItemId
        }) {
        pronunciations.addAll(pronunciationsData.quickdef1Pronunciations)
        group = PronunciationGroup.Quickdef1
    } else {
        // quickdef2 is nullable, unlike the first two groups. A null list there, or no match in
        // it, ends the call with no change.
        val quickdef2Pronunciations = pronunciationsData.quickdef2Pronunciations ?: return
        if (quickdef2Pronunciations.any {
                it.mediaItemId == pronunciation.mediaItemId
            }) {
            pronunciations.addAll(quickdef2Pronunciations)
            group = PronunciationGroup.Quickdef2
        } else {
            return
        }
    }

    // The whole matched group is copied and rewritten, so the write below swaps in a full
    // replacement list for that one group field.
    val updatedPronunciation = pronunciation.copy(videosLoadState = PronunciationStatus.Failed)
    pronunciations.apply {
        this.replaceAll { currentPronunciation ->
            applyFailedUpdateToState(
                updatedPronunciation,
                currentPronunciation
            )
        }
    }

    // Retry until the new page data is swapped in atomically; each attempt rebuilds from the current value.
    do {
        val currentData = value
        // A null holder value stays null. Otherwise only the direction chosen by isDefinitionAtoZ
        // is copied, and within it only the field named by group takes the rewritten list.
        val newData = if (currentData != null) {
            // If the chosen direction's pronunciations have become null since the search, ?.copy
            // leaves them null.
            currentData.copy(
                enToEs = if (isDefinitionAtoZ && currentData.enToEs != null)
                    currentData.enToEs.copy(
                        pronunciations = currentData.enToEs.pronunciations?.copy(
                            headwordPronunciations = if (group == PronunciationGroup.Headword) pronunciations else currentData.enToEs.pronunciations.headwordPronunciations,
                            quickdef1Pronunciations = if (group == PronunciationGroup.Quickdef1) pronunciations else currentData.enToEs.pronunciations.quickdef1Pronunciations,
                            quickdef2Pronunciations = if (group == PronunciationGroup.Quickdef2) pronunciations else currentData.enToEs.pronunciations.quickdef2Pronunciations,
                        )
                    )
                else
                    currentData.enToEs,
                esToEn = if (!isDefinitionAtoZ && currentData.esToEn != null)
                    currentData.esToEn.copy(
                        pronunciations = currentData.esToEn.pronunciations?.copy(
                            headwordPronunciations = if (group == PronunciationGroup.Headword) pronunciations else currentData.esToEn.pronunciations.headwordPronunciations,
                            quickdef1Pronunciations = if (group == PronunciationGroup.Quickdef1) pronunciations else currentData.esToEn.pronunciations.quickdef1Pronunciations,
                            quickdef2Pronunciations = if (group == PronunciationGroup.Quickdef2) pronunciations else currentData.esToEn.pronunciations.quickdef2Pronunciations,
                        )
                    )
                else
                    currentData.esToEn
            )
        } else {
            null
        }
    } while (!compareAndSet(currentData, newData))
}

/**
 * Counts one more loaded video for the pronunciation and stores the result in every list entry
 * with its mediaItemId.
 */
fun ValueHolder<ReadOnlyList<Pronunciation>?>.advancePronunciation(
    pronunciation: Pronunciation
) {
    // Derived state: Failed stays Failed; otherwise the state is Ready when the new count equals
    // videos.size, else Loading. For example, loadedVideosCount 2 with 3 videos gives count 3 and
    // Ready, and with 5 videos it gives Loading. Null videos always gives Loading unless the state
    // is already Failed.
    value?.toMutableList()?.let { pronunciations ->
        val updatedPronunciation = pronunciation.copy(
            loadedVideosCount = pronunciation.loadedVideosCount + 1,
            videosLoadState = if (pronunciation.videosLoadState == PronunciationStatus.Failed)
                PronunciationStatus.Failed
            else if (pronunciation.videos?.let { pronunciation.loadedVideosCount + 1 == it.size } == true)
                PronunciationStatus.Ready
            else PronunciationStatus.Loading
        )
        pronunciations.replaceAll { currentPronunciation ->
            applyAdvanceUpdate(updatedPronunciation, currentPronunciation)
        }
        // Retry until the new list is swapped in atomically; each attempt rebuilds from the current value.
        do {
            val current = value
            // As in markPronunciationFailed, the fallback list matters only if the holder value is
            // null on this attempt.
            val rebuilt = current?.map { applyAdvanceUpdate(updatedPronunciation, it) } ?: pronunciations
        } while (!compareAndSet(current, rebuilt.toReadOnlyList()))
    }
}

/**
 * Advance counterpart of markPronunciationFailedInState. It uses the same direction choice, group
 * search and early returns, with the advance update in place of Failed.
 */
fun ValueHolder<ReferencePageData?>.advancePronunciationInState(
    pronunciation: Pronunciation,
    isDefinitionAtoZ: Boolean
) {
    val pronunciationsData = (if (isDefinitionAtoZ) {
        value?.enToEs?.pronunciations
    } else {
        value?.esToEn?.pronunciations
    }) ?: return

    val pronunciations = mutableListOf<Pronunciation>()
    val group: PronunciationGroup

    // The group found here decides which field the write loop below replaces.
    if (pronunciationsData.headwordPronunciations.any {
            it.mediaItemId == pronunciation.mediaItemId
        }) {
        pronunciations.addAll(pronunciationsData.headwordPronunciations)
        group = PronunciationGroup.Headword
    } else if (pronunciationsData.quickdef1Pronunciations.any {
            it.mediaItemId == pronunciation.mediaItemId
        }) {
        pronunciations.addAll(pronunciationsData.quickdef1Pronunciations)
        group = PronunciationGroup.Quickdef1
    } else {
        val quickdef2Pronunciations = pronunciationsData.quickdef2Pronunciations ?: return
        if (quickdef2Pronunciations.any {
                it.mediaItemId == pronunciation.mediaItemId
            }) {
            pronunciations.addAll(quickdef2Pronunciations)
            group = PronunciationGroup.Quickdef2
        } else {
            return
        }
    }

    // Count and state are computed from the passed-in pronunciation, not from the entry currently
    // held in the group.
    val updatedPronunciation = pronunciation.copy(
        loadedVideosCount = pronunciation.loadedVideosCount + 1,
        videosLoadState = if (pronunciation.videosLoadState == PronunciationStatus.Failed)
            PronunciationStatus.Failed
        else if (pronunciation.videos?.let { pronunciation.loadedVideosCount + 1 == it.size } == true)
            PronunciationStatus.Ready
        else PronunciationStatus.Loading
    )
    pronunciations.apply {
        this.replaceAll { currentPronunciation ->
            applyAdvanceUpdateToState(
                updatedPronunciation,
                currentPronunciation
            )
        }
    }

    // Retry until the new page data is swapped in atomically; each attempt rebuilds from the current value.
    do {
        // The group list was built from the value read before the loop, so a retry reuses it and
        // refreshes only the other groups and the other direction.
        val currentData = value
        val newData = if (currentData != null) {
            currentData.copy(
                enToEs = if (isDefinitionAtoZ && currentData.enToEs != null)
                    currentData.enToEs.copy(
                        pronunciations = currentData.enToEs.pronunciations?.copy(
                            headwordPronunciations = if (group == PronunciationGroup.Headword) pronunciations else currentData.enToEs.pronunciations.headwordPronunciations,
                            quickdef1Pronunciations = if (group == PronunciationGroup.Quickdef1) pronunciations else currentData.enToEs.pronunciations.quickdef1Pronunciations,
                            quickdef2Pronunciations = if (group == PronunciationGroup.Quickdef2) pronunciations else currentData.enToEs.pronunciations.quickdef2Pronunciations,
                        )
                    )
                else
                    currentData.enToEs,
                esToEn = if (!isDefinitionAtoZ && currentData.esToEn != null)
                    currentData.esToEn.copy(
                        pronunciations = currentData.esToEn.pronunciations?.copy(
                            headwordPronunciations = if (group == PronunciationGroup.Headword) pronunciations else currentData.esToEn.pronunciations.headwordPronunciations,
                            quickdef1Pronunciations = if (group == PronunciationGroup.Quickdef1) pronunciations else currentData.esToEn.pronunciations.quickdef1Pronunciations,
                            quickdef2Pronunciations = if (group == PronunciationGroup.Quickdef2) pronunciations else currentData.esToEn.pronunciations.quickdef2Pronunciations,
                        )
                    )
                else
                    currentData.esToEn
            )
        } else {
            null
        }
    } while (!compareAndSet(currentData, newData))
}
