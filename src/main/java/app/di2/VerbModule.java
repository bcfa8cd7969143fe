package app.di2;

import inject.BindingFactory;
import inject.ProvisionChecks;
import phrases.PhrasesDataSource;
import search.language.PhrasesRepository;

public abstract class VerbModule implements BindingFactory {
  /**
   * Returns a PhrasesRepository built by ProvidersModule from the data source.
   */
  public static PhrasesRepository createVerbs(PhrasesDataSource paramPhrasesDataSource) { return (PhrasesRepository)ProvisionChecks.checkProvided(ProvidersModule.INSTANCE.providePhrasesRepository(paramPhrasesDataSource)); }
}
