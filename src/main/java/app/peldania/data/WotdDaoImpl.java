/*
 * Stores and reads word-of-the-day rows in the SQLite table Wotd through a RoomDatabase. Entities
 * go to the table through fixed INSERT and UPDATE statements whose eight placeholders are filled
 * from the entity's getters. Reads run SELECT queries and rebuild each row into a RalteToEntity in
 * the same column order. WotdConverters turns the Date to a nullable Long and the Bitmap to a
 * nullable String on the way in, and back on the way out. Suspending and Flow methods hand their
 * work to CoroutinesRoom, while upsert, delete and getAll block the calling thread.
 */
package app.peldania.data;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements RalteToDao over one RoomDatabase; every statement below binds or reads the columns
 * date, text, translation, pos, isSpanish, emojis, imageUrl and image, so a column change must be
 * made in all of them together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WotdDaoImpl implements RalteToDao {
  // Shared by all adapters, queries, transactions and flows in this class; nothing here opens or
  // closes it.
  private final RoomDatabase database;

  // Built once in the constructor and reused by insertAll; it binds each entity into the INSERT
  // statement before running it.
  private final EntityInsertionAdapter<RalteToEntity> insertionAdapter;

  // Used only by upsert; binds nine values, where the ninth is the date that picks the row for the
  // WHERE clause.
  private final EntityDeletionOrUpdateAdapter<RalteToEntity> updateAdapter;

  // One compiled DELETE reused across calls; delete must acquire it and release it when done so
  // later calls can reuse it.
  private final SharedSQLiteStatement deleteStatement;

  // Builds the two adapters and the shared delete statement up front, so no SQL text is assembled
  // during later calls.
  public WotdDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RalteToEntity>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes any stored row that conflicts with the new one before writing it, so
        // inserting a batch that repeats stored rows does not abort with a constraint error.
        return "INSERT OR REPLACE INTO `Wotd` (`date`,`text`,`translation`,`pos`,`isSpanish`,`emojis`,`imageUrl`,`image`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RalteToEntity entity) {
        // The date goes through WotdConverters; when it converts to null, placeholder 1 gets SQL
        // NULL rather than a long.
        final Long _tmp;
        _tmp = WotdConverters.INSTANCE.fromDate(entity.getPublishedAt());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        // Placeholders 2 to 4, 6 and 7 take the entity's strings directly with no null branch.
        statement.bindString(2, entity.getWord());
        statement.bindString(3, entity.getTranslation());
        statement.bindString(4, entity.getPartOfSpeech());
        final int _tmp_1;
        // The boolean is stored as an integer, true as 1 and false as 0, which is how the readers
        // below decode it.
        _tmp_1 = entity.isEs() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindString(6, entity.getEmojis());
        statement.bindString(7, entity.getImageUrl());
        final String _tmp_2;
        // The image is stored as a converted string; a null result leaves column 8 NULL, which the
        // readers turn back into a null Bitmap.
        _tmp_2 = WotdConverters.INSTANCE.fromBitmap(entity.getImage());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RalteToEntity>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET and WHERE both use date, and both values come from the same entity, so this
        // statement rewrites the row stored under that date and cannot move a row to a different
        // date.
        return "UPDATE OR ABORT `Wotd` SET `date` = ?,`text` = ?,`translation` = ?,`pos` = ?,`isSpanish` = ?,`emojis` = ?,`imageUrl` = ?,`image` = ? WHERE `date` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RalteToEntity entity) {
        final Long _tmp;
        _tmp = WotdConverters.INSTANCE.fromDate(entity.getPublishedAt());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        statement.bindString(2, entity.getWord());
        statement.bindString(3, entity.getTranslation());
        statement.bindString(4, entity.getPartOfSpeech());
        final int _tmp_1;
        _tmp_1 = entity.isEs() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindString(6, entity.getEmojis());
        statement.bindString(7, entity.getImageUrl());
        final String _tmp_2;
        _tmp_2 = WotdConverters.INSTANCE.fromBitmap(entity.getImage());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        // Key for the WHERE clause
        final Long _tmp_3;
        // The date is converted again for placeholder 9; it must match the stored value exactly,
        // or the WHERE clause selects no row.
        _tmp_3 = WotdConverters.INSTANCE.fromDate(entity.getPublishedAt());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so running it empties the whole table.
        final String _query = "DELETE FROM Wotd";
        return _query;
      }
    };
  }

  // Returns an empty list because this class reaches WotdConverters through its INSTANCE and needs
  // no converter passed in.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(@Nullable final List items, @NonNull final Continuation continuation) {
    // The true flag runs the callable as a transaction on the database's own executor, and the
    // continuation resumes once the batch is written.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // All items are written in one transaction; if any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the whole batch back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  @NonNull
  public Flow observeLatest(@NonNull final Date today) {
    // Picks the newest row dated on or before today; if the stored longs are 100, 200 and 300 and
    // today converts to 250, the row with 200 is returned.
    final String _sql = "SELECT * FROM Wotd WHERE date <= ? ORDER BY date DESC LIMIT 1";
    // Declares one bind argument, which is filled just below before the flow is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = WotdConverters.INSTANCE.fromDate(today);
    // If the converter yields null, date <= NULL is never true in SQL, so the query finds no row
    // and emits null.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The flow re-runs the callable whenever the Wotd table changes and emits each new result;
    // false means no transaction wraps the read.
    return CoroutinesRoom.createFlow(database, false, new String[] {"Wotd"}, new Callable<RalteToEntity>() {
      @Override
      @Nullable
      public RalteToEntity call() {
        // The same bound statement is queried on every emission, so it must stay bound and
        // unreleased between runs.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
          final int _cursorIndexOfIsSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpanish");
          final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "emojis");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final RalteToEntity _result;
          // An empty result moves no cursor, so the flow emits null rather than throwing.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmpDate;
            _tmpDate = WotdConverters.INSTANCE.toDate(_tmp);
            // A row whose date is NULL, or converts to null, cannot become a RalteToEntity, so
            // this throws instead of building an entity with no date.
            if (_tmpDate == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpTranslation;
            _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
            final String _tmpPos;
            _tmpPos = _cursor.getString(_cursorIndexOfPos);
            final boolean _tmpIsSpanish;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSpanish);
            // Any nonzero integer reads as true, so a stored 2 gives true and only 0 gives false.
            _tmpIsSpanish = _tmp_1 != 0;
            final String _tmpEmojis;
            _tmpEmojis = _cursor.getString(_cursorIndexOfEmojis);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final Bitmap _tmpImage;
            final String _tmp_2;
            // A NULL image column is passed to toBitmap as null instead of being read with
            // getString.
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImage);
            }
            _tmpImage = WotdConverters.INSTANCE.toBitmap(_tmp_2);
            _result = new RalteToEntity(_tmpDate,_tmpText,_tmpTranslation,_tmpPos,_tmpIsSpanish,_tmpEmojis,_tmpImageUrl,_tmpImage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement only when the callable is finalized, because the flow keeps reusing
      // the statement for each table change until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  @Nullable
  public Object getLatest(@NonNull final Date today, @NonNull final Continuation continuation) {
    // Same query as observeLatest, but it runs once and returns a single result rather than a
    // stream.
    final String _sql = "SELECT * FROM Wotd WHERE date <= ? ORDER BY date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = WotdConverters.INSTANCE.fromDate(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal;
    // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // also cancel the running query.
    _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<RalteToEntity>() {
      @Override
      @Nullable
      public RalteToEntity call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
          final int _cursorIndexOfIsSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpanish");
          final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "emojis");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final RalteToEntity _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmpDate;
            _tmpDate = WotdConverters.INSTANCE.toDate(_tmp);
            if (_tmpDate == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpTranslation;
            _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
            final String _tmpPos;
            _tmpPos = _cursor.getString(_cursorIndexOfPos);
            final boolean _tmpIsSpanish;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSpanish);
            _tmpIsSpanish = _tmp_1 != 0;
            final String _tmpEmojis;
            _tmpEmojis = _cursor.getString(_cursorIndexOfEmojis);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final Bitmap _tmpImage;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImage);
            }
            _tmpImage = WotdConverters.INSTANCE.toBitmap(_tmp_2);
            _result = new RalteToEntity(_tmpDate,_tmpText,_tmpTranslation,_tmpPos,_tmpIsSpanish,_tmpEmojis,_tmpImageUrl,_tmpImage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally because this query runs only once, unlike the flow versions that
          // release in finalize.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public void upsert(@NonNull final RalteToEntity entity) {
    // Throws if this blocking call is made while a suspending transaction is open, since a
    // blocking transaction cannot nest inside it.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the UPDATE for this one entity, keyed by its date; if no row has that date, nothing
      // is written and no error is raised.
      updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and released in the outer finally,
    // so it is returned even when the transaction fails.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    try {
      database.beginTransaction();
      try {
        // Deletes every row inside a transaction; without setTransactionSuccessful the deletion
        // would roll back when endTransaction runs.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteStatement.release(_stmt);
    }
  }

  @Override
  @NonNull
  public List<RalteToEntity> getAll() {
    final String _sql = "SELECT * FROM Wotd";
    // Zero bind arguments, since the query reads every row without a filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // getAll queries on the calling thread, so the same check as in upsert guards against a
    // suspending transaction already in progress.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
      final int _cursorIndexOfIsSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpanish");
      final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "emojis");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      // The list is sized to the row count up front; an empty table gives an empty list, never
      // null.
      final List<RalteToEntity> _result = new ArrayList<RalteToEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row in turn, including
      // the first.
      while (_cursor.moveToNext()) {
        final RalteToEntity _item;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = WotdConverters.INSTANCE.toDate(_tmp);
        if (_tmpDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpTranslation;
        _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        final String _tmpPos;
        _tmpPos = _cursor.getString(_cursorIndexOfPos);
        final boolean _tmpIsSpanish;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSpanish);
        _tmpIsSpanish = _tmp_1 != 0;
        final String _tmpEmojis;
        _tmpEmojis = _cursor.getString(_cursorIndexOfEmojis);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final Bitmap _tmpImage;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfImage);
        }
        _tmpImage = WotdConverters.INSTANCE.toBitmap(_tmp_2);
        // Each row becomes its own entity; the NULL-date check above aborts the whole list at the
        // first bad row.
        _item = new RalteToEntity(_tmpDate,_tmpText,_tmpTranslation,_tmpPos,_tmpIsSpanish,_tmpEmojis,_tmpImageUrl,_tmpImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public Flow observeRecent(@NonNull final Date today) {
    // Same filter as observeLatest but keeps up to 30 rows, newest first; with only 12 rows on or
    // before today, all 12 are emitted.
    final String _sql = "SELECT * FROM Wotd WHERE date <= ? ORDER BY date DESC LIMIT 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = WotdConverters.INSTANCE.fromDate(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Emits a fresh list whenever Wotd changes; a list is always emitted, empty when no row
    // matches.
    return CoroutinesRoom.createFlow(database, false, new String[] {"Wotd"}, new Callable<List<RalteToEntity>>() {
      @Override
      @NonNull
      public List<RalteToEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
          final int _cursorIndexOfIsSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpanish");
          final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "emojis");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          // Sized from the cursor's count, which LIMIT caps at 30.
          final List<RalteToEntity> _result = new ArrayList<RalteToEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RalteToEntity _item;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmpDate;
            _tmpDate = WotdConverters.INSTANCE.toDate(_tmp);
            if (_tmpDate == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpTranslation;
            _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
            final String _tmpPos;
            _tmpPos = _cursor.getString(_cursorIndexOfPos);
            final boolean _tmpIsSpanish;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSpanish);
            _tmpIsSpanish = _tmp_1 != 0;
            final String _tmpEmojis;
            _tmpEmojis = _cursor.getString(_cursorIndexOfEmojis);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final Bitmap _tmpImage;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImage);
            }
            _tmpImage = WotdConverters.INSTANCE.toBitmap(_tmp_2);
            _item = new RalteToEntity(_tmpDate,_tmpText,_tmpTranslation,_tmpPos,_tmpIsSpanish,_tmpEmojis,_tmpImageUrl,_tmpImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Release is deferred to finalize for the same reason as in observeLatest: every emission
      // reuses the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
