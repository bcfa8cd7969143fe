/*
 * Its one static method assigns the UI-language accessor directly to the activity's field, and the
 * private constructor keeps the class from being instantiated.
 */
package auth;

import com.caltavik.caltavik.feature.auth.ForgotPasswordActivity;
import language.UiLanguageAccessor;

/** Sets ForgotPasswordActivity's @Inject field (Dagger's members injector). */
public final class ForgotPasswordInjector {
  private ForgotPasswordInjector() {}

  public static void injectUiLanguage(ForgotPasswordActivity activity, UiLanguageAccessor accessor) {
    activity.uiLanguageAccessor = accessor;
  }
}
