package app.di2;

import app.date.DateTimeProvider;
import app.ralteto.data.RalteToRepository;
import app.peldania.data.RalteToDao;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class PhraseModule implements BindingFactory {
  /**
   * Returns a RalteToRepository built from the DAO and date provider, checked by
   * ProvisionChecks.
   */
  public static RalteToRepository createPhrases(RalteToDao paramRalteToDao, DateTimeProvider paramDateTimeProvider) { return (RalteToRepository)ProvisionChecks.checkProvided(ProvidersModule.INSTANCE.provideRalteToRepository(paramRalteToDao, paramDateTimeProvider)); }
}
