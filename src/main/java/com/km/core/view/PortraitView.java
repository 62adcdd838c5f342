/*
 * Draws a user avatar as a round head image with overlays: an SVGA frame, a static frame image, a
 * speaking animation, a VIP tag and an identity badge. bindUser loads the head picture or, for
 * null, resets to a default and hides the overlays, while the frame setters clear the SVGA frame
 * and show a drawable in the static frame. Measuring sizes both frames to 1.7 times the view and
 * sizes the VIP tag, badge and speaking animation by width bucket. While attached with stepToFirst
 * on, scrolling pauses the SVGA frame and a still position resumes it.
 */
package com.km.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.km.core.R;
import com.km.core.model.UserInfo;
import com.opensource.svgaplayer.SVGACallback;

import java.math.BigDecimal;

import util.DensityUtils;
import app.navigation.ResourceUtils;

import app.image2.ImageLoader;
import app.image2.ImageRequest;

public class PortraitView extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener {

    public enum HeadSize {
        /**
         * Each scale multiplies the head image's measured width to give the VIP tag's base width;
         * MIDDLE has the largest factor.
         */
        SMALL(0.618f), MIDDLE(0.63f), LARGE(0.57f);
        private float scale;
        HeadSize(float scale) {
            this.scale = scale;
        }

    }

    private WrapSVGAImageView speakAnimView;
    private ImageView normalFrameView;
    private WrapSVGAImageView svgaImageView;
    private ImageView vipTagView;
    private ImageView identityView;
    private RoundImageView1 headImage;

    private int guardLevel;
    private boolean hasRankFrame;
    /**
     * Last sizes written to the SVGA and static frame params, so layout params are rewritten only
     * when the 1.7x size changes.
     */
    private int svgaWidth;
    private int svgaHeight;
    private int frameWidth;
    private int frameHeight;
    /**
     * Width the size buckets were last applied for; 0 until the first positive measure.
     */
    private int lastMeasuredWidth;

    private UserInfo userInfo;
    private int headType;
    private int defaultHeadResource;
    /**
     * When true, scrolling pauses the SVGA frame and playback near its end jumps back to frame 0.
     */
    private boolean stepToFirst = false;

    private boolean supportSvga = true;
    private boolean supportNormalFrame = true;
    private boolean supportVip = true;
    private boolean supportIdentity = true;
    private boolean supportSeatSvga = true;

    /**
     * Used for URL loads: the default portrait drawable shows while loading, on error and as
     * fallback.
     */
    private final ImageRequest normalOptions = new ImageRequest.Builder()
            .setPlaceholderResId(R.drawable.login_ic_hp_nor)
            .setErrorResId(R.drawable.login_ic_hp_nor)
            .setFallbackResId(R.drawable.login_ic_hp_nor)
            .build();

    /**
     * Plain request with no placeholder, used when loading a drawable resource.
     */
    private final ImageRequest svgaOptions = new ImageRequest.Builder().build();

    private String imageUrl = null;
    /**
     * Window Y seen by the last counted scroll; 0 means not yet recorded.
     */
    private int lastLocationY = 0;

    /**
     * new BigDecimal(float) keeps the float's exact binary value, so 0.92f is slightly above 0.92,
     * and the sizes built from these are later truncated by intValue.
     */
    private BigDecimal vipTagRatio = new BigDecimal(0.92f);
    private BigDecimal vipTagRatioTwoDigits = new BigDecimal(0.5f);
    private BigDecimal vipTagRatioOther = new BigDecimal(0.54f);


    public PortraitView(Context context) {
        this(context, null);
    }

    public PortraitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Layout preview skips inflation, leaving the child fields null; onMeasure checks
        // isInEditMode for the same reason.
        if (!isInEditMode()) {
            initView(context);
        }
    }

    private void initView(Context context) {
        // Frames are sized at 1.7 times the view, so clipping is turned off to let them draw past
        // its bounds.
        setClipChildren(false);
        setClipToPadding(false);

        LayoutInflater.from(context).inflate(R.layout.layout_head_portrait_view, this, true);
        headImage = findViewById(R.id.round_image_view);
        speakAnimView = findViewById(R.id.speak_anim_view);
        normalFrameView = findViewById(R.id.normal_frame_view);
        svgaImageView = findViewById(R.id.svga_image_view);
        svgaImageView.setLoadCallback(new WrapSVGAImageView.LoadCallback() {
            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(Drawable drawable) {
                // 加载完成时已没有绑定用户则停止动画
                if(userInfo == null){
                    stopSvga();
                }
            }
        });

        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {
                // With stepToFirst on, once playback passes 96% the animation is parked on frame 0
                // and scrollState becomes -1, after which onScrollChanged does nothing until the
                // view is attached again.
                if (stepToFirst) {
                    if (percentage > 0.96) {
                        svgaImageView.stepToFrame(0, false);
                        scrollState = -1;
                    }
                }
            }
        });
        vipTagView = findViewById(R.id.vip_tag);
        identityView = findViewById(R.id.identity);
    }

    private void setIdentitySize(float size) {
        ViewGroup.LayoutParams layoutParams = identityView.getLayoutParams();
        // Square badge; the size is in dp and converted to pixels.
        layoutParams.height = layoutParams.width = DensityUtils.dp2px(size);
        identityView.setLayoutParams(layoutParams);
    }

    private void loadIdentityImage(String url) {
        ImageLoader.getInstance().displayUrl(identityView, url);
    }

    // 更新头像框大小，按测量尺寸的1.7倍缩放
    private void updateFrameSize() {
        // Example: a 40x40 px measure gives 68x68; the two frames keep separate caches but always
        // get the same size.
        int width = (int) (getMeasuredWidth() * 1.7f);
        int height = (int) (getMeasuredHeight() * 1.7f);
        if (svgaWidth != width || svgaHeight != height) {
            svgaWidth = width;
            svgaHeight = height;
            if (svgaImageView != null) {
                ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();
                layoutParams.width = svgaWidth;
                layoutParams.height = svgaHeight;
                svgaImageView.setLayoutParams(layoutParams);
            }
        }
        if (frameWidth != width || frameHeight != height) {
            frameWidth = width;
            frameHeight = height;
            if (normalFrameView != null) {
                ViewGroup.LayoutParams layoutParams = normalFrameView.getLayoutParams();
                layoutParams.width = frameWidth;
                layoutParams.height = frameHeight;
                normalFrameView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 根据头像类型获取头像地址
     */
    private String getHeadImgUrl(UserInfo user, int type) {
        String url;
        // Type 2 gives the full headImg, 1 the middle image, 3 an empty string, and any other
        // value the small image; bindUser(user) passes 2.
        switch (type) {
            case 2:
                url = user.headImg;
                break;
            case 1:
                url = user.getMiddleHeadImg();
                break;
            case 3:
                url = "";
                break;
            default:
                url = user.getSmallHeadImg();
                break;
        }
        return url;
    }

    /**
     * 添加守护星
     */
    public void setGuardStar(int level) {
        // Only levels 1 to 3 show a star; any other level clears hasRankFrame and returns with the
        // current frame image untouched, though guardLevel still records it. The drawable id comes
        // from ResourceUtils using the prefix and level.
        hasRankFrame = true;
        this.guardLevel = level;
        if (level != 1 && level != 2 && level != 3) {
            hasRankFrame = false;
            return;
        }
        int resId = ResourceUtils.getDrawableId("guard_star_", level);
        stopSvga();
        normalFrameView.setImageResource(resId);
    }

    public void bindUser(UserInfo user) {
        bindUser(user, 2);
    }

    public void bindUser(UserInfo user, int headType) {
        bindUser(user, headType, null);
    }

    /** A member of the older live room, shown through its profile. */
    public void bindUser(com.quavovo.solrivo.model.LRoomUserInfo user, int headType) {
        bindUser(com.quavovo.solrivo.model.LRoomUserInfo.getUserInfoFromLRoomUserInfo(user), headType);
    }

    public void bindUser(UserInfo user, int headType, String headImg) {
        userInfo = user;
        this.headType = headType;
        if (user != null) {
            // A non-empty headImg overrides the URL derived from headType.
            loadHeadUrl(TextUtils.isEmpty(headImg) ? getHeadImgUrl(user, headType) : headImg);
            if (supportVip) {
                user.isVip();// note: 不处理
            }

            // Before layout the head image width is 0 and sizing is left to onMeasure; afterwards
            // the same 31dp and 63dp limits pick the tag size.
            int width = headImage.getWidth();
            if (width > 0) {
                if (width <= DensityUtils.dp2px(31.0f)) {
                    setVipTagTvSize(HeadSize.SMALL);
                } else if (width <= DensityUtils.dp2px(63.0f)) {
                    setVipTagTvSize(HeadSize.MIDDLE);
                } else {
                    setVipTagTvSize(HeadSize.LARGE);
                }
            }
        } else {
            // Unbinding resets the head to defaultHeadResource when one above 0 was set, otherwise
            // the stock portrait, and hides the VIP tag, badge and speaking animation.
            stopSvga();
            setLevel(0);
            int defaultRes = defaultHeadResource > 0 ? defaultHeadResource : R.drawable.login_ic_hp_nor;
            loadHeadRes(defaultRes);
            vipTagView.setVisibility(View.GONE);
            identityView.setVisibility(GONE);
            loadIdentityImage(null);
            hideSpeakAnim();
        }
    }

    /**
     * 设置VIP标识大小
     */
    public void setVipTagTvSize(HeadSize size) {
        // Without a bound user the tag keeps its previous size.
        if (null == userInfo) {
            return;
        }

        BigDecimal w, h;
        int vipDigits = getVipDigits();
        if (vipDigits == 2) {
            w = computeVipTagBaseWidth(size);
            h = w.multiply(vipTagRatioTwoDigits);
        } else {
            // Example for a 100 px head at MIDDLE: base 100 x 0.63 = 63, width 63 x 0.92 = 57.96,
            // height 57.96 x 0.54 = 31.3, truncated to 57 by 31 px.
            w = computeVipTagBaseWidth(size).multiply(vipTagRatio);
            h = w.multiply(vipTagRatioOther);
        }

        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) vipTagView.getLayoutParams();
        rlp.height = h.intValue();
        rlp.width = w.intValue();


        switch (size) {
            case LARGE:
                // Negative bottom margins push the tag below the head's lower edge, further for
                // the large size.
                rlp.bottomMargin = -DensityUtils.dp2px(5);
                break;

            case MIDDLE:
            case SMALL:
                rlp.bottomMargin = -DensityUtils.dp2px(2);
                break;
        }

        vipTagView.setLayoutParams(rlp);
    }

    public void clearHead() {
        headImage.clearImage();
    }

    public void setStepToFirst(boolean stepToFirst) {
        this.stepToFirst = stepToFirst;
        // Kept here for the scroll and step logic and also passed on to the SVGA view.
        svgaImageView.setStepToFirst(stepToFirst);
    }

    /**
     * 隐藏说话动画
     */
    public void hideSpeakAnim() {
        speakAnimView.setVisibility(View.GONE);
        speakAnimView.stopAnimation();
    }

    public void loadHeadRes(int resId) {
        ImageLoader.getInstance().displayResource(headImage, resId, svgaOptions);
    }

    /**
     * 更新头像
     */
    public void loadHeadUrl(String url) {
        ImageLoader.getInstance().displayUrl(headImage, url, normalOptions);
    }

    /**
     * 设置头像圆角
     */
    public void setBorderRadius(int radius) {
        headImage.setBorderRadius(radius);
    }

    /**
     * 设置头像边框
     *
     * @param borderWidth 边框宽度
     * @param color       边框颜色
     */
    public void setHeadBorder(float borderWidth, int color) {
        headImage.setBorder(borderWidth, color);
    }

    public RoundImageView1 getHeadImage() {
        return headImage;
    }

    public void setDefaultHeadResource(int defaultHeadResource) {
        this.defaultHeadResource = defaultHeadResource;
    }

    public void setHasRankFrame(boolean hasRankFrame) {
        this.hasRankFrame = hasRankFrame;
    }

    public void setHeadImgType(int headImgType) {
        headImage.setType(headImgType);
    }

    /**
     * 是否显示头像框总开关
     */
    public void setShowFrame(boolean showFrame) {
        // Sets the SVGA and static frame flags together.
        if (showFrame) {
            supportSvga = true;
            supportNormalFrame = true;
        } else {
            supportSvga = false;
            supportNormalFrame = false;
        }
    }

    public ImageView getVipTag() {
        return vipTagView;
    }

    public void setSupportIdentity(boolean supportIdentity) {
        this.supportIdentity = supportIdentity;
    }

    public void setSupportNormalFrame(boolean supportNormalFrame) {
        this.supportNormalFrame = supportNormalFrame;
    }

    public void setSupportSeatSvga(boolean supportSeatSvga) {
        this.supportSeatSvga = supportSeatSvga;
    }

    /**
     * 是否支持SVGA头像框
     */
    public void setSupportSvga(boolean supportSvga) {
        this.supportSvga = supportSvga;
    }

    public void setSupportVip(boolean supportVip) {
        this.supportVip = supportVip;
    }

    /**
     * Each of these shows a fixed drawable in the static frame after clearing the SVGA frame.
     */
    public void showGuardStar1() {
        hasRankFrame = true;
        guardLevel = 1;
        stopSvga();
        normalFrameView.setImageResource(R.drawable.ic_guard_star_1);
    }

    public void showGuardStar2() {
        hasRankFrame = true;
        guardLevel = 1;
        stopSvga();
        normalFrameView.setImageResource(R.drawable.ic_guard_star_2);
    }

    public void showGuardStarFrame() {
        hasRankFrame = true;
        guardLevel = 1;
        stopSvga();
        normalFrameView.setImageResource(R.drawable.ic_guard_star_frame);
    }

    public void showGuardStarSuccess() {
        hasRankFrame = true;
        guardLevel = 1;
        stopSvga();
        normalFrameView.setImageResource(R.drawable.ic_guard_star_success);
    }

    /**
     * Same as setGuardStar, with past-star drawables.
     */
    public void setPastStar(int level) {
        hasRankFrame = true;
        this.guardLevel = level;
        if (level != 1 && level != 2 && level != 3) {
            hasRankFrame = false;
            return;
        }
        int resId = ResourceUtils.getDrawableId("past_", level);
        stopSvga();
        normalFrameView.setImageResource(resId);
    }

    /**
     * Indexes 1 to 3 map to the top-three frames; any other index clears hasRankFrame and returns
     * before stopSvga, so the current frame stays.
     */
    public void setRankTop(int rankIndex) {
        hasRankFrame = true;
        guardLevel = rankIndex;
        int frame;
        switch (rankIndex) {
            case 1:
                frame = R.drawable.ic_rank_top1;
                break;
            case 2:
                frame = R.drawable.ic_rank_top2;
                break;
            case 3:
                frame = R.drawable.ic_rank_top3;
                break;
            default:
                hasRankFrame = false;
                return;
        }
        stopSvga();
        normalFrameView.setImageResource(frame);
    }

    /**
     * Only index 1 has a frame; other indexes behave as in setRankTop.
     */
    public void setFirstLiveRoom(int rankIndex) {
        hasRankFrame = true;
        guardLevel = rankIndex;
        int frame;
        switch (rankIndex) {
            case 1:
                frame = R.drawable.ic_send_gift_first_live_room;
                break;
            default:
                hasRankFrame = false;
                return;
        }
        stopSvga();
        normalFrameView.setImageResource(frame);
    }

    private void stopSvga() {
        svgaImageView.clearSvga();
    }


    // 滚动状态：0-初始 1-滚动中(暂停动画) 2-恢复播放 -1-已回到首帧
    private int scrollState = 0;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching resets scrollState so a view parked at frame 0 (-1) tracks scrolling again;
        // the listener is added here and removed on detach so the tree observer keeps no callback
        // into a detached view.
        scrollState = 0;
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-applies the 1.7x frame size after a size change; nothing is rewritten if the measured
        // size is unchanged.
        updateFrameSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isInEditMode()) {
            updateFrameSize();
        }

        int measuredWidth = getMeasuredWidth();
        // Bucket work runs only when a positive width differs from the last one, so repeated
        // measures at the same width skip it.
        if (!isInEditMode() && measuredWidth > 0 && lastMeasuredWidth != measuredWidth) {
            lastMeasuredWidth = measuredWidth;
            if (lastMeasuredWidth <= DensityUtils.dp2px(31)) {
                setVipTagTvSize(HeadSize.SMALL);
                setIdentitySize(9.6f);
            } else if (lastMeasuredWidth <= DensityUtils.dp2px(63)) {
                setVipTagTvSize(HeadSize.MIDDLE);
                setIdentitySize(14.4f);
            } else {
                setVipTagTvSize(HeadSize.LARGE);
                setIdentitySize(19.2f);
            }
            if (speakAnimView != null) {
                ViewGroup.LayoutParams layoutParams = speakAnimView.getLayoutParams();
                // Square speaking animation at 1.68 times the width, e.g. 50 px gives 84 px.
                layoutParams.height = layoutParams.width = (int) (lastMeasuredWidth * 1.68f);
            }
        }
    }

    @Override
    public void onScrollChanged() {
        // Scroll tracking needs a bound user, step-to-first playback and a state other than -1.
        if (userInfo == null) return;
        if (scrollState == -1) return;
        if (!stepToFirst) return;

        int[] location = new int[2];
        getLocationInWindow(location);

        int currentLocationY = location[1];
        int tmpLastLocationY = lastLocationY;

        // A Y of 0 on either side is treated as unknown: the state resets to 0 and the position is
        // recorded without pausing.
        if (currentLocationY == 0 || tmpLastLocationY == 0) {
            if (scrollState != 0) {
                scrollState = 0;
            }
            lastLocationY = currentLocationY;
        } else if (currentLocationY != tmpLastLocationY) {
            // Moves under 2 px are ignored without updating lastLocationY, so slow drift is
            // measured from the last counted position. Example: last 300, now 301 is skipped, then
            // 302 pauses.
            if (Math.abs(tmpLastLocationY - currentLocationY) < 2) {
                return;
            }

            // The pause is sent only on entering state 1, not on every scroll step.
            if (scrollState != 1) {
                scrollState = 1;
                svgaImageView.pauseAnimation();
            }
            lastLocationY = currentLocationY;
        } else if (scrollState == 1) {
            scrollState = 2;
            svgaImageView.startAnimation();
        }
    }


    /**
     * Multiplies the head image's measured width by the scale of the given size.
     */
    private BigDecimal computeVipTagBaseWidth(HeadSize size) {
        // Uses the head image's measured width, which is 0 before the first measure.
        BigDecimal w = new BigDecimal(headImage.getMeasuredWidth());
        BigDecimal s = null;

        switch (size) {
            case MIDDLE:
                s = new BigDecimal(HeadSize.MIDDLE.scale);
                break;

            case SMALL:
                s = new BigDecimal(HeadSize.SMALL.scale);
                break;

            case LARGE:
                s = new BigDecimal(HeadSize.LARGE.scale);
                break;
        }

        return w.multiply(s);
    }

    private void setLevel(int levelRes) {

    }

    private int getVipDigits() {
        return 0;
    }
}
