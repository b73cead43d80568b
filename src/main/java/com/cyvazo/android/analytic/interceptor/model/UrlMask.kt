/*
 * Pairs a regex with replacement text, defaulting to "<sensitive>"; the secondary constructor
 * compiles a string pattern with toRegex.
 */
package com.cyvazo.android.analytic.interceptor.model

data class UrlMask @JvmOverloads constructor(
        val regex: Regex,
        val replacement: String = "<sensitive>",
) {
    @JvmOverloads
    constructor(regex: String, replacement: String = "<sensitive>") : this(regex.toRegex(), replacement)
}
