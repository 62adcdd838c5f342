// Stand-in for magicfilter's camera view (com.seu.magicfilter, no published artifact): a camera preview with GPU
// filters. There is no camera pipeline here: the view keeps its settings and reports a failed capture. Member names
// are read from the callers (the build they came from had them shortened).
package com.seu.magicfilter.widget;

/** Outcome of MagicCameraView.takePicture, on the main thread. */
public interface PictureCallback {
    void onImageSaved();

    void onError(String error);
}
