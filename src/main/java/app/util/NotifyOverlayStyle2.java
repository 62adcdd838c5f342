/*
 * Displays a banner notification in a top-of-screen overlay window inflated from
 * notify_party_style2. Callers use show() from any thread; it hands the work to the main looper,
 * where showNotification runs. That method confirms the overlay permission, inflates the view on
 * first use, takes down a banner already shown, sets the title, content and picture, adds the
 * window and arms a ten-second auto-hide. A tap broadcasts an intent with the path, payload and
 * report extras from the latest show, then hides the banner. The single shared instance owns the
 * view and the click intent, so a new show replaces the old banner.
 */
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

public class NotifyOverlayStyle2 {

    private WindowManager windowManager;// windowManager 对象
    /**
     * Main-looper handler, so show, the auto-hide timer and all view changes run on the UI thread.
     */
    private final Handler handler;
    /**
     * Held as one object so that removeCallbacks in hideView cancels just this timer.
     */
    private final Runnable autoHide = this::hideView;

    private TextView appNameView;
    private TextView titleView;
    private TextView contentView;
    private ImageView pictureView;
    private View rootView;
    private Intent clickIntent;

    /**
     * Loaded only on the first getInstance call, which builds the instance lazily and once without
     * explicit locking.
     */
    private static final class InstanceHolder {
        private static final NotifyOverlayStyle2 instance = new NotifyOverlayStyle2();

        static NotifyOverlayStyle2 get() {
            return InstanceHolder.instance;
        }
    }

    private NotifyOverlayStyle2() {
        windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Fetches the WindowManager again if it was missing. Returns false, and nothing is shown, if
     * it is still missing or overlay permission is not granted.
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

    private void createView() {
        // Inflates and binds the views only once; later shows reuse them.
        if (null == rootView) {
            rootView = View.inflate(AppContextHolder.getContext(), R.layout.notify_party_style2, null);
            titleView = rootView.findViewById(R.id.tv_title);
            appNameView = rootView.findViewById(R.id.tv_app);
            contentView = rootView.findViewById(R.id.tv_content);
            pictureView = rootView.findViewById(R.id.iv_picture);
            appNameView.setText(UserSession.getString(R.string.app_name));
            rootView.setOnClickListener(view -> onViewClicked(view));
        }
    }

    public static NotifyOverlayStyle2 getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Only acts while the view is shown, so removeView targets an attached view. It also drops
     * the pending auto-hide callback.
     */
    private void hideView() {
        if (null == windowManager || null == rootView || rootView.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            rootView.setVisibility(View.GONE);
            windowManager.removeView(rootView);
            handler.removeCallbacks(autoHide);
        } catch (Exception ignored) {
        }
    }

    private void onViewClicked(View view) {
        if (null != clickIntent) {
            AppContextHolder.getContext().sendBroadcast(clickIntent);
        }
        hideView();
    }

    private void showNotification(CharSequence content, CharSequence title
            , Bitmap bitmap, String path, String payload, int reportUid, String reportId) {
        if (canShowOverlay()) {
            createView();//初始化View
            // Takes down a banner still showing, and its timer, first, so addView never gets a
            // view that is already attached.
            hideView();
            contentView.setText(content);
            titleView.setText(title);
            pictureView.setImageBitmap(bitmap);

            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // The screen width, unchanged by the 1.0f factor; for example, 720 px gives 720.
            params.width = (int) (DisplayUtils.getScreenWidth() * 1.0f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // TYPE_APPLICATION_OVERLAY is required for app overlays from Android 8; earlier
            // releases take TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Outside touches pass to the windows below, and the banner never takes focus, so
            // typing in the app underneath is not disturbed.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.TOP;
            // Replaced on every show, so a tap always carries the latest call's extras.
            clickIntent = new Intent(AppContextHolder.getContext(), AppContextHolder.getReceiverClass());
            clickIntent.setPackage(AppContextHolder.getContext().getPackageName());
            clickIntent.setAction("action_get_payload");
            clickIntent.putExtra("extra_data", path);
            clickIntent.putExtra("extra_sf_data", payload);
            clickIntent.putExtra("extra_report_uid", reportUid);
            clickIntent.putExtra("extra_report_id", reportId);
            try {
                rootView.setVisibility(View.VISIBLE);
                windowManager.addView(rootView, params);
                // Removes the banner 1000 * 10 = 10 000 ms after it is added.
                handler.postDelayed(autoHide, 1000 * 10);
            } catch (Exception ignored) {
            }
        }
    }

    public void show(final Bitmap bitmap, final CharSequence title, final CharSequence content
            , final String path, final int reportUid, final String reportId, String payload) {
        handler.post(() -> showNotification(content, title, bitmap, path, payload, reportUid, reportId));
    }
}
