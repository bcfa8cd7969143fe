package F9;

import android.app.Activity;

/** Minified name of Hilt's ActivityComponentBuilder. */
public interface a_2 {
  a_2 a(Activity activity);

  Object build();
}
