/*
 * Supplies the learning-language accessor from AppModule, given the context and build-config
 * accessor.
 */
package modules;

import app.language.LearningLanguageAccessor;
import android.content.Context;
import app.di3.AppModule;
import buildconfig.BuildConfigAccessor;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class LearningLanguageModule implements BindingFactory {
  /** The learning language, stored per app edition. */
  public static LearningLanguageAccessor provide(Context context, BuildConfigAccessor buildConfigAccessor) {
    // A null result from AppModule fails Dagger's not-null check with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLearningLanguageAccessor(context, buildConfigAccessor));
  }
}
