/*
 * Answers four lookups against the EsVerb table, each suspending its caller through
 * CoroutinesRoom.execute. Every method acquires a pooled RoomSQLiteQuery and binds its arguments
 * on the calling thread. It then passes a Callable that opens a cursor, maps at most the first
 * row, and in a finally block closes the cursor and releases the statement. The two single-string
 * methods join EsVerb to Word on dictionaryId and return a WordEntity, while the two set-based
 * methods build an IN list and return an EsVerbEntity. All four keep only rows with
 * verbInfinitivePriority = 1 and yield null when no row matches.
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

import app.model.entity.EsVerbEntity;
import app.model.entity.PocketData;
import app.model.entity.WordEntity;
import app.parsing.ConjugationResponseParser;

import com.caltavik.caltavik.model.ConjugationProto;
import com.caltavik.caltavik.model.NeoEntryProto;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class EsVerbDao implements ConjugationLookup {
    /**
     * The only state in the class; each call builds its own statement and cursor, so calls share
     * nothing else.
     */
    private final RoomDatabase database;

    public EsVerbDao(RoomDatabase database) {
        this.database = database;
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Passes to the continuation the Word row joined to an EsVerb row whose conjugation equals the
     * argument exactly; the Object return is either that result or the suspension marker, as for
     * any suspend function called from Java.
     */
    @Override
    public Object findByConjugation(final String conjugation, final Continuation<? super WordEntity> completionBlock) {
        // Word.lang = 1 sits in the ON clause, which for an inner join filters the same as a WHERE
        // condition would. ORDER BY popularity DESC puts the highest popularity first, and SQLite
        // sorts NULL popularity after every number in descending order, so such rows are picked
        // only when no numbered row matches.
        final String query = "SELECT Word.* FROM Word INNER JOIN EsVerb ON EsVerb.dictionaryId = Word.dictionaryId AND Word.lang = 1 WHERE EsVerb.conjugation = ? AND EsVerb.verbInfinitivePriority = 1 ORDER BY Word.popularity DESC";
        // One bind slot; the statement comes from Room's shared pool and must be released, which
        // the finally block does after closing the cursor.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        statement.bindString(1, conjugation);
        // Handed to CoroutinesRoom.execute, which cancels it when the calling coroutine is
        // cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false runs the Callable outside a transaction; it issues a single SELECT.
        return CoroutinesRoom.execute(database, false, signal, new Callable<WordEntity>() {
            @Override
            public WordEntity call() {
                // false for maybeCopy leaves the cursor as SQLite returns it instead of copying it
                // into memory first.
                Cursor cursor = DBUtil.query(EsVerbDao.this.database, statement, false, null);
                try {
                    // Columns are found by name, so Word's column order does not matter, but a
                    // missing column throws IllegalArgumentException before any row is read; the
                    // finally block still closes the cursor and releases the statement.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
                    int dictionaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dictionaryId");
                    int popularityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "popularity");
                    int cleanedWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cleanedWord");
                    int quickPosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quickPartOfSpeech");
                    int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
                    int conjIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conjugation");
                    int pocketIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pocketJson");
                    int quickDefIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quickDef");
                    int neoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "neodictJson");
                    int langIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
                    int vulgarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isVulgar");
                    int videoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoFilename");
                    int enIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usageEn");
                    int esIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usageEs");
                    WordEntity entity = null;
                    // Only the first row is mapped, so the ORDER BY decides the result: if two
                    // Word rows match with popularity 80 and 50, the row with 80 is returned and
                    // the other is never read.
                    if (cursor.moveToFirst()) {
                        // Each isNull check keeps an SQL NULL as a Java null rather than relying
                        // on getInt or getString, whose behaviour on NULL the Cursor contract
                        // leaves to the implementation.
                        Integer idVal = cursor.isNull(idIndex) ? null : cursor.getInt(idIndex);
                        Integer dictionaryVal = cursor.isNull(dictionaryIndex) ? null : cursor.getInt(dictionaryIndex);
                        Integer popularityVal = cursor.isNull(popularityIndex) ? null : cursor.getInt(popularityIndex);
                        String cleanedWord = cursor.isNull(cleanedWordIndex) ? null : cursor.getString(cleanedWordIndex);
                        String quickPos = cursor.isNull(quickPosIndex) ? null : cursor.getString(quickPosIndex);
                        String word = cursor.isNull(wordIndex) ? null : cursor.getString(wordIndex);
                        // The conjugation, pocketJson and neodictJson columns are read as byte
                        // arrays and turned into typed objects by ConjugationResponseParser; a
                        // NULL column hands the parser null.
                        ConjugationProto.ConjugationEs conjugation = ConjugationResponseParser.INSTANCE.parseConjugation(
                                cursor.isNull(conjIndex) ? null : cursor.getBlob(conjIndex));
                        PocketData pocket = ConjugationResponseParser.INSTANCE.decodeText(
                                cursor.isNull(pocketIndex) ? null : cursor.getBlob(pocketIndex));
                        String quickDef = cursor.isNull(quickDefIndex) ? null : cursor.getString(quickDefIndex);
                        NeoEntryProto.NeoEntry neo = ConjugationResponseParser.INSTANCE.parseNeoEntry(
                                cursor.isNull(neoIndex) ? null : cursor.getBlob(neoIndex));
                        Integer langVal = cursor.isNull(langIndex) ? null : cursor.getInt(langIndex);
                        Integer vulgarVal = cursor.isNull(vulgarIndex) ? null : cursor.getInt(vulgarIndex);
                        String videoVal = cursor.isNull(videoIndex) ? null : cursor.getString(videoIndex);
                        String usageEn = cursor.isNull(enIndex) ? null : cursor.getString(enIndex);
                        String usageEs = cursor.isNull(esIndex) ? null : cursor.getString(esIndex);
                        // WordEntity takes its fifteen values by position, so this argument order
                        // must track its constructor; swapping two values of the same type, such
                        // as usageEn and usageEs, would compile and put each in the other's place.
                        entity = new WordEntity(idVal, dictionaryVal, popularityVal, cleanedWord,
                                quickPos, word, conjugation, pocket, quickDef, neo, langVal,
                                vulgarVal, videoVal, usageEn, usageEs);
                    }
                    // Stays null when the query returns no rows, and the continuation then
                    // receives a null WordEntity.
                    return entity;
                } finally {
                    // The cursor is closed before its statement goes back to the pool, on both the
                    // normal and the throwing path.
                    cursor.close();
                    statement.release();
                }
            }
        }, completionBlock);
    }

    /**
     * Same join, ordering and first-row mapping as findByConjugation, but the argument is matched
     * against EsVerb.conjugationCleaned; the two mapping blocks are copies, so a change to Word's
     * columns has to be made in both.
     */
    @Override
    public Object findByCleanedConjugation(final String cleanedConjugation, final Continuation<? super WordEntity> completionBlock) {
        final String query = "SELECT Word.* FROM Word INNER JOIN EsVerb ON EsVerb.dictionaryId = Word.dictionaryId AND Word.lang = 1 WHERE EsVerb.conjugationCleaned = ? AND EsVerb.verbInfinitivePriority = 1 ORDER BY Word.popularity DESC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        statement.bindString(1, cleanedConjugation);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<WordEntity>() {
            @Override
            public WordEntity call() {
                Cursor cursor = DBUtil.query(EsVerbDao.this.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
                    int dictionaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dictionaryId");
                    int popularityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "popularity");
                    int cleanedWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cleanedWord");
                    int quickPosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quickPartOfSpeech");
                    int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
                    int conjIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conjugation");
                    int pocketIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pocketJson");
                    int quickDefIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quickDef");
                    int neoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "neodictJson");
                    int langIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
                    int vulgarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isVulgar");
                    int videoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoFilename");
                    int enIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usageEn");
                    int esIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usageEs");
                    WordEntity entity = null;
                    // As in findByConjugation, the most popular matching row wins and null comes
                    // back when none match.
                    if (cursor.moveToFirst()) {
                        Integer idVal = cursor.isNull(idIndex) ? null : cursor.getInt(idIndex);
                        Integer dictionaryVal = cursor.isNull(dictionaryIndex) ? null : cursor.getInt(dictionaryIndex);
                        Integer popularityVal = cursor.isNull(popularityIndex) ? null : cursor.getInt(popularityIndex);
                        String cleanedWord = cursor.isNull(cleanedWordIndex) ? null : cursor.getString(cleanedWordIndex);
                        String quickPos = cursor.isNull(quickPosIndex) ? null : cursor.getString(quickPosIndex);
                        String word = cursor.isNull(wordIndex) ? null : cursor.getString(wordIndex);
                        ConjugationProto.ConjugationEs conjugation = ConjugationResponseParser.INSTANCE.parseConjugation(
                                cursor.isNull(conjIndex) ? null : cursor.getBlob(conjIndex));
                        PocketData pocket = ConjugationResponseParser.INSTANCE.decodeText(
                                cursor.isNull(pocketIndex) ? null : cursor.getBlob(pocketIndex));
                        String quickDef = cursor.isNull(quickDefIndex) ? null : cursor.getString(quickDefIndex);
                        NeoEntryProto.NeoEntry neo = ConjugationResponseParser.INSTANCE.parseNeoEntry(
                                cursor.isNull(neoIndex) ? null : cursor.getBlob(neoIndex));
                        Integer langVal = cursor.isNull(langIndex) ? null : cursor.getInt(langIndex);
                        Integer vulgarVal = cursor.isNull(vulgarIndex) ? null : cursor.getInt(vulgarIndex);
                        String videoVal = cursor.isNull(videoIndex) ? null : cursor.getString(videoIndex);
                        String usageEn = cursor.isNull(enIndex) ? null : cursor.getString(enIndex);
                        String usageEs = cursor.isNull(esIndex) ? null : cursor.getString(esIndex);
                        entity = new WordEntity(idVal, dictionaryVal, popularityVal, cleanedWord,
                                quickPos, word, conjugation, pocket, quickDef, neo, langVal,
                                vulgarVal, videoVal, usageEn, usageEs);
                    }
                    return entity;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, completionBlock);
    }

    /**
     * Returns one EsVerbEntity whose conjugation equals any of the given strings, or null when
     * none match or the set is empty.
     */
    @Override
    public Object findVerbsByConjugations(final Set<String> conjugations, final Continuation<? super EsVerbEntity> completionBlock) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM EsVerb WHERE conjugation IN (");
        int size = conjugations.size();
        // appendPlaceholders writes one ? per element, separated by commas, so a set of three
        // gives IN (?,?,?) and a statement with three bind slots. An empty set gives IN (), which
        // SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") AND verbInfinitivePriority = 1");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size);
        // Bind indexes start at 1 and follow the set's iteration order; for an IN list that order
        // has no effect on which rows match.
        int argIndex = 1;
        for (String conjugation : conjugations) {
            statement.bindString(argIndex, conjugation);
            argIndex++;
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<EsVerbEntity>() {
            @Override
            public EsVerbEntity call() {
                // The query has no ORDER BY, so when several conjugations match, which row comes
                // first, and is therefore returned, is left to SQLite.
                Cursor cursor = DBUtil.query(EsVerbDao.this.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
                    int dictionaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dictionaryId");
                    int conjIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conjugation");
                    int cleanedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conjugationCleaned");
                    // As with the Word mapping, a missing EsVerb column throws here before the row
                    // is read.
                    int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verbInfinitivePriority");
                    EsVerbEntity entity = null;
                    if (cursor.moveToFirst()) {
                        Integer idVal = cursor.isNull(idIndex) ? null : cursor.getInt(idIndex);
                        Integer dictionaryVal = cursor.isNull(dictionaryIndex) ? null : cursor.getInt(dictionaryIndex);
                        String conjVal = cursor.isNull(conjIndex) ? null : cursor.getString(conjIndex);
                        String cleanedVal = cursor.isNull(cleanedIndex) ? null : cursor.getString(cleanedIndex);
                        Integer priorityVal = cursor.isNull(priorityIndex) ? null : cursor.getInt(priorityIndex);
                        // conjVal and cleanedVal are both Strings, so their order must match
                        // EsVerbEntity's constructor, and no type check enforces it.
                        entity = new EsVerbEntity(idVal, dictionaryVal, conjVal, cleanedVal, priorityVal);
                    }
                    return entity;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, completionBlock);
    }

    /**
     * Same IN-list build, binding and first-row mapping as findVerbsByConjugations, with the set
     * matched against conjugationCleaned instead of conjugation.
     */
    @Override
    public Object findVerbsByCleanedConjugations(final Set<String> cleanedConjugations, final Continuation<? super EsVerbEntity> completionBlock) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM EsVerb WHERE conjugationCleaned IN (");
        int size = cleanedConjugations.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") AND verbInfinitivePriority = 1");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size);
        int argIndex = 1;
        for (String conjugation : cleanedConjugations) {
            statement.bindString(argIndex, conjugation);
            argIndex++;
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<EsVerbEntity>() {
            @Override
            public EsVerbEntity call() {
                Cursor cursor = DBUtil.query(EsVerbDao.this.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
                    int dictionaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dictionaryId");
                    int conjIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conjugation");
                    int cleanedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conjugationCleaned");
                    int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verbInfinitivePriority");
                    EsVerbEntity entity = null;
                    // With no ORDER BY, which matching row is returned is again left to SQLite.
                    if (cursor.moveToFirst()) {
                        Integer idVal = cursor.isNull(idIndex) ? null : cursor.getInt(idIndex);
                        Integer dictionaryVal = cursor.isNull(dictionaryIndex) ? null : cursor.getInt(dictionaryIndex);
                        String conjVal = cursor.isNull(conjIndex) ? null : cursor.getString(conjIndex);
                        String cleanedVal = cursor.isNull(cleanedIndex) ? null : cursor.getString(cleanedIndex);
                        Integer priorityVal = cursor.isNull(priorityIndex) ? null : cursor.getInt(priorityIndex);
                        entity = new EsVerbEntity(idVal, dictionaryVal, conjVal, cleanedVal, priorityVal);
                    }
                    return entity;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, completionBlock);
    }
}
