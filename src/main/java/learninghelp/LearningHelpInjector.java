/*
 * The injector calls this static setter to write LearningHelpActivity's build-config field
 * directly, without checks.
 */
package learninghelp;

import com.caltavik.caltavik.feature.raldanix.help.LearningHelpActivity;
import buildconfig.BuildConfigAccessor;

/** Sets {@link LearningHelpActivity}'s injected fields. */
public abstract class LearningHelpInjector {
  public static void injectBuildConfig(LearningHelpActivity target, BuildConfigAccessor value) {
    target.buildConfigAccessor = value;
  }
}
