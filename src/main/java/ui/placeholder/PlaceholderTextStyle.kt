/*
 * Kinds of text a placeholder tile can imitate, chosen from the list index.
 */
package ui.placeholder

enum class PlaceholderTextStyle {
    SingleWordContent,
    MultiWordTitle,
    MultiWordBody,
    ;

    companion object
}
