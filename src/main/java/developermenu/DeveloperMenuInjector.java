package developermenu;

import analytics.ConsentAnalytics;
import app.devmenu.DeveloperMenuFragment;

/** Writes the developer menu fragment's injected field, as the other fragment injectors do. */
public abstract class DeveloperMenuInjector {
    public static void injectConsentAnalytics(DeveloperMenuFragment fragment, ConsentAnalytics consentAnalytics) {
        fragment.consentAnalytics = consentAnalytics;
    }
}
