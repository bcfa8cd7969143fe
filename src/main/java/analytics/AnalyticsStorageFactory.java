/*
 * Provides the stored learning-feed analytics state, which AnalyticsModule builds as
 * FeedPreferences from the context and Moshi; a null result throws instead of being returned.
 */
package analytics;

import android.content.Context;
import com.squareup.moshi.Moshi;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class AnalyticsStorageFactory implements BindingFactory {
  /** The stored learning-feed analytics state. */
  public static FeedPreferences provide(Context context, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideFeedPreferences(context, moshi));
  }
}
