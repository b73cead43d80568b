/*
 * Builds a fresh, timestamp-prefixed image file path under this directory's images folder,
 * clearing earlier files first.
 */
package church.life.app.extensions

import java.io.File

fun File.newImageFile(name: String): File {
    val imageDir = File(this, "images")
    if (!imageDir.exists())
        imageDir.mkdirs()
    else
        imageDir.listFiles()?.forEach { it.delete() }

    return File(imageDir, "${System.currentTimeMillis()}_$name")
}
