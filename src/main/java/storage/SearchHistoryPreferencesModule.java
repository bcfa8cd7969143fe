package storage;

import searches.SearchHistory;
import android.content.Context;
import searches.RecentSearches;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class SearchHistoryPreferencesModule implements BindingFactory {
  /** The recent searches. */
  public static SearchHistory provide(Context context) {
    return (SearchHistory) ProvisionChecks.checkProvided(new RecentSearches(context));
  }
}
