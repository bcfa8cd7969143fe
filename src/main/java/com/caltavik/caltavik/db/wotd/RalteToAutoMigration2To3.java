package com.caltavik.caltavik.db.wotd;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Auto migration from version 2 to 3 for {@link RalteToCacheDatabase}.
 *
 * <p>This migration automatically handles the schema changes from version 2 to 3. It adds new
 * columns `pos` and `isSpanish` to the `Wotd` table and applies the specs migration defined in
 * {@link RalteToCacheDatabase.WotdMigrationSpec}.
 */
final class RalteToAutoMigration2To3 extends Migration {
  private final AutoMigrationSpec specMigration = new RalteToCacheDatabase.WotdMigrationSpec();

  /**
   * Constructs a new {@code RalteToAutoMigration2To3}.
   *
   * <p>This constructor sets the start and end versions of the migration to 2 and 3 respectively.
   */
  public RalteToAutoMigration2To3() {
    super(2, 3);
  }

  /**
   * Migrates the Wotd table schema from version 2 to 3.
   *
   * <p>This method adds the new columns `pos` and `isSpanish` to the `Wotd` table. It also applies
   * the specs migration defined in {@link RalteToCacheDatabase.WotdMigrationSpec}.
   *
   * @param database the SupportSQLiteDatabase to migrate
   */
  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // SQLite needs a non-null default to add a NOT NULL column; existing rows get '' here and
    // false below.
    database.execSQL("ALTER TABLE `Wotd` ADD COLUMN `pos` TEXT NOT NULL DEFAULT ''");
    database.execSQL(
        "ALTER TABLE `Wotd` ADD COLUMN `isSpanish` INTEGER NOT NULL DEFAULT false");
    // This is the same spec hook as 1To3, so both paths to version 3 end in the same state.
    specMigration.onPostMigrate(database);
  }
}
