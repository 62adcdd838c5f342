package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.UserSession
import ar.b_2
import com.km.core.R
import er.t_2

/**
 * Same callbacks as requestPermissionsForActivity; only the entry call differs, so change both
 * together.
 */
fun requestPermissionsForFragment(fr: Fragment, vararg permissions: String): t_2 {
    return b_2.b(fr)
        .a(permissions.toList())
        .k { scope, deniedList ->
            val message = UserSession.getStringById(R.string.permission_explain)
            // Texts are looked up each time a callback runs, not when the request is built.
            val positiveText = UserSession.getStringById(R.string.ok)
            val negativeText = UserSession.getStringById(R.string.cancel)
            // The first callback passes the permission_explain message; the second passes
            // permission_setting with the same button texts.
            scope.a(deniedList, message, positiveText, negativeText)
        }
        .l { scope, deniedList ->
            val message = UserSession.getStringById(R.string.permission_setting)
            val positiveText = UserSession.getStringById(R.string.ok)
            val negativeText = UserSession.getStringById(R.string.cancel)
            scope.a(deniedList, message, positiveText, negativeText)
        }
}

/**
 * Activity counterpart of requestPermissionsForFragment.
 */
fun requestPermissionsForActivity(ac: FragmentActivity, vararg permissions: String): t_2 {
    return b_2.c(ac)
        .a(permissions.toList())
        .k { scope, deniedList ->
            val message = UserSession.getStringById(R.string.permission_explain)
            val positiveText = UserSession.getStringById(R.string.ok)
            val negativeText = UserSession.getStringById(R.string.cancel)
            scope.a(deniedList, message, positiveText, negativeText)
        }
        .l { scope, deniedList ->
            val message = UserSession.getStringById(R.string.permission_setting)
            val positiveText = UserSession.getStringById(R.string.ok)
            val negativeText = UserSession.getStringById(R.string.cancel)
            scope.a(deniedList, message, positiveText, negativeText)
        }
}
