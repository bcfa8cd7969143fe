/*
 * Looks up the isReflexive value for one verb and converts it with
 * ConjugationResponseParser.toFrequency. The argument is bound before CoroutinesRoom.execute
 * suspends the caller. The Callable reads at most the first row, then closes the cursor and
 * releases the statement in a finally block.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.model.entity.Frequency;
import app.parsing.ConjugationResponseParser;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class VerbInfinitiveDaoImpl implements VerbInfinitiveDao {
    private final RoomDatabase database;

    public VerbInfinitiveDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object isReflexive(final String infinitive, final Continuation<? super Frequency> completionBlock) {
        // Only one column is selected, so the Callable reads it at index 0 without a name lookup;
        // if several rows share the verb, only the first is used.
        final String query = "SELECT isReflexive FROM VerbInfinitive WHERE verb = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        statement.bindString(1, infinitive);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<Frequency>() {
            @Override
            public Frequency call() {
                Cursor cursor = DBUtil.query(VerbInfinitiveDaoImpl.this.database, statement, false, null);
                try {
                    // Stays null when no row has this verb; a row whose isReflexive is NULL still
                    // reaches toFrequency, with null as its argument.
                    Frequency result = null;
                    if (cursor.moveToFirst()) {
                        Integer reflexiveVal = cursor.isNull(0) ? null : cursor.getInt(0);
                        result = ConjugationResponseParser.INSTANCE.toFrequency(reflexiveVal);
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
