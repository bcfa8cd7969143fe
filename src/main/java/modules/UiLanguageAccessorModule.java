/*
 * Supplies the UiLanguageAccessor binding by passing the context to AppModule's
 * provideLearningLanguageStorage. A null result throws instead of being injected.
 */
package modules;

import language.UiLanguageAccessor;
import android.content.Context;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class UiLanguageAccessorModule implements BindingFactory {
  /** The UI language stored in the app's preferences. */
  public static UiLanguageAccessor provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLearningLanguageStorage(context));
  }
}
