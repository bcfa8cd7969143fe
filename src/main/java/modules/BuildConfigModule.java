package modules;

import buildconfig.BuildConfigAccessor;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class BuildConfigModule implements BindingFactory {
  /** A new accessor from AppModule on each call. */
  public static BuildConfigAccessor provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBuildConfigAccessor());
  }
}
