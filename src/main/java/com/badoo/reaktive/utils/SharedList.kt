package com.badoo.reaktive.utils

/**
 * A [MutableList] backed by an [ArrayList].
 */
internal class SharedList<T>(
    initialCapacity: Int = 8
) : ArrayList<T>(initialCapacity)
