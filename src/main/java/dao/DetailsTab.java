/*
 * Room data access for an entry override. findEntryOverride binds the source text and a language
 * flag, then runs the query through Room's coroutine support. It maps the first matching row to
 * EntryOverrideEntity, or returns null when none matches.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.dao.EntryOverrideDao;
import app.model.entity.EntryOverrideEntity;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the Override table: the override for a query in one language, or null.
 */
public final class DetailsTab implements EntryOverrideDao {
    private final RoomDatabase database;

    public DetailsTab(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object findEntryOverride(String source, boolean isSpanish, Continuation<? super EntryOverrideEntity> completionBlock) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Override WHERE source = ? AND lang = ?", 2);
        statement.bindString(1, source);
        // The language is stored as an integer: true binds 1, false binds 0.
        statement.bindLong(2, isSpanish ? 1L : 0L);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, () -> {
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // Column indexes are found by name and throw if missing; each column maps SQL NULL
                // to null rather than 0.
                int id = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
                int dictionaryId = CursorUtil.getColumnIndexOrThrow(cursor, "dictionaryId");
                int reason = CursorUtil.getColumnIndexOrThrow(cursor, "reason");
                int lang = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
                // The source argument is passed back as given instead of being read from the row.
                return new EntryOverrideEntity(
                        cursor.isNull(id) ? null : cursor.getInt(id),
                        cursor.isNull(dictionaryId) ? null : cursor.getInt(dictionaryId),
                        source,
                        cursor.isNull(reason) ? null : cursor.getString(reason),
                        cursor.isNull(lang) ? null : cursor.getInt(lang));
            } finally {
                // Cursor and statement are released on every path, including the early null
                // return.
                cursor.close();
                statement.release();
            }
        }, completionBlock);
    }
}
