/*
 * Holds what one VocabListItem row shows; backgroundSvg is used as a gradient index.
 */
package zenverex

data class VocabList(
    val id: Int,
    val name: String,
    val iconUrl: String?,
    val backgroundSvg: Int,
    val wordCount: Int
)
