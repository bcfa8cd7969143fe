/*
 * Gathers one dictionary word's data into a record whose fields are all public and nullable. This
 * includes parsed protobuf conjugation and entry messages and a PocketData wrapper, so callers
 * must null-check every value they read.
 */
package app.model.entity

import com.caltavik.caltavik.model.ConjugationProto
import com.caltavik.caltavik.model.NeoEntryProto

data class WordEntity(
    val id: Int?,
    val dictionaryId: Int?,
    val popularity: Int?,
    val cleanedWord: String?,
    val quickPartOfSpeech: String?,
    val word: String?,
    val conjugation: ConjugationProto.ConjugationEs?,
    val pocketJsonWrapper: PocketData?,
    val quickDef: String?,
    val neoEntry: NeoEntryProto.NeoEntry?,
    val lang: Int?,
    val isVulgar: Int?,
    val videoFilename: String?,
    val usageEn: String?,
    val usageEs: String?
)
