/*
 * Turns a cache model and session id into ContentValues for the composable_name, spans and
 * session_id columns.
 */
package com.instabug.apm.compose.compose_spans.model.transform

import android.content.ContentValues
import com.instabug.apm.compose.compose_spans.model.ComposeSpansCacheModel
import com.instabug.library.map.Mapper

internal class ComposeSpansContentValuesMapper :
    Mapper<Pair<ComposeSpansCacheModel, String>, ContentValues> {

    override fun map(from: Pair<ComposeSpansCacheModel, String>): ContentValues {

        val values = ContentValues()
        val cacheModel = from.first
        val sessionId = from.second


        with(values) {
            // A null name or spans string is stored as a null column value.
            put("composable_name", cacheModel.name)
            put("spans", cacheModel.spansJsonString)
            put("session_id", sessionId)
        }

        return values
    }
}
