/*
 * Previews a snap video and marks its message expired. onCreate binds the layout and calls
 * initData, which reads a uri or path from the intent and queues a background copy through
 * SnapshotManager. initData also attaches the player listeners and rewrites the message's custom
 * element. If xorFileHeader succeeds on the saved copy, that file becomes the video source. Once
 * the player is prepared, the duration drives the seek bar and a handler loop polls the position
 * every 500 ms until onDestroy stops the loop and deletes the copy.
 */
package com.km.tim.ui.chat.snap;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.binding.AbstractVideoPlayerBinding;

import com.km.core.R;
import com.km.core.base.BasicActivity;
import com.km.core.view.HSingTextXView;
import com.km.tim.model.IMWrapTimMessage;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import lifecycle2.EventBus;

import app.im3.IMMessageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import app.util.AppLogger;

import org.json.JSONObject;

import app.imagepick.ImagePicker;

import session.UserSession;

import app.snapshot.SnapshotManager;

import app.download.ThreadPools;

import com.km.core.view.LoadingDialogUtils;
import toast.ToastUtil;

public class SnapVideoPreviewActivity extends BasicActivity implements View.OnClickListener {
    private AbstractVideoPlayerBinding binding;
    /**
     * Source string from the intent; when it is empty, path is used instead.
     */
    private String uri;
    private String path;
    /**
     * Whole seconds from MediaPlayer.getDuration; it stays 0 until the player is prepared.
     */
    private int videoDurationSeconds;
    /**
     * Local copy written through SnapshotManager; onDestroy deletes it if it exists.
     */
    private File file;

    /**
     * Cleared in onDestroy so the polling runnable stops rescheduling itself.
     */
    private boolean progressUpdating = true;

    /**
     * Reached from the background copy task when resolving or copying the source throws.
     */
    private void showDeletedMessageAndFinish() {
        ToastUtil.show(SnapVideoPreviewActivity.this, UserSession.getString(R.string.video_is_delete));
        finish();
    }

    private void initData() {
        Intent intent = getIntent();
        // Either extra may be null; downloadIfNeeded skips the copy when both are empty.
        uri = intent.getStringExtra("uri");
        path = intent.getStringExtra("path");
        downloadIfNeeded();
        setupPlayer();
        // Depends only on the message extra, so it runs whether or not a video source was found.
        markSnapExpired();
    }

    private void setupSeekBar() {
        binding.tvTotalTime.setText("00:00");
        // tvCurrentTime shows the full duration, while tvTotalTime holds elapsed time, which the
        // polling loop and the seek handler keep updating.
        setTimeText(videoDurationSeconds, binding.tvCurrentTime);
        // Progress is a percentage, so the maximum is 100 whatever the clip length.
        binding.seekBar.setMax(100);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the percentage back to seconds, multiplying before dividing so integer
                // division keeps precision: 40% of a 75-second clip gives 75*40/100 = 30, then a
                // seek to 30000 ms.
                int m = videoDurationSeconds * seekBar.getProgress() / seekBar.getMax();
                setTimeText(m, binding.tvTotalTime);
                binding.videoView.seekTo(m * 1000);
                // Only switches the icons; the seek-complete listener restarts playback if the
                // view is not playing.
                updatePlayingViews(true);
            }
        });
        // Polling starts only after preparation, once videoDurationSeconds is known.
        startProgressUpdates();
    }

    private void setupPlayer() {
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LoadingDialogUtils.dismiss();
                // Milliseconds to whole seconds, truncated: 75900 ms gives 75.
                videoDurationSeconds = mediaPlayer.getDuration() / 1000;
                setupSeekBar();
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mp.getCurrentPosition();
                        // After a seek, a paused video is started, so releasing the seek bar
                        // resumes playback.
                        if (binding.videoView.isPlaying()) {
                            return;
                        }
                        binding.videoView.start();
                    }
                });
            }
        });
        binding.videoView.findFocus();
        // The play overlay shows and replay stays unselected until the user starts playback.
        binding.ivPlay.setVisibility(View.VISIBLE);
        binding.ivReplay.setSelected(false);
    }

    private void setupGradientBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{
                Color.parseColor("#00111111"),
                Color.parseColor("#B20D0D0D")});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientRadius(90);
        binding.vMask.setBackground(gradientDrawable);
    }

    private void downloadVideo() {
        // The file work runs on the pool's short-task executor, off the main thread.
        ThreadPools.getInstance().executeShort(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri videoUri;
                    // An empty uri falls back to a file URI built from path; downloadIfNeeded has
                    // ensured that at least one of them is set.
                    if (TextUtils.isEmpty(uri)) {
                        videoUri = Uri.fromFile(new File(path));
                    } else {
                        videoUri = Uri.parse(uri);
                    }
                    AppLogger.logError("download", "path:" + ImagePicker.getRealPath(SnapVideoPreviewActivity.this, videoUri));
                    SnapshotManager snapshotManager = new SnapshotManager();
                    // requireNonNull throws if the URI has no path, and the catch below turns that
                    // into the deleted-video toast and finish.
                    snapshotManager.saveSnapshot(getApplicationContext(), Objects.requireNonNull(videoUri.getPath()), new Function3<String, String, Integer, Unit>() {
                        @Override
                        public Unit invoke(String savedPath, String fileName, Integer code) {
                            // Success needs a non-empty saved path and code 0; any other result
                            // leaves the player without a source.
                            if (!TextUtils.isEmpty(savedPath) && code == 0) {
                                file = new File(savedPath);
                                // The copy becomes the source only when xorFileHeader returns true
                                // for the saved file.
                                if (snapshotManager.xorFileHeader(savedPath)) {
                                    binding.videoView.setVideoURI(Uri.fromFile(file));
                                }
                            }
                            return null;
                        }
                    });
                } catch (Exception e) {
                    showDeletedMessageAndFinish();
                    AppLogger.logError("文件已被删除", e.getMessage());
                }
            }
        });
        // Runs right after the copy is queued, without waiting for it to finish.
        binding.ivFullscreen.setVisibility(View.GONE);
        setupPlayer();
    }

    private void downloadIfNeeded() {
        // With neither extra set there is nothing to copy, so the player gets no source.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(uri)) {
            return;
        }
        downloadVideo();
    }

    // Rewrites the snap message's custom element as expired and broadcasts the change.
    private void markSnapExpired() {
        try {
            // The message extra is optional; a null message, or one without a snapMessage, is left
            // unchanged.
            IMWrapTimMessage imMessage = (IMWrapTimMessage) getIntent().getSerializableExtra("message");
            if (imMessage != null && imMessage.snapMessage != null) {
                // Only a custom element directly after the file element is rewritten.
                V2TIMElem msgElem = imMessage.snapMessage.getFileElem().getNextElem();
                if (msgElem instanceof V2TIMCustomElem) {
                    V2TIMCustomElem customMsgElem = (V2TIMCustomElem) msgElem;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", -5);
                    jsonObject.put("expired", true);
                    // Replaces the element's whole payload with this UTF-8 JSON, so any keys it
                    // held before are dropped.
                    customMsgElem.setData(jsonObject.toString().getBytes(StandardCharsets.UTF_8));
                    // The callback posts event 2006 carrying the message id whatever result code
                    // comes back; any exception thrown here is swallowed by the empty catch.
                    IMMessageManager.getInstance().getMessageManager().modifyMessage(imMessage.snapMessage, new V2TIMCompleteCallback<V2TIMMessage>() {
                        @Override
                        public void onComplete(int code, String desc, final V2TIMMessage message) {
                            EventBus.EventMessage m = new EventBus.EventMessage(2006);
                            m.data = imMessage.id;
                            EventBus.getInstance().post(m);
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void updatePlayingViews(boolean isPlaying) {
        // The play overlay is visible only when paused, and the replay icon's selected state
        // tracks playing.
        binding.ivPlay.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        binding.ivReplay.setSelected(isPlaying);
    }

    private void setTimeText(int m, HSingTextXView view) {
        // Formats seconds as zero-padded mm:ss: 75 gives 01:15 and 605 gives 10:05; minutes above
        // 99 print all their digits.
        int minute = m / 60;
        int second = m % 60;
        StringBuilder sb = new StringBuilder();
        sb.append(minute < 10 ? "0" + minute : minute).append(":").append(second < 10 ? "0" + second : second);
        view.setText(sb.toString());
    }


    private void startProgressUpdates() {
        ThreadPools.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int m = binding.videoView.getCurrentPosition() / 1000;
                // The zero check avoids dividing before the duration is known or for clips under
                // one second; 30 s into a 75-second clip gives 30*100/75 = 40.
                int pos = videoDurationSeconds == 0 ? 0 : m * 100 / videoDurationSeconds;
                binding.seekBar.setProgress(pos);
                setTimeText(m, binding.tvTotalTime);
                // At 100% playback pauses and the play icon returns.
                if (pos == 100) {
                    binding.videoView.pause();
                    updatePlayingViews(false);
                }
                // Reschedules itself every 500 ms until onDestroy clears progressUpdating.
                if (progressUpdating)
                    ThreadPools.getInstance().getHandler().postDelayed(this, 500);
            }
        }, 500);
    }

    private void togglePlayPause() {
        // The state is read before toggling, so the icons are set to the new state.
        boolean isPlaying = binding.videoView.isPlaying();
        if (isPlaying) {
            binding.videoView.pause();
        } else {
            binding.videoView.start();
        }
        updatePlayingViews(!isPlaying);
    }

    @Override
    public void onClick(View v) {
        // Both the overlay play icon and the play/pause control toggle playback.
        if (v.getId() == R.id.iv_play_pause || v.getId() == R.id.iv_play) {
            togglePlayPause();
        } else if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initData, which uses it for every view call.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_preview);
        binding.setClickHandler(this);
        setupGradientBackground();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling loop from scheduling further ticks before playback is stopped.
        progressUpdating = false;
        binding.videoView.stopPlayback();
        // file stays null if the copy never succeeded, and then nothing is deleted.
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also resets the icons, so on return the play overlay is shown.
        binding.videoView.pause();
        updatePlayingViews(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 reruns initData once the first permission is granted.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initData();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the video view reopen its source when the activity comes back to the foreground.
        binding.videoView.resume();
    }
}
