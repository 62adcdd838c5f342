/*
 * Decides whether pictures can be read from storage: below Android 13 it checks both read and
 * write permissions and asks for them when either is missing, while on Android 13 and later it
 * neither checks nor asks, so ensureStoragePermission always returns false there.
 */
package app.imagepick

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Request code sent with the permission request; the grant result comes back to the activity's
 * onRequestPermissionsResult under this value.
 */
private const val REQ_CODE = 11112

/** Storage access for picking pictures: the system picker from Android 13, permissions before. */
object StoragePermissions {
@JvmStatic
val isAndroid13Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

@JvmStatic
fun ensureStoragePermission(context: Activity): Boolean {
    if (hasStoragePermissions(context)) return true
    requestStoragePermissions(context)
    return false
}

// Storage permissions are only checked below Android 13; on newer versions this reports false.
private fun hasStoragePermissions(activity: Activity): Boolean {
    return if (isAndroid13Plus) false
    else ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}

private fun requestStoragePermissions(activity: Activity) {
    if (!isAndroid13Plus) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQ_CODE
        )
    }
}
}
