/*
 * Gets a deserializer or serializer from the module, falling back to c_2 when the module's lookup
 * returns null.
 */
package serialization

import Yb.a_2
import Yb.h
import cc.b_2
import cc.c_2
import bc.f_2

object SerializerLookup {
    fun <T : Any> deserializerFor(module: b_2<T>, decoder: bc.c_2, s: String?): a_2<T> =
        module.c(decoder, s) ?: c_2.a(s, module.e())

    fun <T : Any> serializerFor(module: b_2<T>, encoder: f_2, value: T): h<T> =
        module.d(encoder, value) ?: c_2.b(value::class, module.e())
}
