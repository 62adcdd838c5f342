/*
 * App is the application entry point. In onCreate it registers routes, handlers and lifecycle
 * callbacks, and starts two background setup tasks that a CountDownLatch joins. It also sets up
 * push targets, attribution, image loading and pull-to-refresh, then observes the process
 * lifecycle. In the main process, its activity callbacks pass pause and resume to the Adjust SDK
 * and start and bind HSingService on each resume. Process-level pause and resume flip
 * UserSession's foreground flag and post EventBus messages. When a resume follows a pause on
 * another day, it replays stored credentials.
 */
package com.quavovo.solrivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.util.AppInfo;
import app.util.AppLogger;
import app.util.LanguageHelper;
import app.util.LocalizedStrings;
import app.util.TimeFormatter;
import app.util.UserManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.km.core.storage.entity.Account;
import com.km.solrivo.R;
import com.opensource.svgaplayer.SVGAParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quavovo.solrivo.activity.GeTuiPushActivity;
import com.quavovo.solrivo.group.receiver.GeTuiPushReceiver;
import com.quavovo.solrivo.group.service.HSingService;
import com.quavovo.solrivo.widgets.views.GartyRefreshHeader;

import app.ab.GlobalConfigHelper;
import app.context.AppContextHolder;
import session.UserSession;
import app.ui.ActivityTracker;
import app.ui.LoginStateHolder;
import app.ui.SessionManager;
import app.barrage2.BarrageManager;
import app.deeplink.HandlerRegistry;
import app.download.ThreadPools;
import foreground.ForegroundHooks;
import halo.Halo;
import lifecycle.ActivityLifecycleLogger;
import lifecycle2.EventBus;
import app.live3.LiveRoomHost;
import app.log.LogUploader;
import app.login.LoginManager2;
import app.places.LocationHelper;
import app.places.PlaceSearcher;
import app.result.BeanResultUnwrapper;
import app.result.ErrorTextProvider;
import app.router.init.RouterInitializer;
import com.therouter.TheRouter;
import app.setup.AppScope;
import storage.DatabaseProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class App extends BaseApplication implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks, LifecycleOwner, LifecycleObserver {
    /**
     * Assigned in the constructor; getColorRes, getDrawableById and initAdjust read it through
     * getInstance, so they need the application object to exist first.
     */
    @SuppressLint("StaticFieldLeak")
    private static App instance;

    /**
     * Filled from the binder once binding succeeds and cleared on disconnect; null before the
     * first connection.
     */
    private HSingService hSingService;
    public static boolean foregroundFlag = true;
    /**
     * Guards startMessageService so later resumes neither start nor bind the service again; only
     * onServiceDisconnected resets it.
     */
    private boolean serviceBound = false;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // The cast fails if the binder is not an HSingService.LocalBinder; the exception
                // is logged and serviceBound stays false, so the next activity resume tries again.
                hSingService = ((HSingService.LocalBinder) service).getService();
                serviceBound = true;
                AppLogger.logInfo("RcApplication", "Service connected");
            } catch (java.lang.ClassCastException e) {
                AppLogger.logInfo("RcApplication", "Service ClassCastException " + e);
            }

        }

        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            hSingService = null;
            AppLogger.logInfo("RcApplication", "Service disconnected");
        }

    };

    /**
     * Any failure, such as an unknown id, returns -1, which is the same int as opaque white
     * (0xFFFFFFFF).
     */
    public static int getColorRes(int res) {
        try {
            return getInstance().getResources().getColor(res);
        } catch (Exception e) {
            return -1;
        }
    }

    /** A drawable resource (a colour resource gives a colour drawable). */
    public static Drawable getDrawableById(int res) {
        return ContextCompat.getDrawable(getInstance(), res);
    }

    /**
     * Reads through LocalizedStrings rather than this application's Resources; any exception
     * yields an empty string, which initAdjust would then pass on as the token.
     */
    public static String getStringRes(int res) {
        try {
            return LocalizedStrings.getInstance().getString(res);
        } catch (Exception e) {
            return "";
        }
    }

    private void initPlaceholder() {
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Production environment with SDK logging suppressed; the token is a string resource fetched
     * via getStringRes.
     */
    private void initAdjust() {
        AdjustConfig config = new AdjustConfig(App.getInstance(), App.getStringRes(R.string.adjust_token), AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.SUPPRESS);
        List<String> baseUrlList = new ArrayList<>();
        baseUrlList.add("adjust.world");
        baseUrlList.add("adjust.com");
        config.setUrlStrategy(baseUrlList, true, false);
        Adjust.initSdk(config);
    }

    /**
     * On Android 10 (API 29) and later, pushes target GeTuiPushActivity; on older releases the
     * target is GeTuiPushReceiver.
     */
    private void initPushChannels() {
        AppContextHolder.init(this);
        AppContextHolder.provider = "google";
        AppContextHolder.webClientId = getResources().getString(R.string.default_web_client_id);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppContextHolder.setPushTarget(GeTuiPushActivity.class);
        } else {
            AppContextHolder.setPushTarget(GeTuiPushReceiver.class);
        }
    }

    private void initRefreshHeader() {
        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new GartyRefreshHeader(context));
    }

    /**
     * Runs on a pool thread and counts the latch down after its work, releasing one of the two
     * counts onCreate waits for.
     */
    private void initAndCountDown(CountDownLatch latch) {
        initPlaceholder();
        latch.countDown();
    }

    /**
     * Called on every activity resume; it returns early when already bound or when UserSession
     * says the app is in the background.
     */
    private void startMessageService() {

        if (serviceBound) {
            return;
        }

        if (!UserSession.isAppForeground()) {
            AppLogger.logInfo("RcApplication", "open service background return ");
            return;
        }

        AppLogger.logInfo("RcApplication", "***********************open service******************* isAppForeground " + UserSession.isAppForeground());
        Intent intent = new Intent(this, HSingService.class);
        try {
            // startService throws IllegalStateException when the platform refuses a background
            // service start (Android 8+); then the method returns without binding.
            startService(intent);
        } catch (IllegalStateException e) {
            return;
        }

        // BIND_AUTO_CREATE creates the service if needed; serviceBound is set only later, in
        // onServiceConnected.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The load error is swallowed so countDown below is still reached; an escaping throwable would
     * skip it and leave onCreate waiting at lock.await forever.
     */
    private static void loadNativeLibrary(CountDownLatch latch) {
        try {
            System.loadLibrary("proto-jni");
        } catch (Exception | UnsatisfiedLinkError e) {
        }
        latch.countDown();
    }

    private final String logTag = "RcApplication";

    /**
     * Milliseconds of the last process-level pause; it stays 0 until the first pause, which lets
     * onResume skip the day check on a cold start.
     */
    private long pauseTimestamp;

    /**
     * The app link a push carried (ext.appForwardUrl) or jumpToUrl was given before the main
     * screen existed; MainActivity opens it once the user is logged in.
     */
    private String pendingJump;

    /**
     * The last location the nearby-friends page received, kept for its next visit.
     */
    public double lastLatitude;

    public double lastLongitude;

    public String getPendingJump() {
        return pendingJump;
    }

    public void setPendingJump(String pendingJump) {
        this.pendingJump = pendingJump;
    }

    /**
     * True when UserManager holds a current user; onResume checks LoginStateHolder separately for
     * the config refresh.
     */
    public boolean isInSession() {
        return UserManager.getInstance().getCurrentUser() != null;
    }

    /**
     * Replays the credentials stored in the account table; nothing happens when there is no row or
     * when the account name or password is empty. The database read runs on the calling thread.
     */
    private void autoLogin() {
        //自动登录
        Account account = DatabaseProvider.INSTANCE.getAppDatabase().accountDao().loadAccount();
        if (account != null && !TextUtils.isEmpty(account.getAccount()) && !TextUtils.isEmpty(account.getPassword())) {
            LoginManager2.INSTANCE.login(account.getAccount(), account.getPassword(), account.getLoginType(), 0, true);
        }
    }

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Runs before onCreate, so instance is already set when BaseApplication.onCreate injects this
     * object and when anything it triggers calls getInstance.
     */
    public App() {
        instance = this;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppLogger.logInfo(logTag, "----------" + activity + "------onCreate---------");

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppLogger.logInfo(logTag, "----------" + activity + "------onDestroy---------");

    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppLogger.logInfo(logTag, "----------" + activity + "------onPause---------");
        Adjust.onPause();

    }

    /**
     * Fires for every activity resume, so the permission check repeats on each screen change,
     * while startMessageService stops early once bound.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        AppLogger.logInfo(logTag, "currActivity----------" + activity + "------onResume---------");
        Adjust.onResume();
        startMessageService();
        LocationHelper.INSTANCE.checkPermission();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        AppLogger.logInfo(logTag, "----------" + activity + "------onSaveInstanceState---------");

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }


    /**
     * Reapplies the saved language code after a system configuration change so the app keeps its
     * chosen language.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //告知语言切换改变
        LanguageHelper.setLanguage(LanguageHelper.getLanguageCode());
    }

    @Override
    public void onCreate() {
        // The superclass call comes first so Hilt injection in BaseApplication has completed
        // before anything below runs.
        super.onCreate();
        // TheRouter's generated route maps, service providers and flow tasks.
        RouterInitializer.addRoutes();
        RouterInitializer.addInterceptors();
        // Flow tasks are registered against TheRouter's dependency digraph, after the routes and
        // interceptors above.
        RouterInitializer.addFlowTasks(this, TheRouter.INSTANCE.getDigraph());
        HandlerRegistry.INSTANCE.registerAll();
        LocationHelper.INSTANCE.init(this);
        AppScope.INSTANCE.observeStatus();
        PlaceSearcher.INSTANCE.initialize(this);
        BarrageManager.INSTANCE.startSync();

        Halo.initialize(BeanResultUnwrapper.INSTANCE, ErrorTextProvider.INSTANCE);
        registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());
        registerActivityLifecycleCallbacks(new ActivityTracker());
        SessionManager.INSTANCE.registerLifecycleObserver();

        // start and the Log.e below measure onCreate from here, including the latch wait.
        long start = System.currentTimeMillis();
        // A count of 2 matches the two tasks submitted next; each counts down exactly once.
        CountDownLatch lock = new CountDownLatch(2);
        ThreadPools.getInstance().executeShort(() -> initAndCountDown(lock));
        ThreadPools.getInstance().executeShort(() -> loadNativeLibrary(lock));

        // These run on the main thread while the two pool tasks proceed in parallel.
        initPushChannels();
        initAdjust();

        LogUploader.Companion.getInstance();

        // The activity callbacks in this class are registered only when the current process name
        // equals the package name, so other processes skip the service start, the Adjust
        // pause/resume and the permission check.
        if (getPackageName().equals(AppInfo.getCurrentProcessName())) {
            registerActivityLifecycleCallbacks(this);
        }


        SVGAParser.Companion.shareParser().init(this);
        initRefreshHeader();

        // Blocks the main thread until both background tasks have counted down; an interrupt ends
        // the wait early and is ignored.
        try {
            lock.await();
        } catch (InterruptedException ignored) {
        }


        // Placed after the wait, so the native library load has been attempted before interceptors
        // are installed and the live room reconnects.
        RouteInterceptorInstaller.install();
        TheRouter.get(LiveRoomHost.class).reconnect();

        Log.e("timeTest", "App onCreate--" + (System.currentTimeMillis() - start));

        // 设置全局请求配置
        Glide.with(this).setDefaultRequestOptions(
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
        );
        // ProcessLifecycleOwner calls onResume when the first activity resumes and onPause a short
        // delay after the last one pauses, giving app-wide foreground and background signals.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * 0 until the first process-level resume ends, then 1; onResume uses it to skip clearing
     * live-room messages on that first resume.
     */
    public static int resumedOnce = 0;
    public int counter = 0;

    /**
     * Records the pause time for onResume's day check, marks the app as background, posts event
     * codes 3903 and 5005, and starts a log upload with false.
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);


        pauseTimestamp = System.currentTimeMillis();
        UserSession.setAppForeground(false);
        AppLogger.logInfo("RcApplication", "------onStop-------------------app is background------------");

        EventBus.getInstance().post(new EventBus.EventMessage(3903));
        EventBus.getInstance().post(new EventBus.EventMessage(5005));

        LogUploader.Companion.getInstance().uploadLogFiles(false);
    }

    /**
     * With pauseTimestamp still 0 (no pause since launch), the day check is skipped and autoLogin
     * does not run.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

        UserSession.setAppForeground(true);
        AppLogger.logDebug("RcApplication", "------onStart-------------------app is foreground------------");

        long last_resume_time = pauseTimestamp;
        if (last_resume_time > 0 && !TimeFormatter.isSameDay(last_resume_time)) {
            autoLogin();
        }

        if (LoginStateHolder.INSTANCE.isLoggedIn()) {
            GlobalConfigHelper.INSTANCE.refresh();
        }
        // A non-zero resumedOnce means this is not the first resume since launch, and a current
        // user must exist before messages are cleared.
        if (resumedOnce != 0 && isInSession()) {
            TheRouter.get(LiveRoomHost.class).clearMessages();
        }

        ForegroundHooks.onAppForeground();
        EventBus.getInstance().post(new EventBus.EventMessage(3903));
        resumedOnce = 1;
    }

}
