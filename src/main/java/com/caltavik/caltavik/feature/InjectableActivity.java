/*
 * Abstract activity base that wires Hilt injection. The constructor registers a context-available
 * listener that calls injectHomeActivity, which casts the lazily created component to
 * HomeActivityComponent and injects this activity as a HomeActivity. onCreate then fetches the
 * saved-state handle holder, and onDestroy clears it. The default view-model factory is wrapped so
 * Hilt can supply view models.
 */
package com.caltavik.caltavik.feature;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.home.nav.HomeActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableActivity extends AppCompatActivity
    implements GeneratedComponentManager<Object> {

  /**
   * A dedicated lock for creating componentManager, kept separate from the activity's own monitor.
   */
  private final Object componentLock = new Object();
  private volatile ActivityComponentManager componentManager;
  private SavedStateHandleHolder stateHandleHolder;
  /**
   * Set once injection has run, so further listener calls do nothing.
   */
  private boolean injected = false;

  InjectableActivity() {
    // Registered at construction, so the listener is in place before any context becomes
    // available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectHomeActivity();
          }
        });
  }

  private void inject() {
    // Skipped when the application is not a GeneratedComponentManager; stateHandleHolder then stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      stateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // setExtras receives the default creation extras only when isInvalid() returns true.
      if (stateHandleHolder.isInvalid()) {
        stateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking on componentManager, which is volatile, so only one manager is ever
   * created; subclasses can supply a different one through createComponentManager.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null when inject() skipped the setup, so clear() is called only when the holder was set.
    if (stateHandleHolder != null) {
      stateHandleHolder.clear();
    }
  }

  protected void injectHomeActivity() {
    // The flag is set before injecting, so a repeated call does not inject a second time.
    if (!injected) {
      injected = true;
      ((HomeActivityComponent) generatedComponent())
          .injectHome((HomeActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
