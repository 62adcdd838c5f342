package files

import java.io.File

/** File checks on plain paths. */
object FileTypeChecker {
    /** True when the path is set and a file or directory exists there. */
    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}
