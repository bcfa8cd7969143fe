/*
 * Decides whether an interface function is equals(Object), hashCode() or toString() by checking
 * its name and parameter shape.
 */
package app.reflect

/** True for equals, hashCode and toString declared as functions of an interface. */
fun isBuiltinObjectOverride(q: QuestionType): Boolean =
    q.containingDeclaration.isInterface &&
            q is FunctionDescriptor &&
            isStandardObjectMethod(q)

/**
 * For equals, only the first value parameter is inspected.
 */
private fun isStandardObjectMethod(f: FunctionDescriptor): Boolean =
    when (f.name.asString()) {
        "equals" -> hasObjectParameter(f)
        "hashCode", "toString" -> f.valueParameters.isEmpty()
        else -> false
    }

private fun hasObjectParameter(f: FunctionDescriptor): Boolean {
    // Returns false if there is no parameter, the type is not a SimpleType, or it has no
    // classifier.
    val classifier = (f.valueParameters.firstOrNull()?.type as? SimpleType)?.classifier ?: return false
    return classifier is ClassClassifier && classifier.fqName?.asString() == "java.lang.Object"
}
