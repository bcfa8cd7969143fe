/*
 * Holds the immutable attributes that describe how a Java type is used, adding flexibility, raw
 * and annotation-parameter flags to TypeAttributes. Every modifier returns a new copy and never
 * changes the current instance. Equality and hashing ignore visitedTypeParameters, so two
 * instances that differ only in visited parameters compare equal and hash alike. toString still
 * prints that set.
 */
package app.syrovik

import descriptors.TypeParameter
import types.SimpleType
import types.TypeAttributes
import types.TypeUsage

data class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameter?>? = null,
    override val defaultType: SimpleType? = null,
) : TypeAttributes(
    howThisTypeIsUsed,
    visitedTypeParameters,
    defaultType
) {
    override fun addVisitedTypeParameter(
        typeParameter: TypeParameter
    ): JavaTypeAttributes {
        // With no set yet, this starts one that holds just this parameter. Otherwise it builds a
        // new set with the parameter added, and adding one that is already present leaves the
        // contents unchanged.
        return copy(
            visitedTypeParameters = visitedTypeParameters?.plus(
                typeParameter
            ) ?: setOf(typeParameter)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) {
            return false
        }

        // Flexibility is compared by reference, while the other fields use equals.
        return other.defaultType == defaultType && other.howThisTypeIsUsed == howThisTypeIsUsed && other.flexibility === flexibility && other.isRaw == isRaw && other.isForAnnotationParameter == isForAnnotationParameter
    }

    // Each step adds the previous result once more on top of result * 31
    override fun hashCode(): Int {
        // A null defaultType starts the hash at 0.
        var result = defaultType?.hashCode() ?: 0
        result += result * 31 + howThisTypeIsUsed.hashCode()
        result += result * 31 + flexibility.hashCode()
        result += result * 31 + (if (isRaw) 1 else 0)
        result += result * 31 + (if (isForAnnotationParameter) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "JavaTypeAttributes(howThisTypeIsUsed=${howThisTypeIsUsed}, flexibility=${flexibility}, isRaw=${isRaw}, isForAnnotationParameter=${isForAnnotationParameter}, visitedTypeParameters=${visitedTypeParameters}, defaultType=${defaultType})"
    }

    fun withRaw(isRaw: Boolean): JavaTypeAttributes {
        return copy(isRaw = isRaw)
    }

    fun withDefaultType(defaultType: SimpleType?): JavaTypeAttributes {
        return copy(defaultType = defaultType)
    }

    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }
}
