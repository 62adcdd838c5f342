/*
 * Hosts a WebView inside a RelativeLayout, together with a placeholder image, a loading view and a
 * no-network view, and connects the loaded page to native screens, uploads and app events.
 * bindArguments expands placeholders such as #TOKEN# and #UID# in the launch URL and appends
 * language and region query parameters. It then builds and configures the child views. attachHost
 * supplies the activity and fragment and registers the event-bus ids that onEvent forwards to page
 * functions. Navigations reported to shouldOverrideUrlLoading go through handleUrl, which maps
 * custom prefixes to native screens or bus posts and loads http links back into this WebView. Page
 * calls reach the JsInterface bridge, and replies go back as javascript: URLs that runJs posts to
 * a handler. File choosers and photo uploads park their callback and uploadMode in fields that
 * onActivityResult later reads by request code and clears; onDestroy undoes the registration and
 * destroys the WebView.
 */
package com.quavovo.solrivo.widgets.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.download.ThreadPools;

import app.ui.ActivityTracker;
import app.util.AppLogger;
import app.util.AppSettings;
import app.util.DeviceInfo;
import app.util.DisplayUtils;
import app.util.FeatureFlags;
import app.util.FileBase64;
import app.util.FileDirs;
import app.util.ImageSaverKt;
import app.util.LocalizedStrings;
import app.util.RelationCache;
import app.util.StatusBarUtils;
import app.util.UserManager;

import vip.VipCenterSource;

import com.km.core.base.BasicActivity;
import com.km.core.common.HSingFileProvider;
import com.km.core.common.dialog.ConfirmDialogFragment;
import com.km.core.composewidget.dialog.first_charge.FirstChargeType;
import com.km.core.function.hot_game.HotGameRepository;
import com.km.core.function.hot_game.HotGameService;
import com.km.core.function.room_common.RoomTypeEnum;
import com.km.core.function.vip.VipCenterDialogFragment;
import com.km.core.jni.ProtoInterfaceJni;
import com.km.core.model.PhoneCache;
import com.km.core.model.UserInfo;
import com.km.core.model.WebOpenWalletPanelBean;
import com.km.core.model.im.IMWrapGroupMessage;
import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;
import com.km.login.ui.SetPasswordActivity;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.activity.ActivityWebActivity;
import com.quavovo.solrivo.activity.BaseWebViewActivity;
import com.quavovo.solrivo.activity.MainActivity;
import com.quavovo.solrivo.activity.OnVisibilityListener;
import com.quavovo.solrivo.activity.StartWalletActivity;
import com.quavovo.solrivo.activity.TranslucentWebViewActivity;
import com.quavovo.solrivo.activity.WalletActivity;
import com.quavovo.solrivo.fragment.WebFragment;
import com.quavovo.solrivo.function.moment.publish.CirclePublishActivity;
import com.quavovo.solrivo.function.user_page.setting.PhoneBindRepository;
import com.quavovo.solrivo.model.WebCallApp;
import com.quavovo.solrivo.model.WebShareItem;

import app.imagepick.ImagePicker;

import compress.ImageCompressor;

import app.context.AppContextHolder;
import session.UserSession;

import app.report.ReminderType;
import app.report.ReportConfig;
import app.report.SensorsTracker;

import toast.ToastUtil;

import callback.PickCallback;

import kotlin.Unit;

import app.ui.GsonAccessKt;

import app.model.ConfirmDialog;

import app.setup.ActivityUtil;
import app.util.UriPathResolver;
import app.setup.PhotoPicker;
import app.setup.SessionKicker;
import app.setup.ShareWebPresenter;
import app.setup.UrlParams;
import app.setup.WebCallAppRegistry;

import app.webview.JsMessageDispatcher;
import app.webview.WebViewReflector;

import app.config.GlobalConfig;

import com.google.gson.reflect.TypeToken;

import app.navigation.NavigationKt;

import app.locale.LanguageManager;
import app.locale.LocaleKt;

import decoder.XorBase64Decoder;

import lifecycle2.EventBus;

import app.rtc.MessageSendCallback;

import app.live3.LiveRoomHost;

import app.sharefriends.SharePopup;

import callbacks.ResultCallback;

import storage.KeyValueStore;

import app.fans2.RoomNavigator;

import com.therouter.TheRouter;

import app.http2.HttpClient;
import app.http2.HttpRequests;
import app.http2.NetworkUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HSingWebView extends RelativeLayout implements EventBus.EventListener {
    /**
     * Constructor context: used to build every child view and to measure the status bar.
     * setStatusBarStyle only acts when this context implements OnVisibilityListener.
     */
    private final Context context;
    /**
     * Set by attachHost. getActivity prefers it while it is not finishing. shareItem, pickFile and
     * showVipCenter call runOnUiThread on it directly, so they need attachHost to have run first.
     */
    public Activity hostActivity;
    /**
     * The page address after applyArguments has expanded placeholders and appended query
     * parameters. goBackOrClose reloads it when backToTop is set, isCurrentUrl compares against
     * it, and handleSmsLogin reads its sms_scene parameter.
     */
    public String url;
    public String publicTitle;


    /**
     * Non-null only when the launch bundle carried "hotGameInfo". Its presence switches on the
     * extra WebView settings, the request gating in the WebViewClient, the hot-game tracking and
     * the token teardown in onDestroy.
     */
    public HotGameService.WebPlayInfo hotGameInfo;

    /**
     * Set by attachHost. getJSInterface asks it for a custom bridge, and loadUrl reports each
     * loaded URL to it.
     */
    private WebFragment webFragment;
    private WebFragment.PageListener webCallback;

    private ImageView placeholderImage;
    private EmptyView emptyView;
    private LoadingDialogView loadingView;
    private WebView webView;

    /**
     * The WebView's own user agent, captured before the app's agent replaces it. loadUrl switches
     * back to it for hosts that do not contain the account domain.
     */
    private String defaultUserAgent;

    /**
     * Set by onReloadCallback. The next onPageFinished clears the history once, so Back does not
     * return to the page shown before the reload.
     */
    private boolean reloadPending = false;

    /**
     * Single-Uri chooser callback for uploadMode 1. It is answered with null on cancel and cleared
     * after any answer.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Array chooser callback for uploadMode 2. It is answered with an empty array, never null, on
     * cancel and cleared after any answer.
     */
    private ValueCallback<Uri[]> uploadCallbacks;
    /**
     * Records which upload flow is waiting: 1 for the single-Uri chooser, 2 for the array chooser,
     * 3 for uploadPhoto's base64 reply. onActivityResult branches on it.
     */
    private int uploadMode;
    /** The callback the page named in its latest call; the base64 image answer goes to it. */
    public String callbackName;
    /**
     * The bundle passed to bindArguments. applyArguments rereads it on every call, so a reload
     * rebuilds url from the original template rather than stacking parameters onto the last
     * result.
     */
    private Bundle arguments;
    /**
     * When true, goBackOrClose reloads url instead of stepping back through history.
     */
    private boolean backToTop;
    /**
     * When true, closePage finishes the host activity instead of notifying webCallback. Defaults
     * to true.
     */
    private boolean handleBack;
    /**
     * When true, onInterceptTouchEvent takes every touch, so the WebView and other children
     * receive none.
     */
    private boolean handleTouch;
    /**
     * In banner mode the placeholder image is shown instead of the loading view, and the app-data
     * and socket-data events are forwarded to the page.
     */
    private boolean bannerMode;
    /**
     * Passed to loadIfNeeded at the end of initViews. The initial page loads only when it is true.
     */
    private boolean reloadOnStart;
    /**
     * A page request parsed by parsePendingCall. It is answered once, either by onReloadCallback
     * or by the 422001 event, and then set to null.
     */
    private WebCallApp pendingCall;
    private int bannerId = 0;
    /**
     * Crop and output sizes from uploadPhoto. Their outputX and outputY cap image compression;
     * sendBase64Image clears them after a reply is sent.
     */
    private Bundle uploadOptions;
    /**
     * Last zoom factor reported by the WebView. getStatusBarHeight divides by it to turn device
     * pixels into page units.
     */
    private float pageScale;

    final private boolean flag = false;
    /**
     * Group key built from the im_filter query value. onDestroy passes it to setRoomId.
     */
    private String imFilterKey;
    /**
     * True when url equals one of the two account URLs in GlobalConfig. closeWeb then sends the
     * user to login instead of closing the page.
     */
    private boolean isSpecialUrl = false;

    public HSingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // jsBridge is final and is read by JsInterface.sendMsg, so it must be created here before
        // any bridge can be registered.
        jsBridge = new JsMessageDispatcher(this);
    }

    /**
     * Rebuilds url from the arguments bundle. The steps are: read extras, substitute each #NAME#
     * placeholder, optionally upgrade the scheme and swap the domain, then append lang and region
     * parameters. It also starts the im_filter subscription and reads hot-game info.
     * onReloadCallback calls it again so fresh token values are substituted.
     */
    private void applyArguments() {
        Bundle args = arguments;
        url = args.getString("base_webview_url", "");
        if (GlobalConfig.deleteAccountUrl.equals(url) || GlobalConfig.cancelAccountUrl.equals(url)) {
            isSpecialUrl = true;
        }
        int uid = args.getInt("uid", 0);
        int sid = args.getInt("extra_sid", 0);
        int fid = args.getInt("extra_fid", 0);
        int gid = args.getInt("extra_gid", 0);
        args.getInt("extra_target_uid", 0);
        String targetExtra = args.getString("extra_target_extra", "");
        String clanName = args.getString("extra_clan_name");
        int clanIntegral = args.getInt("extra_clan_integral", 0);
        int clanGrade = args.getInt("extra_clan_grade", 0);
        backToTop = args.getBoolean("extra_back_to_top", false);
        handleBack = args.getBoolean("extra_handle_back", true);
        handleTouch = args.getBoolean("extra_handle_touch", false);
        bannerMode = args.getBoolean("extra_banner", false);
        bannerId = args.getInt("extra_banner_id");
        int voteId = args.getInt("extra_vote_id", 0);
        int roomId = args.getInt("extra_room_id", 0);
        if (url == null) {
            url = "";
        }
        if (url.contains("#ID#")) {
            url = url.replaceAll("#ID#", String.valueOf(UserSession.getUid()));
        }
        if (url.contains("#TOKEN#")) {
            url = url.replaceAll("#TOKEN#", UserSession.getToken());
        }

        if (url.contains("#SID#")) {
            url = url.replaceAll("#SID#", String.valueOf(sid));
        }
        if (url.contains("#UID#")) {
            url = url.replaceAll("#UID#", String.valueOf(uid));
        }
        if (url.contains("#EXTRA#")) {
            url = url.replaceAll("#EXTRA#", targetExtra);
        }
        if (url.contains("#FID#")) {
            url = url.replaceAll("#FID#", String.valueOf(fid));
        }
        if (url.contains("#GID#")) {
            url = url.replaceAll("#GID#", String.valueOf(gid));
        }

        // Unlike the other placeholders, #RID# is replaced only for a positive room id; otherwise
        // the literal text stays in the URL.
        if (url.contains("#RID#") && roomId > 0) {
            url = url.replaceAll("#RID#", String.valueOf(roomId));
        }
        if (url.contains("#CLAN_NAME#")) {
            // clanName comes from getString without a default, unlike targetExtra, which defaults
            // to "".
            url = url.replaceAll("#CLAN_NAME#", clanName);
        }
        if (url.contains("#CLAN_INTEGRAL#")) {
            url = url.replaceAll("#CLAN_INTEGRAL#", String.valueOf(clanIntegral));
        }
        if (url.contains("#CLAN_GRADE#")) {
            url = url.replaceAll("#CLAN_GRADE#", String.valueOf(clanGrade));
        }
        if (url.contains("#TIMESTAMP#")) {
            // The current millisecond time makes each built URL unique, so repeated loads of the
            // same template differ.
            url = url.replaceAll("#TIMESTAMP#", String.valueOf(System.currentTimeMillis()));
        }

        if (url.contains("#VOTE_ID#")) {
            url = url.replaceAll("#VOTE_ID#", String.valueOf(voteId));
        }

        if (FeatureFlags.isFeatureEnabled() && !GlobalConfig.isTestEnv) {
            url = url.replaceAll("http://", "https://");
        }

        if (!TextUtils.isEmpty(ReportConfig.getInstance().accountName))
            url = url.replaceAll(GlobalConfig.realDomain, ReportConfig.getInstance().accountName);

        if (!url.contains("lang=")) {
            // lang is added only if "lang=" appears nowhere in the URL, so a template that already
            // sets a language keeps it.
            appendQuery("lang=" + LocaleKt.toLanguageTag(LanguageManager.INSTANCE.getCurrentLanguage()));
        }

        UserInfo info = UserManager.getInstance().getCurrentUser();

        // Region parameters are appended only for a logged-in user whose region values are
        // non-empty.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getRegRegion())) {
                appendQuery("reg_region=" + UserManager.getInstance().getCurrentUser().getRegRegion());
            }

            if (!TextUtils.isEmpty(info.getLoginRegion())) {
                appendQuery("login_region=" + UserManager.getInstance().getCurrentUser().getLoginRegion());
            }
        }

        // The value of the im_filter parameter becomes the key for LiveRoomHost.sendTo. Each
        // message from that callback is pushed to the page's onImData.
        if (url.contains("im_filter")) {
            String param = UrlParams.parseQueryParams(url).get("im_filter");
            imFilterKey = "@TGS#_JPT:" + param;
            TheRouter.get(LiveRoomHost.class).sendTo(imFilterKey, new MessageSendCallback() {
                @Override
                public void onSent(IMWrapGroupMessage message) {
                    // 以 JS 字符串字面量传入，避免消息内容被当作脚本执行
                    runJs("javascript:onImData(" + JSONObject.quote(message.getBody()) + ")");
                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onMessageUpdated(String s, String s1) {

                }
            });


        }

        if (args.containsKey("hotGameInfo")) {
            // From Android 13 the typed getParcelable overload is used; earlier versions fall back
            // to the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                hotGameInfo = args.getParcelable("hotGameInfo", HotGameService.WebPlayInfo.class);
            } else {
                hotGameInfo = args.getParcelable("hotGameInfo");
            }

        }
    }

    private void appendQuery(String query) {
        String base = url;
        String fragment = "";
        int index = base.lastIndexOf("#/");
        if (index > 0) {
            base = base.substring(0, index);
            fragment = url.substring(index);
        }
        url = HttpRequests.appendQueryParam(base, query) + fragment;
    }

    /**
     * Translates a first-charge type code into the reminder code for the current room type and
     * tracks a click_charge event with it. In a Live room, source equal to FIRST's code yields
     * LIVE_CHARGE_PACK_FIRST's code. It returns 0 when no room type is known, the type is neither
     * Live nor Chat, or the code matches none of the four types.
     */
    private int mapChargeSource(int source) {
        int typeFirst = FirstChargeType.FIRST.getCode();
        int typeToday = FirstChargeType.TODAY.getCode();
        int typeWeek = FirstChargeType.WEEK.getCode();
        int typeMonth = FirstChargeType.MONTH.getCode();
        int source1 = 0;
        RoomTypeEnum type = RoomNavigator.INSTANCE.getCurrentRoomType();
        if (type != null && type == RoomTypeEnum.Live) {
            if (source == typeFirst) source1 = ReminderType.LIVE_CHARGE_PACK_FIRST.getCode();
            else if (source == typeToday) source1 = ReminderType.LIVE_CHARGE_PACK_TODAY.getCode();
            else if (source == typeWeek) source1 = ReminderType.LIVE_CHARGE_PACK_WEEK.getCode();
            else if (source == typeMonth) source1 = ReminderType.LIVE_CHARGE_PACK_MONTH.getCode();
        } else if (type != null && type == RoomTypeEnum.Chat) {
            if (source == typeFirst) source1 = ReminderType.CHAT_CHARGE_PACK_FIRST.getCode();
            else if (source == typeToday) source1 = ReminderType.CHAT_CHARGE_PACK_TODAY.getCode();
            else if (source == typeWeek) source1 = ReminderType.CHAT_CHARGE_PACK_WEEK.getCode();
            else if (source == typeMonth) source1 = ReminderType.CHAT_CHARGE_PACK_MONTH.getCode();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("chargeSourceId", source1);
        SensorsTracker.trackEvent("click_charge", map);

        return source1;
    }

    /**
     * Reshapes a page message and posts it as event 422001 with payload "openWebView", where
     * onEvent hands it to pendingCall. The "message" field must itself be a JSON object string. It
     * is re-serialized with every double quote backslash-escaped, so {"a":1} becomes {\"a\":1}.
     * Any parse failure drops the message silently.
     */
    private void dispatchMessage(String content) {
        try {
            JSONObject contentJson = new JSONObject(content);
            JSONObject jsonObject = new JSONObject(content);

            jsonObject.put("message", new JSONObject(contentJson.optString("message")).toString().replace("\"", "\\\""));
            jsonObject.put("status", contentJson.optInt("status"));
            jsonObject.put("url", contentJson.optString("url"));

            EventBus.EventMessage message = new EventBus.EventMessage(422001);
            message.payload = "openWebView";
            message.extra = jsonObject;
            EventBus.getInstance().post(message);
        } catch (JSONException ignored) {
        }
    }

    private void openChat(String id, ComponentActivity activity) {
        // runInActivity runs openC2cChat against the given activity, which builds the route bundle
        // with the uid.
        NavigationKt.runInActivity(activity, () -> openC2cChat(id, activity));
    }

    private void openMainTab(int position) {
        Intent intent = new Intent();
        intent.setClass(App.getInstance(), MainActivity.class);
        intent.putExtra("tabPos", position);
        ActivityUtil.startActivitySafely(getActivity(), intent);
    }

    /**
     * Banner mode only. It sends a fixed object with zero ids and public set to 1 to the page's
     * onAppData, wrapped in single quotes as a JS string.
     */
    private void sendAppData() {
        if (!bannerMode) {
            return;
        }
        JSONArray arrayList = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("uid", 0);
            object.put("rid", 0);
            object.put("public", 1);
            object.put("fid", 0);
            object.put("mic_uid", 0);
            runJs("javascript:onAppData('" + object + "')");
        } catch (JSONException ignored) {
        }
    }

    private void openUserProfile(int uid, ComponentActivity activity) {
        NavigationKt.openUserPageFromActivity(activity, uid);
    }

    private void openReadyLive(ComponentActivity activity) {
        NavigationKt.runInActivity(activity, () -> doNothing());
    }

    /**
     * Runs the hot-game repository's web configuration script in the page. The WebViewClient
     * triggers it through refreshHotGame.
     */
    private void callHotGameScript() {
        runJs("javascript:" + HotGameRepository.Companion.getInstance().loadWebConfig());
    }

    /**
     * Builds each child view only once, so a repeated bindArguments reuses them. It then
     * configures the WebView settings, clients, key handling, JS bridge and cookies, and finally
     * loads the page if reloadOnStart is set. The WebView is added last, so it draws above the
     * other children. Its transparent background lets the placeholder, loading and empty views
     * show through before content paints.
     */
    private void initViews() {
        if (placeholderImage == null) {
            placeholderImage = new ImageView(context);
            placeholderImage.setVisibility(View.GONE);
            addView(placeholderImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        if (loadingView == null) {
            loadingView = new LoadingDialogView(context);
            loadingView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            addView(loadingView, params);
        }

        // Banner mode shows the placeholder, which hideBanner removes later. Other modes show the
        // loading view, which onPageFinished hides.
        if (bannerMode) {
            placeholderImage.setVisibility(View.VISIBLE);
        } else {
            loadingView.show();
        }


        if (emptyView == null) {
            emptyView = new EmptyView(context);
            emptyView.setVisibility(View.GONE);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        emptyView.setNoDataText(App.getStringRes(R.string.net_is_invalid_tip));
        // The no-network view is decided once, from connectivity at bind time.
        if (NetworkUtils.isNetworkConnected()) {
            emptyView.hide();
        } else {
            emptyView.showNoData();
        }

        if (webView == null) {
            webView = new WebView(context);
            addView(webView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // Asks ancestor views not to intercept touches, so scrolling containers do not steal
        // gestures from the page.
        webView.requestDisallowInterceptTouchEvent(true);
        webView.setBackgroundColor(0);
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        //获取原浏览器的User-Agent， 后面进行webview切换判断时使用
        defaultUserAgent = settings.getUserAgentString();
        // Pages on the app's own domain receive the app's user agent. loadUrl swaps between this
        // value and defaultUserAgent per host.
        settings.setUserAgentString(HttpClient.getUserAgent());
        WebViewReflector.INSTANCE.setJavaScriptEnabled(settings, true);
        WebViewReflector.INSTANCE.setJavaScriptCanOpenWindowsAutomatically(settings, true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // pendingLatch and loadingFlag hold up requests in hot-game mode until the hot-game script
        // has been injected into a freshly started main frame. The latch is volatile because it is
        // replaced on the request thread and read on the UI thread. The AtomicBoolean ensures
        // that, per main frame, either onPageStarted or the next intercepted request triggers the
        // injection, not both.
        webView.setWebViewClient(new WebViewClient() {
            private volatile CountDownLatch pendingLatch = new CountDownLatch(0);
            private AtomicBoolean loadingFlag = new AtomicBoolean(false);

            private static Unit proceedSsl(SslErrorHandler handler, DialogFragment f) {
                f.dismissAllowingStateLoss();
                handler.proceed();
                return null;
            }

            private static Unit cancelSsl(SslErrorHandler handler, DialogFragment f) {

                f.dismissAllowingStateLoss();
                handler.cancel();

                return null;
            }

            // Runs on the UI thread after the request thread posts it. It injects the script, then
            // releases the request thread that is waiting on the latch.
            private void finishLoading() {

                refreshHotGame(HSingWebView.this);
                if (pendingLatch.getCount() > 0) {
                    pendingLatch.countDown();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading view and asks the listener to refresh. After a reload it
                // clears the history exactly once, then resets the flag.
                super.onPageFinished(view, url);
                loadingView.hide();
                if (webCallback != null) {
                    webCallback.onRequestRefresh();
                }
                if (reloadPending) {
                    reloadPending = false;
                    if (webView != null) {
                        webView.clearHistory();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // If the main frame has started and no intercepted request has injected the script
                // yet, this does so now and releases any waiting request.
                if (isPlayingHotGame(HSingWebView.this) && loadingFlag.getAndSet(false)) {
                    refreshHotGame(HSingWebView.this);
                    if (pendingLatch.getCount() > 0) {
                        pendingLatch.countDown();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error shows a generic toast and reports onLoadingChanged(true) to the
                // listener.
                super.onReceivedError(view, errorCode, description, failingUrl);
                ToastUtil.show(App.getInstance(), App.getStringRes(R.string.error));

                if (webCallback != null) {
                    webCallback.onLoadingChanged(true);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // With no current activity, the method returns without answering the handler.
                // Otherwise a confirm dialog is shown, and both of its actions call cancelSsl,
                // which dismisses it and cancels the load.
                Activity activity = ActivityTracker.getCurrentActivity();
                if (activity == null) {
                    return;
                }
                FragmentActivity a = ((FragmentActivity) activity);
                ConfirmDialogFragment.Factory.create(
                                LocalizedStrings.getInstance().getString(R.string.message_dialog_title),
                                LocalizedStrings.getInstance().getString(R.string.notification_error_ssl_cert_invalid),
                                new ConfirmDialog.ConfirmDialogProperties(),
                                LocalizedStrings.getInstance().getString(R.string.go_to_settings),
                                LocalizedStrings.getInstance().getString(R.string.cancel),
                                f -> cancelSsl(handler, f),
                                f -> cancelSsl(handler, f))
                        .show(a.getSupportFragmentManager(), "ConfirmDialogFragment");
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                // Kept so getStatusBarHeight can convert into page units.
                pageScale = newScale;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = super.shouldInterceptRequest(view, request);

                if (isPlayingHotGame(HSingWebView.this)) {
                    // A main frame was seen earlier, so this first following request posts the
                    // injection to the UI thread.
                    if (loadingFlag.getAndSet(false)) {
                        view.post(this::finishLoading);
                    }

                    try {
                        // Waits at most one second for the injection, then continues even if the
                        // UI thread has not run it. The initial latch has count 0, so the very
                        // first request does not wait.
                        if (pendingLatch.getCount() > 0) {
                            pendingLatch.await(1, TimeUnit.SECONDS);
                        }
                    } catch (Exception ignored) {
                    }
                    // A new main-frame request arms a fresh latch and flag, so the next request or
                    // onPageStarted performs the injection for that document.
                    if (request.isForMainFrame()) {
                        pendingLatch = new CountDownLatch(1);
                        loadingFlag.set(true);
                    }
                }
                return response;
            }

            /**
             * 重定向url
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never navigates on its own.
                // handleUrl decides, and http links come back in through loadUrl so the user agent
                // and fragment notification are applied.
                if (!TextUtils.isEmpty(url)) {
                    handleUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsTimeout() {
                return super.onJsTimeout();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, including the super call. Non-empty ones are posted as
                // event 6401 with the current activity and the title.
                if (!TextUtils.isEmpty(title)) {
                    super.onReceivedTitle(view, title);
                    EventBus.EventMessage message = new EventBus.EventMessage(6401);
                    message.payload = getActivity();
                    message.data = title;
                    EventBus.getInstance().post(message);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriCallback, FileChooserParams params) {
                // Only the first accept type is used to choose between the photo picker and the
                // generic file chooser. Returning true tells the WebView that uploadCallbacks will
                // be answered later.
                String[] types = params.getAcceptTypes();
                openChooserArray(uriCallback, types != null && types.length >= 1 ? types[0] : null);
                return true;
            }

            // Single-Uri variants of the chooser callback. All three route to openChooserImage;
            // the capture hint is ignored and a missing type becomes "".
            public void openFileChooser(ValueCallback<Uri> uriCallback) {
                openChooserImage(uriCallback, "");
            }

            public void openFileChooser(ValueCallback<Uri> uriCallback, String acceptType) {
                openChooserImage(uriCallback, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uriCallback, String acceptType, String capture) {
                openChooserImage(uriCallback, acceptType);
            }

            // Stores the callback as mode 1. Image types open the photo picker, whose cancel
            // answers null. Any other type launches a content chooser for all MIME types with
            // request code 10000, which onActivityResult handles.
            private void openChooserImage(ValueCallback<Uri> uriCallback, String acceptType) {
                uploadMode = 1;
                uploadCallback = uriCallback;
                if (acceptType != null && acceptType.contains("image")) {
                    PhotoPicker.pickPhoto(getActivity(), new PickCallback() {
                        @Override
                        public void cancel() {
                            if (uploadCallback != null) {
                                uploadCallback.onReceiveValue(null);
                                uploadCallback = null;
                            }
                        }
                    });
                } else {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    getActivity().startActivityForResult(i, 10000);
                }
            }


            // Same as openChooserImage but for mode 2. Cancel answers an empty array, because this
            // callback does not take null as "no file".
            private void openChooserArray(ValueCallback<Uri[]> uriCallback, String acceptType) {
                uploadMode = 2;
                uploadCallbacks = uriCallback;
                if (acceptType != null && acceptType.contains("image")) {
                    PhotoPicker.pickPhoto(getActivity(), new PickCallback() {
                        @Override
                        public void cancel() {
                            if (uploadCallbacks != null) {
                                uploadCallbacks.onReceiveValue(new Uri[]{});
                                uploadCallbacks = null;
                            }
                        }
                    });
                } else {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    getActivity().startActivityForResult(i, 10000);
                }
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled. goBackOrClose's result decides whether the
                // event is consumed or passed on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return goBackOrClose(false);
                    }
                }
                return false;
            }
        });

        // The interface name is decoded from a string resource. Removing it before adding means
        // that re-running initViews replaces the binding instead of stacking a second one.
        String interfaceWeb = XorBase64Decoder.INSTANCE.decode(LocalizedStrings.getInstance().getString(R.string.gpjsi));

        WebViewReflector.INSTANCE.removeJavascriptInterface(webView, interfaceWeb);
        WebViewReflector.INSTANCE.addJavascriptInterface(webView, getJSInterface(), interfaceWeb);
        webView.setDrawingCacheEnabled(true);
        // Seeds pageScale before the first onScaleChanged arrives.
        pageScale = webView.getScale();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled for this WebView only. The global accept flag is set on
        // the shared CookieManager.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        loadIfNeeded(reloadOnStart);
    }

    /**
     * Hot-game pages get database storage in the app files directory and gesture-gated media
     * playback. A second bridge instance is registered under the hot-game name, so the page can
     * reach the same methods under two names.
     */
    private void initHotGameSettings() {
        WebSettings settings = webView.getSettings();
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(App.getInstance().getFilesDir().getAbsolutePath());
        settings.setMediaPlaybackRequiresUserGesture(true);
        WebViewReflector.INSTANCE.addJavascriptInterface(webView, getJSInterface(), UserSession.getString(R.string.hot_game_js));
    }

    private boolean hasPlayInfo() {
        return hotGameInfo != null;
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void openService() {
    }

    /**
     * Hands the page's base64 image to saveBase64Image on the UI thread of hostActivity. The Uri
     * passed back is not used.
     */
    public void pickFile(String base64) {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageSaverKt.saveBase64Image(((FragmentActivity) getActivity()), base64, uri -> handlePickedUri(uri));
            }

            private static Unit handlePickedUri(Uri uri) {
                return null;
            }
        });
    }

    /**
     * Parses a WebShareItem and its comma-separated channel numbers, then shows the share popup
     * anchored to this view. For example, channels "1,3" gives the list [1, 3]. A non-numeric
     * entry throws NumberFormatException before anything is posted. hostActivity must be a
     * BasicActivity for the presenter cast.
     */
    public void shareItem(String content) {
        AppLogger.logDebug("share", content);
        WebShareItem item = (WebShareItem) GsonAccessKt.getGson().fromJson(content, new TypeToken<WebShareItem>() {
        }.getType());
        String[] pos = item.getChannels().split(",");
        List<Integer> channels = new ArrayList<>();
        for (String pos1 : pos) {
            int p = Integer.parseInt(pos1);
            channels.add(p);
        }
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharePopup sharePopup = new SharePopup(hostActivity, new ShareWebPresenter((BasicActivity) hostActivity, item), 3, channels);
                sharePopup.show(HSingWebView.this);
            }
        });
    }

    public void parseCallback(String content) {
        JSONObject object;
        JSONObject dataObject;
        try {
            object = new JSONObject(content);
            object.optString("url");
            String data = object.optString("data");

            dataObject = new JSONObject(data);

            int callBack = dataObject.optString("callback").hashCode();

            switch (callBack) {
                default:
                    return;
            }
        } catch (Exception ignored) {
        }
    }

    public boolean isCurrentUrl() {
        try {
            String u = webView.getUrl();
            if (u == null) {
                return true;
            }
            u = URLDecoder.decode(u, "utf-8");
            return url.equals(u);
        } catch (UnsupportedEncodingException e) {
        }
        return false;
    }

    public void showLoading() {
        loadingView.show();
    }

    public void closeWeb() {
        AppLogger.logDebug("WebJSInterface", "closeWeb--->");
        // For the account URLs flagged in applyArguments, closing ends the session and goes to
        // login instead of just closing the page.
        if (isSpecialUrl) {
            SessionKicker.kickOutToLogin(false);
        } else {
            closePage(true);
        }

    }

    /**
     * Returns true when something closed or was told to close, so the caller consumes Back. With
     * handleBack, the host activity finishes unless it is MainActivity, yet true is still
     * returned. Otherwise the listener gets onLoadingChanged(fadeOut). The result is false only
     * when neither path applies.
     */
    public boolean closePage(boolean fadeOut) {
        if (handleBack) {
            Activity activity = getActivity();
            if (activity != null && !(activity instanceof MainActivity)) {
                activity.finish();
            }
            return true;
        }
        if (webCallback != null) {
            webCallback.onLoadingChanged(fadeOut);
            return true;
        }

        return false;
    }

    /**
     * Returns false when no WebView exists. In backToTop mode, Back closes if the page is already
     * at url or has no history, and otherwise reloads url, skipping intermediate history. In
     * normal mode, it steps back one entry and closes only when history is exhausted.
     */
    public boolean goBackOrClose(boolean fadeOut) {
        if (webView == null) {
            return false;
        }
        if (backToTop) {
            if (isCurrentUrl() || !webView.canGoBack()) {
                return closePage(fadeOut);
            }
            loadUrl(url);
        } else {
            if (!webView.canGoBack()) {
                return closePage(fadeOut);
            }
            webView.goBack();
        }
        return true;
    }

    /**
     * Starts the base64 photo flow (uploadMode 3). The page's callback name and the crop sizes are
     * stored until sendBase64Image answers. For example, maxWidth 750 with lwRatio "0.5" gives a
     * 750 by 375 output and aspect. crop defaults to on when the page omits it. The cancel hook
     * sends an empty string, which sendBase64Image ignores, so a cancel produces no reply.
     */
    public void uploadPhoto(String content) {
        try {
            JSONObject obj = new JSONObject(content);
            String callback = obj.getString("callback");
            JSONObject data = obj.getJSONObject("data");
            double ratio = Double.parseDouble(data.getString("lwRatio"));
            int width = data.getInt("maxWidth");
            boolean crop = data.optInt("crop", 1) == 1;
            callbackName = callback;
            uploadMode = 3;
            // 计算输出尺寸
            int targetWidth = width;
            // The cast truncates toward zero, so a 0.333 ratio on width 100 gives height 33.
            int targetHeight = (int) (targetWidth * ratio);

            // 配置裁剪选项
            Bundle options = new Bundle();
            options.putInt("aspectX", targetWidth);
            options.putInt("aspectY", targetHeight);
            options.putInt("outputX", targetWidth);
            options.putInt("outputY", targetHeight);
            uploadOptions = options;
            PhotoPicker.pickPhotoWithOptions(getActivity(), this::sendEmptyCallback, crop, options);
        } catch (JSONException e) {
            Log.d("uploadPhoto", "uploadPhoto: " + e.getMessage());
        }
    }

    public void chargeHotGame() {
        // Hot-game charging tracks the game's own from_id as the charge source and opens the
        // wallet without panel params, so openWallet does not remap it.
        if (hasPlayInfo()) {
            int sourceId = hotGameInfo.getFrom_id();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("chargeSourceId", sourceId);
            SensorsTracker.trackEvent("click_charge", hashMap);
            openWallet(sourceId, null);
        }
    }

    public void loadIfNeeded(boolean shouldLoad) {
        if (shouldLoad) {
            loadUrl(url);
        }
    }


    public void reloadLater() {
        // Deferred through the ThreadPools handler rather than reloading in the caller's thread.
        // JavascriptInterface methods are invoked off the UI thread.
        ThreadPools.getInstance().getHandler().post(this::reloadFromUi);
    }

    /**
     * Builds a signature input by sorting the JSON keys and concatenating each key with its value,
     * then passes it to the native getFooName. For example, {"b":"2","a":"1"} becomes "a1b2". Any
     * parse or native failure returns "".
     */
    public String signParams(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();

            if (iterator != null) {
                ArrayList<String> keys = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, object.getString(key));
                    keys.add(key);
                }
                Collections.sort(keys);
                String last = "";
                for (String a : keys) {
                    String b = map.get(a);
                    last += a + b;
                }
                ProtoInterfaceJni instance = ProtoInterfaceJni.getInstance();
                return ProtoInterfaceJni.getInstance().getFooName(instance, FeatureFlags.getDefaultLimit(), false, last);
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    public void parsePendingCall(String content) {
        // Stores the page request that a later reload or the 422001 event will answer.
        pendingCall = GsonAccessKt.getGson().fromJson(content, WebCallApp.class);
    }

    /**
     * Expects the grant result array for the camera request. If the first entry is granted, the
     * camera opens. Otherwise a dialog offers the app settings page, or cancelUpload, which
     * releases the waiting chooser callbacks.
     */
    public void handleCameraPermission(int[] permission, Activity activity) {
        if (permission[0] == PackageManager.PERMISSION_GRANTED) {
            PhotoPicker.startCamera(activity);
        } else {
            FragmentActivity a = ((FragmentActivity) activity);
            ConfirmDialogFragment.Factory.create(
                            LocalizedStrings.getInstance().getString(R.string.message_dialog_title),
                            LocalizedStrings.getInstance().getString(R.string.permission_camera_tip),
                            new ConfirmDialog.ConfirmDialogProperties(),
                            LocalizedStrings.getInstance().getString(R.string.go_to_settings),
                            LocalizedStrings.getInstance().getString(R.string.cancel),
                            f -> goToAppSettings(activity, f),
                            f -> cancelUpload(f))
                    .show(a.getSupportFragmentManager(), "ConfirmDialogFragment");
        }
    }

    private static Unit goToAppSettings(Activity activity, DialogFragment f) {
        f.dismissAllowingStateLoss();
        AppSettings.openAppDetails(activity.getApplicationContext(), activity.getPackageName());
        return null;
    }

    /**
     * Answers whichever chooser is waiting, using the same empty values as the other cancel paths:
     * null for the single callback, an empty array for the multiple one. Both are cleared so the
     * WebView can open a new chooser.
     */
    private Unit cancelUpload(DialogFragment f) {

        f.dismissAllowingStateLoss();
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        if (uploadCallbacks != null) {
            uploadCallbacks.onReceiveValue(new Uri[]{});
            uploadCallbacks = null;
        }


        return null;
    }

    public void hideLoading() {
        loadingView.hide();
    }

    public void attachHost(Activity activity, WebFragment fragment) {
        // Each registered id is handled in onEvent. onDestroy unregisters, so attachHost and
        // onDestroy must be paired.
        EventBus.getInstance().register(this, 6403, 6404, 6149, 6405, 3103, 8020, 6406, 422001);
        hostActivity = activity;
        webFragment = fragment;
    }

    /**
     * The order matters. applyArguments must set url and bannerMode before initViews reads them.
     * The transparency settings need the WebView that initViews creates. Hot-game settings add
     * their bridge after the main one exists. webFragment comes from attachHost, so it should run
     * before this call for the fragment's bridge to be used.
     */
    public void bindArguments(Bundle args) {
        arguments = args;
        applyArguments();
        initViews();
        if (args.getBoolean("web_isTransparent", false)) {
            setBackgroundColor(UserSession.getColor(R.color.transparent));
            webView.setBackgroundColor(UserSession.getColor(R.color.transparent));
            // Besides transparent colours, the background drawable's alpha is zeroed in case a
            // drawable remains.
            if (webView.getBackground() != null) {
                webView.getBackground().setAlpha(0);
            }
        }

        if (hasPlayInfo()) {
            initHotGameSettings();
        }
    }

    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }


    /**
     * Each call returns a new bridge: the fragment's, if it provides one, otherwise the base
     * JsInterface. Both bridge registrations therefore hold separate instances.
     */
    protected JsInterface getJSInterface() {

        if (webFragment != null) {
            JsInterface inter = webFragment.createJsBridge(this);
            if (inter != null) {
                return inter;
            }
        }
        return new JsInterface();
    }


    public int getStatusBarHeight() {
        // Adds a fixed 50dp bar to the system status bar height and converts the sum into page
        // units. For example, if dpToPx(50) is 150 and the status bar is 72, the sum is 222; at
        // pageScale 2.0 the page receives 111. A non-positive scale returns raw pixels and logs
        // the value.
        int statusBarHeight = DisplayUtils.dpToPx(50.0f) + StatusBarUtils.getStatusBarHeight(context);
        if (pageScale > 0) {
            return (int) (statusBarHeight / pageScale);
        }
        AppLogger.logError("getStatusBarHeight", "height:" + statusBarHeight);
        return statusBarHeight;
    }

    public String getUrl() {
        return url;
    }

    public WebFragment.PageListener getWebCallback() {
        return webCallback;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Despite the parameter name, callers pass javascript: URLs. Running is deferred through the
     * handler, so page calls made from bridge threads do not touch the WebView directly.
     */
    public void runJs(String url) {
        ThreadPools.getInstance().getHandler().post(() -> loadUrlOnUi(url));
    }

    public void loadUrl(String url) {
        // Applies the same domain swap as applyArguments. It then picks the app user agent for
        // hosts containing the account domain and the WebView's own agent for all others, before
        // loading. The setting must change before loadUrl, because the request uses the agent in
        // effect at that moment.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(ReportConfig.getInstance().accountName)) {
            url = url.replaceAll(GlobalConfig.realDomain, ReportConfig.getInstance().accountName);
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        if (host != null && host.indexOf(ReportConfig.getInstance().accountName) >= 0) {
            webView.getSettings().setUserAgentString(HttpClient.getUserAgent());
        } else {
            webView.getSettings().setUserAgentString(defaultUserAgent);
        }
        webView.loadUrl(url);

        if (webFragment != null) {
            webFragment.setUrl(url);
        }

        // The token is masked because applyArguments may have substituted it into the URL.
        AppLogger.logInfo("HSingWebView", new StringBuilder().append("web : ").append(url == null ? "null" : maskToken(url)).toString());
    }

    // 日志中隐去登录 token
    private String maskToken(String text) {
        String token = UserSession.getToken();
        // An empty token is skipped because String.replace with an empty target would insert "***"
        // between every character.
        if (text == null || TextUtils.isEmpty(token)) {
            return text;
        }
        return text.replace(token, "***");
    }

    /**
     * Routes each activity result by request code. Code 0 cancels the waiting flow by uploadMode.
     * Code 10000 answers the content chooser. Codes 5, 4 and 3 finish the photo, compressed camera
     * and raw camera paths. 98 and 99 are ignored, and anything else goes to PhotoPicker. Every
     * branch that answers a chooser clears its callback so the WebView can open another.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (uploadMode == 1) {
                if (uploadCallback == null) {
                    return;
                }
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            } else if (uploadMode == 2) {
                if (uploadCallbacks == null) {
                    return;
                }
                uploadCallbacks.onReceiveValue(new Uri[]{});
                uploadCallbacks = null;
            } else if (uploadMode == 3) {
                // Mode 3 sends an empty string, which sendBase64Image drops, so the page receives
                // no reply.
                sendBase64Image("");
            }
        } else if (requestCode == 10000) {
            // A chooser closed without data answers both callbacks with their empty values,
            // whichever one is waiting.
            if (data == null) {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(new Uri[]{});
                    uploadCallbacks = null;
                }
            } else if (data.getData() != null) {
                if (uploadMode == 1) {
                    if (uploadCallback == null) {
                        return;
                    }
                    Uri uri = null;
                    if (resultCode == Activity.RESULT_OK) {
                        uri = data.getData();
                        try {
                            String path = UriPathResolver.getPathFromUri(getActivity(), data.getData());
                            if (path != null) {
                                uri = Uri.fromFile(new File(path));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    uploadCallback.onReceiveValue(uri);
                    uploadCallback = null;
                } else if (uploadMode == 2) {
                    if (uploadCallbacks == null) {
                        return;
                    }
                    Uri uri = null;
                    if (resultCode == Activity.RESULT_OK) {
                        uri = data.getData();
                        try {
                            String path = UriPathResolver.getPathFromUri(getActivity(), data.getData());
                            if (path != null) {
                                uri = Uri.fromFile(new File(path));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    if (uri != null) {
                        uploadCallbacks.onReceiveValue(new Uri[]{uri});
                    } else {
                        uploadCallbacks.onReceiveValue(new Uri[]{});
                    }
                    uploadCallbacks = null;
                }
            }
        } else {
            if (requestCode == 98) {
                return;
            }
            if (requestCode == 99) {
                return;
            }
            if (requestCode == 5) {
                if (data == null) {
                    return;
                }

                if (data.getData() == null) {
                    return;
                }
                // Copies the picked image to a temp file, then compresses it on the result
                // callback to at most the upload output size (1080 by 1080 without options) and
                // 500 KB before sending it as base64. A null copy result sends nothing.
                File saveFile = new File(FileDirs.getTempDir(), ImagePicker.newTempName());
                ImagePicker.copyUriToFile(getActivity(), saveFile, data.getData(), new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (result != null) {
                            if (saveFile.exists()) {
                                File newPath = new ImageCompressor.Builder()
                                        .maxWidth(uploadOptions == null ? 1080.0f : uploadOptions.getInt("outputX"))
                                        .maxHeight(uploadOptions == null ? 1080.0f : uploadOptions.getInt("outputY"))
                                        .maxSizeKb(500)
                                        .fileName("crop_" + System.currentTimeMillis())
                                        .outputDir(new File(App.getInstance().getCacheDir(), "compress").getAbsolutePath())
                                        .build()
                                        .compress(App.getInstance(), saveFile);
                                sendBase64Image(readFileOf(HSingWebView.this, newPath.getAbsolutePath()));
                            } else {
                                sendBase64Image("");
                            }
                        }
                    }

                });
            } else if (requestCode == 4) {
                // Compression and file reading run on a short background task, not the UI thread.
                ThreadPools.getInstance().executeShort(this::captureAndSendPhoto);
            } else if (requestCode == 3) {
                // A cancelled camera with no data first answers both callbacks. The mode branch
                // below then finds its callback already null and returns.
                if (data == null && resultCode != Activity.RESULT_OK) {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                    if (uploadCallbacks != null) {
                        uploadCallbacks.onReceiveValue(new Uri[]{});
                        uploadCallbacks = null;
                    }
                }
                if (uploadMode == 1) {
                    if (uploadCallback == null) {
                        return;
                    }
                    Uri uri = null;
                    if (data != null || resultCode == Activity.RESULT_OK) {
                        if (resultCode == Activity.RESULT_OK) {
                            uri = HSingFileProvider.toContentUri(new File(PhotoPicker.getCameraFilePath()));
                        }
                    }
                    uploadCallback.onReceiveValue(uri);
                    uploadCallback = null;
                } else if (uploadMode == 2) {
                    if (uploadCallbacks == null) {
                        return;
                    }
                    Uri uri = null;
                    if (resultCode == Activity.RESULT_OK) {
                        uri = HSingFileProvider.toContentUri(new File(PhotoPicker.getCameraFilePath()));
                    }
                    if (uri != null) {
                        uploadCallbacks.onReceiveValue(new Uri[]{uri});
                    } else {
                        uploadCallbacks.onReceiveValue(new Uri[]{});
                    }
                    uploadCallbacks = null;
                } else if (uploadMode == 3) {
                    // This path sends the camera file as-is, while request code 4 compresses it
                    // first.
                    sendBase64Image(readFileContent(PhotoPicker.getCameraFilePath()));
                }
            } else {
                PhotoPicker.onActivityResult(getActivity(), requestCode, resultCode, data);
            }
        }
    }

    /**
     * Compresses the camera file with the same limits as the picked-image path and sends the
     * base64 result. A missing file sends an empty string, which sendBase64Image ignores.
     */
    private void captureAndSendPhoto() {
        File file = PhotoPicker.getCameraFile();
        if (file != null && file.exists()) {

            File newPath = new ImageCompressor.Builder()
                    .maxWidth(uploadOptions == null ? 1080.0f : uploadOptions.getInt("outputX"))
                    .maxHeight(uploadOptions == null ? 1080.0f : uploadOptions.getInt("outputY"))
                    .maxSizeKb(500)
                    .fileName("crop_" + System.currentTimeMillis())
                    .outputDir(new File(App.getInstance().getCacheDir(), "compress").getAbsolutePath())
                    .build()
                    .compress(App.getInstance(), file);

            sendBase64Image(readFileContent(newPath.getAbsolutePath()));
        } else {
            sendBase64Image("");
        }
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // Each case forwards a bus event to a page function through runJs. Strings are quoted with
        // JSONObject.quote so they arrive as JS string literals.
        switch (event.id) {
            case 3103:
            case 8020: {
                // Consumed events are skipped; only successful sends reach the page's onSendMsg.
                if (event.isConsumed()) {
                    return;
                }
                if (event.success) {
                    String content = (String) event.message;
                    AppLogger.logError("onSendMsg", "onSendMsg" + content);
                    runJs("javascript:onSendMsg(" + JSONObject.quote(content) + ")");
                }
                break;
            }
            case 6149: {
                int mode = (int) event.payload;
                // The mode number is passed to changeMode as a single-quoted string.
                runJs("javascript:changeMode('" + mode + "')");
                break;
            }
            case 6403: {
                sendAppData();
                break;
            }
            case 6404: {
                if (bannerMode) {
                    // App data is forwarded only in banner mode and only after hideBanner has
                    // hidden the placeholder.
                    if (placeholderImage.getVisibility() != View.VISIBLE) {
                        runJs("javascript:onAppData(" + JSONObject.quote((String) event.payload) + ")");
                    }
                }
                break;
            }
            case 6405: {
                int code = (int) event.payload;
                String str = (String) event.extra;
                try {
                    JSONObject object = new JSONObject();
                    object.put("rescode", code);
                    object.put("reason", str);
                    runJs("javascript:onLuckyBoxRsp(" + JSONObject.quote(object.toString()) + ")");
                } catch (JSONException e) {
                }
                break;
            }
            case 6406: {
                if (bannerMode) {
                    sendSocketData((String) event.payload);
                }
                break;
            }
            case 422001: {
                // Only a page that registered a pending call receives this. The "openWebView"
                // payload comes from dispatchMessage. The call is answered once with the reshaped
                // JSON and then cleared, so later messages are ignored until a new call is parsed.
                if (pendingCall == null) {
                    break;
                }
                String cmd = (String) event.payload;
                switch (cmd) {
                    case "openWebView": {
                        pendingCall.data = (JSONObject) event.extra;
                        runJs(pendingCall.getCallbackString());
                        pendingCall = null;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Teardown runs in a fixed order: stop the IM key, report hot-game exit and destroy its token,
     * unregister from the bus, then detach and destroy the WebView. The view is removed from its
     * parent before destroy, and a NullPointerException during teardown is swallowed.
     */
    public void onDestroy() {
        if (!TextUtils.isEmpty(imFilterKey)) {
            TheRouter.get(LiveRoomHost.class).setRoomId(imFilterKey);
        }
        HotGameService.WebPlayInfo info = hotGameInfo;
        if (info != null) {
            String remark = info.getGame_id();
            long startTime = hotGameInfo.getStartTime();
            // Exit is tracked only after setHotGameBeginTime has stored a positive start. Duration
            // is in whole seconds by integer division, so a start at 10000 ms and an exit at 25500
            // ms gives 15.
            if (remark != null && startTime > 0L) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("remark", remark);
                hashMap.put("event_duration", (System.currentTimeMillis() - hotGameInfo.getStartTime()) / 1000L);
                SensorsTracker.trackEvent("hotgame_exit", hashMap);
            }
            HotGameRepository.Companion.getInstance().destroyToken(hotGameInfo.getUid(), hotGameInfo.getToken());
        }
        EventBus.getInstance().unregister(this);
        try {
            WebView view = webView;
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.removeAllViews();
                webView.clearCache(false);
                webView.destroy();
            }
        } catch (NullPointerException ignored) {
        }
        PhotoPicker.resetPicker();
    }

    /**
     * Takes the page's SMS login result, saves the country code and phone for the next login,
     * returns the token to the host activity and finishes it. For scene 6, it also binds the phone
     * and opens SetPasswordActivity. Any exception aborts the rest, and sms_scene is parsed before
     * the cache is saved, so a missing or non-numeric scene saves nothing.
     */
    public void handleSmsLogin(String content) {
        try {
            JSONObject token = new JSONObject(content);

            JSONObject data = token.getJSONObject("data");
            String smsToken = data.getString("token");
            String mobile = data.getString("mobile");
            String code = data.getString("country");
            data.optString("code");

            // One leading and one trailing "+" are stripped before the code is parsed as an int.
            // For example, "+86" becomes 86 and is later re-prefixed as "+86-".
            if (code.startsWith("+")) {
                code = code.substring(1);
            }
            if (code.endsWith("+")) {
                code = code.substring(0, code.length() - 1);
            }


            PhoneCache cache = (PhoneCache) KeyValueStore.of(App.getInstance()).get("loginKey");
            if (cache == null) {
                cache = new PhoneCache();
            }
            cache.countryCode = Integer.parseInt(code);
            cache.phone = mobile;

            int jumpType = Integer.parseInt(Uri.parse(getUrl()).getQueryParameter("sms_scene"));

            KeyValueStore.of(App.getInstance()).put("loginKey", cache);

            if (getActivity() != null) {
                if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    Intent output = new Intent();
                    output.putExtra("result_sms_token", smsToken);
                    output.putExtra("result_sms_mobile", mobile);
                    output.putExtra("result_sms_zone_code", code);
                    getActivity().setResult(Activity.RESULT_OK, output);
                    getActivity().finish();
                }
            }
            if (jumpType == 6) {
                PhoneBindRepository.INSTANCE.launchBindPhone("+" + code + "-" + mobile, smsToken);
                Intent intent = new Intent(getContext(), SetPasswordActivity.class);
                intent.putExtra("result_sms_token", smsToken);
                intent.putExtra("result_sms_mobile", mobile);
                intent.putExtra("result_sms_zone_code", code);
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The params travel through CirclePublishActivity's static pending field, so the route bundle
     * stays empty.
     */
    public void openCirclePublish(String params) {
        Bundle bundle = new Bundle();
        CirclePublishActivity.Companion.setPendingFrom(params);
        NavigationKt.openPageWithBundle(getActivity(), "/circle/publish", bundle, -1, false);
    }

    /**
     * Opens the wallet panel with a charge source id. When the page passes a panel bean of type
     * 10000 or 10001, the source is remapped through mapChargeSource and this page is closed
     * first. Event 422005 with TRUE is posted before the wallet activity starts.
     */
    public void openWallet(int fromId, String params) {
        int fromId2 = fromId;
        if (params != null) {
            WebOpenWalletPanelBean bean = (WebOpenWalletPanelBean) GsonAccessKt.getGson().fromJson(params, new TypeToken<WebOpenWalletPanelBean>() {
            }.getType());
            if (bean.getType() == 10000
                    || bean.getType() == 10001) {
                fromId2 = mapChargeSource(bean.getTrackChargeSource());
                closeWeb();
            }
        }
        EventBus.EventMessage eventMessage = new EventBus.EventMessage(422005);
        eventMessage.payload = Boolean.TRUE;
        EventBus.getInstance().post(eventMessage);

        Intent intent = new Intent(getActivity(), StartWalletActivity.class);
        intent.putExtra("extra_panel", true);
        intent.putExtra("extra_source_id", fromId2);
        ActivityUtil.startActivitySafely(getActivity(), intent);
    }


    public void openUrlIntent(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        ActivityUtil.startActivitySafely(getActivity(), intent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting makes this layout the target of the whole gesture, so no child, the WebView
        // included, receives it.
        if (handleTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Answers the pending call after a login-type change. Unless its data sets reload to false, it
     * rebuilds url with fresh session values and reloads, clearing the history after the load. The
     * current uid and token are returned to the page's callback. pendingCall is cleared even when
     * none was set.
     */
    public void onReloadCallback() {
        if (pendingCall != null) {
            if (pendingCall.data.optBoolean("reload", true)) {
                applyArguments();
                reloadPending = true;
                loadUrl(url);
            }
            JSONObject object = new JSONObject();
            try {
                object.put("uid", UserSession.getUid());
                object.put("token", UserSession.getToken());
                runJs(pendingCall.getCallbackString(object));
            } catch (JSONException e) {
            }
        }
        pendingCall = null;
    }

    /**
     * Posts the page's "status" value as event 422004. A missing key posts null.
     */
    public void handleStatusResult(String content) {
        HashMap<String, Integer> map = (HashMap<String, Integer>) GsonAccessKt.getGson().fromJson(content, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        EventBus.EventMessage msg = new EventBus.EventMessage(422004);
        msg.payload = map.get("status");
        EventBus.getInstance().post(msg);

    }

    public void onReportResult(boolean success) {
        if (success) {
            // A successful report closes the page through closeWeb, which may log out on the
            // account URLs.
            closeWeb();
            ToastUtil.show(App.getInstance(), R.string.thx_for_report_complain);
        } else {
            ToastUtil.show(App.getInstance(), R.string.net_is_invalid_tip);
        }
    }

    public void onRechargeSuccess() {
        // Every page gets reLoad(); hot-game pages also get rechargeSuccess().
        runJs("javascript:reLoad()");
        if (hasPlayInfo()) {
            runJs("javascript:rechargeSuccess()");
        }
    }

    public void setFullScreen(final boolean fullScreen) {
        if (getActivity() instanceof BaseWebViewActivity) {
            // The activity type is checked again inside the posted task because the activity may
            // have changed or begun finishing by the time it runs.
            ThreadPools.getInstance().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity instanceof BaseWebViewActivity && !activity.isFinishing()) {
                        if (fullScreen) {
                            ((BaseWebViewActivity) getActivity()).applyFullScreenWebStyle();
                        } else {
                            ((BaseWebViewActivity) getActivity()).applyToolbarStyle(-1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Tracks a display event for the game and stores the start time that onDestroy uses to compute
     * the exit duration. It has no effect outside hot-game mode.
     */
    public void setHotGameBeginTime(long time) {
        if (hasPlayInfo()) {

            String remark = hotGameInfo.getGame_id();

            if (remark != null) {

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("remark", remark);
                SensorsTracker.trackEvent("hotgame_display", hashMap);
            }

            hotGameInfo.setStartTime(time);
        }
    }

    public void setStatusBarStyle(int style) {

        // Style 1 reports visible, and any other value reports hidden.
        if (context instanceof OnVisibilityListener) {
            ((OnVisibilityListener) context).onVisibilityChanged(style == 1);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebCallback(WebFragment.PageListener callback) {
        webCallback = callback;
    }

    public void setWebViewMessage(String msg) {
        AppLogger.logDebug("WebJSInterface", new StringBuilder().append("setWebViewMessage--->content:").append(msg).toString());
        dispatchMessage(msg);
    }

    public void onSendMsgResult(String content, String callbackKey) {
        AppLogger.logDebug("onSendMsg", "onSendMsg: " + content);
        // The registry entry is removed whether or not a reply is sent. The page hears back only
        // if the entry existed with a callback name and the key is non-empty.
        WebCallApp app = WebCallAppRegistry.webCallApps.remove(callbackKey);
        if (app != null && !TextUtils.isEmpty(app.callback) && !TextUtils.isEmpty(callbackKey)) {
            runJs("javascript:onSendMsg(" + JSONObject.quote(content) + ")");
        }
    }


    public void sendSocketData(String text) {
        runJs("javascript:onSocketData(" + JSONObject.quote(text) + ")");
    }

    public void showVipCenter(int source) {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VipCenterDialogFragment.Companion.newInstance(source, VipCenterSource.VIP_CENTER_VISITOR.ordinal()).showVipCenter();
            }
        });
    }

    /**
     * Opens something for the page: a "cmd" takes precedence over a "url". The params object is
     * flattened into "&key=value" pairs. For example, {"a":1,"b":"x"} becomes "&a=1&b=x", in key
     * iteration order. Any JSON or launch failure is logged and dropped.
     */
    public void callApp(String content) {
        try {
            WebCallApp app = GsonAccessKt.getGson().fromJson(content, WebCallApp.class);
            JSONObject obj = new JSONObject(content);
            app.data = obj.getJSONObject("data");
            if (app.data == null) {
                return;
            }
            String url = app.data.optString("url");
            String cmd = app.data.optString("cmd");
            // titleBar true selects the plain web activity. Otherwise the URL opens in the
            // translucent dialog-style web activity.
            boolean animated = !app.data.optBoolean("titleBar");
            int newVersion = app.data.optInt("newVer", -1);
            JSONObject params = app.data.optJSONObject("params");

            StringBuilder sb = new StringBuilder();
            if (params != null) {
                Iterator<String> it = params.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    sb.append("&").append(key).append("=").append(params.getString(key));
                }
            }
            if (!TextUtils.isEmpty(cmd)) {
                switch (cmd) {
                    case "showPayPanel": {
                        String paramsString = sb.toString();
                        ActivityUtil.openPaymentWeb(AppContextHolder.getContext(), 0, "其他", paramsString);
                    }
                }
            } else if (!TextUtils.isEmpty(url)) {
                if (animated) {
                    Intent intent = new Intent(AppContextHolder.getContext(), TranslucentWebViewActivity.class);
                    intent.putExtra("base_webview_url", url);
                    intent.putExtra("extra_dialog_web", true);
                    ActivityUtil.startActivityOrNewTask(AppContextHolder.getContext(), intent);
                } else {
                    Intent intent = new Intent(AppContextHolder.getContext(), ActivityWebActivity.class);
                    intent.putExtra("base_webview_url", url);
                    ActivityUtil.startActivityOrNewTask(AppContextHolder.getContext(), intent);
                }
            }
        } catch (Exception e) {
            AppLogger.logError("callApp", e.getMessage());
        }
    }

    /**
     * Routes a navigation by prefix. The first chain handles uid: and songid:, and then every URL
     * is tested against the second chain. Matched custom schemes open native screens, post bus
     * events or start intents. http and https load back into this WebView. Anything else is
     * offered to the system as ACTION_VIEW.
     */
    protected void handleUrl(String url) {
        AppLogger.logInfo("HSingWebView", new StringBuilder().append("web over ").append(url != null ? maskToken(url) : "null").toString());
        if (url == null) {
            return;
        }
        if (url.startsWith("uid:")) {
            String uid = url.substring(4).trim();
            int userId = 0;
            try {
                userId = Integer.parseInt(uid);
            } catch (Exception e) {
            }
            // A uid that fails to parse stays 0 and opens nothing.
            if (userId != 0) {
                openUserProfile(userId, (ComponentActivity) getActivity());
            }
        } else if (url.startsWith("songid:")) {
            String songs = url.substring(7).trim();
            try {
                JSONObject obj = new JSONObject(songs);
                JSONArray array = obj.getJSONArray("songlist");
                List<Integer> songId = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        int id = (int) array.get(i);
                        songId.add(id);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (url.startsWith("intent://pay/payment")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.setComponent(null);
                intent.setSelector(null);
                String packageName = intent.getPackage();
                AppLogger.logInfo("NavUIHelper", "goMyCardLine:url=$url, packageName=$packageName");
                ActivityUtil.startActivityOrNewTask(AppContextHolder.getContext(), intent);
            } catch (Exception e) {
                AppLogger.logInfo("NavUIHelper", "goMyCardLine:e=${e.message}");
            }
        } else if (url.startsWith("wallet://")) {
            ActivityUtil.startActivitySafely(getActivity(), new Intent(getActivity(), WalletActivity.class));
            closePage(true);
        } else if (url.startsWith("walletConfig://".toLowerCase())) {
            String param = null;
            String[] split = url.split("\\?");
            if (split.length > 1) {
                param = "&" + split[1];
            }
            Intent intent = new Intent(getActivity(), StartWalletActivity.class);
            intent.putExtra("extra_entrance", "会员中心");
            intent.putExtra("extra_params", param);
            ActivityUtil.startActivitySafely(getActivity(), intent);
        } else if (url.startsWith("lid:")) {
            String lid = url.substring(4).trim();
            try {
                int live = Integer.parseInt(lid);
                // A non-zero id closes the page. Zero or a parse failure closes nothing, and the
                // method ends either way.
                if (live != 0) {
                    closePage(true);
                    return;
                }
                return;
            } catch (Exception e) {
            }
        } else if (url.startsWith("rid:")) {
            String uid = url.substring(4).trim();
            try {
                int uidInt = Integer.parseInt(uid);
                // A non-zero id posts event 6601 with an empty bundle; the id itself is not sent.
                if (uidInt != 0) {
                    Bundle b = new Bundle();
                    EventBus.EventMessage msg = new EventBus.EventMessage(6601);
                    msg.extra = b;
                    EventBus.getInstance().post(msg);
                    return;
                }
            } catch (Exception e) {
            }
        } else if (url.startsWith("myrid:")) {
            String uid = url.substring(6).trim();
            try {
                int uidInt = Integer.parseInt(uid);
                if (uidInt != 0) {
                    Bundle b = new Bundle();
                    EventBus.EventMessage msg = new EventBus.EventMessage(6601);
                    msg.extra = b;
                    EventBus.getInstance().post(msg);
                    return;
                }
            } catch (Exception e) {
            }
        } else if (url.startsWith("service://")) {
            openService();
        } else if (url.startsWith("fid:")) {

        } else if (url.startsWith("focusuid:")) {
            String uid = url.substring(9).trim();
            int uidInt = 0;
            try {
                // A non-numeric id returns before the focus call, so no toast is shown.
                uidInt = Integer.parseInt(uid);
            } catch (Exception e) {
                return;
            }
            RelationCache.getInstance().focus(uidInt, 3103, 0);
            ToastUtil.show(App.getInstance(), App.getStringRes(R.string.focus_success));
        } else if (url.startsWith("chat:")) {
            String uid = url.substring(5).trim();
            try {
                openChat(uid, (ComponentActivity) getActivity());
            } catch (Exception e) {
            }
        } else if (url.startsWith("feed://")) {
            openMainTab(1);
        } else if (url.startsWith("readylive://")) {
            openReadyLive((ComponentActivity) getActivity());
        } else if (url.startsWith("showhome://")) {
            openMainTab(0);
        } else if (url.startsWith("goto:")) {
            String jump = url.substring(5).trim();
            ActivityUtil.jumpToUrl(jump);
        } else if (url.startsWith("app://")) {
            ActivityUtil.startJumpActivity(context, url);
        } else if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // The parsed intent is restricted to browsable activities with no explicit
                // component. It launches only if some activity resolves it; otherwise the
                // browser_fallback_url extra is opened.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    if (getActivity() != null) {
                        getActivity().startActivityIfNeeded(intent, -1);
                    }
                } else {
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (TextUtils.isEmpty(fallbackUrl)) {
                        return;
                    }
                    try {
                        // The fallback is first tried with a fixed store package. If building or
                        // starting that intent throws, it is retried without a package.
                        Intent fallbackIntentMarket = new Intent(Intent.ACTION_VIEW);
                        fallbackIntentMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        fallbackIntentMarket.setPackage("com.android.vending");
                        fallbackIntentMarket.setData(Uri.parse(fallbackUrl));
                        ActivityUtil.startActivitySafely(getActivity(), fallbackIntentMarket);
                    } catch (Exception e) {
                        Intent fallbackIntentNonMarket = new Intent(Intent.ACTION_VIEW);
                        fallbackIntentNonMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        fallbackIntentNonMarket.setData(Uri.parse(fallbackUrl));
                        ActivityUtil.startActivitySafely(getActivity(), fallbackIntentNonMarket);
                    }
                }
            } catch (URISyntaxException e) {
            }
            return;
        } else if (url.startsWith("http")) {
            loadUrl(url);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtil.startActivitySafely(getActivity(), intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deferred through the handler so callers on bridge threads do not touch views directly.
     */
    public void hideBannerLater() {
        ThreadPools.getInstance().getHandler().post(this::hideBanner);
    }


    /**
     * Falls back to the tracker's current activity once hostActivity is finishing or unset, so the
     * result can be null when neither exists.
     */
    private Activity getActivity() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            return hostActivity;
        }
        return ActivityTracker.getCurrentActivity();
    }

    /**
     * Page-facing bridge object. sendMsg is its only JavascriptInterface method and passes each
     * non-null message to the view's JsMessageDispatcher with onJsMessage as the hook. Subclasses
     * override onJsMessage, whose base version returns false.
     */
    public class JsInterface {

        @JavascriptInterface
        public void sendMsg(final String msg) {
            if (msg != null) {
                getJsBridgeOf(HSingWebView.this).dispatchMessage(msg, this::onJsMessage);
            }
        }

        protected boolean onJsMessage(String msgId, String data, JSONObject object) {
            return false;
        }
    }

    /** The bridge in the form of the payment page: each call of the page reaches {@link #handle} as a WebCallApp. */
    public class WebCallHandler extends JsInterface {

        @Override
        protected boolean onJsMessage(String method, String callback, JSONObject message) {
            handle(WebCallApp.parseFromJson(message));
            return true;
        }

        /** The calls the page's handler answers; the base bridge answers none of its own. */
        protected void handle(WebCallApp app) {
        }
    }

    /**
     * Opens the one-to-one chat route with the uid as a string extra. The Unit return lets it
     * serve as a Kotlin lambda body.
     */
    private static Unit openC2cChat(String it, ComponentActivity act) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", it);
        NavigationKt.openPageWithBundle(act, "/im/c2chat", bundle, -1, false);
        return null;
    }

    private static Unit doNothing() {
        return null;
    }

    /**
     * Skips the call until initViews has created the WebView.
     */
    private void loadUrlOnUi(String script) {
        WebView view = webView;
        if (view != null) view.loadUrl(script);
    }

    /**
     * Sends a base64 image as a data URI to the page's onSendMsg under the stored callback name,
     * with code 0. Nothing is sent when no callback is stored or the string is empty, and in that
     * case callbackName and uploadOptions are kept. After a send both are cleared, so each
     * uploadPhoto gets at most one reply.
     */
    private void sendBase64Image(String base64) {
        if (callbackName != null && !TextUtils.isEmpty(base64)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("callback", callbackName);
                jsonObject.put("code", 0);
                base64 = "data:image/jpg;base64," + base64;
                jsonObject.put("base64", base64);
                runJs("javascript:onSendMsg(" + JSONObject.quote(jsonObject.toString()) + ")");
            } catch (JSONException ignored) {
            }
            callbackName = null;
            uploadOptions = null;
        }
    }

    /**
     * Returns "" for an empty path, a missing file or any read failure, which sendBase64Image
     * treats as no reply.
     */
    private String readFileContent(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        try {
            File file = new File(path);
            if (file.exists()) {
                return FileBase64.encodeFileToBase64(file);
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    private void sendEmptyCallback() {
        sendBase64Image("");
    }

    /**
     * Ends banner mode's placeholder phase, which lets event 6404 reach the page, and reports
     * onFinish to the listener.
     */
    private void hideBanner() {
        placeholderImage.setVisibility(GONE);
        if (webCallback != null) {
            webCallback.onFinish();
        }
    }

    private void reloadFromUi() {
        reloadWebView();
    }

    /**
     * Static accessors that give other classes in this package access to one view's private state,
     * each taking the view explicitly.
     */
    static Bundle getUploadOptions(HSingWebView v) {
        return v.uploadOptions;
    }

    static LoadingDialogView getLoadingView(HSingWebView v) {
        return v.loadingView;
    }

    static ValueCallback getUploadCallback(HSingWebView v) {
        return v.uploadCallback;
    }

    static ValueCallback getUploadCallbacks(HSingWebView v) {
        return v.uploadCallbacks;
    }

    static WebFragment.PageListener getWebCallbackOf(HSingWebView v) {
        return v.webCallback;
    }

    static WebView getWebViewOf(HSingWebView v) {
        return v.webView;
    }

    static boolean isReloadPendingOf(HSingWebView v) {
        return v.reloadPending;
    }

    /**
     * Hot-game mode test used by the WebViewClient's request gating.
     */
    static boolean isPlayingHotGame(HSingWebView v) {
        return v.hasPlayInfo();
    }

    /**
     * Created in the constructor with this view. JsInterface reaches it through getJsBridgeOf.
     */
    private final JsMessageDispatcher jsBridge;

    static JsMessageDispatcher getJsBridgeOf(HSingWebView v) {
        return v.jsBridge;
    }

    static void setPageScale(HSingWebView v, float value) {
        v.pageScale = value;
    }

    static void setUploadMode(HSingWebView v, int value) {
        v.uploadMode = value;
    }

    static void setUploadCallback(HSingWebView v, ValueCallback cb) {
        v.uploadCallback = cb;
    }

    static void setUploadCallbacks(HSingWebView v, ValueCallback cb) {
        v.uploadCallbacks = cb;
    }

    static void setReloadPending(HSingWebView v, boolean value) {
        v.reloadPending = value;
    }

    static Activity getHostActivity(HSingWebView v) {
        return v.getActivity();
    }

    static String readFileOf(HSingWebView v, String path) {
        return v.readFileContent(path);
    }

    static void sendBase64ImageOf(HSingWebView v, String content) {
        v.sendBase64Image(content);
    }

    /**
     * Used by the WebViewClient to inject the hot-game script from its callbacks.
     */
    static void refreshHotGame(HSingWebView v) {
        v.callHotGameScript();
    }
}
