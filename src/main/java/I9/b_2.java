package I9;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/** Minified name of Hilt's ApplicationContextModule_ProvideContextFactory. */
public final class b_2 {
  private b_2() {}

  public static Context a(a_2 module) {
    return ApplicationContextModule_ProvideContextFactory.provideContext(module.module);
  }
}
