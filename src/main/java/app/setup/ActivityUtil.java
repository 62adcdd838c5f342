/*
 * Opens in-app destinations and payment or wallet screens from any Context. jumpToUrlWithStats
 * looks for a running task whose base activity is MainActivity. If it finds one and the user is
 * logged in, it brings that task forward and routes the URL; if the user is logged out, it opens
 * the login route. With no such task, it stores the URL as a pending jump and starts the package
 * launch intent. The payment helpers read links from the current GlobalConfigHelper config,
 * rewrite placeholders, and pick between startActivityForResult, startActivityOrNewTask and plain
 * startActivity by the same rule.
 */
package app.setup;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ab.GlobalConfigHelper;
import app.deeplink.UriDispatcher;
import com.therouter.TheRouter;
import app.report.PushLogger;
import app.context.AppContextHolder;
import session.UserSession;
import app.util.AppLogger;
import app.util.LocalizedStrings;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.activity.MainActivity;
import com.quavovo.solrivo.activity.PaymentWebActivity;
import com.quavovo.solrivo.activity.TransparentPaymentWebActivity;
import com.quavovo.solrivo.activity.WalletActivity;

import java.util.List;

public class ActivityUtil {

    public static void jumpToUrl(String appUrl) {
        // Passing null stat strings means nothing is reported, and source type 0 is forwarded
        // unchanged.
        jumpToUrlWithStats(appUrl, null, null, 0);
    }

    public static void jumpToUrlWithStats(String appUrl, String statType, String statValue, int sourceType) {
        // Reporting happens only when both stat strings are non-empty; the other arguments go to
        // reportPush as given.
        if (!TextUtils.isEmpty(statType) && !TextUtils.isEmpty(statValue)) {
            PushLogger.reportPush(sourceType, statType, 3, statValue, null, null);
        }
        Context context = App.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every task the system will return, and the loop keeps the
        // first whose base activity is MainActivity.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        ActivityManager.RunningTaskInfo mainTaskInfo = null;
        for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
            if (taskInfo.baseActivity != null
                    && taskInfo.baseActivity.getClassName().equals(MainActivity.class.getName())) {
                mainTaskInfo = taskInfo;
                break;
            }
        }
        if (mainTaskInfo != null) {
            // When logged out, appUrl is neither routed nor stored; only the login route is
            // opened.
            if (UserSession.isLoggedIn()) {
                am.moveTaskToFront(mainTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                startJumpActivity(context, appUrl);
            } else {
                TheRouter
                        .build("/login/login")
                        .navigation(AppContextHolder.getContext());
            }
        } else {
            // With no main task, appUrl is stored through setPendingJump before the app is started from
            // its launch intent.
            App.getInstance().setPendingJump(appUrl);

            // getLaunchIntentForPackage can return null, and the resulting exception is swallowed
            // inside startActivityOrNewTask.
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            startActivityOrNewTask(context, intent);
        }

    }

    public static void openPaymentWeb(Context context, int requestCode, String statType, String statValue) {
        // 配置不存在时不打开页面
        String webUrl = null;
        // payConf and links are null-checked before the V3 link is read. A null V3 link leaves
        // webUrl null, so the method returns without opening anything.
        if (GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getPayConf() != null
                && GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getPayConf().getLinks() != null) {
            webUrl = GlobalConfigHelper
                    .INSTANCE
                    .getConfigFlow()
                    .getValue().getPayConf().getLinks().getV3();
        }
        if (webUrl == null) {
            return;
        }

        Intent intent = new Intent(context, PaymentWebActivity.class);
        intent.putExtra("actionbar_title", LocalizedStrings.getInstance().getString(R.string.wallet));
        intent.putExtra("extra_color_res", R.color.bg_color);
        // The placeholders are rewritten in the URL. For example, "p?u={id}&t={token}" becomes
        // "p?u=#ID#&t=#TOKEN#".
        webUrl = webUrl.replace("{id}", "#ID#");
        webUrl = webUrl.replace("{token}", "#TOKEN#");
        intent.putExtra("base_webview_url", webUrl);
        intent.putExtra("extra_back_to_top", true);
        // A positive requestCode with an Activity context starts for a result. The application
        // instance goes through startActivityOrNewTask, and any other context starts normally, so
        // a non-Activity context never receives a result.
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else if (context == App.getInstance()) {
            startActivityOrNewTask(context, intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 打开H5充值页面
     *
     * @param isRecharge  true:透明充值页 false:普通充值页
     */
    public static void openRechargeWeb(Context context, int requestCode, boolean isRecharge, int sourceId) {
        // The Intent starts without a target; setClass below picks the transparent page or the
        // normal page according to isRecharge.
        Intent intent = new Intent();
        String webUrl = null;
        if (isRecharge) {
            if (GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getPayConf() != null
                    && GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getPayConf().getLinks() != null
                    && GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getPayConf().getLinks().getV3Panel() != null) {
                webUrl = GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getPayConf().getLinks().getV3Panel();
            }
            intent.setClass(context, TransparentPaymentWebActivity.class);
        } else {
            if (GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getPayConf() != null
                    && GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getPayConf().getLinks() != null
                    && GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getPayConf().getLinks().getV3() != null) {
                webUrl = GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getPayConf().getLinks().getV3();
            }
            intent.setClass(context, PaymentWebActivity.class);
        }

        // TextUtils.isEmpty rejects both a missing link and an empty one, so no page opens in
        // either case.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }

        // Two template parameters are stripped and source_id is appended. For example, with
        // sourceId 5, "p?a=1&src_flag={src_flag}" becomes "p?a=1&source_id=5". Only the exact
        // "&name={name}" forms are removed.
        webUrl = webUrl.replace("&recharge_entrance={recharge_entrance}", "");
        webUrl = webUrl.replace("&src_flag={src_flag}", "");
        String srcFlow = "&source_id=" + sourceId;

        // The "&" prefix expects webUrl to already carry a query part.
        webUrl = webUrl + srcFlow;
        webUrl = webUrl.replace("{id}", "#ID#");
        webUrl = webUrl.replace("{token}", "#TOKEN#");
        intent.putExtra("base_webview_url", webUrl);

        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else if (context == App.getInstance()) {
            startActivityOrNewTask(context, intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 启动一个Activity，并且不对Activity的合法性进行检查
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            // ActivityNotFoundException and SecurityException are caught and ignored, so neither
            // reaches the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {

        }
    }

    /**
     * 跳转界面
     *
     * @param context 上下文
     * @param appUrl  跳转地址
     */
    public static void startJumpActivity(Context context, String appUrl) {
        AppLogger.logDebug("ActivityUtil", "startJumpActivity appUrl=" + appUrl);

        // A null or empty appUrl is only logged, never routed.
        if (!TextUtils.isEmpty(appUrl)) {
            UriDispatcher.INSTANCE.route(appUrl, null);
        }
    }

    public static void startActivityOrNewTask(Context context, Intent intent) {
        try {
            // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. Any exception
            // thrown by the start is swallowed.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 打开钱包或充值页面
     *
     * @param isRecharge  true:透明充值页 false:普通充值页
     */
    public static void openWalletOrRecharge(Context context, int requestCode, boolean isRecharge, int sourceId) {
        // An isAudit value of 1 opens WalletActivity using the same launch rule as the payment
        // pages; any other value opens the recharge web page.
        if (GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().isAudit() == 1) {
            Intent intent;
            intent = new Intent(context, WalletActivity.class);

            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else if (context == App.getInstance()) {

                startActivityOrNewTask(context, intent);
            } else {
                context.startActivity(intent);
            }
        } else {
            openRechargeWeb(context, requestCode, isRecharge, sourceId);
        }
    }
}
