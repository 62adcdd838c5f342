/*
 * Extension helpers for dialog fragments and banner links. The dialog helpers act on the
 * fragment's dialog window and do nothing while no dialog exists, so they only take effect once
 * the dialog has been created. Each banner builder passes its banner's url and id to
 * appendBannerParams. The file also holds one lazily built Gson and one banner cache that callers
 * share.
 */
package app.ui

import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import cache.BannerCache
import com.google.gson.Gson
import com.km.core.R
import com.km.core.function.live.LiveApi.LivePageBanner
import app.report.PositionType
import app.search.SearchApi.BannerBean
import app.search.SearchApi.MakeFriendBannerBottomListBean
import app.search.SearchApi.MakeFriendBannerTopListBean

fun DialogFragment.setTransparentBackground() {
    dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
}

/** Lays the dialog out as a full-width sheet at the bottom of the screen, as tall as its content. */
fun DialogFragment.setupDialogWindow() {
    dialog?.window?.apply {
        setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }
}

/**
 * Combines the transparent background with a bottom-anchored, full-width, content-tall window, the
 * popWindow animation and a dimmed backdrop. A null dimAmount keeps the window's current dim
 * level.
 */
fun DialogFragment.applyBottomSheetStyle(dimAmount: Float? = null) {
    setTransparentBackground()
    dialog?.window?.apply {
        dimAmount?.let { setDimAmount(it) }
        attributes.windowAnimations = R.style.popWindow_animation
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        setGravity(Gravity.BOTTOM)
        setNavigationBarColor(Color.WHITE)
    }
}

fun DialogFragment.setCancelable(isCancelable: Boolean) {
    dialog?.setCancelable(isCancelable)
}

fun DialogFragment.setCanceledOnTouchOutside(isCancelable: Boolean) {
    dialog?.setCanceledOnTouchOutside(isCancelable)
}

/**
 * Gson is built on the first read of gson and reused after that.
 */
private val gsonLazy = lazy { createGson() }

private fun createGson(): Gson {
    return Gson()
}

val gson: Gson
    get() = gsonLazy.value

fun Boolean.toInt(): Int = if (this) 1 else 0

private val bannerCache = BannerCache(200)

fun getBannerCache(): BannerCache = bannerCache

fun LivePageBanner.buildBannerUrl(type: PositionType): String =
    url.appendBannerParams(id.toString(), type)

fun BannerBean.buildBannerUrl(type: PositionType): String =
    url.appendBannerParams(id.toString(), type)

fun MakeFriendBannerBottomListBean.buildBannerUrl(type: PositionType): String =
    url.appendBannerParams(id, type)

fun MakeFriendBannerTopListBean.buildBannerUrl(type: PositionType): String =
    url.appendBannerParams(id, type)

/**
 * Adds banner_type and banner_id, joining with ? when the url has no ? yet and with & otherwise.
 * For example, "a/b" with id 7 becomes "a/b?banner_type=<type value>&banner_id=7", and "a/b?x=1"
 * gets "&banner_type=…" instead.
 */
fun String.appendBannerParams(id: String, type: PositionType): String {
    val fullURL = buildString {
        append(this@appendBannerParams)
        append(if (!this@appendBannerParams.contains("?")) "?" else "&")
        append("banner_type").append("=").append(type.value).append("&")
        append("banner_id").append("=").append(id)
    }
    return fullURL
}
