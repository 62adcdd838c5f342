// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer-java, not served here): the player views hand the
// video on to androidx.media3 ExoPlayer. Only what the app calls.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

/** Makes the view the video is drawn on (a GSYTextureView) and puts it into its container. */
public class GSYRenderView {
    protected View mShowView;

    /** Creates the render view, wires the listeners and adds it to container. */
    public void addView(Context context, ViewGroup container, int rotate, IGSYSurfaceListener surfaceListener,
                        MeasureHelper.MeasureFormVideoParamsListener videoParamsListener,
                        GSYVideoGLView.ShaderInterface effect, float[] transform, GSYVideoGLViewBaseRender customRender,
                        int renderMode) {
        GSYTextureView view = new GSYTextureView(context);
        view.setIGSYSurfaceListener(surfaceListener);
        view.setVideoParamsListener(videoParamsListener);
        view.setRotation(rotate);
        mShowView = view;
        addToParent(container, view);
    }

    public View getShowView() {
        return mShowView;
    }

    public void requestLayout() {
        if (mShowView != null) {
            mShowView.requestLayout();
        }
    }

    /** Adds view to parent, filling it and centred. */
    public static void addToParent(ViewGroup parent, View view) {
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(view, lp);
        } else if (parent instanceof FrameLayout) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        } else {
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
