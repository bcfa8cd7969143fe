package app.di;

import app.notification.BaseDateTimeReceiver;
import app.notification.BaseNotificationReceiver;
import app.notification.BaseReceiver;
import com.caltavik.caltavik.App;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import java.util.Set;

/**
 * The application-wide component that {@link AppComponent} builds: it injects the application and
 * the receivers, and hands out the activity-retained components.
 */
public abstract class AppComponentBase
    implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        BaseReceiver.Injector,
        BaseNotificationReceiver.Injector,
        BaseDateTimeReceiver.Injector,
        dagger.hilt.internal.GeneratedComponent {

  public abstract void injectApp(App app);

  /** The flags that turn off fragments' context fix; empty. */
  public abstract Set d();
}
