/*
 * Supplies the LorleLinLanguage binding by passing the context and the LorleLinPreferences to
 * AppModule's provideLorleLinLanguage. Dagger's null check throws if that returns null.
 */
package modules;

import app.voice.LorleLinLanguage;
import android.content.Context;
import app.di3.AppModule;
import app.preferences.LorleLinPreferences;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class VoiceTranslationModule implements BindingFactory {
  /** The speech recognition of the voice translation. */
  public static LorleLinLanguage provide(Context context, LorleLinPreferences lorleLinPreferences) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLorleLinLanguage(context, lorleLinPreferences));
  }
}
