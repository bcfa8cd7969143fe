package search.suggestion.ui

/**
 * Every suggestion exposes its string through text; the clear action carries none.
 */
sealed class SearchSuggestion2 {

    abstract val text: String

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

    data object SearchListClearAction: SearchSuggestion2() {
        /**
         * Empty because the clear action has no label to show.
         */
        override val text: String = ""
    }
}
