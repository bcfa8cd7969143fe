/*
 * Fetches up to six suggestions whose cleanedWord lies from prefix up to but not including
 * upperBound, ranked by popularity. The statement is bound before CoroutinesRoom.execute suspends
 * the caller. The Callable copies every returned row into a list, then closes the cursor and
 * releases the statement in a finally block.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.model.entity.SearchSuggestionEntity;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchSuggestionDaoImpl implements SearchSuggestionDao {
    private final RoomDatabase database;

    public SearchSuggestionDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object suggest(final String prefix, final String upperBound, final Continuation<? super List<SearchSuggestionEntity>> completionBlock) {
        // With prefix "cas" and upperBound "cat", every cleanedWord starting with "cas" falls in
        // range and "cat" itself does not; equal bounds return nothing. Rows with equal popularity
        // are ordered by cleanedWord ascending.
        final String query = "SELECT Id AS _id, word, cleanedWord FROM SearchSuggestions WHERE cleanedWord >= ? AND cleanedWord < ? ORDER BY popularity DESC, cleanedWord LIMIT 6";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 2);
        statement.bindString(1, prefix);
        statement.bindString(2, upperBound);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<SearchSuggestionEntity>>() {
            @Override
            public List<SearchSuggestionEntity> call() {
                Cursor cursor = DBUtil.query(SearchSuggestionDaoImpl.this.database, statement, false, null);
                try {
                    // Never returns null: no rows give an empty list, and the capacity is at most
                    // six.
                    List<SearchSuggestionEntity> result = new ArrayList<>(cursor.getCount());
                    // Column 1 is word, column 2 is cleanedWord.
                    while (cursor.moveToNext()) {
                        String word = cursor.isNull(1) ? null : cursor.getString(1);
                        String cleanedWord = cursor.isNull(2) ? null : cursor.getString(2);
                        // The _id at index 0 is not read, the first two constructor values are
                        // null, and cleanedWord is passed before word, the reverse of the SELECT
                        // order.
                        result.add(new SearchSuggestionEntity(null, null, cleanedWord, word));
                    }
                    return result;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, completionBlock);
    }

}
