/*
 * Supplies the SearchHistory binding as a new RecentSearches built on the given Context, passed
 * through Dagger's non-null check.
 */
package storage;

import searches.SearchHistory;
import android.content.Context;
import searches.RecentSearches;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class SearchHistoryPreferencesModule implements BindingFactory {
  /** The recent searches. */
  public static SearchHistory provide(Context context) {
    return Preconditions.checkNotNullFromProvides(new RecentSearches(context));
  }
}
