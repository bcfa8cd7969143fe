package feature.referencepage;

import evrenor.LanguageDetailsTab;

/**
 * Holds a settable LanguageDetailsTab callback plus an onDestroy hook.
 */
public interface ViewCallbacks {
  LanguageDetailsTab getCallback();

  void setCallback(LanguageDetailsTab callback);

  void onDestroy();
}
