/*
 * Models the entries of a search suggestion list. Two kinds wrap a string and expose it as text,
 * while the header and the clear action always report an empty string.
 */
package search.suggestion.ui

sealed class SearchSuggestion2 {

    abstract val text: String

    /**
     * Keeps the string private and exposes it only through text, so callers can treat every
     * subtype the same way.
     */
    data class RecentSearchSuggestion(
        private val suggestion: String
    ): SearchSuggestion2() {

        override val text: String
            get() = suggestion
    }

    data class SearchMatchSuggestion(
        private val suggestion: String
    ): SearchSuggestion2() {

        override val text: String
            get() = suggestion
    }

    /**
     * Heads the recent searches; like the clear action, it shows no suggestion text.
     */
    data object RecentSearchesHeader: SearchSuggestion2() {
        override val text: String = ""
    }

    data object SearchListClearAction: SearchSuggestion2() {
        override val text: String = ""
    }
}
