package app.di;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import java.util.HashMap;
import java.util.Map;

/**
 * The view-model component: its map names each view model's provider by class name. Hilt's own
 * factory (used by hiltViewModel()) asks for the same map keyed by class.
 */
public abstract class ViewModelComponent
    implements G9.a_2.ViewModelMapEntryPoint,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.android.components.ViewModelComponent {

  /** The assisted view models' factories; none. */
  public abstract Map b();

  @Override
  public Map<Class<?>, Object> getHiltViewModelMap() {
    Map<Class<?>, Object> byClass = new HashMap<>();
    for (Object entry : a().entrySet()) {
      Map.Entry<?, ?> named = (Map.Entry<?, ?>) entry;
      byClass.put(ActivityComponent.classNamed((String) named.getKey()), named.getValue());
    }
    return byClass;
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return new HashMap<>();
  }
}
