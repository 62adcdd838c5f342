package com.km.core.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * An {@link SVGAImageView} that loads its animation itself: from the assets (a bare file name is
 * looked up in the "svga" folder), from a file path, or from a URL. After loading it plays when
 * auto-play is on ({@link #setAutoPlay}) or when a play call asked for it. Load progress goes to
 * the {@link LoadCallback}; the end of playback too, as long as no other SVGACallback was set.
 * With step-to-first the view goes back to the first frame when playback ends.
 *
 * <p>Only the most recent load is shown: a load that completes after a newer one started is
 * dropped.
 */
public class WrapSVGAImageView extends SVGAImageView {

    /** Load and playback events. Every method does nothing unless overridden. */
    public interface LoadCallback {
        /** A load started. */
        default void onStart() {
        }

        /** A load started. */
        default void onLoadStart() {
        }

        /** The animation was read; it is shown next. */
        default void onLoaded(SVGAVideoEntity entity) {
        }

        /** The animation is shown as this drawable. */
        default void onDrawable(Drawable drawable) {
        }

        /** The animation is shown as this drawable. */
        default void onLoadSuccess(Drawable drawable) {
        }

        /** The animation is shown as this drawable. */
        default void onDrawableLoaded(Drawable drawable) {
        }

        /** The file could not be read. */
        default void onLoadFailed() {
        }

        /** Playback reached its end. */
        default void onFinish() {
        }

        /** Hooks of the old live room's user card; the view calls neither. */
        default void onResumeCard() {
        }

        default void onPauseCard() {
        }
    }

    private static final String ASSET_FOLDER = "svga/";

    private final SVGAParser parser;
    private LoadCallback loadCallback;
    private boolean autoPlay = false;
    private boolean stepToFirst = false;
    private int loadSerial = 0;
    private String loadUrl;

    private final SVGACallback playbackCallback = new SVGACallback() {
        @Override
        public void onPause() {
        }

        @Override
        public void onFinished() {
            if (stepToFirst) {
                stepToFrame(0, false);
            }
            if (loadCallback != null) {
                loadCallback.onFinish();
            }
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onStep(int frame, double percentage) {
        }
    };

    public WrapSVGAImageView(Context context) {
        this(context, null);
    }

    public WrapSVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parser = new SVGAParser(context);
        setCallback(playbackCallback);
    }

    public void setLoadCallback(LoadCallback callback) {
        this.loadCallback = callback;
    }

    /** Whether a loaded animation starts playing by itself. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Whether the view returns to the first frame when playback ends (instead of clearing). */
    public void setStepToFirst(boolean stepToFirst) {
        this.stepToFirst = stepToFirst;
        if (stepToFirst) {
            setClearsAfterStop(false);
        }
    }

    // ---------------------------------------------------------------- load only (auto-play decides)

    /** An asset of the "svga" folder by file name (a path with a folder is used as it is). */
    public void loadSvga(String name) {
        load(assetPath(name), null, autoPlay);
    }

    /** An asset path (e.g. "svga/gift.svga"), a file path or a URL; it plays when auto-play is on. */
    public void load(String source) {
        load(source, null, autoPlay);
    }

    /** The source of the last load, null before any. */
    public String getLoadUrl() {
        return loadUrl;
    }

    /** Shows the placeholder picture until the animation at the url has loaded. */
    public void loadUrl(String url, int placeholderRes) {
        setImageResource(placeholderRes);
        load(url);
    }

    // ---------------------------------------------------------------- load and play

    /** An asset path, a file path or a URL. */
    public void play(String path) {
        load(path, null, true);
    }

    public void playSvga(String name) {
        load(assetPath(name), null, true);
    }

    /**
     * Plays with replacements for named layers: each value is the picture URL (keys naming
     * pictures) or the text shown for its key.
     */
    public void playSvga(String name, Map<String, String> replacements) {
        SVGADynamicEntity dynamic = new SVGADynamicEntity();
        if (replacements != null) {
            for (Map.Entry<String, String> entry : replacements.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    continue;
                }
                if (value.startsWith("http://") || value.startsWith("https://")) {
                    dynamic.setDynamicImage(value, entry.getKey());
                } else {
                    dynamic.setDynamicText(textLayout(value), entry.getKey());
                }
            }
        }
        load(assetPath(name), dynamic, true);
    }

    /** One line of text for a text layer, white at 14sp. */
    private StaticLayout textLayout(String text) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f,
                getResources().getDisplayMetrics()));
        int width = (int) Math.ceil(paint.measureText(text));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1)).build();
    }

    // ---------------------------------------------------------------- stop

    /** Stops and clears the shown frame. */
    public void stopSvga() {
        loadSerial++;
        stopAnimation(true);
    }

    /** Stops and removes the animation from the view. */
    public void clearSvga() {
        stopSvga();
        setImageDrawable(null);
    }

    // ---------------------------------------------------------------- loading

    private static String assetPath(String name) {
        return name.contains("/") ? name : ASSET_FOLDER + name;
    }

    private void load(String source, SVGADynamicEntity dynamic, boolean play) {
        final int serial = ++loadSerial;
        loadUrl = source;
        if (loadCallback != null) {
            loadCallback.onStart();
            loadCallback.onLoadStart();
        }
        if (source == null || source.isEmpty()) {
            failed(serial);
            return;
        }
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (serial != loadSerial) {
                    return;
                }
                if (loadCallback != null) {
                    loadCallback.onLoaded(videoItem);
                }
                setVideoItem(videoItem, dynamic);
                Drawable drawable = ((ImageView) WrapSVGAImageView.this).getDrawable();
                if (loadCallback != null && drawable != null) {
                    loadCallback.onDrawable(drawable);
                    loadCallback.onLoadSuccess(drawable);
                    loadCallback.onDrawableLoaded(drawable);
                }
                if (play) {
                    startAnimation();
                }
            }

            @Override
            public void onError() {
                failed(serial);
            }
        };
        if (source.startsWith("http://") || source.startsWith("https://")) {
            try {
                parser.decodeFromURL(new URL(source), completion);
            } catch (MalformedURLException e) {
                failed(serial);
            }
        } else if (source.startsWith("/")) {
            try {
                parser.decodeFromInputStream(new FileInputStream(new File(source)), source, completion, true);
            } catch (IOException e) {
                failed(serial);
            }
        } else {
            parser.decodeFromAssets(source, completion);
        }
    }

    private void failed(int serial) {
        if (serial == loadSerial && loadCallback != null) {
            loadCallback.onLoadFailed();
        }
    }
}
