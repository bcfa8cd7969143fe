/*
 * Implements the abstract cache database on Room for one table, Wotd, at schema version 4.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table, then passes it to the configured SQLite helper factory. The invalidation tracker watches
 * the same table. getAutoMigrations supplies the 1→2, 1→3, 2→3 and 3→4 steps that Room can chain
 * to bring an older file up to version 4. The DAO is built on first request and then shared by
 * every caller.
 */
package com.caltavik.caltavik.db.wotd;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.peldania.data.RalteToDao;
import app.peldania.data.WotdDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RalteToCacheDatabase_Impl extends RalteToCacheDatabase {
  // Volatile so the unsynchronized null check in wotdDao sees an instance that another thread has
  // fully published.
  private volatile RalteToDao _ralteToDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 4 is the schema version; the first hash string passed after the delegate is the same
    // value written into room_master_table on creation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // This column set must match both onValidateSchema and what the migrations produce; for
        // example, image is the only nullable column here, and it is built with notNull false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Wotd` (`date` INTEGER NOT NULL, `text` TEXT NOT NULL DEFAULT '', `translation` TEXT NOT NULL DEFAULT '', `pos` TEXT NOT NULL DEFAULT '', `isSpanish` INTEGER NOT NULL DEFAULT false, `emojis` TEXT NOT NULL DEFAULT '', `imageUrl` TEXT NOT NULL DEFAULT '', `image` TEXT DEFAULT NULL, PRIMARY KEY(`date`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Wotd_date` ON `Wotd` (`date`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash, so INSERT OR REPLACE keeps exactly one such row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '741490bf5108aa2ef4af82f220c005f2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The table is dropped first, and registered callbacks learn of the destructive migration
        // only afterwards.
        db.execSQL("DROP TABLE IF EXISTS `Wotd`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored and invalidation tracking set up before user onOpen callbacks run,
        // so those callbacks see a tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears any FTS sync triggers before migrations run, although createInvalidationTracker
        // declares no shadow tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because RalteToAutoMigration1To3 and RalteToAutoMigration2To3 call
      // WotdMigrationSpec.onPostMigrate themselves.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The fourth argument is the primary-key position (1 for date, 0 for the others) and the
        // fifth is the default as SQL text, so a migration that adds a column with a different
        // default fails this check.
        final HashMap<String, TableInfo.Column> _columnsWotd = new HashMap<String, TableInfo.Column>(8);
        _columnsWotd.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWotd.put("text", new TableInfo.Column("text", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsWotd.put("translation", new TableInfo.Column("translation", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsWotd.put("pos", new TableInfo.Column("pos", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsWotd.put("isSpanish", new TableInfo.Column("isSpanish", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsWotd.put("emojis", new TableInfo.Column("emojis", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsWotd.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsWotd.put("image", new TableInfo.Column("image", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWotd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWotd = new HashSet<TableInfo.Index>(1);
        _indicesWotd.add(new TableInfo.Index("index_Wotd_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        final TableInfo _infoWotd = new TableInfo("Wotd", _columnsWotd, _foreignKeysWotd, _indicesWotd);
        // Reads the live table and compares its columns, foreign keys and indices; any difference
        // returns an invalid result whose message shows the expected and found schemas.
        final TableInfo _existingWotd = TableInfo.read(db, "Wotd");
        if (!_infoWotd.equals(_existingWotd)) {
          return new RoomOpenHelper.ValidationResult(false, "Wotd(com.caltavik.caltavik.db.wotd.RalteToEntity).\n"
                  + " Expected:\n" + _infoWotd + "\n"
                  + " Found:\n" + _existingWotd);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "741490bf5108aa2ef4af82f220c005f2", "dc0482bf3f153a1a7f4e65e5698bbcb4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from the factory in the configuration, so the SQLite implementation is
    // chosen by whoever built the database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Wotd is the only observed table, with no FTS shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Wotd");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, then deletes every row in a single transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Wotd`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, even when the delete failed; VACUUM is skipped
      // while an outer transaction is still open, because SQLite cannot vacuum inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys the DAO's converter needs by the DAO class, so Room can check them against the
    // configured converters.
    _typeConvertersMap.put(RalteToDao.class, WotdDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returned empty because the spec-based migrations create their own WotdMigrationSpec, so
    // getAutoMigrations ignores autoMigrationSpecsMap.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Two steps start at version 1 and two end at version 3, so more than one chain reaches
    // version 4, and every chain ends with the 3→4 step that adds emojis, imageUrl and image.
    _autoMigrations.add(new RalteToMigration1To2());
    _autoMigrations.add(new RalteToAutoMigration1To3());
    _autoMigrations.add(new RalteToAutoMigration2To3());
    _autoMigrations.add(new RalteToMigration3To4());
    return _autoMigrations;
  }

  @Override
  public RalteToDao wotdDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check stops two threads from each building one.
    if (_ralteToDao != null) {
      return _ralteToDao;
    } else {
      synchronized(this) {
        if(_ralteToDao == null) {
          _ralteToDao = new WotdDaoImpl(this);
        }
        return _ralteToDao;
      }
    }
  }
}
