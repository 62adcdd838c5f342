/*
 * Tracks whether the app's notifications are enabled. checkSwitchStatus compares the live setting
 * with the state saved on the previous call, reports a change to analytics, then saves the current
 * state. checkReminder shows a dialog on the top activity at most once per seven days while
 * notifications are off. Confirming the dialog does one of two things: on API 33+ it requests the
 * runtime notification permission; otherwise it opens the system notification settings, falling
 * back to the app details page if that launch throws.
 */
package app.setup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.context.AppContextHolder
import com.permissionx.guolindev.PermissionX
import app.preferences.AppPreferences
import app.report.SensorsTracker
import app.ui.ActivityTracker
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.solrivo.R
import com.quavovo.solrivo.App
import java.util.HashMap

/**
 * 通知开关
 */
class NotificationSwitch {
    /**
     * Built from the application instance, so it reflects the app-wide notification setting.
     */
    private val notificationManager: NotificationManagerCompat =
        NotificationManagerCompat.from(App.getInstance())

    // 最短提醒时间（毫秒）
    private val MIN_REPORT_DURATION = 7 * 24 * 60 * 60 * 1000L // 一周

    /**
     * 上报开关状态
     */
    private fun reportSwitchState() {
        val isSwitchOn: Boolean = notificationManager.areNotificationsEnabled()
        val params: MutableMap<String?, Any?> =
            HashMap<String?, Any?>()
        // The event carries the inverse: is_appclose is true when notifications are off.
        params.put("is_appclose", !isSwitchOn)
        SensorsTracker.trackEvent("PushSwitch", params)
    }

    /**
     * 保存开关状态到本地
     */
    private fun saveSwitchStatus(isSwitchOn: Boolean) {
        // Stored as 1 or -1 so that 0 can mean "never saved", which checkSwitchStatus relies on.
        if (isSwitchOn) {
            AppPreferences.getInstance().setInt("key_notification_switch_last_status", 1)
        } else {
            AppPreferences.getInstance().setInt("key_notification_switch_last_status", -1)
        }
    }

    /**
     * 弹出打开通知设置的提示框
     */
    private fun showOpenSettingsDialog() {
        val activity: Activity? = ActivityTracker.getInstance().getTopActivity()
        // A null top activity also fails this check, so no dialog appears; checkReminder has
        // already refreshed the timestamp by then.
        if (activity !is FragmentActivity) {
            return
        }
        val notificationsDialog: DialogFragment = ConfirmDialogFragment.create(
            title = App.getStringRes(R.string.open_notifactions_setting_title),
            message = App.getStringRes(R.string.open_notifcations_setting_tip),
            confirmText = App.getStringRes(R.string.to_open),
            cancelText = App.getStringRes(R.string.skip2),
            onClickConfirm = { dialog ->
                onConfirm(dialog)
            },
            onCancel = { dialog ->
                onCancel(dialog)
            },
        )
        // Showing the dialog needs a FragmentManager, which is why a FragmentActivity is required
        // above.
        notificationsDialog.show(activity.supportFragmentManager, "ConfirmDialogFragment")
    }

    private fun onConfirm(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
        openNotificationSettings()
    }

    private fun onCancel(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
    }

    private fun openNotificationSettings() {
        val sdkInt: Int = Build.VERSION.SDK_INT
        // From API 33 notifications are a runtime permission, so the system permission prompt is
        // requested instead of opening settings; request(null) passes no result callback.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            val activity: Activity? = ActivityTracker.getCurrentActivity()
            if (activity is FragmentActivity) {
                PermissionX.init(
                    activity
                ).permissions("android.permission.POST_NOTIFICATIONS").request(null)
            }
        } else {
            val packageName: String = AppContextHolder.getContext().getPackageName()
            val uid: Int = AppContextHolder.getContext().getApplicationInfo().uid
            var intent: Intent?
            try {
                intent =
                    Intent().setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                // Up to API 25 the settings screen is given the package and uid through the
                // "app_package" and "app_uid" extras. Later versions use the provider extra keys.
                if (sdkInt <= Build.VERSION_CODES.N_MR1) {
                    intent.putExtra(
                        "app_package",
                        packageName
                    )
                    intent.putExtra(
                        "app_uid",
                        uid
                    )
                } else {
                    intent.putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        packageName
                    )
                    intent.putExtra("android.provider.extra.CHANNEL_ID", uid)
                }
                // If no top activity is tracked, nothing is started and the fallback below is not
                // reached.
                ActivityTracker.getInstance().getTopActivity()?.startActivity(intent)
            } catch (e: Exception) {
                // If starting the notification settings screen throws, the app details screen for
                // this package is opened instead.
                intent =
                    Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .setData(
                            Uri.fromParts(
                                "package",
                                packageName, null
                            )
                        )
                ActivityTracker.getInstance().getTopActivity()?.startActivity(intent)
            }
        }
    }

    /**
     * 通知关闭时每7天至多提醒一次
     */
    fun checkReminder() {
        val isSwitchOn: Boolean = notificationManager.areNotificationsEnabled()
        val lastTime: Long = AppPreferences.getInstance()
            .getLong2("key_not_open_notifactions", 0L)
        // Example: notifications off and the last reminder 8 days ago gives a difference above
        // 604,800,000 ms, so the time is refreshed and the dialog shown. With nothing stored,
        // lastTime is 0 and the difference is the whole current epoch time, so the first check
        // while off also shows the dialog.
        if (!isSwitchOn && (System.currentTimeMillis() - lastTime) > MIN_REPORT_DURATION) {
            AppPreferences.getInstance()
                .setLong("key_not_open_notifactions", System.currentTimeMillis())
            showOpenSettingsDialog()
        } else if (!isSwitchOn && lastTime == 0L) {
            AppPreferences.getInstance()
                .setLong("key_not_open_notifactions", System.currentTimeMillis())
        } else if (isSwitchOn) {
            // 开关已打开，重置提醒时间
            AppPreferences.getInstance().setLong("key_not_open_notifactions", 0L)
        }
    }

    /**
     * Reports only transitions: saved -1 and now on, or saved 1 and now off. With 0 (nothing saved
     * yet) nothing is reported and only the current state is stored.
     */
    fun checkSwitchStatus() {
        // 读取本地记住的开关状态：1 -> 打开，-1 -> 关闭，读不到为 0
        val lastStatus: Int = AppPreferences.getInstance()
            .getInt2("key_notification_switch_last_status", 0)
        val isSwitchOn: Boolean = notificationManager.areNotificationsEnabled()
        if (lastStatus == -1) {
            if (isSwitchOn) {
                reportSwitchState()
            }
        } else if (lastStatus == 1) {
            if (!isSwitchOn) {
                reportSwitchState()
            }
        }
        // Saved on every call, so the next call compares against this reading.
        saveSwitchStatus(isSwitchOn)
    }
}
