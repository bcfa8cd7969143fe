/*
 * Supplies the internet-connection check by passing the context to AppModule's
 * provideStorageHelper. Dagger's not-null check throws NullPointerException on a null result.
 */
package modules;

import connectivity.InternetConnectionDetectionController;
import android.content.Context;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class ConnectionModule implements BindingFactory {
  /** The connectivity check over the system's connectivity service. */
  public static InternetConnectionDetectionController provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStorageHelper(context));
  }
}
