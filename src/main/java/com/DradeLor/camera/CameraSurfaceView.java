/*
 * A preview surface that drives a CameraRecorder. surfaceCreated builds the recorder from
 * cameraState and colorFamily and starts preview, touch-down and surface changes request focus,
 * and surfaceDestroyed releases it. onPreviewFrame throttles recorded frames to one per
 * frameInterval milliseconds and tracks recording time minus paused spans. Every path through
 * onPreviewFrame ends in onFrameDone.
 */
package com.DradeLor.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import recorder.CameraRecorder;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private long elapsedTime;
    /**
     * Minimum milliseconds between accepted frames, compared against wall-clock time since
     * firstFrameTime.
     */
    private float frameInterval;
    private CameraRecorder iCameraRecorder;
    private long pauseStartTime;
    private long pausedDuration;
    /**
     * Zero means no frame has been accepted yet, and the next recording frame restarts the
     * timeline.
     */
    private long firstFrameTime = 0;
    private int frameCount = 0;
    private int colorFamily = 0;
    private boolean recording = false;
    private boolean paused = false;
    private boolean resumePending = false;
    private int cameraState = 1;

    public CameraSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!this.recording || this.paused) {
            this.iCameraRecorder.onFrameDone();
            return;
        }
        if (this.firstFrameTime == 0) {
            this.firstFrameTime = System.currentTimeMillis();
            this.frameCount = 0;
        }
        // Drops a frame arriving before frameCount times frameInterval. For example, with an
        // interval of 40 and 3 frames counted, a frame at 100 ms is dropped because 100 < 120.
        if (((float) (System.currentTimeMillis() - this.firstFrameTime)) < this.frameCount * this.frameInterval) {
            this.iCameraRecorder.onFrameDone();
            return;
        }
        this.frameCount++;
        // On the first accepted frame after a resume, the time since pauseStartTime is added to
        // pausedDuration so the pause is excluded from elapsedTime.
        if (this.resumePending) {
            this.resumePending = false;
            this.pausedDuration += System.currentTimeMillis() - this.pauseStartTime;
        }
        this.elapsedTime = System.currentTimeMillis() - this.firstFrameTime - this.pausedDuration;
        this.iCameraRecorder.onFrameDone();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN, so focus is requested once per touch. The event
        // still goes to the superclass.
        if (motionEvent.getAction() == 0) {
            CameraRecorder cameraRecorder = this.iCameraRecorder;
            if (cameraRecorder != null) {
                cameraRecorder.onTouchFocus();
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        CameraRecorder cameraRecorder = this.iCameraRecorder;
        if (cameraRecorder != null) {
            cameraRecorder.onTouchFocus();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each surface creation builds a new recorder, and the previous one is expected to have
        // been released in surfaceDestroyed.
        CameraRecorder cameraRecorder = new CameraRecorder(this.cameraState, this.colorFamily, this);
        this.iCameraRecorder = cameraRecorder;
        cameraRecorder.startPreview(this.cameraState, surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Resets the state so the next surfaceCreated starts with state 1. The listener is
        // detached before release, and a RuntimeException from release is swallowed, which can
        // leave the field non-null.
        this.cameraState = 1;
        try {
            CameraRecorder cameraRecorder = this.iCameraRecorder;
            if (cameraRecorder != null) {
                cameraRecorder.setListener(null);
                this.iCameraRecorder.release();
                this.iCameraRecorder = null;
            }
        } catch (RuntimeException ignored) {
        }
    }
}
