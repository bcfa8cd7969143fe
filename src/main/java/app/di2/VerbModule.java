package app.di2;

import inject.BindingFactory;
import inject.ProvisionChecks;
import app.phrases2.PhrasesRepository;

public abstract class VerbModule implements BindingFactory {
  /**
   * Returns a PhrasesRepository built by ProvidersModule from the data source.
   */
  public static PhrasesRepository createVerbs(search.language.PhrasesRepository paramPhrasesDataSource) { return (PhrasesRepository)ProvisionChecks.checkProvided(ProvidersModule.INSTANCE.providePhrasesRepository(paramPhrasesDataSource)); }
}
