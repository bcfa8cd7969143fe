/*
 * Supplies an app.phrases2.PhrasesRepository by passing the search.language data source to
 * ProvidersModule.INSTANCE and rejecting a null result through Dagger's check.
 */
package app.di2;

import inject.BindingFactory;
import dagger.internal.Preconditions;
import app.phrases2.PhrasesRepository;

public abstract class VerbModule implements BindingFactory {
  public static PhrasesRepository createVerbs(search.language.PhrasesRepository paramPhrasesDataSource) { return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.providePhrasesRepository(paramPhrasesDataSource)); }
}
