// Stand-in for magicfilter's camera view (com.seu.magicfilter, no published artifact): a camera preview with GPU
// filters. There is no camera pipeline here: the view keeps its settings and reports a failed capture. Member names
// are read from the callers (the build they came from had them shortened).
package com.seu.magicfilter.widget;

import android.content.Context;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The camera preview. It checks whether the device has a camera when opened, follows its
 * owner's lifecycle, and switches the facing it would use; as nothing can be captured here,
 * takePicture always reports an error.
 */
public class MagicCameraView extends FrameLayout implements DefaultLifecycleObserver {
    /** How the preview fills the view. */
    public enum ShowSize {
        SHOW_SIZE_FULL
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private int type;
    private ShowSize showSize = ShowSize.SHOW_SIZE_FULL;
    private int showSizeOffset;
    private boolean frontFacing;
    private boolean opened;
    private boolean cameraAvailable;
    private boolean resumed;

    public MagicCameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /** 0 for pictures, otherwise video. */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Opens the camera: looks for one on the device. */
    public void openCamera() {
        opened = true;
        cameraAvailable = false;
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraAvailable = manager != null && manager.getCameraIdList().length > 0;
        } catch (CameraAccessException | RuntimeException e) {
            cameraAvailable = false;
        }
    }

    public void setShowSize(ShowSize showSize, int offset) {
        this.showSize = showSize;
        this.showSizeOffset = offset;
    }

    /** Pauses and resumes the preview with owner, and closes it when owner is destroyed. */
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void switchCamera() {
        frontFacing = !frontFacing;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    /** Saves a picture to path; here it always fails, saying why. */
    public void takePicture(String path, PictureCallback callback) {
        String reason;
        if (!opened || !cameraAvailable) {
            reason = "no camera available";
        } else if (!resumed) {
            reason = "camera preview is paused";
        } else {
            reason = "camera capture is not available in this build";
        }
        if (callback != null) {
            main.post(() -> callback.onError(reason));
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        resumed = true;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        resumed = false;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        resumed = false;
        opened = false;
        owner.getLifecycle().removeObserver(this);
    }
}
