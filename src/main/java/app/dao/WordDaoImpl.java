/*
 * Runs read-only lookups against a Room `Word` table and turns each result row into a
 * `WordEntity`, suspending the calling coroutine while the query runs. Each lookup method follows
 * the same path: build or pick the SQL, take a pooled `RoomSQLiteQuery`, bind the arguments, then
 * hand a `Callable` to `CoroutinesRoom.execute`, which runs it off the caller and resumes the
 * `Continuation` with its result. Inside the callable, column indexes are resolved by name, each
 * row is read field by field, and three blob columns are decoded by `ConjugationResponseParser`.
 * Single-result methods read only the first row and yield null when nothing matches; list methods
 * read every row the query returns. The only shared state is the database handle, and every query
 * statement is released after its one use.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.model.entity.PocketData;
import app.model.entity.WordEntity;
import app.parsing.ConjugationResponseParser;

import com.caltavik.caltavik.model.ConjugationProto;
import com.caltavik.caltavik.model.NeoEntryProto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WordDaoImpl implements VerbLookupDao {
  // Database every query runs on; it is set once in the constructor and never replaced, so all
  // lookups from one instance share the same connection pool.
  private final RoomDatabase __db;

  // Takes the database the queries will run against; nothing is queried until a lookup method is
  // called.
  public WordDaoImpl(RoomDatabase database) {
    super();
    this.__db = database;
  }

  // Finds the single most popular `Word` row whose `word` matches any string in `words` and whose
  // `lang` equals 1 when `isSpanish` is true, or 0 otherwise. Returns through the continuation:
  // the top row as a `WordEntity`, or null when no row matches.
  @Override
  public Object findByConjugations(Set<String> words, boolean isSpanish,
      Continuation<? super WordEntity> continuation) {
    // The SQL is built at call time instead of being a constant because the number of `?`
    // placeholders in the IN list must equal the size of the set.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Word WHERE word IN (");
    // Example: a set of three words gives "SELECT * FROM Word WHERE word IN (?,?,?) AND lang = ?
    // ORDER BY popularity DESC", with four arguments in total.
    final int _inputSize = words.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND lang = ");
    _stringBuilder.append("?");
    // Descending order puts the highest popularity first; in SQLite, NULL sorts below every value,
    // so rows with no popularity come last and only win when nothing else matches.
    _stringBuilder.append(" ORDER BY popularity DESC");
    final String _sql = _stringBuilder.toString();
    // One slot per word plus one for the language flag; the statement must be acquired with
    // exactly this count or binding the last index would fall outside it.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are 1-based and filled in the set's own iteration order; since they all sit inside
    // one IN list, that order does not change which rows match.
    for (String _item : words) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The language flag always takes the slot just after the last word, e.g. index 4 for three
    // words, matching the single `?` appended after the IN list.
    _argIndex = 1 + _inputSize;
    // The boolean is stored as an integer, so `lang` is compared with 1 for Spanish and 0
    // otherwise; any other value in that column never matches.
    _statement.bindLong(_argIndex, isSpanish ? 1L : 0L);
    // Signal handed to `CoroutinesRoom.execute` so that cancelling the waiting coroutine can also
    // cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the callable outside a transaction; from Java the suspend result shows up
    // as a plain `Object`, which is either the value or the coroutine suspension marker.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WordEntity>() {
      @Override
      public WordEntity call() throws Exception {
        // Runs the bound statement and returns a cursor positioned before the first row; the
        // cursor and statement are released in the finally block below whatever happens in
        // between.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so the column order of `SELECT *` does not
          // matter; a missing column throws at this point, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfDictionaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionaryId");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfCleanedWord = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanedWord");
          final int _cursorIndexOfQuickPartOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "quickPartOfSpeech");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
          final int _cursorIndexOfConjugation = CursorUtil.getColumnIndexOrThrow(_cursor, "conjugation");
          final int _cursorIndexOfPocketJson = CursorUtil.getColumnIndexOrThrow(_cursor, "pocketJson");
          final int _cursorIndexOfQuickDef = CursorUtil.getColumnIndexOrThrow(_cursor, "quickDef");
          final int _cursorIndexOfNeodictJson = CursorUtil.getColumnIndexOrThrow(_cursor, "neodictJson");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfIsVulgar = CursorUtil.getColumnIndexOrThrow(_cursor, "isVulgar");
          final int _cursorIndexOfVideoFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilename");
          final int _cursorIndexOfUsageEn = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEn");
          final int _cursorIndexOfUsageEs = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEs");
          final WordEntity _result;
          // Only the first row is read; because of the ORDER BY this is the most popular match,
          // and an empty result skips straight to returning null.
          if(_cursor.moveToFirst()) {
            final Integer _tmpId;
            // `getInt` reports 0 for a NULL column, so each nullable integer is checked first and
            // boxed into an `Integer` to keep NULL distinct from a real zero.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpDictionaryId;
            if (_cursor.isNull(_cursorIndexOfDictionaryId)) {
              _tmpDictionaryId = null;
            } else {
              _tmpDictionaryId = _cursor.getInt(_cursorIndexOfDictionaryId);
            }
            final Integer _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
            }
            final String _tmpCleanedWord;
            if (_cursor.isNull(_cursorIndexOfCleanedWord)) {
              _tmpCleanedWord = null;
            } else {
              _tmpCleanedWord = _cursor.getString(_cursorIndexOfCleanedWord);
            }
            final String _tmpQuickPartOfSpeech;
            if (_cursor.isNull(_cursorIndexOfQuickPartOfSpeech)) {
              _tmpQuickPartOfSpeech = null;
            } else {
              _tmpQuickPartOfSpeech = _cursor.getString(_cursorIndexOfQuickPartOfSpeech);
            }
            final String _tmpWord;
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _tmpWord = null;
            } else {
              _tmpWord = _cursor.getString(_cursorIndexOfWord);
            }
            // Blob columns are read as raw bytes; a NULL column is passed on as null and the
            // parser below decides what that becomes.
            byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfConjugation)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfConjugation);
            }
            // Decodes the stored conjugation bytes into a `ConjugationEs` message; any exception
            // it throws leaves the callable and still runs the finally block.
            final ConjugationProto.ConjugationEs _tmpConjugation = ConjugationResponseParser.INSTANCE.parseConjugation(_tmp);
            byte[] _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPocketJson)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getBlob(_cursorIndexOfPocketJson);
            }
            // The `pocketJson` bytes go through `decodeText` to become a `PocketData` value, again
            // with null passed straight through when the column is NULL.
            final PocketData _tmpPocket = ConjugationResponseParser.INSTANCE.decodeText(_tmp_1);
            final String _tmpQuickDef;
            if (_cursor.isNull(_cursorIndexOfQuickDef)) {
              _tmpQuickDef = null;
            } else {
              _tmpQuickDef = _cursor.getString(_cursorIndexOfQuickDef);
            }
            byte[] _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNeodictJson)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getBlob(_cursorIndexOfNeodictJson);
            }
            // The `neodictJson` bytes are decoded into a `NeoEntry` message by the same parser
            // object used for the other two blobs.
            final NeoEntryProto.NeoEntry _tmpNeodict = ConjugationResponseParser.INSTANCE.parseNeoEntry(_tmp_2);
            final Integer _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getInt(_cursorIndexOfLang);
            }
            final Integer _tmpIsVulgar;
            if (_cursor.isNull(_cursorIndexOfIsVulgar)) {
              _tmpIsVulgar = null;
            } else {
              _tmpIsVulgar = _cursor.getInt(_cursorIndexOfIsVulgar);
            }
            final String _tmpVideoFilename;
            if (_cursor.isNull(_cursorIndexOfVideoFilename)) {
              _tmpVideoFilename = null;
            } else {
              _tmpVideoFilename = _cursor.getString(_cursorIndexOfVideoFilename);
            }
            final String _tmpUsageEn;
            if (_cursor.isNull(_cursorIndexOfUsageEn)) {
              _tmpUsageEn = null;
            } else {
              _tmpUsageEn = _cursor.getString(_cursorIndexOfUsageEn);
            }
            final String _tmpUsageEs;
            if (_cursor.isNull(_cursorIndexOfUsageEs)) {
              _tmpUsageEs = null;
            } else {
              _tmpUsageEs = _cursor.getString(_cursorIndexOfUsageEs);
            }
            // Arguments are positional and must stay in exactly the constructor's order; swapping
            // two fields of the same type, such as `usageEn` and `usageEs`, would compile and
            // silently mix the values.
            _result = new WordEntity(_tmpId,_tmpDictionaryId,_tmpPopularity,_tmpCleanedWord,_tmpQuickPartOfSpeech,_tmpWord,_tmpConjugation,_tmpPocket,_tmpQuickDef,_tmpNeodict,_tmpLang,_tmpIsVulgar,_tmpVideoFilename,_tmpUsageEn,_tmpUsageEs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the statement to Room's shared pool; after this it must not be bound or run
          // again, which is why each call acquires its own statement.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same matching as `findByConjugations` but against the `cleanedWord` column, returning a list
  // of up to five rows, most popular first, instead of a single row; an empty list rather than
  // null means no match.
  @Override
  public Object findByCleanedConjugations(Set<String> words, boolean isSpanish,
      Continuation<? super List<WordEntity>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built per call for the same reason as above: its placeholder count follows
    // the size of `words`.
    _stringBuilder.append("SELECT * FROM Word WHERE cleanedWord IN (");
    final int _inputSize = words.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND lang = ");
    _stringBuilder.append("?");
    // LIMIT is applied after the ordering, so the five rows kept are the five highest by
    // popularity; with seven matches the two least popular are dropped.
    _stringBuilder.append(" ORDER BY popularity DESC LIMIT 5");
    final String _sql = _stringBuilder.toString();
    // Example: two cleaned words give three arguments, the words at indexes 1 and 2 and the
    // language flag at index 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : words) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    // Language flag bound last, as 1 or 0, after every word slot.
    _statement.bindLong(_argIndex, isSpanish ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the mapping off the caller, outside a transaction, and resumes the continuation with
    // the finished list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WordEntity>>() {
      @Override
      public List<WordEntity> call() throws Exception {
        // Statement and cursor are used once and freed in the finally block at the end of this
        // callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfDictionaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionaryId");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfCleanedWord = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanedWord");
          final int _cursorIndexOfQuickPartOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "quickPartOfSpeech");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
          final int _cursorIndexOfConjugation = CursorUtil.getColumnIndexOrThrow(_cursor, "conjugation");
          final int _cursorIndexOfPocketJson = CursorUtil.getColumnIndexOrThrow(_cursor, "pocketJson");
          final int _cursorIndexOfQuickDef = CursorUtil.getColumnIndexOrThrow(_cursor, "quickDef");
          final int _cursorIndexOfNeodictJson = CursorUtil.getColumnIndexOrThrow(_cursor, "neodictJson");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfIsVulgar = CursorUtil.getColumnIndexOrThrow(_cursor, "isVulgar");
          final int _cursorIndexOfVideoFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilename");
          final int _cursorIndexOfUsageEn = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEn");
          final int _cursorIndexOfUsageEs = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEs");
          // Sized from the cursor's row count, which the LIMIT keeps at five or fewer, so the list
          // never needs to grow while rows are added.
          final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
          // `moveToNext` starts from the position before the first row, so the loop body runs once
          // per row and not at all for an empty result, leaving the list empty.
          while(_cursor.moveToNext()) {
            final WordEntity _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpDictionaryId;
            if (_cursor.isNull(_cursorIndexOfDictionaryId)) {
              _tmpDictionaryId = null;
            } else {
              _tmpDictionaryId = _cursor.getInt(_cursorIndexOfDictionaryId);
            }
            final Integer _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
            }
            final String _tmpCleanedWord;
            if (_cursor.isNull(_cursorIndexOfCleanedWord)) {
              _tmpCleanedWord = null;
            } else {
              _tmpCleanedWord = _cursor.getString(_cursorIndexOfCleanedWord);
            }
            final String _tmpQuickPartOfSpeech;
            if (_cursor.isNull(_cursorIndexOfQuickPartOfSpeech)) {
              _tmpQuickPartOfSpeech = null;
            } else {
              _tmpQuickPartOfSpeech = _cursor.getString(_cursorIndexOfQuickPartOfSpeech);
            }
            final String _tmpWord;
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _tmpWord = null;
            } else {
              _tmpWord = _cursor.getString(_cursorIndexOfWord);
            }
            byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfConjugation)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfConjugation);
            }
            // Conjugation blob decoded per row; a failure on any one row aborts the whole list,
            // since the exception leaves the loop.
            final ConjugationProto.ConjugationEs _tmpConjugation = ConjugationResponseParser.INSTANCE.parseConjugation(_tmp);
            byte[] _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPocketJson)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getBlob(_cursorIndexOfPocketJson);
            }
            final PocketData _tmpPocket = ConjugationResponseParser.INSTANCE.decodeText(_tmp_1);
            final String _tmpQuickDef;
            if (_cursor.isNull(_cursorIndexOfQuickDef)) {
              _tmpQuickDef = null;
            } else {
              _tmpQuickDef = _cursor.getString(_cursorIndexOfQuickDef);
            }
            byte[] _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNeodictJson)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getBlob(_cursorIndexOfNeodictJson);
            }
            final NeoEntryProto.NeoEntry _tmpNeodict = ConjugationResponseParser.INSTANCE.parseNeoEntry(_tmp_2);
            final Integer _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getInt(_cursorIndexOfLang);
            }
            final Integer _tmpIsVulgar;
            if (_cursor.isNull(_cursorIndexOfIsVulgar)) {
              _tmpIsVulgar = null;
            } else {
              _tmpIsVulgar = _cursor.getInt(_cursorIndexOfIsVulgar);
            }
            final String _tmpVideoFilename;
            if (_cursor.isNull(_cursorIndexOfVideoFilename)) {
              _tmpVideoFilename = null;
            } else {
              _tmpVideoFilename = _cursor.getString(_cursorIndexOfVideoFilename);
            }
            final String _tmpUsageEn;
            if (_cursor.isNull(_cursorIndexOfUsageEn)) {
              _tmpUsageEn = null;
            } else {
              _tmpUsageEn = _cursor.getString(_cursorIndexOfUsageEn);
            }
            final String _tmpUsageEs;
            if (_cursor.isNull(_cursorIndexOfUsageEs)) {
              _tmpUsageEs = null;
            } else {
              _tmpUsageEs = _cursor.getString(_cursorIndexOfUsageEs);
            }
            // Same positional constructor call as in the single-row methods; its argument order
            // must match `WordEntity` exactly.
            _item = new WordEntity(_tmpId,_tmpDictionaryId,_tmpPopularity,_tmpCleanedWord,_tmpQuickPartOfSpeech,_tmpWord,_tmpConjugation,_tmpPocket,_tmpQuickDef,_tmpNeodict,_tmpLang,_tmpIsVulgar,_tmpVideoFilename,_tmpUsageEn,_tmpUsageEs);
            // Rows are appended in cursor order, which keeps the popularity ordering from the SQL.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs whether the loop finished or threw, so a decode failure partway through still
          // closes the cursor.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Finds one `Word` row whose `word` equals `word` exactly and whose `lang` matches the flag;
  // yields null when there is none.
  @Override
  public Object findByConjugation(String word, boolean isSpanish,
      Continuation<? super WordEntity> continuation) {
    // Fixed SQL with exactly two placeholders, so no string building is needed; there is no ORDER
    // BY, so if several rows match, which one comes first is left to SQLite.
    final String _sql = "SELECT * FROM Word WHERE word = ? AND lang = ?";
    // Two arguments: the word at index 1 and the language flag at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, word);
    _argIndex = 2;
    // Language flag bound as 1 for Spanish, 0 otherwise, as in every lookup here.
    _statement.bindLong(_argIndex, isSpanish ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Suspends the caller while the callable runs the query without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WordEntity>() {
      @Override
      public WordEntity call() throws Exception {
        // Cursor released together with the statement in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfDictionaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionaryId");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfCleanedWord = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanedWord");
          final int _cursorIndexOfQuickPartOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "quickPartOfSpeech");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
          final int _cursorIndexOfConjugation = CursorUtil.getColumnIndexOrThrow(_cursor, "conjugation");
          final int _cursorIndexOfPocketJson = CursorUtil.getColumnIndexOrThrow(_cursor, "pocketJson");
          final int _cursorIndexOfQuickDef = CursorUtil.getColumnIndexOrThrow(_cursor, "quickDef");
          final int _cursorIndexOfNeodictJson = CursorUtil.getColumnIndexOrThrow(_cursor, "neodictJson");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfIsVulgar = CursorUtil.getColumnIndexOrThrow(_cursor, "isVulgar");
          final int _cursorIndexOfVideoFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilename");
          final int _cursorIndexOfUsageEn = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEn");
          final int _cursorIndexOfUsageEs = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEs");
          final WordEntity _result;
          // Only the first returned row is mapped; any further matches are ignored, and an empty
          // result gives null.
          if(_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpDictionaryId;
            if (_cursor.isNull(_cursorIndexOfDictionaryId)) {
              _tmpDictionaryId = null;
            } else {
              _tmpDictionaryId = _cursor.getInt(_cursorIndexOfDictionaryId);
            }
            final Integer _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
            }
            final String _tmpCleanedWord;
            if (_cursor.isNull(_cursorIndexOfCleanedWord)) {
              _tmpCleanedWord = null;
            } else {
              _tmpCleanedWord = _cursor.getString(_cursorIndexOfCleanedWord);
            }
            final String _tmpQuickPartOfSpeech;
            if (_cursor.isNull(_cursorIndexOfQuickPartOfSpeech)) {
              _tmpQuickPartOfSpeech = null;
            } else {
              _tmpQuickPartOfSpeech = _cursor.getString(_cursorIndexOfQuickPartOfSpeech);
            }
            final String _tmpWord;
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _tmpWord = null;
            } else {
              _tmpWord = _cursor.getString(_cursorIndexOfWord);
            }
            byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfConjugation)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfConjugation);
            }
            // Conjugation bytes decoded before the entity is built; a NULL column reaches the
            // parser as null.
            final ConjugationProto.ConjugationEs _tmpConjugation = ConjugationResponseParser.INSTANCE.parseConjugation(_tmp);
            byte[] _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPocketJson)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getBlob(_cursorIndexOfPocketJson);
            }
            final PocketData _tmpPocket = ConjugationResponseParser.INSTANCE.decodeText(_tmp_1);
            final String _tmpQuickDef;
            if (_cursor.isNull(_cursorIndexOfQuickDef)) {
              _tmpQuickDef = null;
            } else {
              _tmpQuickDef = _cursor.getString(_cursorIndexOfQuickDef);
            }
            byte[] _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNeodictJson)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getBlob(_cursorIndexOfNeodictJson);
            }
            final NeoEntryProto.NeoEntry _tmpNeodict = ConjugationResponseParser.INSTANCE.parseNeoEntry(_tmp_2);
            final Integer _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getInt(_cursorIndexOfLang);
            }
            final Integer _tmpIsVulgar;
            if (_cursor.isNull(_cursorIndexOfIsVulgar)) {
              _tmpIsVulgar = null;
            } else {
              _tmpIsVulgar = _cursor.getInt(_cursorIndexOfIsVulgar);
            }
            final String _tmpVideoFilename;
            if (_cursor.isNull(_cursorIndexOfVideoFilename)) {
              _tmpVideoFilename = null;
            } else {
              _tmpVideoFilename = _cursor.getString(_cursorIndexOfVideoFilename);
            }
            final String _tmpUsageEn;
            if (_cursor.isNull(_cursorIndexOfUsageEn)) {
              _tmpUsageEn = null;
            } else {
              _tmpUsageEn = _cursor.getString(_cursorIndexOfUsageEn);
            }
            final String _tmpUsageEs;
            if (_cursor.isNull(_cursorIndexOfUsageEs)) {
              _tmpUsageEs = null;
            } else {
              _tmpUsageEs = _cursor.getString(_cursorIndexOfUsageEs);
            }
            // Entity built from the first row only, with constructor arguments in the same fixed
            // order as the other methods.
            _result = new WordEntity(_tmpId,_tmpDictionaryId,_tmpPopularity,_tmpCleanedWord,_tmpQuickPartOfSpeech,_tmpWord,_tmpConjugation,_tmpPocket,_tmpQuickDef,_tmpNeodict,_tmpLang,_tmpIsVulgar,_tmpVideoFilename,_tmpUsageEn,_tmpUsageEs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally keeps the cursor from staying open when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up `cleanedWord` equal to `word` for the given language and returns up to five rows as a
  // list, empty when nothing matches.
  @Override
  public Object findByCleanedConjugation(String word, boolean isSpanish,
      Continuation<? super List<WordEntity>> continuation) {
    // There is no ORDER BY here, unlike `findByCleanedConjugations`, so when more than five rows
    // match, which five are returned and in what order is left to SQLite.
    final String _sql = "SELECT * FROM Word WHERE cleanedWord = ? AND lang = ? LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The single word fills index 1; the language flag fills index 2 below.
    _statement.bindString(_argIndex, word);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isSpanish ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the query and builds the list off the caller, outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WordEntity>>() {
      @Override
      public List<WordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfDictionaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionaryId");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfCleanedWord = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanedWord");
          final int _cursorIndexOfQuickPartOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "quickPartOfSpeech");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
          final int _cursorIndexOfConjugation = CursorUtil.getColumnIndexOrThrow(_cursor, "conjugation");
          final int _cursorIndexOfPocketJson = CursorUtil.getColumnIndexOrThrow(_cursor, "pocketJson");
          final int _cursorIndexOfQuickDef = CursorUtil.getColumnIndexOrThrow(_cursor, "quickDef");
          final int _cursorIndexOfNeodictJson = CursorUtil.getColumnIndexOrThrow(_cursor, "neodictJson");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfIsVulgar = CursorUtil.getColumnIndexOrThrow(_cursor, "isVulgar");
          final int _cursorIndexOfVideoFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilename");
          final int _cursorIndexOfUsageEn = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEn");
          final int _cursorIndexOfUsageEs = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEs");
          // Preallocated from the row count, which is at most five because of the LIMIT.
          final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
          // Visits each returned row once; zero rows leaves the list empty, never null.
          while(_cursor.moveToNext()) {
            final WordEntity _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpDictionaryId;
            if (_cursor.isNull(_cursorIndexOfDictionaryId)) {
              _tmpDictionaryId = null;
            } else {
              _tmpDictionaryId = _cursor.getInt(_cursorIndexOfDictionaryId);
            }
            final Integer _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
            }
            final String _tmpCleanedWord;
            if (_cursor.isNull(_cursorIndexOfCleanedWord)) {
              _tmpCleanedWord = null;
            } else {
              _tmpCleanedWord = _cursor.getString(_cursorIndexOfCleanedWord);
            }
            final String _tmpQuickPartOfSpeech;
            if (_cursor.isNull(_cursorIndexOfQuickPartOfSpeech)) {
              _tmpQuickPartOfSpeech = null;
            } else {
              _tmpQuickPartOfSpeech = _cursor.getString(_cursorIndexOfQuickPartOfSpeech);
            }
            final String _tmpWord;
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _tmpWord = null;
            } else {
              _tmpWord = _cursor.getString(_cursorIndexOfWord);
            }
            byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfConjugation)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfConjugation);
            }
            // Per-row decoding of the conjugation blob by the shared parser instance.
            final ConjugationProto.ConjugationEs _tmpConjugation = ConjugationResponseParser.INSTANCE.parseConjugation(_tmp);
            byte[] _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPocketJson)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getBlob(_cursorIndexOfPocketJson);
            }
            final PocketData _tmpPocket = ConjugationResponseParser.INSTANCE.decodeText(_tmp_1);
            final String _tmpQuickDef;
            if (_cursor.isNull(_cursorIndexOfQuickDef)) {
              _tmpQuickDef = null;
            } else {
              _tmpQuickDef = _cursor.getString(_cursorIndexOfQuickDef);
            }
            byte[] _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNeodictJson)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getBlob(_cursorIndexOfNeodictJson);
            }
            final NeoEntryProto.NeoEntry _tmpNeodict = ConjugationResponseParser.INSTANCE.parseNeoEntry(_tmp_2);
            final Integer _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getInt(_cursorIndexOfLang);
            }
            final Integer _tmpIsVulgar;
            if (_cursor.isNull(_cursorIndexOfIsVulgar)) {
              _tmpIsVulgar = null;
            } else {
              _tmpIsVulgar = _cursor.getInt(_cursorIndexOfIsVulgar);
            }
            final String _tmpVideoFilename;
            if (_cursor.isNull(_cursorIndexOfVideoFilename)) {
              _tmpVideoFilename = null;
            } else {
              _tmpVideoFilename = _cursor.getString(_cursorIndexOfVideoFilename);
            }
            final String _tmpUsageEn;
            if (_cursor.isNull(_cursorIndexOfUsageEn)) {
              _tmpUsageEn = null;
            } else {
              _tmpUsageEn = _cursor.getString(_cursorIndexOfUsageEn);
            }
            final String _tmpUsageEs;
            if (_cursor.isNull(_cursorIndexOfUsageEs)) {
              _tmpUsageEs = null;
            } else {
              _tmpUsageEs = _cursor.getString(_cursorIndexOfUsageEs);
            }
            // Positional constructor call; keep it in step with `WordEntity` and with the other
            // mappers here.
            _item = new WordEntity(_tmpId,_tmpDictionaryId,_tmpPopularity,_tmpCleanedWord,_tmpQuickPartOfSpeech,_tmpWord,_tmpConjugation,_tmpPocket,_tmpQuickDef,_tmpNeodict,_tmpLang,_tmpIsVulgar,_tmpVideoFilename,_tmpUsageEn,_tmpUsageEs);
            // Appended in whatever order the cursor returned the rows.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor and the pooled statement on both normal and exceptional exit.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns one randomly chosen `Word` row that has non-NULL `neodictJson` and `isVulgar` equal to
  // 0, or null when no row qualifies; despite returning a single entity, the query itself covers
  // the whole table with no language filter.
  @Override
  public Object loadAll(Continuation<? super WordEntity> continuation) {
    // `ORDER BY RANDOM()` shuffles every qualifying row on each call, so repeated calls can return
    // different rows; rows whose `isVulgar` is NULL fail the `= 0` test and are never picked.
    final String _sql = "SELECT * FROM Word WHERE neodictJson IS NOT null and isVulgar = 0 ORDER BY RANDOM()";
    // The query has no placeholders, so the statement is acquired with zero arguments and nothing
    // is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Suspends the caller while the random pick runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WordEntity>() {
      @Override
      public WordEntity call() throws Exception {
        // One cursor per call, closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfDictionaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionaryId");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfCleanedWord = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanedWord");
          final int _cursorIndexOfQuickPartOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "quickPartOfSpeech");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
          final int _cursorIndexOfConjugation = CursorUtil.getColumnIndexOrThrow(_cursor, "conjugation");
          final int _cursorIndexOfPocketJson = CursorUtil.getColumnIndexOrThrow(_cursor, "pocketJson");
          final int _cursorIndexOfQuickDef = CursorUtil.getColumnIndexOrThrow(_cursor, "quickDef");
          final int _cursorIndexOfNeodictJson = CursorUtil.getColumnIndexOrThrow(_cursor, "neodictJson");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfIsVulgar = CursorUtil.getColumnIndexOrThrow(_cursor, "isVulgar");
          final int _cursorIndexOfVideoFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilename");
          final int _cursorIndexOfUsageEn = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEn");
          final int _cursorIndexOfUsageEs = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEs");
          final WordEntity _result;
          // Reading only the first row of the shuffled result is what turns the random ordering
          // into a single random pick.
          if(_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpDictionaryId;
            if (_cursor.isNull(_cursorIndexOfDictionaryId)) {
              _tmpDictionaryId = null;
            } else {
              _tmpDictionaryId = _cursor.getInt(_cursorIndexOfDictionaryId);
            }
            final Integer _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
            }
            final String _tmpCleanedWord;
            if (_cursor.isNull(_cursorIndexOfCleanedWord)) {
              _tmpCleanedWord = null;
            } else {
              _tmpCleanedWord = _cursor.getString(_cursorIndexOfCleanedWord);
            }
            final String _tmpQuickPartOfSpeech;
            if (_cursor.isNull(_cursorIndexOfQuickPartOfSpeech)) {
              _tmpQuickPartOfSpeech = null;
            } else {
              _tmpQuickPartOfSpeech = _cursor.getString(_cursorIndexOfQuickPartOfSpeech);
            }
            final String _tmpWord;
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _tmpWord = null;
            } else {
              _tmpWord = _cursor.getString(_cursorIndexOfWord);
            }
            byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfConjugation)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfConjugation);
            }
            final ConjugationProto.ConjugationEs _tmpConjugation = ConjugationResponseParser.INSTANCE.parseConjugation(_tmp);
            byte[] _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPocketJson)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getBlob(_cursorIndexOfPocketJson);
            }
            final PocketData _tmpPocket = ConjugationResponseParser.INSTANCE.decodeText(_tmp_1);
            final String _tmpQuickDef;
            if (_cursor.isNull(_cursorIndexOfQuickDef)) {
              _tmpQuickDef = null;
            } else {
              _tmpQuickDef = _cursor.getString(_cursorIndexOfQuickDef);
            }
            byte[] _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNeodictJson)) {
              _tmp_2 = null;
            } else {
              // Because the query filters on `neodictJson IS NOT null`, this branch always reads a
              // blob here and the NULL branch is not taken for this query.
              _tmp_2 = _cursor.getBlob(_cursorIndexOfNeodictJson);
            }
            // The required `neodictJson` blob is decoded like in every other lookup.
            final NeoEntryProto.NeoEntry _tmpNeodict = ConjugationResponseParser.INSTANCE.parseNeoEntry(_tmp_2);
            final Integer _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getInt(_cursorIndexOfLang);
            }
            final Integer _tmpIsVulgar;
            if (_cursor.isNull(_cursorIndexOfIsVulgar)) {
              _tmpIsVulgar = null;
            } else {
              _tmpIsVulgar = _cursor.getInt(_cursorIndexOfIsVulgar);
            }
            final String _tmpVideoFilename;
            if (_cursor.isNull(_cursorIndexOfVideoFilename)) {
              _tmpVideoFilename = null;
            } else {
              _tmpVideoFilename = _cursor.getString(_cursorIndexOfVideoFilename);
            }
            final String _tmpUsageEn;
            if (_cursor.isNull(_cursorIndexOfUsageEn)) {
              _tmpUsageEn = null;
            } else {
              _tmpUsageEn = _cursor.getString(_cursorIndexOfUsageEn);
            }
            final String _tmpUsageEs;
            if (_cursor.isNull(_cursorIndexOfUsageEs)) {
              _tmpUsageEs = null;
            } else {
              _tmpUsageEs = _cursor.getString(_cursorIndexOfUsageEs);
            }
            // Entity built from the randomly chosen row using the shared constructor order.
            _result = new WordEntity(_tmpId,_tmpDictionaryId,_tmpPopularity,_tmpCleanedWord,_tmpQuickPartOfSpeech,_tmpWord,_tmpConjugation,_tmpPocket,_tmpQuickDef,_tmpNeodict,_tmpLang,_tmpIsVulgar,_tmpVideoFilename,_tmpUsageEn,_tmpUsageEs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and statement freed even if decoding the chosen row fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Finds the row whose `dictionaryId` equals the given id for the chosen language, or null when
  // none does; if the pair is not unique, the first row SQLite returns wins.
  @Override
  public Object findByDictionaryId(int dictionaryId, boolean isSpanish,
      Continuation<? super WordEntity> continuation) {
    // Fixed two-placeholder SQL: the id goes at index 1 and the language flag at index 2.
    final String _sql = "SELECT * FROM Word WHERE dictionaryId = ? AND lang = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The int id is widened to long for binding; widening keeps every int value unchanged,
    // including negatives.
    _statement.bindLong(_argIndex, (long) dictionaryId);
    _argIndex = 2;
    // Same 1-or-0 language encoding as the other lookups.
    _statement.bindLong(_argIndex, isSpanish ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Suspends the caller while the callable runs the query without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WordEntity>() {
      @Override
      public WordEntity call() throws Exception {
        // Cursor opened once and closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfDictionaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionaryId");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfCleanedWord = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanedWord");
          final int _cursorIndexOfQuickPartOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "quickPartOfSpeech");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
          final int _cursorIndexOfConjugation = CursorUtil.getColumnIndexOrThrow(_cursor, "conjugation");
          final int _cursorIndexOfPocketJson = CursorUtil.getColumnIndexOrThrow(_cursor, "pocketJson");
          final int _cursorIndexOfQuickDef = CursorUtil.getColumnIndexOrThrow(_cursor, "quickDef");
          final int _cursorIndexOfNeodictJson = CursorUtil.getColumnIndexOrThrow(_cursor, "neodictJson");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfIsVulgar = CursorUtil.getColumnIndexOrThrow(_cursor, "isVulgar");
          final int _cursorIndexOfVideoFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilename");
          final int _cursorIndexOfUsageEn = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEn");
          final int _cursorIndexOfUsageEs = CursorUtil.getColumnIndexOrThrow(_cursor, "usageEs");
          final WordEntity _result;
          // First matching row only; an empty result gives null through the continuation.
          if(_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpDictionaryId;
            if (_cursor.isNull(_cursorIndexOfDictionaryId)) {
              _tmpDictionaryId = null;
            } else {
              _tmpDictionaryId = _cursor.getInt(_cursorIndexOfDictionaryId);
            }
            final Integer _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
            }
            final String _tmpCleanedWord;
            if (_cursor.isNull(_cursorIndexOfCleanedWord)) {
              _tmpCleanedWord = null;
            } else {
              _tmpCleanedWord = _cursor.getString(_cursorIndexOfCleanedWord);
            }
            final String _tmpQuickPartOfSpeech;
            if (_cursor.isNull(_cursorIndexOfQuickPartOfSpeech)) {
              _tmpQuickPartOfSpeech = null;
            } else {
              _tmpQuickPartOfSpeech = _cursor.getString(_cursorIndexOfQuickPartOfSpeech);
            }
            final String _tmpWord;
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _tmpWord = null;
            } else {
              _tmpWord = _cursor.getString(_cursorIndexOfWord);
            }
            byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfConjugation)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfConjugation);
            }
            // Conjugation blob for the found row decoded by the shared parser.
            final ConjugationProto.ConjugationEs _tmpConjugation = ConjugationResponseParser.INSTANCE.parseConjugation(_tmp);
            byte[] _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPocketJson)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getBlob(_cursorIndexOfPocketJson);
            }
            final PocketData _tmpPocket = ConjugationResponseParser.INSTANCE.decodeText(_tmp_1);
            final String _tmpQuickDef;
            if (_cursor.isNull(_cursorIndexOfQuickDef)) {
              _tmpQuickDef = null;
            } else {
              _tmpQuickDef = _cursor.getString(_cursorIndexOfQuickDef);
            }
            byte[] _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNeodictJson)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getBlob(_cursorIndexOfNeodictJson);
            }
            final NeoEntryProto.NeoEntry _tmpNeodict = ConjugationResponseParser.INSTANCE.parseNeoEntry(_tmp_2);
            final Integer _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getInt(_cursorIndexOfLang);
            }
            final Integer _tmpIsVulgar;
            if (_cursor.isNull(_cursorIndexOfIsVulgar)) {
              _tmpIsVulgar = null;
            } else {
              _tmpIsVulgar = _cursor.getInt(_cursorIndexOfIsVulgar);
            }
            final String _tmpVideoFilename;
            if (_cursor.isNull(_cursorIndexOfVideoFilename)) {
              _tmpVideoFilename = null;
            } else {
              _tmpVideoFilename = _cursor.getString(_cursorIndexOfVideoFilename);
            }
            final String _tmpUsageEn;
            if (_cursor.isNull(_cursorIndexOfUsageEn)) {
              _tmpUsageEn = null;
            } else {
              _tmpUsageEn = _cursor.getString(_cursorIndexOfUsageEn);
            }
            final String _tmpUsageEs;
            if (_cursor.isNull(_cursorIndexOfUsageEs)) {
              _tmpUsageEs = null;
            } else {
              _tmpUsageEs = _cursor.getString(_cursorIndexOfUsageEs);
            }
            // Same positional constructor as every mapper in this class; all of them must change
            // together if `WordEntity` changes.
            _result = new WordEntity(_tmpId,_tmpDictionaryId,_tmpPopularity,_tmpCleanedWord,_tmpQuickPartOfSpeech,_tmpWord,_tmpConjugation,_tmpPocket,_tmpQuickDef,_tmpNeodict,_tmpLang,_tmpIsVulgar,_tmpVideoFilename,_tmpUsageEn,_tmpUsageEs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup runs on both success and failure, returning the statement to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the platform's shared immutable empty list, typed as a raw `List`; any attempt to add
  // to it throws.
  public static List getEmptyList() {
    return Collections.<Object>emptyList();
  }

  // Static accessor that hands back the database held by the given instance, for code that has the
  // instance but cannot reach the private field directly.
  static RoomDatabase getDatabase(WordDaoImpl $self) {
    return $self.__db;
  }
}
