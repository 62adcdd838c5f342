/*
 * Dialog that can count down in one-second steps on its countdown view's message queue and dismiss
 * itself when the count reaches zero. show starts the countdown only after the platform show
 * succeeds, and a tick Runnable reports each remaining value to the onCountdownTick hook. dismiss
 * cancels any pending tick. Both show and dismiss do nothing while the owning Activity is
 * finishing.
 */
package app.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.util.AppLogger;

public class CountdownDialog extends Dialog {

    private boolean dismissed;
    private View countdownView;
    private int totalSeconds;
    private int remainingSeconds;

    public CountdownDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 倒计时
     */
    private void startCountdown() {
        // A non-positive total skips the countdown, so the dialog stays up until it is dismissed.
        if (totalSeconds <= 0) return;
        remainingSeconds = totalSeconds;
        // Removing before posting keeps a second show from running two tick chains at once.
        countdownView.removeCallbacks(tickRunnable);
        countdownView.post(tickRunnable);
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds == 0){
                dismiss();
                return;
            }
            // With totalSeconds 3 the hook receives 3, 2 and 1 one second apart, and the fourth
            // run finds zero and dismisses.
            int r = remainingSeconds--;
            onCountdownTick(r);
            countdownView.postDelayed(this, 1000);
        }
    };

    protected void onCountdownTick(int remaining){}

    @Override
    public void dismiss() {
        if (countdownView != null) {
            countdownView.removeCallbacks(tickRunnable);
        }
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) return;
        try {
            super.dismiss();
            // dismissed is set only when the platform dismiss did not throw.
            dismissed = true;
        } catch (Exception e) {
            AppLogger.logDebug("TEST", "BaseDialog dismiss error " + e.getMessage());
        }
    }

    @Override
    public void show() {
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) return;
        try {
            super.show();
            startCountdown();
        } catch (Exception e) {
            AppLogger.logDebug("TEST", "BaseDialog dismiss show " + e.getMessage());
        }
    }
}
