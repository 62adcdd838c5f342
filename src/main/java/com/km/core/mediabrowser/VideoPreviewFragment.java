/*
 * One pager page that loads the video at the "data" argument path and toggles play and pause on a
 * tap. The video is loaded only when write storage permission is held, or after it is granted
 * through request code 1. Once prepared, the video seeks to 1 ms and pauses. It is also paused
 * whenever the visibility hint changes and in onPause, and each of these updates the play icon to
 * match isPlaying.
 */
package com.km.core.mediabrowser;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.download.ThreadPools;

import com.km.core.R;
import com.km.core.base.BasicFragment;

/**
 * 视频预览
 */
public class VideoPreviewFragment extends BasicFragment implements View.OnClickListener {
    private View      v;
    private ImageView iv_play;
    private VideoView mVideoView;
    private View      v_play;
    private String    videoPath;

    private void setupVideo() {
        // Queued on the view's message queue, so the URI is set only after onCreateView has
        // returned.
        mVideoView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Failures to set the URI are logged and leave the view empty.
                    mVideoView.setVideoURI(Uri.parse(videoPath));
                } catch (Exception e) {
                    Log.e("VideoPreviewFragment", "setVideoURI failed", e);
                }
            }
        });
        requestVideoFocus();
        // Set before the queued runnable runs, so this listener is in place for the prepare.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Seeks to 1 ms and pauses instead of playing, then shows the play icon.
                mediaPlayer.seekTo(1);
                mVideoView.pause();
                updatePlayIcon();
            }
        });

    }

    private void requestVideoFocus() {

        mVideoView.findFocus();
    }

    private void updatePlayIcon() {
        if (mVideoView.isPlaying()) {

            iv_play.setVisibility(View.GONE);
        } else {

            iv_play.setVisibility(View.VISIBLE);
        }
    }

    private void togglePlayback() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();

            iv_play.setVisibility(View.VISIBLE);
        } else {
            mVideoView.start();

            iv_play.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the play icon and the larger play area toggle playback.
        if (v.getId() == R.id.iv_play || R.id.v_play == v.getId()) {
            togglePlayback();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_video_preview, null);
        v_play = v.findViewById(R.id.v_play);
        iv_play = v.findViewById(R.id.iv_play);
        mVideoView = v.findViewById(R.id.mVideoView);
        v_play.setOnClickListener(this);
        iv_play.setOnClickListener(this);

        // Without write storage permission the video is set up only after a grant in
        // onRequestPermissionsResult; a denial leaves the page empty.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            setupVideo();
        }
        return v;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            videoPath = args.getString("data");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, while mVideoView is still null. The video pauses
        // whether the page is gaining or losing visibility.
        if (mVideoView != null) {
            mVideoView.pause();
            updatePlayIcon();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Assumes onCreateView has already run, so mVideoView is set.
        mVideoView.pause();
        updatePlayIcon();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupVideo();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.resume();
        updatePlayIcon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
