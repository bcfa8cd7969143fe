/*
 * Supplies the StandaloneDatabaseProvider by passing the context to AppModule. Dagger's not-null
 * check throws NullPointerException if AppModule returns null.
 */
package modules;

import androidx.media3.database.StandaloneDatabaseProvider;
import android.content.Context;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class MediaDatabaseModule implements BindingFactory {
  /** The media cache's index database. */
  public static StandaloneDatabaseProvider provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabaseProvider(context));
  }
}
