/*
 * Injects dependencies into this activity, cast to SettingsLanguageActivity. The constructor
 * registers a context listener so inject() runs once the activity has a context. inject() reaches
 * the component through componentManager(), which builds its ActivityComponentManager lazily and
 * at most once. onCreate takes the SavedStateHandleHolder from that manager, and onDestroy clears
 * it.
 */
package com.caltavik.caltavik.feature.settings.language;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import injection.SettingsLanguageActivityInjector;

public abstract class HiltSettingsLanguageActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Volatile so the unlocked first check in componentManager() sees a manager fully built by
   * another thread.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Set by inject() and never reset, so injection happens once per instance.
   */
  private boolean injected = false;

  HiltSettingsLanguageActivity() {
    registerContextListener();
  }
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }


  /**
   * Does nothing unless the application implements GeneratedComponentManager; savedStateHandleHolder then stays null.
   */
  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so view models are created through the activity's component.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // This second check, under the lock, stops two threads that both saw null from each
        // creating a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Subclasses may override this to supply another manager; it is called at most once, under the
   * lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
      protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    injectIfNeeded();
      }

      @Override
      protected void onDestroy() {
          super.onDestroy();
        // Null when the application is not a GeneratedComponentManager, and then there is nothing
        // to clear.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
          }
      }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a re-entrant inject() does nothing; the cast needs
      // UnsafeCasts.unsafeCast(this) to return a SettingsLanguageActivity.
      injected = true;
      ((SettingsLanguageActivityInjector) generatedComponent()).injectSettingsLanguage((SettingsLanguageActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
