package app.di;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import java.util.HashMap;
import java.util.Map;

/**
 * The view-model component: its map names each view model's provider by class name. Hilt's own
 * factory (used by hiltViewModel()) asks for the same map keyed by class.
 */
public abstract class ViewModelComponent
    implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.internal.GeneratedComponent {

  /** Each view model's provider by its class name. */
  public abstract Map a();

  /** The assisted view models' factories; none. */
  public abstract Map b();

  @Override
  @SuppressWarnings("unchecked")
  public Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
    Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> byClass = new HashMap<>();
    for (Object entry : a().entrySet()) {
      Map.Entry<?, ?> named = (Map.Entry<?, ?>) entry;
      byClass.put(ActivityComponent.classNamed((String) named.getKey()),
          (javax.inject.Provider<androidx.lifecycle.ViewModel>) named.getValue());
    }
    return byClass;
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return new HashMap<>();
  }
}
