/*
 * Renders feed video as a GSYVideoPlayer texture render view, measured through VideoMeasureHelper.
 * Once its surface exists, it applies a matrix that scales unrotated video to the view width.
 * createAndAttach builds a new instance and swaps it in as a container's only child. onMeasure
 * picks the helper's screen type from the view's rotation. onSurfaceTextureAvailable reads back
 * the video size and the helper's rotation to build the transform.
 */
package com.quavovo.solrivo.circle.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;

public class FeedTextureView extends GSYTextureView implements VideoMeasureHelper.VideoParamsListener {

    /**
     * Both constructors create it, so it is set before any measure pass.
     */
    private VideoMeasureHelper renderer;

    public FeedTextureView(Context context) {
        super(context);
        initRenderer();
    }

    public FeedTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    private void initRenderer() {
        renderer = new VideoMeasureHelper(this, this, -4);
    }

    public static FeedTextureView createAndAttach(Context context, ViewGroup parent, int rotationDegree, IGSYSurfaceListener iGSYSurfaceListener, MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        if (parent.getChildCount() > 0) {
            // Empties the container so the new texture view is its only child.
            parent.removeAllViews();
        }

        FeedTextureView textureView = new FeedTextureView(context);
        textureView.setIGSYSurfaceListener(iGSYSurfaceListener);
        textureView.setVideoParamsListener(videoParamsListener);
        // Rotation is set before attaching, so the first measure pass already sees it.
        textureView.setRotation(rotationDegree);
        GSYRenderView.addToParent(parent, textureView);

        return textureView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exact float comparison: only 90 and 270 select type 0; 0, 180 or any other angle keeps
        // -4.
        if (getRotation() == 90.0f || getRotation() == 270.0f) {
            renderer.setScreenType(0);
        } else {
            renderer.setScreenType(-4);
        }

        renderer.prepareMeasure(widthMeasureSpec, heightMeasureSpec, (int) getRotation());
        setMeasuredDimension(renderer.getMeasuredWidth(), renderer.getMeasuredHeight());

        Log.e("FeedTextureView11", "onMeasure,width=" + MeasureSpec.getSize(renderer.getMeasuredWidth()) + " height=" + MeasureSpec.getSize(renderer.getMeasuredHeight()));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);
        Log.e("FeedTextureView11", "onSurfaceTextureAvailable,width=" + width + " height=" + height);

        int afterMeasurerHeight = getCurrentVideoHeight();
        int afterMeasurerWidth = getCurrentVideoWidth();
        int rotationDegree = renderer.getVideoRotation();

        // Unrotated video: scale it to the view width around the view centre
        if (rotationDegree != 90 && rotationDegree != 270) {
            // Scales the content to the video size at the origin, centres it, then scales it
            // evenly about the view centre to the view width. For a 1000x2000 view and 500x250
            // video: 500x250, moved by (250, 875), then doubled to 1000x500 centred.
            Matrix matrix = new Matrix();
            float scaleX = width * 1.0f / afterMeasurerWidth;
            matrix.preTranslate((width - afterMeasurerWidth) / 2.0f, (height - afterMeasurerHeight) / 2.0f);
            matrix.preScale(afterMeasurerWidth * 1.0f / width, afterMeasurerHeight * 1.0f / height);
            matrix.postScale(scaleX, scaleX, width / 2.0f, height / 2.0f);
            setTransform(matrix);
        }
    }
}
