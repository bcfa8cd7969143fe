package navigation

import referencepage.ReferencePageNavQueryHandler

/**
 * Keeps the last query set for the reference page until another replaces it.
 */
class RequestQueueImpl : ReferencePageNavQueryHandler {
    private var query: String? = null

    override fun setQuery(query: String?) {
        this.query = query
    }

    override fun getNavQuery(): String? = query
}
