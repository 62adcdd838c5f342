package router

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.navigation.noAnimation
import app.navigation.openPage
import app.navigation.openUserPage
import app.navigation.withExtras
import session.UserSession

/**
 * Route entry points of the legacy screens, on top of [openPage] (TheRouter paths such as
 * "/app/web" with "base_webview_url").
 */
object AppRouter {

    /** Opens [page] with [extras]; a requestCode of -1 starts it without waiting for a result. */
    @JvmStatic
    @JvmOverloads
    fun navigate(
        context: Context,
        page: String,
        extras: Bundle? = null,
        requestCode: Int = -1,
        noAnim: Boolean = false,
    ) {
        context.openPage(page, requestCode) {
            if (extras != null) withExtras(extras)
            if (noAnim) noAnimation()
        }
    }

    @JvmStatic
    fun navigate(context: Context, page: String, vararg extras: Pair<String, Any?>) {
        navigate(context, page, bundleOf(*extras))
    }

    @JvmStatic
    fun navigateWithPairs(context: Context, page: String, extras: Array<Pair<String, Any?>>) {
        navigate(context, page, bundleOf(*extras))
    }

    /** Enters the live room of anchor [rid]. */
    @JvmStatic
    fun openRoom(context: Context, rid: Int) {
        LiveRouter.getInstance().enterRoom(rid, 0)
    }

    /** The user's page ("/user/page"); [scene] tells where it was opened from. */
    @JvmStatic
    @JvmOverloads
    fun openUserPage(context: Context, uid: Int, scene: Int = 0) {
        context.openUserPage(uid, scene)
    }

    /** Runs [action] when a user is logged in; otherwise opens the login screen instead. */
    @JvmStatic
    fun runWithLogin(context: Context, action: () -> Unit) {
        if (UserSession.isLoggedIn()) {
            action()
        } else {
            navigate(context, "/login/login")
        }
    }
}
