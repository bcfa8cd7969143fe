package app.volume;

/**
 * Told the scaled volume by VolumeObserver.
 */
public interface VolumeChangeListener {

    void onVolumeChanged(float volume);
}
