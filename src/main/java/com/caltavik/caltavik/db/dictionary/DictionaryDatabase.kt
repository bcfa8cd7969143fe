/*
 * Declares a Room database with eight entity tables at schema version 4 and six abstract DAO
 * accessors whose implementations Room generates. Callers reach every table through these
 * accessors, and column values SQLite cannot store directly are converted by the methods on
 * ConjugationResponseParser.
 */
package com.caltavik.caltavik.db.dictionary

import app.dao.ConjugationLookup
import app.dao.EntryOverrideDao
import app.dao.EnVerbDao
import app.dao.SearchSuggestionDao
import app.dao.VerbInfinitiveDao
import app.dao.VerbLookupDao
import entity.EnVerbEntity
import app.model.entity.EntryOverrideEntity
import app.model.entity.EsVerbEntity
import entity.PhraseCategoryEntity
import entity.PhraseEntity
import app.model.entity.SearchSuggestionEntity
import entity.VerbInfinitiveEntity
import app.model.entity.WordEntity
import app.parsing.ConjugationResponseParser
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * No migrations are declared here, so raising version needs a migration supplied where the
 * database is built; exportSchema writes each version's schema when a schema location is
 * configured.
 */
@Database(
        entities = [
            WordEntity::class,
            EntryOverrideEntity::class,
            EnVerbEntity::class,
            EsVerbEntity::class,
            PhraseEntity::class,
            PhraseCategoryEntity::class,
            SearchSuggestionEntity::class,
            VerbInfinitiveEntity::class],
        version = 4,
        exportSchema = true)
@TypeConverters(ConjugationResponseParser::class)
abstract class DictionaryDatabase : RoomDatabase() {

    /**
     * Room implements each accessor by its return type alone, so this one yields EnVerbDao
     * whatever the method is called.
     */
    abstract fun entryDao(): EnVerbDao

    abstract fun senseDao(): EntryOverrideDao

    abstract fun exampleDao(): ConjugationLookup

    abstract fun conjugationDao(): SearchSuggestionDao

    abstract fun translationDao(): VerbInfinitiveDao

    abstract fun historyDao(): VerbLookupDao
}
