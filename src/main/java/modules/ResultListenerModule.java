/*
 * Supplies the ResultListener binding by passing the learning-language accessor to AppModule's
 * provideLearningLanguageSettings. Dagger's null check throws on a null result.
 */
package modules;

import app.data.tables.ResultListener;
import app.di3.AppModule;
import app.language.LearningLanguageAccessor;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class ResultListenerModule implements BindingFactory {
  /** The vocabulary-list event logger. */
  public static ResultListener provide(LearningLanguageAccessor learningLanguageAccessor) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLearningLanguageSettings(learningLanguageAccessor));
  }
}
