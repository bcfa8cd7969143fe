/*
 * Supplies the SearchSuggestions binding. The remote source, local source, search history and
 * logging handler go to AppModule's provideSearchSuggestions in that order. Dagger's null check
 * makes a null result throw instead of reaching injection.
 */
package modules;

import search.suggestions.SearchSuggestions;
import app.di3.AppModule;
import search.suggestions2.SearchSuggestionsRemoteSource;
import search.suggestions2.LocalSearchSuggestions;
import searches.SearchHistory;
import logging.FirebaseLoggingHandler;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class SearchModule implements BindingFactory {
  /** The search suggestions: server, local table and recent searches. */
  public static SearchSuggestions provide(SearchSuggestionsRemoteSource remoteSource, LocalSearchSuggestions localSource, SearchHistory searchHistory, FirebaseLoggingHandler loggingHandler) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSearchSuggestions(remoteSource, localSource, searchHistory, loggingHandler));
  }
}
