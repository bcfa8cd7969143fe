/*
 * Supplies the word audio player by passing the context, build config and played-audio tracker to
 * AppModule. A null result fails Dagger's not-null check with a NullPointerException.
 */
package modules;

import app.audio.AudioPlayerAnalytics;
import android.content.Context;
import app.di3.AppModule;
import buildconfig.BuildConfigAccessor;
import analytics.AudioPlayedTracker;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class AudioModule implements BindingFactory {
  /** The word audio player. */
  public static AudioPlayerAnalytics provide(Context context, BuildConfigAccessor buildConfigAccessor, AudioPlayedTracker audioPlayedTracker) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAudioPlayerAnalytics(context, buildConfigAccessor, audioPlayedTracker));
  }
}
