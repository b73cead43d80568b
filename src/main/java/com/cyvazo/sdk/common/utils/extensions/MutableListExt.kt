/*
 * Adds `+=` operators to mutable lists that silently skip a null element or a null list.
 */
package com.cyvazo.sdk.common.utils.extensions

operator fun <E> MutableList<E>.plusAssign(o: E?) {
    if (o == null) return
    add(o)
}

operator fun <E> MutableList<E>.plusAssign(list: List<E>?) {
    if (list == null) return
    addAll(list)
}
