package church.life.lc_common.extensions

import o.d.a.c.h
import p.b.h0.a.a_2

/**
 * T is bounded by Any, so nullable element types are rejected at compile time.
 */
fun <T : Any> h<T>.asObservable() : a_2<T> {
    // Delegates to the library's interop conversion
    return o.d.a.e.a_2.a(this)
}
