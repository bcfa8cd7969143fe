package modules;

import buildconfig.BuildConfigAccessor;
import app.di3.AppModule;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class BuildConfigModule implements BindingFactory {
  /** A new accessor from AppModule on each call. */
  public static BuildConfigAccessor provide() {
    return (BuildConfigAccessor) ProvisionChecks.checkProvided(AppModule.INSTANCE.provideBuildConfigAccessor());
  }
}
