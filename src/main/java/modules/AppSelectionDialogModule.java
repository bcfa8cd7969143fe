/*
 * Supplies the app-selection dialog's state handler from AppModule, built from the
 * learning-language and build-config accessors.
 */
package modules;

import appselection.AppSelectionDialogStateHandler;
import app.di3.AppModule;
import app.language.LearningLanguageAccessor;
import buildconfig.BuildConfigAccessor;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class AppSelectionDialogModule implements BindingFactory {
  /** Which edition of the app to offer. */
  public static AppSelectionDialogStateHandler provide(LearningLanguageAccessor learningLanguageAccessor, BuildConfigAccessor buildConfigAccessor) {
    // Dagger's not-null check turns a null result from AppModule into a NullPointerException, not
    // a null binding.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLanguageRepository(learningLanguageAccessor, buildConfigAccessor));
  }
}
