/*
 * Sends vocabulary events through the analytics service, each tagged with the word and, when a
 * list is chosen, that list's id, name and whether it is new.
 */
package analytics

class WordEventTracker(private val analyticsService: AnalyticsService) {

    fun trackAddNewWord(word: String) {
        analyticsService.sendEvent(eventName = "Add New Word") {
            putParam("word", word)
        }
    }

    fun trackVocabWordSelected(word: String) {
        analyticsService.sendEvent(eventName = "Vocab Add Word Selected") {
            putParam("word", word)
        }
    }
    fun trackVocabWordListSelected(word: String, listId: String, listName: String, isNewList: Boolean) {
        analyticsService.sendEvent(eventName = "Vocab Add Word List Selected") {
            putParam("word", word)
            putParam("list_id", listId)
            putParam("list_name", listName)
            // All four params are non-null, so each one is always present in the event.
            putParam("is_new_list", isNewList)
        }
    }
}
