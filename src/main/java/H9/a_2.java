package H9;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Minified name of Hilt's ActivityComponentManager: builds an activity's component from the
 * retained component that a view model keeps across configuration changes.
 */
public class a_2 implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /** Implemented by the application's component: hands out retained-component builders. */
  public interface RetainedBuilderEntryPoint {
    F9.b_2 f();
  }

  /** Implemented by the retained component: activity-component builders and its lifecycle. */
  public interface ActivityBuilderEntryPoint {
    F9.a_2 a();

    dagger.hilt.android.ActivityRetainedLifecycle b();
  }

  private final ComponentActivity activity;
  private final Object componentLock = new Object();
  private volatile Object component;

  public a_2(Activity activity) {
    this.activity = (ComponentActivity) activity;
  }

  @Override
  public Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = retained().component.a().a(activity).build();
        }
      }
    }
    return component;
  }

  /** The holder of the saved-state handle, kept with the retained component. */
  public h b() {
    return retained().holder;
  }

  private Retained retained() {
    Application application = activity.getApplication();
    if (!(application instanceof dagger.hilt.internal.GeneratedComponentManager)) {
      throw new IllegalStateException(
          "Hilt activity must be attached to an application that holds the component. Found: "
              + application.getClass());
    }
    Object appComponent = ((dagger.hilt.internal.GeneratedComponentManager<?>) application).generatedComponent();
    ViewModelProvider.Factory factory =
        new ViewModelProvider.Factory() {
          @Override
          public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
            h holder = new h(extras);
            Object retainedComponent = ((RetainedBuilderEntryPoint) appComponent).f().a(holder).build();
            return dagger.hilt.internal.UnsafeCasts.unsafeCast(new Retained((ActivityBuilderEntryPoint) retainedComponent, holder));
          }

          @Override
          public <T extends ViewModel> T create(Class<T> modelClass) {
            throw new UnsupportedOperationException("needs creation extras");
          }
        };
    return new ViewModelProvider(activity, factory).get(Retained.class);
  }

  /** Keeps the retained component and its holder; clears the retained lifecycle with them. */
  public static final class Retained extends ViewModel {
    final ActivityBuilderEntryPoint component;
    final h holder;

    Retained(ActivityBuilderEntryPoint component, h holder) {
      this.component = component;
      this.holder = holder;
    }

    @Override
    protected void onCleared() {
      ((c_2) component.b()).dispatchOnCleared();
    }
  }
}
