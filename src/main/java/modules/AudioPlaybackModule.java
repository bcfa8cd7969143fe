/*
 * Supplies the pronunciation clip player from AppModule with the context, played-audio tracker,
 * logging handler and media3 SimpleCache.
 */
package modules;

import pronunciation.player.AudioPlaybackController;
import android.content.Context;
import app.di3.AppModule;
import analytics.AudioPlayedTracker;
import logging.FirebaseLoggingHandler;
import androidx.media3.datasource.cache.SimpleCache;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class AudioPlaybackModule implements BindingFactory {
  /** The pronunciation clip player. */
  public static AudioPlaybackController provide(Context context, AudioPlayedTracker audioPlayedTracker, FirebaseLoggingHandler loggingHandler, SimpleCache cache) {
    // Dagger's not-null check throws NullPointerException if AppModule returns null, so consumers
    // never receive a null controller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAudioPlaybackController(context, audioPlayedTracker, loggingHandler, cache));
  }
}
