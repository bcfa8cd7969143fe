package H9;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

/**
 * Minified name of Hilt's retained-lifecycle provision: a() makes the lifecycle of an activity's
 * retained component, which also serves as a view model's lifecycle.
 */
public final class c_2 implements dagger.hilt.android.ActivityRetainedLifecycle, dagger.hilt.android.ViewModelLifecycle {
  private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

  public static dagger.hilt.android.ActivityRetainedLifecycle a() {
    return new c_2();
  }

  @Override
  public void addOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
    lifecycle.addOnClearedListener(listener);
  }

  @Override
  public void removeOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
    lifecycle.removeOnClearedListener(listener);
  }

  public void dispatchOnCleared() {
    lifecycle.dispatchOnCleared();
  }
}
