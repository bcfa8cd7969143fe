/*
 * Hilt module, installed in the singleton component, that builds two Room databases and hands out
 * their DAOs and a dictionary repository. Both databases are scoped singletons, so every DAO
 * provider draws from the same open database. The DAO and repository providers are unscoped, so
 * Hilt calls them again for each injection. The dictionary database is opened from a bundled asset
 * whose name comes from BuildConfigAccessor.
 */
package app.dictionary.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import analytics.DatabaseInvalidTracker
import buildconfig.BuildConfigAccessor
import app.dao.ConjugationLookup
import app.dao.EnVerbDao
import app.dao.EntryOverrideDao
import app.dao.SearchSuggestionDao
import app.dao.VerbInfinitiveDao
import app.dao.VerbLookupDao
import appstate.AppStateStorageManager
import app.storage.DatabaseCleaner
import app.storage.DictionaryRepository
import app.peldania.data.RalteToDao
import com.caltavik.caltavik.db.dictionary.DictionaryDatabase
import com.caltavik.caltavik.db.wotd.RalteToCacheDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object DatabaseModule {
    @Provides
    @Singleton
    fun provideRalteToCacheDatabase(
        context: Context
    ): RalteToCacheDatabase {
        // The database file is named cachedb, and no migration or destructive fallback is
        // configured, so a schema version change needs a migration added here.
        return Room.databaseBuilder(
            context,
            RalteToCacheDatabase::class.java,
            "cachedb"
        )
            .build()
    }

    @Provides
    @Singleton
    fun provideDictionaryDatabase(
        context: Context,
        buildConfigAccessor: BuildConfigAccessor
    ): DictionaryDatabase {
        // The database file and the bundled asset share one name, and Room copies the asset when
        // no file exists yet. TRUNCATE keeps a rollback journal instead of write-ahead logging. A
        // version change without a migration drops and rebuilds the database rather than failing.
        return Room.databaseBuilder(
            context,
            DictionaryDatabase::class.java,
            buildConfigAccessor.databaseName
        )
            .createFromAsset(buildConfigAccessor.databaseName)
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * The DAO providers below each return one accessor of the singleton DictionaryDatabase, typed
     * as the interface that injection sites request.
     */
    @Provides
    fun provideEntryDao(dictionaryDatabase: DictionaryDatabase): EnVerbDao {
        return dictionaryDatabase.entryDao()
    }

    @Provides
    fun provideIndexDao(dictionaryDatabase: DictionaryDatabase): EntryOverrideDao {
        return dictionaryDatabase.senseDao()
    }

    @Provides
    fun provideFavoritesDao(dictionaryDatabase: DictionaryDatabase): ConjugationLookup {
        return (dictionaryDatabase.exampleDao())
    }

    @Provides
    fun provideHistoryDao(dictionaryDatabase: DictionaryDatabase): SearchSuggestionDao {
        return (dictionaryDatabase.conjugationDao())
    }

    @Provides
    fun provideWordDao(dictionaryDatabase: DictionaryDatabase): VerbInfinitiveDao {
        return (dictionaryDatabase.translationDao())
    }

    @Provides
    fun provideListDao(dictionaryDatabase: DictionaryDatabase): VerbLookupDao {
        return (dictionaryDatabase.historyDao())
    }

    @Provides
    fun provideDictionaryRepository(
        context: Context,
        buildConfigAccessor: BuildConfigAccessor,
        dictionaryDatabaseAnalyticsInteractor: DatabaseInvalidTracker,
        appStateStorageManager: AppStateStorageManager
    ): DictionaryRepository {
        // A new DatabaseCleaner is built on every injection and handed out as the
        // DictionaryRepository.
        return (DatabaseCleaner(
            context,
            buildConfigAccessor,
            dictionaryDatabaseAnalyticsInteractor,
            appStateStorageManager
        ) as DictionaryRepository)
    }

    @Provides
    fun provideRalteToDao(ralteToCacheDatabase: RalteToCacheDatabase): RalteToDao {
        return ralteToCacheDatabase.wotdDao()
    }
}
