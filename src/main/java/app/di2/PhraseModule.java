package app.di2;

import app.date.DateTimeProvider;
import app.ralteto.data.RalteToRepository;
import app.peldania.data.RalteToDao;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class PhraseModule implements BindingFactory {
  /**
   * Returns a RalteToRepository built from the DAO and date provider, checked by
   * Dagger's Preconditions.
   */
  public static RalteToRepository createPhrases(RalteToDao paramRalteToDao, DateTimeProvider paramDateTimeProvider) { return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideRalteToRepository(paramRalteToDao, paramDateTimeProvider)); }
}
