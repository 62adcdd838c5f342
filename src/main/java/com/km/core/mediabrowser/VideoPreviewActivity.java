/*
 * Plays one video from a content URI, a local file or a network URL, with play/pause, a seek bar
 * and time labels. It can also download the URL to a file and copy that file into the media store.
 * A uri or path is resolved on a worker thread and set on the video view through the ThreadPools
 * handler, falling back to the URL if resolving fails. Once the video is prepared, its duration in
 * seconds drives a 500 ms loop that moves the seek bar until onDestroy clears running. Download
 * progress fills the dialog up to 80, and the media store copy fills the rest.
 */
package com.km.core.mediabrowser;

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

import androidx.databinding.DataBindingUtil;

import app.binding.AbstractVideoPlayerBinding;
import app.download.DownloadManager;
import app.download.FileDownloader;
import app.download.ThreadPools;
import app.imagepick.ImagePicker;
import app.network.TipDialog;
import app.util.AppLogger;
import app.util.FileCopyManager;
import app.util.LocalizedStrings;

import com.km.core.R;
import com.km.core.base.BasicActivity;
import com.km.core.view.HSingTextXView;

import com.km.core.view.LoadingDialogUtils;
import toast.ToastUtil;

import java.io.File;

/**
 * 视频预览类
 */

public class VideoPreviewActivity extends BasicActivity implements DownloadManager.DownloadListener, View.OnClickListener {


    /**
     * 视频时长
     */
    private int       mDuration;
    /**
     * Content URI to play; after a successful save it is replaced by the URI the media store
     * returns.
     */
    private String    uriString;
    /**
     * Local file path. When it is empty at download time, a timestamped .mp4 path is created and
     * stored here.
     */
    private String    filePath;
    /**
     * Network URL used for streaming, for downloading and as the fallback when a local source
     * fails.
     */
    private String    videoUrl;
    private TipDialog progressDialog2;
    /**
     * Percent shown in the progress dialog: 0 to 80 for the download, 80 to 100 for the media
     * store copy.
     */
    private int       downloadProgress;
    /**
     * 是否继续
     */
    private boolean running = true;
    private File videoFile;
    private AbstractVideoPlayerBinding binding;

    //设置遮罩的渐变背景
    private void setupGradientBackground() {
        GradientDrawable bgDrawable = new GradientDrawable();
        // The colors run from fully transparent to mostly opaque dark, given as ARGB.
        int[]            colors     = {Color.parseColor("#00111111"), Color.parseColor("#B20D0D0D")};
        bgDrawable.setColors(colors);
        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bgDrawable.setGradientRadius(90);
        binding.vMask.setBackground(bgDrawable);
    }

    /**
     * Runs from onCreate and again when permission request 1 is granted. In that case playback
     * setup is repeated.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        uriString = intent.getStringExtra("uri");
        filePath = intent.getStringExtra("path");
        videoUrl = intent.getStringExtra("url");
        startPlayback();
        // The playLocalOrUri path calls preparePlayer itself as well, so the listener is set
        // twice; the second call only replaces it.
        preparePlayer();
    }

    /**
     * 向媒体保存更新数据库
     */
    private void downloadVideo() {
        // Copies filePath into the media store with type 1. The callback result goes to
        // handleSaveResult, which reacts on the handler's thread.
        FileCopyManager.copyToMediaStore(this, filePath, 1, new FileCopyManager.Callback() {
            @Override
            public void onResult(Object o) {
                handleSaveResult(VideoPreviewActivity.this, o);
            }
        });
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        //暂停视频播放
        binding.videoView.pause();
        setPlayingUi(false);
        binding.ivFullscreen.setVisibility(View.GONE);
        showProgressDialog();
        // With no local path yet, the file is named after the current time in milliseconds inside
        // the app's external im/video folder, for example <millis>.mp4.
        if (TextUtils.isEmpty(filePath)) {
            File filesDir = getExternalFilesDir("/im/video/");
            filePath = filesDir.getPath() + File.separator + System.currentTimeMillis() + ".mp4";
        }
        videoFile = new File(filePath);
        // 2002 is the download id that onProgress filters on; the file name and folder are taken
        // from videoFile.
        FileDownloader.getInstance().download(videoUrl, 2002L, videoFile.getName(), videoFile.getParent(), this, false,
                true, null, false);
    }

    private void preparePlayer() {
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LoadingDialogUtils.dismiss();
                // getDuration is in milliseconds and the division truncates, for example 65400 ms
                // becomes 65 s.
                mDuration = mediaPlayer.getDuration() / 1000;
                setupSeekBar();
                // After each seek completes, playback restarts if it had stopped, for example
                // after the loop paused it at 100.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mp.getCurrentPosition();
                        if (!binding.videoView.isPlaying()) {
                            binding.videoView.start();
                        }
                    }
                });
            }
        });

        binding.videoView.findFocus();
        binding.ivPlay.setVisibility(View.VISIBLE);
        binding.ivReplay.setSelected(false);

    }

    private void playLocalOrUri() {
        ThreadPools.getInstance().executeShort(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri;
                    // Prefers uriString; otherwise builds a file URI from filePath.
                    if (TextUtils.isEmpty(uriString)) {
                        uri = Uri.fromFile(new File(filePath));
                    } else {
                        uri = Uri.parse(uriString);
                    }

                    // getRealPath is used only for this log line, but if it throws, the catch
                    // falls back to the URL.
                    AppLogger.logError("download", "path:" + ImagePicker.getRealPath(VideoPreviewActivity.this, uri));
                    ThreadPools.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            binding.videoView.setVideoURI(uri);
                        }
                    });
                } catch (Exception e) {
                    //当文件被删除的时候使用网址播放
                    runFallBackToUrl(VideoPreviewActivity.this);
                    AppLogger.logError("文件已被删除", e.getMessage());
                }
            }
        });
        binding.ivFullscreen.setVisibility(View.GONE);
        preparePlayer();
    }

    private void playUrlIfPresent() {

        // Posted so that startUrlPlayback, which shows a dialog and sets the video view, runs on
        // the handler's thread. Nothing happens without a URL.
        ThreadPools.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(videoUrl)) {
                    runPlayUrlRunnable(VideoPreviewActivity.this);
                }
            }
        });
    }

    private void startUrlPlayback() {
        // The loading dialog stays up until onPrepared dismisses it.
        LoadingDialogUtils.show(this);
        binding.videoView.setVideoURI(Uri.parse(videoUrl));
    }

    private void startPlayback() {
        // The URL is streamed only when both the path and the uri are empty.
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(uriString)) {
            startUrlPlayback();
        } else {
            playLocalOrUri();
        }
    }

    private void setPlayingUi(boolean playing) {
        // The play icon is hidden while playing, and ivReplay's selected state follows playing.
        binding.ivPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        binding.ivReplay.setSelected(playing);
    }

    /**
     * 格式化时间
     * 分:秒
     */
    private void showTime(int time, HSingTextXView textView) {
        // For example, 125 s gives 2 and 5 and is shown as 02:05. Minutes are not capped, so 6000
        // s shows 100:00.
        int    minute   = time / 60;
        int    second   = time % 60;
        String timeShow = (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
        textView.setText(timeShow);
    }

    private void startProgressUpdates() {
        ThreadPools.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentPosition = binding.videoView.getCurrentPosition();
                currentPosition = currentPosition / 1000;
                int ratio;
                if (mDuration == 0) {
                    ratio = 0;
                } else {
                    // Percent of the duration in whole seconds, for example 30 s of 120 s gives
                    // 25. A zero duration is kept at 0 so there is no division by zero.
                    ratio = currentPosition * 100 / mDuration;
                }
                binding.seekBar.setProgress(ratio);
                // The elapsed position is written to tvTotalTime, while setupSeekBar put the
                // duration in tvCurrentTime.
                runShowTime(VideoPreviewActivity.this, currentPosition, binding.tvTotalTime);
                if (ratio == 100) {
                    binding.videoView.pause();
                    runSetPlayingUi(VideoPreviewActivity.this, false);
                }

                // Reschedules itself every 500 ms until onDestroy clears running. Each onPrepared
                // call starts another such loop.
                if (isRunning(VideoPreviewActivity.this)) {
                    ThreadPools.getInstance().getHandler().postDelayed(this, 500);
                }
            }
        }, 500);
    }

    private void setupSeekBar() {
        binding.tvTotalTime.setText("00:00");
        // Shows the duration once, before the loop starts writing the position.
        runShowTime(this, mDuration, binding.tvCurrentTime);
        // A maximum of 100 lets progress be read as a percent of mDuration.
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
                int progress    = seekBar.getProgress();
                int totalTime   = getDurationSeconds(VideoPreviewActivity.this);
                // Maps the percent back to seconds, for example 40 of 100 on a 90 s video gives 36
                // s, and then seeks to 36000 ms.
                int currentTime = totalTime * progress / seekBar.getMax();
                runShowTime(VideoPreviewActivity.this, currentTime, getBinding(VideoPreviewActivity.this).tvTotalTime);
                getBinding(VideoPreviewActivity.this).videoView.seekTo(currentTime * 1000);
                // The seek-complete listener restarts playback, so the controls switch to the
                // playing state here.
                runSetPlayingUi(VideoPreviewActivity.this, true);
            }
        });
        // update UI
        startProgressUpdates();
    }

    /**
     * 切换播放/暂停
     */
    private void togglePlayPause() {
        boolean playing = binding.videoView.isPlaying();
        if (playing) {
            binding.videoView.pause();
        } else {
            binding.videoView.start();
        }
        // Uses the state read before the toggle, so the icons show the new state.
        setPlayingUi(!playing);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_preview);
        binding.setClickHandler(this);
        setupGradientBackground();
        // Must follow the binding setup, because playback setup uses binding right away.
        readIntentExtras();
    }

    private void dismissProgress() {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress loop and makes onProgress ignore any later callbacks.
        running = false;
        dismissProgress();
        binding.videoView.stopPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.videoView.pause();
        setPlayingUi(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 with a grant reruns the whole intent and playback setup.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readIntentExtras();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoView.resume();

    }

    /**
     * 对外来消息的处理
     */
    private void handleSaveResult(Object result) {
        ThreadPools.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A null result means the copy failed. A String is the media store URI and
                // replaces uriString. A Float is copy progress mapped onto 80 to 100, for example
                // 0.5 gives 90.
                if (result == null) {
                    ToastUtil.show(VideoPreviewActivity.this, R.string.save_file_fail_tip);
                } else if (result instanceof String) {
                    uriString = (String) result;
                    AppLogger.logError("download", "path:" + ImagePicker.getRealPath(VideoPreviewActivity.this, Uri.parse(uriString)));
                    ToastUtil.show(VideoPreviewActivity.this, R.string.save_video_tip);
                } else if (result instanceof Float) {
                    Float progress = (Float) result;
                    downloadProgress = (int) (progress * 20 + 80);
                    progressDialog2.setProgress(downloadProgress);
                }
            }
        });

    }

    private void showProgressDialog() {
        // Created once; on later downloads it is reopened at the last progress value. It cannot be
        // cancelled, so it stays until onComplete or onDestroy dismisses it.
        if (progressDialog2 == null) {
            progressDialog2 = new TipDialog(this, R.style.myProgressDialog, LocalizedStrings.getInstance().getString(R.string.filter_encoding));
        } else {
            progressDialog2.setProgress(downloadProgress);
        }
        progressDialog2.show();
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.setCancelable(false);
    }

    @Override
    public void onProgress(long id, long size, long totalSize, String name) {
        if (id == 2002 && running) {
            // Maps the download onto 0 to 80, for example 5 MB of 20 MB gives 20.
            downloadProgress = (int) (80 * size / totalSize);
            progressDialog2.setProgress(downloadProgress);
        }
    }

    /**
     * 下载存储完要更新媒体库
     */
    @Override
    public void onComplete(long id, int resultCode, long length, String path) {
        //更新媒体库
        downloadVideo();
        // Runs for any id and result code: the media store copy starts, then the dialog closes.
        // The copy's Float progress can update it later through handleSaveResult.
        dismissProgress();
    }


    /**
     * 点击事件响应
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play_pause || v.getId() == R.id.iv_play) {
            togglePlayPause();
        } else if (v.getId() == R.id.iv_close) {
            finish();
        } else if (v.getId() == R.id.iv_download) {
            startDownload();
        }
    }

    /**
     * These static pass-throughs let the anonymous listeners and runnables reach the activity's
     * private members.
     */
    private static AbstractVideoPlayerBinding getBinding(VideoPreviewActivity videoPreviewActivity) {
        return videoPreviewActivity.binding;
    }

    private static int getDurationSeconds(VideoPreviewActivity videoPreviewActivity) {
        return videoPreviewActivity.mDuration;
    }

    private static boolean isRunning(VideoPreviewActivity videoPreviewActivity) {
        return videoPreviewActivity.running;
    }

    private static void runShowTime(VideoPreviewActivity videoPreviewActivity, int currentTime, HSingTextXView hSingTextXView) {
        videoPreviewActivity.showTime(currentTime, hSingTextXView);
    }

    private static void runSetPlayingUi(VideoPreviewActivity videoPreviewActivity, boolean playing) {
        videoPreviewActivity.setPlayingUi(playing);
    }

    private static void runPlayUrlRunnable(VideoPreviewActivity videoPreviewActivity) {
        videoPreviewActivity.startUrlPlayback();
    }

    private static void runFallBackToUrl(VideoPreviewActivity videoPreviewActivity) {
        videoPreviewActivity.playUrlIfPresent();
    }

    private static void handleSaveResult(VideoPreviewActivity videoPreviewActivity, Object result) {
        videoPreviewActivity.handleSaveResult(result);
    }

}
