/*
 * Builds a VolumeObserver by passing its four arguments unchanged to the constructor; the result
 * is not yet registered.
 */
package app.volume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {

    public VolumeObserver create(
            Handler handler,
            Context context,
            VolumeScaler scaler,
            VolumeChangeListener listener
    ) {
        return new VolumeObserver(
                handler,
                context,
                scaler,
                listener
        );
    }
}
