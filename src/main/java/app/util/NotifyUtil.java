/*
 * Builds and posts notifications from push payloads and plays the matching sound and vibration.
 * dispatchNotifyStyle picks a style from its detailUrl argument. Styles 1 and 2 load a bitmap on a
 * worker thread, then hop to the main thread to post a custom-layout notification and show an
 * overlay. Style 3 shows only an overlay. Any other value, or a failed image load, posts a basic
 * notification. All paths share static counters: notifyRequestCode gives each PendingIntent its
 * own request code, and nextNotifyId numbers notifications that have no numeric reportId.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.context.AppContextHolder;
import app.download.ThreadPools;
import app.image2.ImageLoader;
import app.image2.ImageRequest;
import app.image2.LoadListenerAdapter;
import app.ui.VibrationHelper;

import com.km.core.R;

public class NotifyUtil {
    public static int STYLE_ONE = 1;
    public static int STYLE_TWO = 2;

    /**
     * Starting value for both the notification id sequence and the request-code counter.
     */
    public static int BASE_NOTIFY_ID = 100;
    // 静态变量保存待显示的通知
    public static NotificationCompat.Builder pendingBuilder;
    /**
     * Sequence used by basic notifications and by party notifications without a numeric reportId.
     * It starts at BASE_NOTIFY_ID, so the first one gets id
     * 100 and the next 101.
     */
    private static int nextNotifyId = NotifyUtil.BASE_NOTIFY_ID;
    /**
     * Time of the last unmuted triggerFeedback call, recorded whether or not that call played
     * anything.
     */
    private static long lastVibrateTime;
    /**
     * Incremented before each PendingIntent is built, so the first request code is 101. Extras
     * take no part in PendingIntent matching, so distinct codes stop FLAG_UPDATE_CURRENT from
     * overwriting an earlier notification's extras.
     */
    public static int notifyRequestCode = NotifyUtil.BASE_NOTIFY_ID;

    /**
     * Created on the first getChannelId call on Android O and later, then reused for every later
     * call.
     */
    private static NotificationChannel channel;
    public static String defaultText = "";
    // 解析 reportId 失败的次数
    private static int BACKGROUND_TAG;

    public static void cancelAll() {
        NotificationManager notificationManager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void cancel(int notifyId) {
        NotificationManager notificationManager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
    }

    /**
     * Returns null below Android O, where channels do not exist. On O and later, the first call
     * registers a default-importance channel with its sound cleared and caches it. Later calls
     * return that channel's id without touching NotificationManager.
     */
    public static String getChannelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (NotifyUtil.channel == null) {
                NotificationManager manager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                NotifyUtil.channel = new NotificationChannel("NEW_CHANNEL_ID", "NORMAL", NotificationManager.IMPORTANCE_DEFAULT);
                NotifyUtil.channel.setDescription("NORMAL");
                NotifyUtil.channel.setShowBadge(true);
                NotifyUtil.channel.setSound(null, null);
                manager.createNotificationChannel(NotifyUtil.channel);
            }
            return NotifyUtil.channel.getId();
        }
        return null;
    }


    /**
     * Runs on a ThreadPools worker because the bitmap loads synchronously. It tries the avatar URL
     * first, then the content URL. A bitmap leads to the party style 2 notification.
     */
    private static void loadImageAndNotifyStyle1(String avatar, final String content, final String ownerName, final String image,
                                                 final String ownerId, final String roomId, final int uid, final String reportId,
                                                 final String sfData, final int type, String detailUrl, String common) {
        Bitmap bitmap = null;
        try {
            bitmap = ImageLoader.getInstance().loadUrlBitmap(avatar);
            if (bitmap == null) {
                bitmap = ImageLoader.getInstance().loadUrlBitmap(content);
            }
        } catch (Exception e) {
            AppLogger.logError("NotifyUtil", e.getMessage());
        }
        if (bitmap == null) {
            // Passing "0" in the style slot sends this call to the basic branch of
            // dispatchNotifyStyle, so the fallback cannot loop back into a loader. The basic
            // notification then tries content as its large icon.
            dispatchNotifyStyle(content, ownerName, image, ownerId, roomId, uid, reportId, sfData, "0", avatar, type, detailUrl, common);
        } else {
            // ownerName becomes the title, image the text, and roomId the intent's extra_data.
            postPartyStyle2(bitmap, ownerName, image, roomId, detailUrl, sfData, uid, reportId, type);
        }
    }

    /**
     * Works like the style 1 loader but tries only the avatar URL. A bitmap leads to the party
     * style 1 layout.
     */
    private static void loadImageAndNotifyStyle2(String avatar, final String content, final String ownerName, final String image,
                                                 final String ownerId, final String roomId, final int uid, final String reportId,
                                                 final String sfData, final int type, String detailUrl, String common) {
        Bitmap bitmap = null;
        try {
            bitmap = ImageLoader.getInstance().loadUrlBitmap(avatar);
        } catch (Exception e) {
            AppLogger.logError("NotifyUtil", e.getMessage());
        }
        if (bitmap == null) {
            dispatchNotifyStyle(content, ownerName, image, ownerId, roomId, uid, reportId, sfData, "0", avatar, type, detailUrl, common);
        } else {
            postPartyStyle1(bitmap, ownerName, image, roomId, detailUrl, sfData, uid, reportId, type);
        }
    }

    /**
     * Style 3 loader. A bitmap only wakes the screen and shows the style 3 overlay, and no system
     * notification is posted on that path. Without a bitmap it falls back to the basic
     * notification.
     */
    private static void loadImageAndNotifyStyle3(String avatar, final String content, final String ownerName, final String image,
                                                 final String ownerId, final String roomId, final int uid, final String reportId,
                                                 final String sfData, final int type, String detailUrl, String common) {
        Bitmap bitmap = null;
        try {
            bitmap = ImageLoader.getInstance().loadUrlBitmap(avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            dispatchNotifyStyle(content, ownerName, image, ownerId, roomId, uid, reportId, sfData, "0", avatar, type, detailUrl, common);
        } else {
            showPictureNotify(bitmap, ownerName, image, roomId, uid, reportId, sfData, type, detailUrl);
        }
    }

    /**
     * Adapts dispatchNotifyStyle's argument order to showBasicNotify. image fills both the image
     * and ownerId slots. This method's ownerId, which dispatchNotifyStyle fills with roomId,
     * arrives in showBasicNotify's roomId slot and becomes the intent's extra_data.
     */
    private static void showBasicNotifyOnMain(String content, String ownerName, String image, String ownerId, int uid, String reportId, String sfData, int type, String detailUrl, String common) {
        showBasicNotify(content, ownerName, image, image, ownerId, uid, reportId, sfData, type, detailUrl, common);
    }

    /**
     * Runs on the main looper through postPartyStyle2. It fills the notify_party_style2 layout and
     * points the tap at a broadcast to the push receiver, tagged push_effect_type 1. It then posts
     * the notification, wakes the screen and shows the style 2 overlay.
     */
    private static void showPartyStyle2(Bitmap bitmap, CharSequence title, CharSequence info, String ownerId, String detailUrl, String sfData,
                                        int uid, String reportId, int type) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getContext(), NotifyUtil.getChannelId());
        RemoteViews customNotifyView = new RemoteViews(AppContextHolder.getContext().getPackageName(), R.layout.notify_party_style2);
        customNotifyView.setImageViewBitmap(R.id.iv_picture, bitmap);
        customNotifyView.setTextViewText(R.id.tv_title, title);
        customNotifyView.setTextViewText(R.id.tv_content, info);
        customNotifyView.setTextViewText(R.id.tv_app, LocalizedStrings.getInstance().getString(R.string.app_name));
        // If building the intent fails, the failure is logged and the notification is still
        // posted, only without a tap action.
        try {
            Intent intent = new Intent(AppContextHolder.getContext(), AppContextHolder.getPushReceiver());
            intent.setAction("action_get_payload");
            intent.putExtra("extra_data", ownerId);
            intent.putExtra("extra_push_category", detailUrl);
            intent.putExtra("push_effect_type", 1);
            intent.putExtra("extra_sf_data", sfData);
            intent.putExtra("extra_report_uid", uid);
            intent.putExtra("extra_report_id", reportId);
            intent.putExtra("extra_msg_type", type);

            // Limiting the broadcast to this package keeps it from reaching other apps' receivers.
            intent.setPackage(AppContextHolder.getContext().getPackageName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContextHolder.getContext(), ++notifyRequestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        } catch (Exception e) {
            AppLogger.logError("NotifyUtil", e.getMessage());
        }
        // One RemoteViews instance serves as the collapsed, expanded and legacy content view.
        builder.setCustomBigContentView(customNotifyView)
                .setCustomContentView(customNotifyView)
                .setSmallIcon(com.km.core.R.drawable.small_logo)
                .setTicker(info)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setNumber(1)
                .setVibrate(new long[]{0})
                .setSound(Uri.parse("android.resource://" + AppContextHolder.getContext().getPackageName() + "/" + R.raw.notify))
                .setShowWhen(true).setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(info)
                .setContent(customNotifyView)
                .setOngoing(false)
                .setAutoCancel(true);
        builder.setGroup("Party");
        int id;
        // The id comes from a numeric reportId, so a later push with the same id replaces this
        // notification. A null or non-numeric reportId takes the next id from the sequence shared
        // with basic notifications.
        try {
            id = Integer.parseInt(reportId);
        } catch (Exception e) {
            AppLogger.logError("NotifyUtil", e.getMessage());
            NotifyUtil.BACKGROUND_TAG++;
            id = nextNotifyId++;
        }
        Notification notification = builder.build();
        // The expanded view is also set directly on the built Notification, alongside
        // setCustomBigContentView.
        notification.bigContentView = customNotifyView;
        postNotification(id, notification);
        // ACQUIRE_CAUSES_WAKEUP in acquireScreenWakeLock turns the screen on if it is off.
        acquireScreenWakeLock(AppContextHolder.getContext());

        NotifyOverlayStyle2.getInstance().show(bitmap, title, info, ownerId, uid, reportId, sfData);
    }

    /**
     * Style 1 counterpart of showPartyStyle2, built on the notify_party_style1 layout and a
     * broadcast tagged push_effect_type 2.
     */
    private static void showPartyStyle1(CharSequence title, CharSequence info, Bitmap bitmap, String ownerId, String sfData, String detailUrl,
                                        int uid, String reportId, int type) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getContext(), NotifyUtil.getChannelId());
        RemoteViews customNotifyView = new RemoteViews(AppContextHolder.getContext().getPackageName(), R.layout.notify_party_style1);
        customNotifyView.setTextViewText(R.id.tv_title, title);
        customNotifyView.setTextViewText(R.id.tv_content, info);
        customNotifyView.setImageViewBitmap(R.id.iv_picture, bitmap);
        customNotifyView.setTextViewText(R.id.tv_app, LocalizedStrings.getInstance().getString(R.string.app_name));
        try {
            Intent intent = new Intent(AppContextHolder.getContext(), AppContextHolder.getPushReceiver());
            intent.setAction("action_get_payload");
            intent.putExtra("extra_data", ownerId);
            intent.putExtra("extra_sf_data", sfData);
            intent.putExtra("extra_push_category", detailUrl);
            intent.putExtra("push_effect_type", 2);
            intent.putExtra("extra_report_uid", uid);
            intent.putExtra("extra_report_id", reportId);
            intent.putExtra("extra_msg_type", type);
            intent.setPackage(AppContextHolder.getContext().getPackageName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContextHolder.getContext(), ++notifyRequestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        } catch (Exception e) {
            AppLogger.logError("NotifyUtil", e.getMessage());
        }
        // Unlike style 2, only the legacy setContent view is set. This style also adds an accent
        // color and public lock-screen visibility.
        builder.setSmallIcon(com.km.core.R.drawable.small_logo)
                .setContent(customNotifyView)
                .setColor(AppContextHolder.getContext().getResources().getColor(R.color.orange))
                .setTicker(info)
                .setGroup("Party")
                .setVibrate(new long[]{0})
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setNumber(1)
                .setSound(Uri.parse("android.resource://" + AppContextHolder.getContext().getPackageName() + "/" + R.raw.notify))
                .setContentTitle(title)
                .setContentText(info)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)
                .setAutoCancel(true);
        // Same id rule as style 2: a reportId of "42" yields id 42, and anything unparsable draws
        // the next id from nextNotifyId.
        int notifyId;
        try {
            notifyId = Integer.parseInt(reportId);
        } catch (Exception e) {
            AppLogger.logError("NotifyUtil", e.getMessage());
            NotifyUtil.BACKGROUND_TAG++;
            notifyId = nextNotifyId++;
        }
        postNotification(notifyId, builder.build());
        acquireScreenWakeLock(AppContextHolder.getContext());
        NotifyOverlayStyle1.getInstance().show(bitmap, title, info, ownerId, uid, reportId, sfData);
    }

    /**
     * detailUrl picks the style from "1", "2" or "3". message is the avatar URL, num the message
     * type, landingPage the detail URL and reason the common value passed down. Styles 1 to 3 go
     * to the long-task pool because they load bitmaps synchronously. Any other value, null
     * included, posts the basic notification on the main thread.
     */
    public static void dispatchNotifyStyle(String content, final String ownerName, final String image, final String ownerId, final String roomId,
                                           final int uid, final String reportId, final String sfData, final String detailUrl,
                                           String message, int num, String landingPage, String reason) {
        if ("1".equals(detailUrl)) {
            ThreadPools.getInstance().executeLong(() -> loadImageAndNotifyStyle1(message, content, ownerName, image, ownerId, roomId, uid, reportId, sfData, num, landingPage, reason));
        } else if ("2".equals(detailUrl)) {
            ThreadPools.getInstance().executeLong(() -> loadImageAndNotifyStyle2(message, content, ownerName, image, ownerId, roomId, uid, reportId, sfData, num, landingPage, reason));
        } else if ("3".equals(detailUrl)) {
            ThreadPools.getInstance().executeLong(() -> loadImageAndNotifyStyle3(message, content, ownerName, image, ownerId, roomId, uid, reportId, sfData, num, landingPage, reason));
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showBasicNotifyOnMain(content, ownerName, image, roomId, uid, reportId, sfData, num, landingPage, reason));
        }
    }

    /**
     * Builds a plain notification whose tap carries the payload in an intent to the push receiver.
     * With a non-empty content URL, the large icon loads asynchronously and the id is taken only
     * when the load ends, whether it succeeds or fails. With an empty or null URL, the
     * notification is posted at once.
     */
    public static void showBasicNotify(final String content, final String ownerName, final String image, final String ownerId, final String roomId,
                                       final int uid, final String reportId, final String sfData, int type, String detailUrl, String common) {
        // The async image callbacks below use the builder captured when the load starts, not the
        // static field when they fire.
        pendingBuilder = new NotificationCompat.Builder(AppContextHolder.getContext(), NotifyUtil.getChannelId());
        final NotificationCompat.Builder builder = pendingBuilder;
        Intent intent = new Intent(AppContextHolder.getContext(), AppContextHolder.getPushReceiver());
        intent.setAction("action_get_payload");
        intent.putExtra("extra_data", roomId);
        intent.putExtra("push_effect_type", 0);
        intent.putExtra("extra_push_category", detailUrl);
        intent.putExtra("extra_page_redirect", common);
        intent.putExtra("extra_report_uid", uid);
        intent.putExtra("extra_report_id", reportId);
        intent.putExtra("extra_sf_data", sfData);
        intent.putExtra("extra_push_title", ownerName);
        intent.putExtra("extra_push_content", image);
        intent.putExtra("extra_msg_type", type);
        PendingIntent pendingIntent;
        // From Android Q on, the intent is wrapped with getActivity. Below Q it is a broadcast
        // limited to this package. Both branches use the next request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pendingIntent = PendingIntent.getActivity(AppContextHolder.getContext(), ++notifyRequestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            intent.setPackage(AppContextHolder.getContext().getPackageName());
            pendingIntent = PendingIntent.getBroadcast(AppContextHolder.getContext(), ++notifyRequestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        }

        pendingBuilder.setSmallIcon(com.km.core.R.drawable.small_logo);
        // Through showBasicNotifyOnMain, the ticker gets the same text as the content text.
        pendingBuilder.setTicker(ownerId);
        pendingBuilder.setContentTitle(ownerName);
        pendingBuilder.setContentText(image);
        pendingBuilder.setContentIntent(pendingIntent);
        pendingBuilder.setOngoing(false);
        pendingBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        pendingBuilder.setNumber(1);
        pendingBuilder.setAutoCancel(true);
        pendingBuilder.setSound(Uri.parse("android.resource://" + AppContextHolder.getContext().getPackageName() + "/" + R.raw.notify));

        if (!TextUtils.isEmpty(content)) {
            // Here content is used as an image URL, not as display text.
            ImageRequest imageRequest = new ImageRequest.Builder().setUrl(content).build();
            ImageLoader.getInstance().loadAsync(imageRequest, new LoadListenerAdapter() {
                @Override
                public void onLoadFailed(String imageId) {
                    // A failed icon load still posts the notification, only without a large icon.
                    // The id is read and then advanced through the same sequence the direct path
                    // below uses.
                    int notifyId = getNextNotifyId();
                    setNextNotifyId(notifyId + 1);
                    postNotification(notifyId, builder.build());
                }

                @Override
                public void onLoadSucceeded(Bitmap bitmap, String url) {
                    // The bitmap goes on the builder captured before the load began, not on
                    // whatever pendingBuilder holds now.
                    builder.setLargeIcon(bitmap);
                    int notifyId = getNextNotifyId();
                    setNextNotifyId(notifyId + 1);
                    postNotification(notifyId, builder.build());
                }
            });
        } else {
            // With no icon to wait for, this takes the next sequence id at once, e.g. 100 for the
            // very first notification.
            postNotification(nextNotifyId++, pendingBuilder.build());
        }
    }

    /**
     * Package-private accessors that the image callbacks use to read and advance the shared id
     * sequence.
     */
    static int getNextNotifyId() {
        return nextNotifyId;
    }

    static void setNextNotifyId(int i) {
        nextNotifyId = i;
    }

    /**
     * Called from a ThreadPools worker. The posted runnable builds and posts the notification on
     * the main looper.
     */
    private static void postPartyStyle2(final Bitmap bitmap, final CharSequence title, final CharSequence content, final String ownerId, final String detailUrl, final String sfData, final int uid, final String reportId, final int type) {
        new Handler(Looper.getMainLooper()).post(() -> showPartyStyle2(bitmap, title, content, ownerId, detailUrl, sfData, uid, reportId, type));
    }

    /**
     * showPartyStyle1 takes title and content before the bitmap, and sfData before detailUrl, so
     * the arguments are reordered here.
     */
    private static void postPartyStyle1(final Bitmap bitmap, final CharSequence title, final CharSequence content, final String ownerId, final String detailUrl, final String sfData, final int uid, final String reportId, final int type) {
        new Handler(Looper.getMainLooper()).post(() -> showPartyStyle1(title, content, bitmap, ownerId, sfData, detailUrl, uid, reportId, type));
    }

    private static void showPictureNotify(final Bitmap bitmap, final CharSequence title, final CharSequence content, final String ownerId,
                                          final int uid, final String reportId, final String sfData, final int type, final String detailUrl) {
        acquireScreenWakeLock(AppContextHolder.getContext());
        NotifyOverlayStyle3.getInstance().show(bitmap, title, content, ownerId, uid, reportId, sfData, type);
    }

    /**
     * Any exception from notify is swallowed, so callers get no signal when posting fails.
     */
    public static void postNotification(int notifyId, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.notify(notifyId, notification);
            notificationManager.getActiveNotifications();
        } catch (Exception e) {
        }
    }

    /**
     * Plays the notify sound and a short vibration, each gated by user preferences, at most once a
     * second. The timestamp is updated before the check, so calls at 0, 600 and 1200 ms play only
     * the first, since each later call is within 1000 ms of the one before it. Muted calls return
     * before touching the timestamp.
     */
    public static void triggerFeedback(boolean isMuted) {
        if (isMuted) {
            return;
        }
        long now = System.currentTimeMillis();
        long interval = now - lastVibrateTime;
        lastVibrateTime = now;
        if (interval <= 1000) { // 1秒内重复触发则忽略
            return;
        }

        if (UserPreferences.getInstance3().isSoundEnabled()) {
            SoundPlayer.playNotifySound();
        }
        if (UserPreferences.getInstance3().isVibrateEnabled()) {
            try {
                VibrationHelper.INSTANCE.vibrate2(10L, 10);
            } catch (Exception e) {
                Log.d("VibratorHelper", "voiceControl: " + e.getMessage());
            }
        }
    }

    /**
     * Turns the screen on if it is off, using a dim screen lock with ACQUIRE_CAUSES_WAKEUP that is
     * acquired for 10 ms and then released. Any failure, such as a SecurityException when the wake
     * lock permission is absent, is ignored.
     */
    public static void acquireScreenWakeLock(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock screenWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, context.getPackageName());
            screenWakeLock.acquire(10);
            screenWakeLock.release();
        } catch (Exception e) {
        }
    }
}
