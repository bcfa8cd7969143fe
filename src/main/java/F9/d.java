package F9;

import androidx.lifecycle.SavedStateHandle;

/** Minified name of Hilt's ViewModelComponentBuilder. */
public interface d {
  d a(SavedStateHandle handle);

  d b(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle);

  Object build();
}
