/*
 * Room data access that finds a Word row for an English inflected verb form. Both lookups differ
 * only in the EnVerb column they match, and both go through findWord. findWord joins EnVerb to
 * Word on dictionaryId, keeps lang 0 rows, and returns the most popular match or null through a
 * coroutine continuation. readWord maps that row to WordEntity, decoding three blob columns with
 * ConjugationResponseParser.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.dao.EnVerbDao;
import app.model.entity.WordEntity;
import app.parsing.ConjugationResponseParser;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the EnVerb table: the English Word entry (lang = 0) of an inflected form, the most
 * popular first, or null.
 */
public final class AnalyticsTracker implements EnVerbDao {
    private final RoomDatabase database;

    public AnalyticsTracker(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object findExactConjugation(String conjugation, Continuation<? super WordEntity> completionBlock) {
        return findWord("conjugation", conjugation, completionBlock);
    }

    @Override
    public Object findConjugationFingerprint(String cleanedConjugation, Continuation<? super WordEntity> completionBlock) {
        return findWord("conjugationCleaned", cleanedConjugation, completionBlock);
    }

    private Object findWord(String column, String value, Continuation<? super WordEntity> completionBlock) {
        // column only ever receives the two literal names from the public methods; the searched
        // value is bound as parameter 1, not concatenated.
        final String query = "SELECT Word.* FROM Word INNER JOIN EnVerb ON EnVerb.dictionaryId = Word.dictionaryId AND Word.lang = 0 WHERE EnVerb." + column + " = ? ORDER BY Word.popularity DESC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        statement.bindString(1, value);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // Runs through CoroutinesRoom outside a transaction (false); the cancellation signal lets
        // a cancelled coroutine cancel the query.
        return CoroutinesRoom.execute(database, false, signal, () -> {
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                // Only the first row is read, which the ORDER BY makes the most popular, e.g.
                // matches of popularity 5 and 12 return the 12 one.
                return cursor.moveToFirst() ? readWord(cursor) : null;
            } finally {
                // The cursor is closed and the pooled statement released on every path, including
                // when readWord throws.
                cursor.close();
                statement.release();
            }
        }, completionBlock);
    }

    private static WordEntity readWord(Cursor cursor) {
        return new WordEntity(
                integer(cursor, "Id"), integer(cursor, "dictionaryId"), integer(cursor, "popularity"),
                text(cursor, "cleanedWord"), text(cursor, "quickPartOfSpeech"), text(cursor, "word"),
                ConjugationResponseParser.INSTANCE.parseConjugation(blob(cursor, "conjugation")),
                ConjugationResponseParser.INSTANCE.decodeText(blob(cursor, "pocketJson")),
                text(cursor, "quickDef"),
                ConjugationResponseParser.INSTANCE.parseNeoEntry(blob(cursor, "neodictJson")),
                integer(cursor, "lang"), integer(cursor, "isVulgar"), text(cursor, "videoFilename"),
                text(cursor, "usageEn"), text(cursor, "usageEs"));
    }

    /**
     * integer, text and blob find each column by name, throwing if the query lacks it, and map SQL
     * NULL to Java null.
     */
    private static Integer integer(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static String text(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static byte[] blob(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getBlob(index);
    }
}
