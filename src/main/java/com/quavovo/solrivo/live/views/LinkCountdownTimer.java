/*
 * Drives the once-a-second countdown shown while a link application is pending. Each tick
 * recomputes the seconds left from the view model's link start time and writes them to the dialog.
 * On expiry it resets the dialog to the not-applied state and cancels the application through
 * LiveRoomJNI.
 */
package com.quavovo.solrivo.live.views;

import JNI.pack.LiveRoomJNI;

import android.os.CountDownTimer;

import util.TimeFormatUtils;

import databinding.DialogLiveLinkStateBinding;

public final class LinkCountdownTimer extends CountDownTimer {
    final LiveLinkStateDialog dialog;

    @Override
    public void onFinish() {
        LiveLinkStateDialog.showLinkStateOf(this.dialog, 0);
        LiveRoomJNI.cancelApplyCall();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ignores millisUntilFinished and recomputes from the stored start time, so the text
        // follows wall-clock time; e.g. a start 125000 ms ago gives (600000 - 125000) / 1000 = 475
        // seconds.
        long countdownSeconds = (600000 - (System.currentTimeMillis() - LiveLinkStateDialog.getLinkViewModelOf(this.dialog).getLinkStartTime())) / 1000;
        DialogLiveLinkStateBinding binding = LiveLinkStateDialog.getBindingOf(this.dialog);
        binding.tvCountdown.setText(TimeFormatUtils.formatSeconds(countdownSeconds));
    }

    LinkCountdownTimer(long millisInFuture, LiveLinkStateDialog dialog) {
        super(millisInFuture, 1000L);
        this.dialog = dialog;
    }
}
