package app.volume;

/**
 * Turns a stream volume and its maximum into the value VolumeObserver reports.
 */
public interface VolumeScaler {

    /** Volume as a fraction of the maximum: 0 when muted, 1 at full volume. */
    VolumeScaler LINEAR = (volume, maxVolume) -> maxVolume == 0 ? 0f : (float) volume / maxVolume;

    float scale(int volume, int maxVolume);
}
