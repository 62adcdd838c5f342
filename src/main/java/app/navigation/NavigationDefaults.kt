package app.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import com.km.core.function.hot_game.HotGameService
import com.therouter.router.Navigator

// Short forms of the routes in NavigationKt, each with its defaults filled in. Every one has an
// extension form (on the Context that navigates) and a plain form taking that Context first.

fun Context.navTo(page: String, requestCode: Int = -1, block: (Navigator.() -> Unit)? = null) =
    openPage(page, requestCode, null, block)

@JvmName("navToFrom")
fun navTo(context: Context, page: String, requestCode: Int = -1, block: (Navigator.() -> Unit)? = null) =
    context.openPage(page, requestCode, null, block)

fun Context.openPageWithDefaults(path: String, requestCode: Int = -1, block: (Navigator.() -> Unit)? = null) =
    openPage(path, requestCode, null, block)

@JvmName("openPageWithDefaultsFrom")
fun openPageWithDefaults(context: Context, path: String, requestCode: Int = -1, block: (Navigator.() -> Unit)? = null) =
    context.openPage(path, requestCode, null, block)

/** A web page: the translucent panel page when [enablePanel], a game page when [playInfo] has a ratio. */
fun Context.openWebPageWithDefaults(
    url: String,
    enablePanel: Boolean = false,
    playInfo: HotGameService.WebPlayInfo? = null,
) = openWebPage(url, enablePanel, playInfo)

@JvmName("openWebPageWithDefaultsFrom")
fun openWebPageWithDefaults(
    context: Context,
    url: String,
    enablePanel: Boolean = false,
    playInfo: HotGameService.WebPlayInfo? = null,
) = context.openWebPage(url, enablePanel, playInfo)

fun Context.navToWeb(url: String, callback: (BundleExtensions.(Navigator) -> Unit)? = null) =
    openWebPage(url, callback = callback)

@JvmName("navToWebFrom")
fun navToWeb(context: Context, url: String, callback: (BundleExtensions.(Navigator) -> Unit)? = null) =
    context.openWebPage(url, callback = callback)

fun Context.openUserPageDefaults(uid: Int, scene: Int? = 0) = openUserPage(uid, scene)

@JvmName("openUserPageDefaultsFrom")
fun openUserPageDefaults(context: Context, uid: Int, scene: Int? = 0) = context.openUserPage(uid, scene)

fun Context.openUserPageWithSceneDefaults(uid: Int, scene: Int? = 0) = openUserPage(uid, scene)

@JvmName("openUserPageWithSceneDefaultsFrom")
fun openUserPageWithSceneDefaults(fromActivity: Context, toUid: Int, scene: Int? = 0) =
    fromActivity.openUserPage(toUid, scene)

/** From a fragment: a result comes back to the fragment's onActivityResult under [requestCode]. */
fun Fragment.navTo(path: String, requestCode: Int = -1, block: (Navigator.() -> Unit)? = null) =
    requireContext().openPageWithFragment(path, this, requestCode, null, block)

@JvmName("navToForResultFrom")
fun navToForResult(fragment: Fragment, page: String, requestCode: Int, block: (Navigator.() -> Unit)? = null) =
    fragment.navTo(page, requestCode, block)

@JvmName("openDressUpMallWithDefaultsFrom")
fun openDressUpMallWithDefaults(context: Context) = context.openDressUpMall()

@JvmName("openItemPackageWithDefaultsFrom")
fun openItemPackageWithDefaults(context: Context) = context.openItemPackage()
