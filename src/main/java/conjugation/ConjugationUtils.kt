package conjugation

import com.caltavik.caltavik.model.ConjugationProto.ConjugationEs
import com.caltavik.caltavik.model.referencepage.conjugation.ConjugationDetails
import com.caltavik.caltavik.model.referencepage.conjugation.Participle

/**
 * A form has a value when it is neither null, empty nor a lone "-".
 */
internal fun String?.hasValue(): Boolean {
    return !this.isNullOrEmpty() && this != "-"
}

/** [hasValue] as the conjugation rows call it. */
object ConjugationUtils {
    fun hasValue(value: String?): Boolean = value.hasValue()
}

/**
 * Builds the [ConjugationDetails] for this conjugation. The regular flag and the
 * reflexive-aware moods are only used when [isFromNewAPI] is set.
 */
internal fun ConjugationEs.buildConjugationDetails(
    isFromNewAPI: Boolean,
    isReflexive: Boolean,
    infinitive: String
): ConjugationDetails {
    // Outside the new API no verb is marked irregular, whatever the source value says.
    val isIrregular = isFromNewAPI && !this.isRegular
    val gerund = this.gerund
    val pastParticiple = this.pastParticiple
    val participle = Participle(gerund, pastParticiple)
    // Only the new API path receives isReflexive and infinitive; the other overload ignores both.
    val moods = if (isFromNewAPI) {
        this.buildMoods(isReflexive, infinitive)
    } else {
        this.buildMoods()
    }

    return ConjugationDetails(isIrregular, participle, moods)
}
