package com.caltavik.caltavik.db.wotd;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Auto migration from version 1 to 3 for {@link RalteToCacheDatabase}.
 *
 * <p>This migration automatically handles the schema changes from version 1 to 3. It includes the
 * necessary SQL statements to create a new table, copy data from the old table, and replace the old
 * table with the new one. Additionally, it applies the specs migration defined in {@link
 * RalteToCacheDatabase.WotdMigrationSpec}.
 */
final class RalteToAutoMigration1To3 extends Migration {
  /**
   * This spec's onPostMigrate hook runs after the schema change; 2To3 uses the same spec.
   */
  private final AutoMigrationSpec specMigration = new RalteToCacheDatabase.WotdMigrationSpec();

  /**
   * Constructs a new {@code RalteToAutoMigration1To3}.
   *
   * <p>This constructor sets the start and end versions of the migration to 1 and 3 respectively.
   */
  public RalteToAutoMigration1To3() {
    super(1, 3);
  }

  /**
   * Migrates the Wotd table schema from version 1 to 3.
   *
   * <p>This method creates a new table with the updated schema, copies the data from the old table,
   * and then replaces the old table with the new one. It also applies the specs migration defined
   * in {@link RalteToCacheDatabase.WotdMigrationSpec}.
   *
   * @param database the SupportSQLiteDatabase to migrate
   */
  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // pos and isSpanish are left out of the copy below, so existing rows get '' and false, the
    // same values 2To3 gives them.
    database.execSQL(
        "CREATE TABLE IF NOT EXISTS `_new_Wotd` (`date` INTEGER NOT NULL, `text` TEXT NOT NULL DEFAULT '', `translation` TEXT NOT NULL DEFAULT '', `pos` TEXT NOT NULL DEFAULT '', `isSpanish` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`date`))");
    database.execSQL(
        "INSERT INTO `_new_Wotd` (`date`,`text`,`translation`) SELECT `date`,`text`,`translation` FROM `Wotd`");
    database.execSQL("DROP TABLE `Wotd`");
    database.execSQL("ALTER TABLE `_new_Wotd` RENAME TO `Wotd`");
    // The index must exist before the spec hook runs, so the hook sees the final version-3 schema.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Wotd_date` ON `Wotd` (`date`)");

    // This runs after the rebuild, so the hook works on the new table.
    specMigration.onPostMigrate(database);
  }
}
