package util

import android.content.Context
import app.report.ReportManager
import app.util.FileDirs
import java.io.File

/** Opens the app's request log (app.report.ReportManager, the signed-in user's file) in its folder. */
object LogInitializer {

    /** The request log's folder. */
    @JvmStatic
    fun defaultDir(): String = FileDirs.getHttpLogDir()

    @JvmStatic
    fun init(context: Context, dir: String) {
        File(dir).mkdirs()
        ReportManager.init()
    }
}
