/*
 * Cleans a composable screen trace name: it trims the name, rejects blank names with an error log
 * and null, and cuts names longer than maxLength with an info log.
 */
package com.instabug.apm.compose.compose_spans.model.transform

import com.instabug.apm.logger.internal.InternalLogger
import com.instabug.library.map.Mapper

internal class ComposeScreenTraceNameMapper(private val maxLength: Int, private val logger: InternalLogger) :
    Mapper<String, String?> {

    override fun map(from: String): String? {
        // Trimming comes first, so "   " counts as empty and the length check sees no outer
        // spaces.
        val trimmedName = from.trim()
        var sanitizedName: String?

        when {
            trimmedName.isEmpty() -> {
                logger.e("Composable screen trace wasn't created. Composable screen trace name can't be empty or null.")
                sanitizedName = null
            }

            trimmedName.length > maxLength -> {
                // The message shows the untrimmed input, while the result is built from the
                // trimmed one.
                logger.i("Composable screen trace name \"\$s\" was truncated as it was too long. Please limit composable names to \$L characters."
                    .replace("\$s", from)
                    .replace("\$L", maxLength.toString()))

                // With maxLength 5, " abcdefg " trims to "abcdefg" and becomes "abcde".
                sanitizedName = trimmedName.substring(0, maxLength)
            }

            else -> sanitizedName = trimmedName
        }

        return sanitizedName
    }
}
