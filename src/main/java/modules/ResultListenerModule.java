package modules;

import app.data.tables.ResultListener;
import app.di3.AppModule;
import app.language.LearningLanguageAccessor;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class ResultListenerModule implements BindingFactory {
  /** The vocabulary-list event logger. */
  public static ResultListener provide(LearningLanguageAccessor learningLanguageAccessor) {
    return (ResultListener) ProvisionChecks.checkProvided(AppModule.INSTANCE.provideLearningLanguageSettings(learningLanguageAccessor));
  }
}
