/*
 * Extension functions that open screens through TheRouter: each builds a Navigator for a route
 * path, lets a block fill extras, flags or animations on it, and then calls navigation. Most
 * Context helpers go through openPage into openPageWithFragment, so the caller's block always runs
 * before navigation. A few build the Navigator themselves to pass an Activity receiver or the top
 * activity from ActivityTracker. Live-room dialogs go through a LiveRoomController fetched from
 * TheRouter only on first use.
 */
@file:JvmName("NavigationKt")

package app.navigation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.km.core.common.extent.MomentVideoUserBundleBean
import com.km.core.function.banner.BannerService
import com.km.core.function.chat.ChatEndTips
import com.km.core.function.dress_up_mall.DressUpViewModel
import com.km.core.function.hot_game.HotGameService
import com.km.core.function.item_package.ItemPackageComposables2
import com.km.core.function.item_package.ItemPackageViewModel
import app.config.GlobalConfig
import app.ab.GlobalConfigHelper
import feedback.FeedbackType
import app.fans2.ExitCallback
import app.report.EnterSource
import app.live3.LiveRoomController
import com.therouter.TheRouter
import com.therouter.router.interceptor.NavigationCallback
import com.therouter.router.Navigator
import app.ui.ActivityTracker

/**
 * Forwards every argument unchanged to openPageWithFragment, with no fragment, so a requestCode of
 * -1 reaches navigation as-is.
 */
fun Context.openPage(page:String, requestCode:Int=-1, interceptor: NavigationCallback?=null, function:(Navigator.()->Unit)?=null) {
    //使用openPageWithFragment处理
    openPageWithFragment(page, requestCode=requestCode, interceptor=interceptor, function=function)
}

fun Context.openPageWithFragment(page:String, fragment: Fragment?=null, requestCode:Int=-1, interceptor: NavigationCallback?=null, function:(Navigator.()->Unit)?=null) {
    // The caller's block runs on the Navigator before navigation(), so any extras or animations it
    // sets apply to this navigation.
    TheRouter.build(page).apply {
        function?.invoke(this)
    }.navigation(this, fragment, requestCode, interceptor)
}

/**
 * Sets both the enter and exit animation to 0 and returns the same Navigator, so calls can be
 * chained.
 */
fun Navigator.noAnimation():Navigator {
    withInAnimation(0)
    withOutAnimation(0)
    return this
}

/**
 * Uses the key "uid", the same key the bundles in openC2Chat and openUserPage use.
 */
fun Navigator.putUid(uid:Int) {
    withInt("uid", uid)
}

/**
 * fillParams gives the Navigator's own extras bundle. putAll copies every key from the given
 * bundle into it, replacing any key that was already set.
 */
fun Navigator.withExtras(bundle: Bundle):Navigator {
    return fillParams { outBundle ->
        outBundle.putAll(bundle)
    }
}

/**
 * 打开聊天页
 */
fun Context.openC2Chat(uid:Int){
    openPage("/im/c2chat") { withExtras(bundleOf("uid" to uid)) }
}

/**
 * 在栈顶Activity中打开页面
 */
@Deprecated("")
@JvmOverloads
fun String.openPageInTopActivity(bundle:Bundle?=null, requestCode: Int=-1,noAni:Boolean=false){
    // This finds its launch target through ActivityTracker at call time, so it can be called
    // without a Context.
    val navigator = TheRouter.build(this)
    if (bundle != null) {
        navigator.withExtras(bundle)
    }
    if (noAni) {
        navigator.withInAnimation(0)
        navigator.withOutAnimation(0)
    }
    navigator.navigation(ActivityTracker.getTopActivity(), requestCode)
}

/**
 * Reading navigator runs createNavigator on first access, which throws NullPointerException when
 * TheRouter has no LiveRoomController.
 */
@JvmOverloads
fun showUserDialog(uid: Int, isAttentionUser: Boolean = false, enterSource: Int = EnterSource.DEEP_LINK.value, exitCallback: ExitCallback? = null) {
    // the third parameter (camera) keeps its default value
    navigator.gotoLive(uid, isAttentionUser, source = enterSource, callback = exitCallback)
}

fun Context.openPingTest()  = openPage("ping_test")

fun Context.openChatEndTips(state: ChatEndTips.ChatEndTipsSate) = openPage("/chat/chatEndTips") {
    withExtras(bundleOf(
        "extra_live_end_data" to state,
    ))
}

/**
 * The list is copied into an ArrayList because bundleOf needs a type it can store, such as
 * Serializable. A List from an arbitrary source does not always meet that.
 */
fun Context.openAlbums(list:List<String>,uid:Int, position: Int){
    openPage("albums") {
        withExtras(bundleOf(
            "photo_list" to ArrayList(list),
            "uid" to uid,
            "photo_position" to position,
        ))
    }
}


@Deprecated("")
fun ComponentActivity.runInActivity(runnable:()->Unit){
    runnable()
}

@JvmOverloads
fun Activity.openSmsVerification(phone:String, countryCode:String, from:Int = 1, requestCode:Int = 99, scene:Int = 1){
    // Uses toBundle instead of bundleOf. The sms kit URL is read from GlobalConfig each time the
    // page is opened.
    openPage("/app/sms", requestCode=requestCode){
        val url = GlobalConfig.smsKitUrl
        withExtras(toBundle(
            "base_webview_url" to url,
            "param_sms_country" to countryCode,
            "param_sms_phone" to phone,
            "param_from" to from,
            "param_sms_scene" to scene,
        ))
    }
}

/**
 * Throws NullPointerException when no LiveRoomController is registered with TheRouter.
 */
private fun createNavigator(): LiveRoomController {
    val sNavigator = TheRouter.get(LiveRoomController::class.java)
    if (null == sNavigator) {
        throw NullPointerException()
    }
    return sNavigator
}

fun Context.openWebPage(url: String, isTransparent:Boolean=false, gameInfo: HotGameService.WebPlayInfo? = null, callback: (BundleExtensions.(Navigator)->Unit)?=null){
    // With no gameInfo the ratio is 0, which leads to the plain /app/web route.
    val ratio = gameInfo?.ratio ?: 0f
    // For example, isTransparent=false with ratio 0.75 picks /app/dialogWebView. With
    // isTransparent=true, /app/translucentWeb is chosen whatever the ratio.
    val page = if(isTransparent) "/app/translucentWeb" else if (ratio > 0) "/app/dialogWebView" else "/app/web"
    openPage(page){
        withExtras(bundleOf("base_webview_url" to url, "hotGameInfo" to gameInfo))
        // The caller's block runs after the url and game extras are set, so it can overwrite them.
        // The later animation and dialog settings run after it and override whatever it set.
        callback?.invoke(BundleExtensions, this)
        if (isTransparent) {
            noAnimation()
        }
        // Any url containing the substring embed=1, for instance as a query parameter, also gets
        // putDialogWeb.
        if (url.contains("embed=1")) {
            with(BundleExtensions) { putDialogWeb() }
        }
        if (ratio > 0) with(BundleExtensions) { putDialogWebRatio(ratio) }
    }
}

fun Context.openCirclePublish(topicId:String?=null)  = openPage("/circle/publish") {
    withString("topicId", topicId)
}

/**
 * 打开用户个人页
 */
@JvmOverloads
fun Activity.openUserPageFromActivity(uid: Int, scene: Int? = 0, requestCode: Int = -1) {
    // Requests for the assistant uid return without navigating. The uid is compared with the
    // config flow's current value, read at call time.
    if (uid == GlobalConfigHelper.getConfigFlow().value.assistantUid) {
        return
    }
    // Built directly instead of through openPage, so the Activity receiver and requestCode go
    // straight to navigation.
    TheRouter.build("/user/page")
        .withExtras(bundleOf(
            "uid" to uid,
            "chatScene" to scene,
        ))
        .navigation(this, requestCode)
}

fun Context.openUserPage(uid: Int, scene:Int?= 0) {
    // Same assistant check as openUserPageFromActivity, but without a request code.
    if (uid == GlobalConfigHelper.getConfigFlow().value.assistantUid) {
        return
    }
    openPage("/user/page") {
        withExtras(bundleOf(
            "uid" to uid,
            "chatScene" to scene,
        ))
    }
}

fun Context.openScoreWeb(uid: Int, userHeadImg:String?, userName:String?) = openPage("user/score") {
    putUid(uid)
    withString("userHeadImg", userHeadImg)
    withString("userName", userName)
}

/**
 * 打开直播结束观众
 */
fun Context.openLiveEndAudience(uid: Int, nick: String, headImg:String, isFocus: Boolean, isLivePage: Boolean) {
    openPage("/live/liveEndAudience") {
        withExtras(bundleOf(
            "uid" to uid,
            "nick" to nick,
            "headImg" to headImg,
            "isFocus" to isFocus,
            "isLivePage" to isLivePage,
        ))
    }
}

fun Context.openMomentVideo(bean: MomentVideoUserBundleBean) = openPage("/moment/video") {
    withExtras(bundleOf("MOMENT_VIDEO_PARAMS_KEY" to bean))
}

@JvmOverloads
fun Context.openMomentDetail(id:String, type: MediaType = MediaType.Pic, ratio:Float=1.3333334f, tab:FeedbackType?=null) {
    openPage("/moment/detail", 1){
        // The media type is sent as an int: Pic becomes 1 and any other MediaType becomes 2.
        val params = bundleOf("ID_KEY" to id, "TYPE_KEY" to if(type == MediaType.Pic) 1 else 2,"RATIO_KEY" to ratio)
        if (tab != null) {
            // The when has no else branch, so adding a FeedbackType value stops this from
            // compiling until it is mapped. The tab is passed as its label string under TAB_TYPE.
            val tabTypeStr = when(tab){
                FeedbackType.COMMENT -> "评论"
                FeedbackType.SCORE -> "评分"
                FeedbackType.LIKE -> "点赞"
            }
            params.putString("TAB_TYPE", tabTypeStr)
        }
        withExtras(params)
    }
}

/**
 * If createNavigator throws, the lazy value stays uninitialized and the next read tries again.
 */
private val navigator by lazy { createNavigator() }

fun Context.openRedPacketRecord(roomId: Int, from: Int) {
    openPage("/room/RedPacketRecord") {
        withExtras(bundleOf("roomId" to roomId, "from" to from))
    }
}

fun Context.openDressUpMall(source: DressUpViewModel.SourceType=DressUpViewModel.SourceType.OTHER) = openPage("/dressUpMall"){
    withObject("FROM_SOURCE_KEY", source)
}

fun Context.openItemPackage(type: ItemPackageComposables2.ItemPackageType?=null, mode: ItemPackageComposables2.ItemPackageMode?=null, reportInfo: ItemPackageViewModel.ReportInfo?=null, requestCode: Int= -1){
    openPage("/itemPackage", requestCode){
        // Only non-null arguments are added, so for each one left out the target page finds no key
        // at all rather than a null value.
        type?.let { withObject("TYPE_KEY", it) }
        mode?.let { withObject("MODE_KEY", it) }
        reportInfo?.let { withObject("REPORT_INFO", it) }
    }
}

fun Context.openFullScreenBanner(bean: BannerService.BannerBean, callback: () -> Unit) = openPage("/app/fullScreenBanner", interceptor = object : NavigationCallback() {
    override fun onArrival(navigator: Navigator) {
        super.onArrival(navigator)
        // The callback fires from the interceptor's onArrival, after the base handling.
        callback()
    }
}){
    withExtras(bundleOf("extra_full_screen_banner" to bean))
}

@Deprecated("")
@JvmOverloads
fun Activity.openPageWithBundle(page:String, bundle: Bundle?, requestCode: Int=-1, noAni:Boolean=false){
    // Inside apply, this refers to the Navigator, so the Activity receiver has to be named as
    // this@openPageWithBundle when it is passed to navigation.
    TheRouter.build(page).apply {
        bundle?.let { withExtras(it) }
        if (noAni) {
            noAnimation()
        }
        navigation(this@openPageWithBundle, requestCode)
    }
}
