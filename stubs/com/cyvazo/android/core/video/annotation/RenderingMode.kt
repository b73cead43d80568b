// Stands in for the Smartlook SDK's rendering modes (renamed com.cyvazo here), which no registry
// serves.
package com.cyvazo.android.core.video.annotation

enum class RenderingMode {
    /**
     * The real SDK also offers NATIVE and NO_RENDERING.
     */
    WIREFRAME,
}
