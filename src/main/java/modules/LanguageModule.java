package modules;

import app.di3.AppModule;
import app.language.LanguagePreferences;
import app.sync.RalteToSyncer;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class LanguageModule implements BindingFactory {
  /** Stores the learning language and re-syncs the word of the day for it. */
  public static LanguagePreferences provide(RalteToSyncer ralteToSyncer) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLanguagePreferences(ralteToSyncer));
  }
}
