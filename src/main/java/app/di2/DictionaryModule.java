/*
 * Supplies an ExamplesRepository to the dependency graph. The static factory passes the example
 * repository and the connectivity controller to ProvidersModule.INSTANCE, and Dagger's
 * checkNotNullFromProvides throws if that returns null.
 */
package app.di2;

import app.search.ExampleRepository;
import connectivity.InternetConnectionDetectionController;
import examples.viewmodel.ExamplesRepository;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class DictionaryModule implements BindingFactory {
  public static ExamplesRepository createDictionary(ExampleRepository paramExampleRepository, InternetConnectionDetectionController paramInternetConnectionDetectionController) { return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideExamplesRepository(paramExampleRepository, paramInternetConnectionDetectionController)); }
}
