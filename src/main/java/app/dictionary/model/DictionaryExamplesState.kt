/*
 * Represents the loading, success and error stages of dictionary examples. Only the success stage
 * carries data: an immutable example list and a nullable expandedId. Each stage overrides toString
 * with a short label.
 */
package app.dictionary.model

import kotlinx.collections.immutable.ImmutableList
import com.caltavik.caltavik.model.Example

sealed interface DictionaryExamplesState {
    data object LoadingState : DictionaryExamplesState {
        override fun toString(): String {
            return "Loading"
        }
    }

    data class SuccessState(
        val examples: ImmutableList<Example>,
        val expandedId: String?,
    ) : DictionaryExamplesState {
        override fun toString(): String {
            return "Success(examples=$examples, expandedId=$expandedId)"
        }
    }

    data object ErrorState : DictionaryExamplesState {
        override fun toString(): String {
            return "Error"
        }
    }
}
