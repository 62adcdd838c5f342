/*
 * Two builders set up a PermissionX request for a fragment or an activity, and attach the same two
 * dialogs. One explains why the still-denied permissions are needed. The other sends the user to
 * the app settings for permissions that can no longer be asked for in place. Dialog texts are read
 * from UserSession string resources only when a dialog is about to show. Nothing is requested
 * until the caller calls request on the returned builder.
 */
@file:JvmName("PermissionRequestKt")

package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import session.UserSession
import com.permissionx.guolindev.PermissionX
import com.km.core.R
import com.permissionx.guolindev.request.PermissionBuilder

fun requestPermissionsForFragment(fr: Fragment, vararg permissions: String): PermissionBuilder {
    // The vararg array becomes a list because the builder takes a list; the permissions keep the
    // order the caller gave.
    return PermissionX.init(fr)
        .permissions(permissions.toList())
        .onExplainRequestReason { scope, deniedList ->
            val message = UserSession.getString(R.string.permission_explain)
            val positiveText = UserSession.getString(R.string.ok)
            val negativeText = UserSession.getString(R.string.cancel)
            // Only the permissions in deniedList are shown and asked for again if the user taps
            // the positive button.
            scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
        }
        .onForwardToSettings { scope, deniedList ->
            val message = UserSession.getString(R.string.permission_setting)
            val positiveText = UserSession.getString(R.string.ok)
            val negativeText = UserSession.getString(R.string.cancel)
            // This callback receives the permissions the system will no longer prompt for, so the
            // only way forward is the settings screen.
            scope.showForwardToSettingsDialog(deniedList, message, positiveText, negativeText)
        }
}

fun requestPermissionsForActivity(ac: FragmentActivity, vararg permissions: String): PermissionBuilder {
    // Its callbacks match the fragment variant line for line, so a change to the dialog texts must
    // be made in both functions.
    return PermissionX.init(ac)
        .permissions(permissions.toList())
        .onExplainRequestReason { scope, deniedList ->
            val message = UserSession.getString(R.string.permission_explain)
            val positiveText = UserSession.getString(R.string.ok)
            val negativeText = UserSession.getString(R.string.cancel)
            scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
        }
        .onForwardToSettings { scope, deniedList ->
            val message = UserSession.getString(R.string.permission_setting)
            val positiveText = UserSession.getString(R.string.ok)
            val negativeText = UserSession.getString(R.string.cancel)
            scope.showForwardToSettingsDialog(deniedList, message, positiveText, negativeText)
        }
}
