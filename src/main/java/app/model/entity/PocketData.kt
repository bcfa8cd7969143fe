package app.model.entity

/**
 * The text of Word.pocketJson, kept as it is stored.
 */
data class PocketData(val value: String)
