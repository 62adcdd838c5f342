// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer-java, not served here): the player views hand the
// video on to androidx.media3 ExoPlayer. Only what the app calls.
package com.shuyu.gsyvideoplayer.render.glrender;

import android.opengl.GLSurfaceView;

/** A GL renderer of video frames (used with GSYVideoGLView, which is not rendered here). */
public abstract class GSYVideoGLViewBaseRender implements GLSurfaceView.Renderer {
}
