/*
 * Reports the music-stream volume, passed through a VolumeScaler, to a listener: register sends
 * the current value at once and then watches system settings, and onChange sends a new value only
 * when it differs from the last one sent. lastVolume is the state both paths share.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeScaler scaler;
    private float lastVolume;
    private final VolumeChangeListener listener;

    public VolumeObserver(
            Handler handler,
            Context context,
            VolumeScaler scaler,
            VolumeChangeListener listener
    ) {
        super(handler);
        this.context = context;
        this.audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.scaler = scaler;
        this.listener = listener;
    }

    private float readVolume() {
        int streamVolume =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int maxVolume =
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        return scaler.scale(streamVolume, maxVolume);
    }

    private boolean hasChanged(float volume) {
        return volume != lastVolume;
    }

    private void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    public void register() {
        lastVolume = readVolume();
        notifyListener();

        // Observes all of Settings.System including descendants, so changes to unrelated settings
        // also call onChange; hasChanged filters those out.
        context.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                this
        );
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float volume = readVolume();
        // Exact float comparison: if another setting changes while the stream stays at the same
        // level, the scaled value is identical and nothing is sent.
        if (!hasChanged(volume)) return;

        lastVolume = volume;
        notifyListener();
    }
}
