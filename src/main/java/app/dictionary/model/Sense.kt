/*
 * A sense index with nullable En and Es register, context and region labels.
 */
package app.dictionary.model

data class Sense(
    val index: Int,
    val registerLabelEn: String?,
    val registerLabelEs: String?,
    val contextEn: String?,
    val contextEs: String?,
    val regionEn: String?,
    val regionEs: String?
)
