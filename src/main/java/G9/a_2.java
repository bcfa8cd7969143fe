package G9;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;
import java.util.Set;

/**
 * Minified name of Hilt's DefaultViewModelFactories: an activity's view-model factory makes the
 * view models whose class names the component lists, and hands the others to the default factory.
 */
public final class a_2 {
  private a_2() {}

  /** Implemented by an activity's (or fragment's) component. */
  public interface ActivityEntryPoint {
    c_2 a();
  }

  /** Implemented by the view-model component: class name to provider of each view model. */
  public interface ViewModelMapEntryPoint {
    Map a();
  }

  public static ViewModelProvider.Factory a(
      ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
    Object component = ((dagger.hilt.internal.GeneratedComponentManager<?>) activity).generatedComponent();
    return ((ActivityEntryPoint) component).a().a(delegateFactory);
  }

  /** Minified name of Hilt's InternalFactoryFactory. */
  public static final class c_2 {
    private final Set<String> keys;
    private final F9.d viewModelComponentBuilder;

    c_2(Set<String> keys, F9.d viewModelComponentBuilder) {
      this.keys = keys;
      this.viewModelComponentBuilder = viewModelComponentBuilder;
    }

    ViewModelProvider.Factory a(ViewModelProvider.Factory delegate) {
      return new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
          if (!keys.contains(modelClass.getName())) {
            return delegate.create(modelClass, extras);
          }
          H9.c_2 lifecycle = (H9.c_2) H9.c_2.a();
          Object component =
              viewModelComponentBuilder
                  .a(SavedStateHandleSupport.createSavedStateHandle(extras))
                  .b(lifecycle)
                  .build();
          Object provider = ((ViewModelMapEntryPoint) component).a().get(modelClass.getName());
          if (provider == null) {
            throw new IllegalStateException("No view model provider for " + modelClass.getName());
          }
          T viewModel = modelClass.cast(((javax.inject.Provider<?>) provider).get());
          viewModel.addCloseable(lifecycle::dispatchOnCleared);
          return viewModel;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
          return delegate.create(modelClass);
        }
      };
    }
  }
}
