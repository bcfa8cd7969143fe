package com.caltavik.caltavik.db.wotd;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration from version 3 to 4 for {@link RalteToCacheDatabase}.
 *
 * <p>This migration updates the `Wotd` table schema from version 3 to 4. It adds the columns
 * `emojis`, `imageUrl` and `image` to the `Wotd` table.
 */
final class RalteToMigration3To4 extends Migration {

  /**
   * Constructs a new {@code RalteToMigration3To4}.
   *
   * <p>This constructor sets the start and end versions of the migration to 3 and 4 respectively.
   */
  public RalteToMigration3To4() {
    super(3, 4);
  }

  /**
   * Migrates the Wotd table schema from version 3 to 4.
   *
   * <p>This method adds the columns `emojis`, `imageUrl` and `image` to the `Wotd` table.
   *
   * @param database the SupportSQLiteDatabase to migrate
   */
  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // The defaults fill existing rows, and they must match the "''" defaults that schema
    // validation checks.
    database.execSQL("ALTER TABLE `Wotd` ADD COLUMN `emojis` TEXT NOT NULL DEFAULT ''");
    database.execSQL("ALTER TABLE `Wotd` ADD COLUMN `imageUrl` TEXT NOT NULL DEFAULT ''");
    // image is nullable, so existing rows hold NULL, matching the "NULL" default in validation.
    database.execSQL("ALTER TABLE `Wotd` ADD COLUMN `image` TEXT DEFAULT NULL");
  }
}
