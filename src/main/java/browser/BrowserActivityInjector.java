/*
 * Its one static method writes the build-config accessor straight into BrowserActivity's
 * buildConfigAccessor field.
 */
package browser;

import com.caltavik.caltavik.feature.browser.BrowserActivity;
import buildconfig.BuildConfigAccessor;

/** Sets {@link BrowserActivity}'s injected fields. */
public abstract class BrowserActivityInjector {
  public static void injectBuildConfig(BrowserActivity target, BuildConfigAccessor value) {
    target.buildConfigAccessor = value;
  }
}
