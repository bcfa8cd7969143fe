package injection;

import com.caltavik.caltavik.feature.settings.language.SettingsLanguageActivity;

/** Implemented by the activity component: sets {@link SettingsLanguageActivity}'s injected fields. */
public interface SettingsLanguageActivityInjector {
  void injectSettingsLanguage(SettingsLanguageActivity activity);
}
