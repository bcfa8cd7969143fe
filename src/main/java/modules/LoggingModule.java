/*
 * Supplies the logging handler by passing the context to AppModule. Dagger's not-null check throws
 * NullPointerException if AppModule returns null.
 */
package modules;

import logging.FirebaseLoggingHandler;
import android.content.Context;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class LoggingModule implements BindingFactory {
  /** The error and message log. */
  public static FirebaseLoggingHandler provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFirebaseLoggingHandler(context));
  }
}
