package F9;

import androidx.fragment.app.Fragment;

/** Minified name of Hilt's FragmentComponentBuilder. */
public interface c_2 {
  c_2 a(Fragment fragment);

  Object build();
}
