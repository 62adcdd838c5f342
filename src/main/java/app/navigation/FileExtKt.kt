/*
 * Checks readability by opening a FileInputStream. Any exception makes canOpen return false.
 */
package app.navigation

import java.io.File
import java.io.FileInputStream

fun File.canOpen() : Boolean {
    var canOpen = false
    try {
        val fin = FileInputStream(this)
        canOpen = true
        fin.close()
    } catch (e: Exception) {
    }
    return canOpen
}
