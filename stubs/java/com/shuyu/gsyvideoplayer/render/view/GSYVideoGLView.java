// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer-java, not served here): the player views hand the
// video on to androidx.media3 ExoPlayer. Only what the app calls.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** A GL render view; here only its shader effect type is used (no GL rendering is done). */
public class GSYVideoGLView extends GLSurfaceView {
    /** A fragment shader applied to the video. */
    public interface ShaderInterface {
        String getShader(GLSurfaceView glSurfaceView);
    }

    public GSYVideoGLView(Context context) {
        super(context);
    }
}
