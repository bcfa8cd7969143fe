package modules;

import language.UiLanguageAccessor;
import android.content.Context;
import app.di3.AppModule;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class UiLanguageAccessorModule implements BindingFactory {
  /** The UI language stored in the app's preferences. */
  public static UiLanguageAccessor provide(Context context) {
    return (UiLanguageAccessor) ProvisionChecks.checkProvided(AppModule.INSTANCE.provideLearningLanguageStorage(context));
  }
}
