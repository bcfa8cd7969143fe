package com.caltavik.caltavik.db.wotd;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 1 to 2 for {@link RalteToCacheDatabase}.
 *
 * <p>This migration updates the Wotd table schema from version 1 to 2. It creates a new table with
 * the updated schema, copies the data from the old table, and then replaces the old table with the
 * new one.
 */
final class RalteToMigration1To2 extends Migration {

  /**
   * Constructs a new {@code RalteToMigration1To2}.
   *
   * <p>This constructor sets the start and end versions of the migration to 1 and 2 respectively.
   */
  public RalteToMigration1To2() {
    super(1, 2);
  }

  /**
   * Migrates the Wotd table schema from version 1 to 2.
   *
   * <p>This method creates a new table with the updated schema, copies the data from the old table,
   * and then replaces the old table with the new one.
   *
   * @param database the SupportSQLiteDatabase to migrate
   */
  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // The table is rebuilt and only date, text and translation are copied, so any other version-1
    // columns are dropped.
    database.execSQL(
        "CREATE TABLE IF NOT EXISTS `_new_Wotd` (`date` INTEGER NOT NULL, `text` TEXT NOT NULL DEFAULT '', `translation` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`date`))");
    database.execSQL(
        "INSERT INTO `_new_Wotd` (`date`,`text`,`translation`) SELECT `date`,`text`,`translation` FROM `Wotd`");
    // The old table is dropped before the rename because the name Wotd must be free.
    database.execSQL("DROP TABLE `Wotd`");
    database.execSQL("ALTER TABLE `_new_Wotd` RENAME TO `Wotd`");
    // Dropping the old table removed its index, so it is created again on the renamed table.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Wotd_date` ON `Wotd` (`date`)");
  }
}
