package com.quavovo.solrivo.circle.views;

import android.view.View;

/**
 * Works out a video render view's measured size from the video size, its sample aspect ratio, the
 * rotation and a screen type: 0 fits the video inside the view, 1 / 2 / 6 fit a 16:9 / 4:3 / 18:9
 * frame, 4 fills the view keeping the ratio (cropping), -4 takes the view's specs as they come.
 * Any other type wraps the video's own size.
 */
public class VideoMeasureHelper {

    /** Where the video size comes from. */
    public interface VideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();

        int getVideoSarNum();

        int getVideoSarDen();
    }

    private final View view;
    private final VideoParamsListener listener;
    private int screenType;
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private int videoRotation;
    private int measuredWidth;
    private int measuredHeight;

    public VideoMeasureHelper(View view, VideoParamsListener listener, int screenType) {
        this.view = view;
        this.listener = listener;
        this.screenType = screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getVideoRotation() {
        return videoRotation;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public View getView() {
        return view;
    }

    /** Takes the listener's current video size, then measures for the given specs and rotation. */
    public void prepareMeasure(int widthMeasureSpec, int heightMeasureSpec, int rotate) {
        if (listener != null) {
            int width = listener.getCurrentVideoWidth();
            int height = listener.getCurrentVideoHeight();
            if (width > 0 && height > 0) {
                videoSarNum = listener.getVideoSarNum();
                videoSarDen = listener.getVideoSarDen();
                videoWidth = width;
                videoHeight = height;
            }
        }
        videoRotation = rotate;
        doMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoRotation == 90 || videoRotation == 270) {
            int spec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = spec;
        }
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (screenType == -4) {
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        } else if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                float displayAspectRatio;
                switch (screenType) {
                    case 1:
                        displayAspectRatio = rotatedRatio(16.0f / 9.0f);
                        break;
                    case 2:
                        displayAspectRatio = rotatedRatio(4.0f / 3.0f);
                        break;
                    case 6:
                        displayAspectRatio = rotatedRatio(18.0f / 9.0f);
                        break;
                    default:
                        displayAspectRatio = (float) videoWidth / (float) videoHeight;
                        if (videoSarNum > 0 && videoSarDen > 0) {
                            displayAspectRatio = displayAspectRatio * videoSarNum / videoSarDen;
                        }
                        break;
                }
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                switch (screenType) {
                    case 0:
                    case 1:
                    case 2:
                    case 6:
                        if (shouldBeWider) {
                            width = widthSpecSize;
                            height = (int) (width / displayAspectRatio);
                        } else {
                            height = heightSpecSize;
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    case 4:
                        if (shouldBeWider) {
                            height = heightSpecSize;
                            width = (int) (height * displayAspectRatio);
                        } else {
                            width = widthSpecSize;
                            height = (int) (width / displayAspectRatio);
                        }
                        break;
                    default:
                        if (shouldBeWider) {
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                if ((long) videoWidth * height < (long) width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    /** A fixed frame ratio, turned upright for 90/270 degree video. */
    private float rotatedRatio(float ratio) {
        return videoRotation == 90 || videoRotation == 270 ? 1.0f / ratio : ratio;
    }
}
