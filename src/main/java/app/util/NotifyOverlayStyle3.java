package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.core.R;

import app.context.AppContextHolder;
import session.UserSession;

/**
 * The picture push overlay (style 3): same single-overlay singleton as the style 1 variant, with
 * the notify_party_style3 layout; its click also carries the message type.
 */
public class NotifyOverlayStyle3 {

    private WindowManager windowManager;// windowManager 对象
    private final Handler handler;
    private final Runnable hideTask = this::hideView;

    private TextView appNameView;
    private TextView titleView;
    private TextView contentView;
    private ImageView pictureView;
    private View rootView;
    private Intent clickIntent;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that thread-safe without locking.
     */
    private static final class InstanceHolder {
        private static final NotifyOverlayStyle3 instance = new NotifyOverlayStyle3();

        static NotifyOverlayStyle3 get() {
            return instance;
        }
    }

    private NotifyOverlayStyle3() {
        windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Retries the service lookup if the constructor got null. Drawing also needs the
     * draw-over-other-apps permission, so this is false until the user grants it.
     */
    private boolean canShowOverlay() {
        if (null == windowManager) {
            windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (null == windowManager) {
                return false;
            }
        }
        return Settings.canDrawOverlays(AppContextHolder.getContext());
    }

    /**
     * Inflates once; later shows reuse the same views, so the app name and click listener are set
     * only here.
     */
    private void createView() {
        if (null == rootView) {
            rootView = View.inflate(AppContextHolder.getContext(), R.layout.notify_party_style3, null);
            titleView = rootView.findViewById(R.id.tv_title);
            appNameView = rootView.findViewById(R.id.tv_app);
            contentView = rootView.findViewById(R.id.tv_content);
            pictureView = rootView.findViewById(R.id.iv_picture);
            appNameView.setText(UserSession.getString(R.string.app_name));
            rootView.setOnClickListener(view -> onViewClicked(view));
        }
    }
    public static NotifyOverlayStyle3 getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Returns unless the view is currently shown, so removeView only targets an attached view.
     * Only the pending auto-hide timer is removed from the handler; queued shows stay.
     */
    private void hideView() {
        if (null == windowManager || null == rootView || rootView.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            rootView.setVisibility(View.GONE);
            windowManager.removeView(rootView);
            handler.removeCallbacks(hideTask);
        } catch (Exception ignored) {
        }
    }

    /**
     * The broadcast carries the extras of the most recent show call.
     */
    private void onViewClicked(View view) {
        if (null != clickIntent) {
            AppContextHolder.getContext().sendBroadcast(clickIntent);
        }
        hideView();
    }

    private void showNotification(CharSequence content, CharSequence title
            , Bitmap bitmap, String path, String payload, int reportUid, String reportId, int type) {
        if (canShowOverlay()) {
            createView();//初始化View
            // The same rootView is reused, so any showing copy is removed before it is added
            // again.
            hideView();
            contentView.setText(content);
            titleView.setText(title);
            pictureView.setImageBitmap(bitmap);

            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = (int) (DisplayUtils.getScreenWidth() * 1.0f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // From API 26 apps must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Touches outside the overlay pass to the window below, and the overlay never takes
            // focus or keyboard input.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.TOP;
            // Explicit, package-bound intent, so only this app's receiver class gets the extras.
            clickIntent = new Intent(AppContextHolder.getContext(), AppContextHolder.getReceiverClass());
            clickIntent.setPackage(AppContextHolder.getContext().getPackageName());
            clickIntent.setAction("action_get_payload");
            clickIntent.putExtra("extra_data", path);
            clickIntent.putExtra("extra_sf_data", payload);
            clickIntent.putExtra("extra_report_uid", reportUid);
            clickIntent.putExtra("extra_report_id", reportId);
            clickIntent.putExtra("extra_msg_type", type);
            try {
                // VISIBLE is set first because hideView checks it. 1000 * 10 = 10 000 ms, so the
                // overlay auto-hides after 10 seconds.
                rootView.setVisibility(View.VISIBLE);
                windowManager.addView(rootView, params);
                handler.postDelayed(hideTask, 1000 * 10);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Safe to call from any thread; the work is posted to the main looper. Argument order differs
     * from showNotification.
     */
    public void show(final Bitmap bitmap, final CharSequence title, final CharSequence content
            , final String path, final int reportUid, final String reportId, String payload, final int type) {
        handler.post(() -> showNotification(content, title, bitmap, path, payload, reportUid, reportId, type));
    }
}
