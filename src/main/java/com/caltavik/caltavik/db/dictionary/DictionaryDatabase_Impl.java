/*
 * Declares the Room database implementation for a dictionary store of eight tables: Word,
 * Override, EnVerb, EsVerb, Phrase, PhraseCategory, SearchSuggestions and VerbInfinitive. When the
 * database is opened, createOpenHelper hands Room a delegate that creates the tables, drops them
 * for destructive migration, and checks the on-disk schema against the expected columns and
 * indices. The tables are registered with Room's InvalidationTracker, and clearAllTables can empty
 * them in one transaction. Six DAO accessors each build their implementation lazily and cache it
 * in a volatile field, so every caller shares one instance per database.
 */
package com.caltavik.caltavik.db.dictionary;

import dao.AnalyticsTracker;
import app.dao.ConjugationLookup;
import dao.DetailsTab;
import app.dao.EnVerbDao;
import app.dao.EntryOverrideDao;
import app.dao.EsVerbDao;
import app.dao.SearchSuggestionDao;
import app.dao.SearchSuggestionDaoImpl;
import app.dao.VerbInfinitiveDao;
import app.dao.VerbInfinitiveDaoImpl;
import app.dao.VerbLookupDao;
import app.dao.WordDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database whose schema is fixed by the SQL in createAllTables and by the matching
 * TableInfo checks in onValidateSchema. A column, index or table changed in one of those places
 * must be changed identically in the other, or validation fails on open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DictionaryDatabase_Impl extends DictionaryDatabase {
  // Cache for the VerbLookupDao instance returned by historyDao. It is volatile so that a
  // reference written inside the synchronized block is seen by threads that read it without the
  // lock.
  private volatile VerbLookupDao phraseDao;

  // Cache for the EntryOverrideDao instance returned by senseDao, filled on first call.
  private volatile EntryOverrideDao searchSuggestionDao;

  // Cache for the EnVerbDao instance returned by entryDao, filled on first call.
  private volatile EnVerbDao wordDao;

  // Cache for the ConjugationLookup instance returned by exampleDao, filled on first call.
  private volatile ConjugationLookup verbDao;

  // Cache for the SearchSuggestionDao instance returned by conjugationDao, filled on first call.
  private volatile SearchSuggestionDao phraseCategoryDao;

  // Cache for the VerbInfinitiveDao instance returned by translationDao, filled on first call.
  private volatile VerbInfinitiveDao overrideDao;

  // Builds the SQLite open helper from the configuration Room passes in. The returned helper does
  // not touch the file yet; the callback runs once a connection is first requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 4. The two strings passed after it are the identity
    // hash written into room_master_table and a legacy hash; RoomOpenHelper compares them with
    // what the file holds to decide whether the schema matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is nullable, including Id. The Id column is the only primary key column, so
        // a row inserted with a null Id gets a rowid assigned by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Word` (`Id` INTEGER, `dictionaryId` INTEGER, `popularity` INTEGER, `cleanedWord` TEXT, `quickPartOfSpeech` TEXT, `word` TEXT, `conjugation` BLOB, `pocketJson` BLOB, `quickDef` TEXT, `neodictJson` BLOB, `lang` INTEGER, `isVulgar` INTEGER, `videoFilename` TEXT, `usageEn` TEXT, `usageEs` TEXT, PRIMARY KEY(`Id`))");
        // Unique on the pair (dictionaryId, lang). Two Word rows with dictionaryId 7 are allowed
        // only if their lang values differ; inserting a second (7, 1) pair fails with a constraint
        // error.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `Word_dictionaryId_INDEX` ON `Word` (`dictionaryId` ASC, `lang` ASC)");
        // Unique on (word, lang). The same spelling may appear once per lang value, so a word
        // stored for lang 0 and for lang 1 gives two legal rows.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `Word_word_language_INDEX` ON `Word` (`word` ASC, `lang` ASC)");
        // This index is not unique: several Word rows may share cleanedWord within one lang,
        // unlike the raw word column above.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `Word_cleanedWord_language_INDEX` ON `Word` (`cleanedWord` ASC, `lang` ASC)");
        // Override has no index besides its primary key, so lookups by dictionaryId or lang scan
        // the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Override` (`Id` INTEGER, `dictionaryId` INTEGER, `source` TEXT, `reason` TEXT, `lang` INTEGER, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EnVerb` (`Id` INTEGER, `dictionaryId` INTEGER, `conjugation` TEXT, `conjugationCleaned` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `EnVerb_conjugation_INDEX` ON `EnVerb` (`conjugation` ASC)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `EnVerb_conjugationCleaned_INDEX` ON `EnVerb` (`conjugationCleaned` ASC)");
        // Same layout as EnVerb plus verbInfinitivePriority, which is why the two verb tables are
        // created separately and validated with different column counts (4 and 5).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EsVerb` (`Id` INTEGER, `dictionaryId` INTEGER, `conjugation` TEXT, `conjugationCleaned` TEXT, `verbInfinitivePriority` INTEGER, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `EsVerb_conjugation_INDEX` ON `EsVerb` (`conjugation` ASC)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `EsVerb_conjugationCleaned_INDEX` ON `EsVerb` (`conjugationCleaned` ASC)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Phrase` (`Id` INTEGER, `categoryId` INTEGER, `phrase` TEXT, `translation` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PhraseCategory` (`Id` INTEGER, `category` TEXT, `esCategory` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchSuggestions` (`Id` INTEGER, `popularity` INTEGER, `cleanedWord` TEXT, `word` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `SearchSuggestions_cleanedWord_INDEX` ON `SearchSuggestions` (`cleanedWord` ASC)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `SearchSuggestions_word_INDEX` ON `SearchSuggestions` (`word` ASC)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VerbInfinitive` (`Id` INTEGER, `verb` TEXT, `isReflexive` INTEGER, PRIMARY KEY(`Id`))");
        // Room's bookkeeping table. The INSERT OR REPLACE keeps a single row that holds the
        // identity hash, and Room reads that hash back when the database is next opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f827c63d166495bfb1246a6e9b6cee21')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Word`");
        _db.execSQL("DROP TABLE IF EXISTS `Override`");
        _db.execSQL("DROP TABLE IF EXISTS `EnVerb`");
        _db.execSQL("DROP TABLE IF EXISTS `EsVerb`");
        _db.execSQL("DROP TABLE IF EXISTS `Phrase`");
        _db.execSQL("DROP TABLE IF EXISTS `PhraseCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchSuggestions`");
        _db.execSQL("DROP TABLE IF EXISTS `VerbInfinitive`");
        // Registered callbacks are told about the destructive migration only after every table is
        // gone, so they observe the empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised and before any callback runs.
        // Code in a callback's onOpen can therefore already query through this database instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before any migration step, Room removes the triggers it keeps for FTS tables so that
        // migrations can alter tables freely.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after migrations. Schema checking is done separately in onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity given to each map or set equals the number of entries added to it, for
        // example 15 Word columns and 3 Word indices.
        final HashMap<String, TableInfo.Column> _columnsWord = new HashMap<String, TableInfo.Column>(15);
        // The Column arguments are the name, the SQL type affinity, notNull, the position in the
        // primary key (1 for Id, 0 for columns outside the key), the default value (none here) and
        // the origin.
        _columnsWord.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("dictionaryId", new TableInfo.Column("dictionaryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("popularity", new TableInfo.Column("popularity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("cleanedWord", new TableInfo.Column("cleanedWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("quickPartOfSpeech", new TableInfo.Column("quickPartOfSpeech", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("conjugation", new TableInfo.Column("conjugation", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("pocketJson", new TableInfo.Column("pocketJson", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("quickDef", new TableInfo.Column("quickDef", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("neodictJson", new TableInfo.Column("neodictJson", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("lang", new TableInfo.Column("lang", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("isVulgar", new TableInfo.Column("isVulgar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("videoFilename", new TableInfo.Column("videoFilename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("usageEn", new TableInfo.Column("usageEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("usageEs", new TableInfo.Column("usageEs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table declares foreign keys, so every foreign key set is empty, and an existing table
        // that has any will fail the equality check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWord = new HashSet<TableInfo.Index>(3);
        _indicesWord.add(new TableInfo.Index("Word_dictionaryId_INDEX", true, Arrays.asList("dictionaryId", "lang"), Arrays.asList("ASC", "ASC")));
        _indicesWord.add(new TableInfo.Index("Word_word_language_INDEX", true, Arrays.asList("word", "lang"), Arrays.asList("ASC", "ASC")));
        _indicesWord.add(new TableInfo.Index("Word_cleanedWord_language_INDEX", false, Arrays.asList("cleanedWord", "lang"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoWord = new TableInfo("Word", _columnsWord, _foreignKeysWord, _indicesWord);
        // Reads the live columns, foreign keys and indices of Word from the open connection.
        // TableInfo.equals compares these, so a differing index name or a changed unique flag
        // counts as a mismatch.
        final TableInfo _existingWord = TableInfo.read(_db, "Word");
        if (! _infoWord.equals(_existingWord)) {
          // The failure message puts the expected and found descriptions side by side, which shows
          // which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "Word(com.caltavik.caltavik.db.dictionary.entities.WordEntity).\n"
                  + " Expected:\n" + _infoWord + "\n"
                  + " Found:\n" + _existingWord);
        }
        final HashMap<String, TableInfo.Column> _columnsOverride = new HashMap<String, TableInfo.Column>(5);
        _columnsOverride.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverride.put("dictionaryId", new TableInfo.Column("dictionaryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverride.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverride.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverride.put("lang", new TableInfo.Column("lang", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOverride = new HashSet<TableInfo.ForeignKey>(0);
        // Override, Phrase, PhraseCategory and VerbInfinitive expect no indices. An index added to
        // these tables in the file, but not here, makes validation fail.
        final HashSet<TableInfo.Index> _indicesOverride = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOverride = new TableInfo("Override", _columnsOverride, _foreignKeysOverride, _indicesOverride);
        final TableInfo _existingOverride = TableInfo.read(_db, "Override");
        if (! _infoOverride.equals(_existingOverride)) {
          return new RoomOpenHelper.ValidationResult(false, "Override(com.caltavik.caltavik.db.dictionary.entities.EntryOverrideEntity).\n"
                  + " Expected:\n" + _infoOverride + "\n"
                  + " Found:\n" + _existingOverride);
        }
        final HashMap<String, TableInfo.Column> _columnsEnVerb = new HashMap<String, TableInfo.Column>(4);
        _columnsEnVerb.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnVerb.put("dictionaryId", new TableInfo.Column("dictionaryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnVerb.put("conjugation", new TableInfo.Column("conjugation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnVerb.put("conjugationCleaned", new TableInfo.Column("conjugationCleaned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnVerb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnVerb = new HashSet<TableInfo.Index>(2);
        _indicesEnVerb.add(new TableInfo.Index("EnVerb_conjugation_INDEX", false, Arrays.asList("conjugation"), Arrays.asList("ASC")));
        _indicesEnVerb.add(new TableInfo.Index("EnVerb_conjugationCleaned_INDEX", false, Arrays.asList("conjugationCleaned"), Arrays.asList("ASC")));
        final TableInfo _infoEnVerb = new TableInfo("EnVerb", _columnsEnVerb, _foreignKeysEnVerb, _indicesEnVerb);
        final TableInfo _existingEnVerb = TableInfo.read(_db, "EnVerb");
        if (! _infoEnVerb.equals(_existingEnVerb)) {
          return new RoomOpenHelper.ValidationResult(false, "EnVerb(com.caltavik.caltavik.db.dictionary.entities.EnVerbEntity).\n"
                  + " Expected:\n" + _infoEnVerb + "\n"
                  + " Found:\n" + _existingEnVerb);
        }
        final HashMap<String, TableInfo.Column> _columnsEsVerb = new HashMap<String, TableInfo.Column>(5);
        _columnsEsVerb.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEsVerb.put("dictionaryId", new TableInfo.Column("dictionaryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEsVerb.put("conjugation", new TableInfo.Column("conjugation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEsVerb.put("conjugationCleaned", new TableInfo.Column("conjugationCleaned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEsVerb.put("verbInfinitivePriority", new TableInfo.Column("verbInfinitivePriority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEsVerb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEsVerb = new HashSet<TableInfo.Index>(2);
        _indicesEsVerb.add(new TableInfo.Index("EsVerb_conjugation_INDEX", false, Arrays.asList("conjugation"), Arrays.asList("ASC")));
        _indicesEsVerb.add(new TableInfo.Index("EsVerb_conjugationCleaned_INDEX", false, Arrays.asList("conjugationCleaned"), Arrays.asList("ASC")));
        final TableInfo _infoEsVerb = new TableInfo("EsVerb", _columnsEsVerb, _foreignKeysEsVerb, _indicesEsVerb);
        final TableInfo _existingEsVerb = TableInfo.read(_db, "EsVerb");
        if (! _infoEsVerb.equals(_existingEsVerb)) {
          return new RoomOpenHelper.ValidationResult(false, "EsVerb(com.caltavik.caltavik.db.dictionary.entities.EsVerbEntity).\n"
                  + " Expected:\n" + _infoEsVerb + "\n"
                  + " Found:\n" + _existingEsVerb);
        }
        final HashMap<String, TableInfo.Column> _columnsPhrase = new HashMap<String, TableInfo.Column>(4);
        _columnsPhrase.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhrase.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhrase.put("phrase", new TableInfo.Column("phrase", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhrase.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhrase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhrase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhrase = new TableInfo("Phrase", _columnsPhrase, _foreignKeysPhrase, _indicesPhrase);
        final TableInfo _existingPhrase = TableInfo.read(_db, "Phrase");
        if (! _infoPhrase.equals(_existingPhrase)) {
          return new RoomOpenHelper.ValidationResult(false, "Phrase(com.caltavik.caltavik.db.dictionary.entities.PhraseEntity).\n"
                  + " Expected:\n" + _infoPhrase + "\n"
                  + " Found:\n" + _existingPhrase);
        }
        final HashMap<String, TableInfo.Column> _columnsPhraseCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsPhraseCategory.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseCategory.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseCategory.put("esCategory", new TableInfo.Column("esCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhraseCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhraseCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhraseCategory = new TableInfo("PhraseCategory", _columnsPhraseCategory, _foreignKeysPhraseCategory, _indicesPhraseCategory);
        final TableInfo _existingPhraseCategory = TableInfo.read(_db, "PhraseCategory");
        if (! _infoPhraseCategory.equals(_existingPhraseCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "PhraseCategory(com.caltavik.caltavik.db.dictionary.entities.PhraseCategoryEntity).\n"
                  + " Expected:\n" + _infoPhraseCategory + "\n"
                  + " Found:\n" + _existingPhraseCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchSuggestions = new HashMap<String, TableInfo.Column>(4);
        _columnsSearchSuggestions.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchSuggestions.put("popularity", new TableInfo.Column("popularity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchSuggestions.put("cleanedWord", new TableInfo.Column("cleanedWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchSuggestions.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSuggestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchSuggestions = new HashSet<TableInfo.Index>(2);
        _indicesSearchSuggestions.add(new TableInfo.Index("SearchSuggestions_cleanedWord_INDEX", false, Arrays.asList("cleanedWord"), Arrays.asList("ASC")));
        // Only the word index is marked unique here. This matches the UNIQUE index in
        // createAllTables; flipping either flag alone breaks validation.
        _indicesSearchSuggestions.add(new TableInfo.Index("SearchSuggestions_word_INDEX", true, Arrays.asList("word"), Arrays.asList("ASC")));
        final TableInfo _infoSearchSuggestions = new TableInfo("SearchSuggestions", _columnsSearchSuggestions, _foreignKeysSearchSuggestions, _indicesSearchSuggestions);
        final TableInfo _existingSearchSuggestions = TableInfo.read(_db, "SearchSuggestions");
        if (! _infoSearchSuggestions.equals(_existingSearchSuggestions)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchSuggestions(com.caltavik.caltavik.db.dictionary.entities.SearchSuggestionEntity).\n"
                  + " Expected:\n" + _infoSearchSuggestions + "\n"
                  + " Found:\n" + _existingSearchSuggestions);
        }
        final HashMap<String, TableInfo.Column> _columnsVerbInfinitive = new HashMap<String, TableInfo.Column>(3);
        _columnsVerbInfinitive.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerbInfinitive.put("verb", new TableInfo.Column("verb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerbInfinitive.put("isReflexive", new TableInfo.Column("isReflexive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerbInfinitive = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerbInfinitive = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerbInfinitive = new TableInfo("VerbInfinitive", _columnsVerbInfinitive, _foreignKeysVerbInfinitive, _indicesVerbInfinitive);
        final TableInfo _existingVerbInfinitive = TableInfo.read(_db, "VerbInfinitive");
        if (! _infoVerbInfinitive.equals(_existingVerbInfinitive)) {
          return new RoomOpenHelper.ValidationResult(false, "VerbInfinitive(com.caltavik.caltavik.db.dictionary.entities.VerbInfinitiveEntity).\n"
                  + " Expected:\n" + _infoVerbInfinitive + "\n"
                  + " Found:\n" + _existingVerbInfinitive);
        }
        // Reached only when all eight tables matched. A success result carries no message, so null
        // is passed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f827c63d166495bfb1246a6e9b6cee21", "17fc888a49ded3865e214f93572dba0f");
    // The open helper configuration takes its context and file name from Room's configuration and
    // uses the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the DatabaseConfiguration creates the actual helper, so the underlying
    // SQLite implementation can be swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Word","Override","EnVerb","EsVerb","Phrase","PhraseCategory","SearchSuggestions","VerbInfinitive");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, since the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back, leaving every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Word`");
      _db.execSQL("DELETE FROM `Override`");
      _db.execSQL("DELETE FROM `EnVerb`");
      _db.execSQL("DELETE FROM `EsVerb`");
      _db.execSQL("DELETE FROM `Phrase`");
      _db.execSQL("DELETE FROM `PhraseCategory`");
      _db.execSQL("DELETE FROM `SearchSuggestions`");
      _db.execSQL("DELETE FROM `VerbInfinitive`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs whether the deletes succeeded or not, so the checkpoint and VACUUM
      // are attempted even after a rollback.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file
      // before VACUUM. The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. The check skips it when an outer transaction
      // is still open on this connection, for example when clearAllTables is called from within
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // For VerbLookupDao the list comes from WordDaoImpl.getEmptyList, not from a
    // getRequiredConverters method as for the other five.
    _typeConvertersMap.put(VerbLookupDao.class, WordDaoImpl.getEmptyList());
    _typeConvertersMap.put(EntryOverrideDao.class, DetailsTab.getRequiredConverters());
    _typeConvertersMap.put(EnVerbDao.class, AnalyticsTracker.getRequiredConverters());
    _typeConvertersMap.put(ConjugationLookup.class, EsVerbDao.getRequiredConverters());
    _typeConvertersMap.put(SearchSuggestionDao.class, SearchSuggestionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VerbInfinitiveDao.class, VerbInfinitiveDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The first check reads the volatile field without locking; only
  // when it is null does the thread lock on this database and check again. If two threads call at
  // once, both may pass the first check, but the second to enter the lock sees the instance the
  // first stored and returns it. As a result every caller receives one AnalyticsTracker per
  // database.
  @Override
  public EnVerbDao entryDao() {
    if (wordDao != null) {
      return wordDao;
    } else {
      synchronized(this) {
        if(wordDao == null) {
          wordDao = new AnalyticsTracker(this);
        }
        return wordDao;
      }
    }
  }

  // Same lazy pattern as entryDao, creating one DetailsTab bound to this database and returning it
  // as the EntryOverrideDao.
  @Override
  public EntryOverrideDao senseDao() {
    if (searchSuggestionDao != null) {
      return searchSuggestionDao;
    } else {
      synchronized(this) {
        if(searchSuggestionDao == null) {
          searchSuggestionDao = new DetailsTab(this);
        }
        return searchSuggestionDao;
      }
    }
  }

  // Same lazy pattern, creating one EsVerbDao bound to this database and returning it as the
  // ConjugationLookup.
  @Override
  public ConjugationLookup exampleDao() {
    if (verbDao != null) {
      return verbDao;
    } else {
      synchronized(this) {
        if(verbDao == null) {
          verbDao = new EsVerbDao(this);
        }
        return verbDao;
      }
    }
  }

  // Same lazy pattern, creating one SearchSuggestionDaoImpl and returning it as the
  // SearchSuggestionDao.
  @Override
  public SearchSuggestionDao conjugationDao() {
    if (phraseCategoryDao != null) {
      return phraseCategoryDao;
    } else {
      synchronized(this) {
        if(phraseCategoryDao == null) {
          phraseCategoryDao = new SearchSuggestionDaoImpl(this);
        }
        return phraseCategoryDao;
      }
    }
  }

  // Same lazy pattern, creating one VerbInfinitiveDaoImpl and returning it as the
  // VerbInfinitiveDao.
  @Override
  public VerbInfinitiveDao translationDao() {
    if (overrideDao != null) {
      return overrideDao;
    } else {
      synchronized(this) {
        if(overrideDao == null) {
          overrideDao = new VerbInfinitiveDaoImpl(this);
        }
        return overrideDao;
      }
    }
  }

  // Same lazy pattern, creating one WordDaoImpl bound to this database and returning it as the
  // VerbLookupDao.
  @Override
  public VerbLookupDao historyDao() {
    if (phraseDao != null) {
      return phraseDao;
    } else {
      synchronized(this) {
        if(phraseDao == null) {
          phraseDao = new WordDaoImpl(this);
        }
        return phraseDao;
      }
    }
  }
}
