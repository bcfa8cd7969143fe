package modules;

import app.voice.LorleLinLanguage;
import android.content.Context;
import app.di3.AppModule;
import app.preferences.LorleLinPreferences;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class VoiceTranslationModule implements BindingFactory {
  /** The speech recognition of the voice translation. */
  public static LorleLinLanguage provide(Context context, LorleLinPreferences lorleLinPreferences) {
    return (LorleLinLanguage) ProvisionChecks.checkProvided(AppModule.INSTANCE.provideLorleLinLanguage(context, lorleLinPreferences));
  }
}
