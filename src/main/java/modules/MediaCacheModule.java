/*
 * Supplies the media3 SimpleCache from AppModule, given the context and a
 * StandaloneDatabaseProvider, the type MediaDatabaseModule supplies.
 */
package modules;

import androidx.media3.datasource.cache.SimpleCache;
import android.content.Context;
import app.di3.AppModule;
import androidx.media3.database.StandaloneDatabaseProvider;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class MediaCacheModule implements BindingFactory {
  /** The pronunciation clips' cache. */
  public static SimpleCache provide(Context context, StandaloneDatabaseProvider databaseProvider) {
    // Dagger's not-null check throws NullPointerException on a null cache.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMediaCache(context, databaseProvider));
  }
}
