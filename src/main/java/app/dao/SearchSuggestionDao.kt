package app.dao;

import app.model.entity.SearchSuggestionEntity;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface SearchSuggestionDao {
    /**
     * Matches cleanedWord in the half-open range [prefix, upperBound).
     */
    Object suggest(String prefix, String upperBound, Continuation<? super List<SearchSuggestionEntity>> completionBlock);
}
