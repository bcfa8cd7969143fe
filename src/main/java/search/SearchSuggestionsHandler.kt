package search

/** The search box's query and suggestions, as the photo translation names them. */
typealias SearchSuggestionsHandler = search.suggestions.SearchSuggestions
