/*
 * Declares a Room database with one cached table at schema version 4, upgraded by the
 * auto-migrations Room generates from exported schemas. The nested spec runs after both steps into
 * version 3, so any upgrade that reaches 3 starts with the table emptied.
 */
package com.caltavik.caltavik.db.wotd

import app.peldania.data.RalteToDao
import app.peldania.data.RalteToEntity
import app.peldania.data.WotdConverters
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room prefers the largest step, so version 1 goes 1→3→4 and version 2 goes 2→3→4; both paths into
 * 3 use the spec.
 */
@Database(
        entities = [RalteToEntity::class],
        version = 4,
        autoMigrations = [
            AutoMigration(
                from = 1,
                to = 2,
            ),
            AutoMigration(
                from = 1,
                to = 3,
                spec = RalteToCacheDatabase.WotdMigrationSpec::class,
            ),
            AutoMigration(
                from = 2,
                to = 3,
                spec = RalteToCacheDatabase.WotdMigrationSpec::class,
            ),
            AutoMigration(
                from = 3,
                to = 4,
            ),
        ],
)
@TypeConverters(WotdConverters::class)
abstract class RalteToCacheDatabase : RoomDatabase() {

    abstract fun wotdDao(): RalteToDao

    // Clears the cached words after migrating to version 3.
    class WotdMigrationSpec : AutoMigrationSpec {
        /**
         * Runs after Room applies the generated schema changes; a null where-clause deletes every
         * row, and "Wotd" must match the entity's table name.
         */
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            db.delete("Wotd", null, null)
        }
    }

    companion object
}
