/*
 * Stored form of a composable's spans: its name plus serialized span JSON.
 */
package com.instabug.apm.compose.compose_spans.model

internal data class ComposeSpansCacheModel(
    val name: String?,
    val spansJsonString: String?
)
