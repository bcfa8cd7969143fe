package modules;

import logging.FirebaseLoggingHandler;
import android.content.Context;
import app.di3.AppModule;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class LoggingModule implements BindingFactory {
  /** The error and message log. */
  public static FirebaseLoggingHandler provide(Context context) {
    return (FirebaseLoggingHandler) ProvisionChecks.checkProvided(AppModule.INSTANCE.provideFirebaseLoggingHandler(context));
  }
}
