/*
 * Supplies the LearningLanguageTracker binding by passing the learning-language accessor to
 * AppModule's provideLearningLanguageTracker. Dagger's null check throws if that returns null.
 */
package modules;

import spanish.vocabulary.LearningLanguageTracker;
import app.di3.AppModule;
import app.language.LearningLanguageAccessor;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class ReferenceLanguageModule implements BindingFactory {
  /** The reference page's view of the learning language. */
  public static LearningLanguageTracker provide(LearningLanguageAccessor learningLanguageAccessor) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLearningLanguageTracker(learningLanguageAccessor));
  }
}
