package language;

import com.caltavik.caltavik.model.LANG;

/** The language of the app's own texts. A Java interface, so that callers may read it as a property too. */
public interface UiLanguageAccessor {
  LANG getUiLanguage();

  default LANG uiLanguage() {
    return getUiLanguage();
  }

  default LANG getLanguage() {
    return getUiLanguage();
  }
}
