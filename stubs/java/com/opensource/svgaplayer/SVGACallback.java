// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served here). The parser reads an .svga file's
// header (size, frame rate, frame count), and of a 1.x file its pictures and where each sprite stands in each frame;
// the view steps through the frames raising the callbacks and draws those pictures (no shapes, masks or audio).
// Only what the app calls.
package com.opensource.svgaplayer;

/** Playback events of an SVGAImageView, on the main thread. */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
