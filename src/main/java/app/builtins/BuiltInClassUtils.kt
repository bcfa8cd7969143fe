/*
 * Reports whether a class descriptor's name is in BuiltInClassNames; gives false when the first
 * check fails or c_2.k yields null.
 */
package app.builtins

import nb.c_2

fun BuiltInClassNames.isBuiltInClass(classDescriptor: Ga.e): Boolean {
    return if (!jb.e.x(classDescriptor)) {
        false
    } else {
        val allowedClassNames = getAllClassNames()
        val candidate = c_2.k(classDescriptor)
        candidate?.g() in allowedClassNames
    }
}
