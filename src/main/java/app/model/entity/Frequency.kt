package app.model.entity

/**
 * How often a verb is used reflexively, as stored in VerbInfinitive.isReflexive (1, 2, 3).
 */
enum class Frequency {
    Never,
    Sometimes,
    Always,
}
