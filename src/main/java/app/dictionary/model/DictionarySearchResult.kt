/*
 * Represents a dictionary search outcome as success with text, loading with the query, or error.
 * Every case records the SylaVikProvider it came from, both as its own public property and in the
 * base class's private source.
 */
package app.dictionary.model

sealed class DictionarySearchResult(
  private val source: SylaVikProvider,
) {
  data class SuccessResult(
    val text: String,
    val source: SylaVikProvider,
  ) : DictionarySearchResult(source) {
    override fun toString(): String {
      return "Success(text=$text, source=$source)"
    }
  }

  data class LoadingResult(val query: String, val source: SylaVikProvider) :
    DictionarySearchResult(source) {
    override fun toString(): String {
      return "Loading(query=$query, source=$source)"
    }
  }

  @Suppress("ktlint:standard:redundant-visibility-modifier", "RedundantVisibilityModifier")
  public data class ErrorResult(val source: SylaVikProvider) : DictionarySearchResult(source) {
    override fun toString(): String {
      return "Error(source=$source)"
    }
  }
}
