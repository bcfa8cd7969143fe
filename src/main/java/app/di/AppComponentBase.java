package app.di;

import app.notification.BaseDateTimeReceiver;
import app.notification.BaseNotificationReceiver;
import app.notification.BaseReceiver;
import com.caltavik.caltavik.App;
import java.util.Set;

/**
 * The application-wide component that {@link AppComponent} builds: it injects the application and
 * the receivers, and hands out the activity-retained components.
 */
public abstract class AppComponentBase
    implements H9.a_2.RetainedBuilderEntryPoint,
        BaseReceiver.Injector,
        BaseNotificationReceiver.Injector,
        BaseDateTimeReceiver.Injector,
        dagger.hilt.internal.GeneratedComponent {

  public abstract void injectApp(App app);

  /** The flags that turn off fragments' context fix; empty. */
  public abstract Set d();
}
