/*
 * Creates JavaTypeAttributes for this TypeUsage with inflexible flexibility, no default type, and
 * a visited set that holds only the given parameter, or null when none is given.
 */
package app.syrovik

import descriptors.TypeParameter
import types.TypeUsage

fun TypeUsage.create(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    typeParameter: TypeParameter? = null
): JavaTypeAttributes {
    return JavaTypeAttributes(
        howThisTypeIsUsed = this,
        isRaw = isRaw,
        isForAnnotationParameter = isForAnnotationParameter,
        visitedTypeParameters = typeParameter?.let {
            setOf(it)
        }
    )
}
