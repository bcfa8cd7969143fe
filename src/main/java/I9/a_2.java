package I9;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/** Minified name of Hilt's ApplicationContextModule: the application context that the component hands out. */
public final class a_2 {
  final ApplicationContextModule module;

  public a_2(Context applicationContext) {
    module = new ApplicationContextModule(applicationContext);
  }
}
