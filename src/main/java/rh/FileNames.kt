package rh

import app.util.FileDirs
import java.io.File

/** Paths of the files the legacy creation pages capture. */
object FileNames {
    /** A picture's path in the capture folder, named [name]. */
    fun generateName(name: String): String = File(FileDirs.getCaptureDir(), "$name.jpg").absolutePath
}
