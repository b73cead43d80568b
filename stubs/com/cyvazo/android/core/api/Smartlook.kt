// Stands in for the Smartlook session-recording SDK's entry class (com.smartlook.android, renamed
// com.cyvazo here), which no registry serves. Plain, as for an analytics service: it keeps the
// settings it is given and whether it was started; it records and sends nothing.
package com.cyvazo.android.core.api

import com.cyvazo.android.core.video.annotation.RenderingMode

class Smartlook private constructor() {

    val preferences = Preferences()

    var isStarted = false
        private set

    fun start() {
        isStarted = true
    }

    class Preferences {
        var projectKey: String? = null
        var renderingMode: RenderingMode? = null
    }

    companion object {
        val instance: Smartlook by lazy { Smartlook() }
    }
}
