// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer-java, not served here): the player views hand the
// video on to androidx.media3 ExoPlayer. Only what the app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

/**
 * A player view: inflates getLayoutId(), puts a render view into the view with id
 * "surface_container" and plays its URL through GSYVideoManager, moving through the
 * CURRENT_STATE_* states (setStateAndUi).
 */
public abstract class GSYVideoView extends FrameLayout implements IGSYSurfaceListener,
        MeasureHelper.MeasureFormVideoParamsListener, GSYVideoManager.PlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mLooping;
    protected boolean mHadPlay;
    protected boolean mIfCurrentIsFullscreen;
    protected String mUrl;
    protected String mPlayTag = "";
    protected String mTitle;
    protected Context mContext;

    protected GSYRenderView mTextureView;
    protected ViewGroup mTextureViewContainer;
    protected int mRotate;
    protected GSYVideoGLView.ShaderInterface mEffectFilter;
    protected float[] mMatrixGL;
    protected GSYVideoGLViewBaseRender mRenderer;
    protected int mMode;
    protected Surface mSurface;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** The player's layout. */
    public abstract int getLayoutId();

    /** Starts playing the URL given to setUp. */
    public abstract void startPlayLogic();

    protected abstract void setStateAndUi(int state);

    /** Finds a view of the layout by id name (the layout is the app's, so its ids are the app's). */
    protected View findViewByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        View container = findViewByName("surface_container");
        mTextureViewContainer = container instanceof ViewGroup ? (ViewGroup) container : this;
    }

    /** Sets the video to play. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Puts a fresh render view into the surface container. */
    protected void addTextureView() {
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL,
                mRenderer, mMode);
    }

    /** Prepares the URL on the manager and shows the render view. */
    protected void prepareVideo() {
        if (mUrl == null) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        if (mTextureViewContainer != null && mTextureViewContainer != this) {
            mTextureViewContainer.removeAllViews();
        }
        addTextureView();
        getGSYVideoManager().prepare(getContext(), mUrl, mLooping, this);
        if (mSurface != null) {
            getGSYVideoManager().setDisplay(mSurface);
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    protected GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    private boolean ownsPlayer() {
        return getGSYVideoManager().isOwnedBy(this);
    }

    public void onVideoPause() {
        if (ownsPlayer() && mCurrentState == CURRENT_STATE_PLAYING) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (ownsPlayer() && mCurrentState == CURRENT_STATE_PAUSE) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        if (ownsPlayer()) {
            getGSYVideoManager().release();
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public long getDuration() {
        return ownsPlayer() ? getGSYVideoManager().getDuration() : 0;
    }

    public long getCurrentPositionWhenPlaying() {
        return ownsPlayer() ? getGSYVideoManager().getCurrentPosition() : 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (ownsPlayer()) {
            getGSYVideoManager().setLooping(looping);
        }
    }

    public boolean isLooping() {
        return mLooping;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    // ---- player events ----

    @Override
    public void onPrepared() {
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onBufferingChanged(boolean buffering) {
        if (buffering && mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (!buffering && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    @Override
    public void onError(String message) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    @Override
    public void onVideoSizeChanged() {
        if (mTextureView != null) {
            mTextureView.requestLayout();
        }
    }

    // ---- surface ----

    @Override
    public void onSurfaceAvailable(Surface surface) {
        mSurface = surface;
        if (ownsPlayer()) {
            getGSYVideoManager().setDisplay(surface);
        }
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        mSurface = surface;
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        if (ownsPlayer()) {
            getGSYVideoManager().setDisplay(null);
        }
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        mSurface = surface;
    }

    @Override
    public int getCurrentVideoWidth() {
        return ownsPlayer() ? getGSYVideoManager().getCurrentVideoWidth() : 0;
    }

    @Override
    public int getCurrentVideoHeight() {
        return ownsPlayer() ? getGSYVideoManager().getCurrentVideoHeight() : 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }
}
