package modules;

import app.date.DateTimeProvider;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class DateTimeModule implements BindingFactory {
  /** A new date provider from AppModule on each call. */
  public static DateTimeProvider provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDateTimeProvider());
  }
}
