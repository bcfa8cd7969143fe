/*
 * Builds two suspend-related constants once, exposed to Java as static fields.
 */
package app.classids

import Da.j_2
import fb.a_2
import fb.c_2
import fb.f_2

object ClassIds {
    @JvmField
    val kotlinSuspendFqName: c_2 = c_2("kotlin.suspend")

    @JvmField
    val suspendClassId: a_2 = a_2(j_2.v, f_2.i("suspend"))
}
