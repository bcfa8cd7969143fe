package entity

/**
 * Row of the VerbInfinitive table: a Spanish infinitive and how often it is reflexive (see Frequency).
 */
data class VerbInfinitiveEntity(
    val id: Int?,
    val verb: String?,
    val isReflexive: Int?,
)
