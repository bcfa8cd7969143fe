package F9;

import androidx.lifecycle.SavedStateHandle;

/** Minified name of Hilt's ViewModelComponentBuilder. */
public interface d {
  d a(SavedStateHandle handle);

  d b(B9.c_2 viewModelLifecycle);

  Object build();
}
