/*
 * Plays gift animations one at a time from a background thread that the constructor starts. Items
 * are added through enqueue, addToQueue or addWithPriority. A GiftItem of type "bundle" goes to
 * bundleQueue, and only when its bundleType equals UserSession.getBundleType(). Everything else
 * goes to normalQueue, which is the queue run takes from. Every 500 ms, while ready is true, run
 * removes the head of normalQueue, applies the filter, and sends svga items to the bound
 * SVGAImageView and mp4 items to the bound HsingVapView, clearing ready. The view callbacks set
 * ready again when playback ends, fails or has no file. After a normal finish they also post the
 * item's Message on the EventBus and call the FinishListener.
 */
package gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;

import app.context.AppContextHolder;
import session.UserSession;

import app.util.AppLogger;

import app.image2.ImageLoader;

import com.bumptech.glide.Glide;
import com.km.core.R;
import com.km.core.model.GiftResInfo;
import com.km.core.view.HsingVapView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lifecycle2.EventBus;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class GiftPlayer implements Runnable {

    /**
     * Called after an svga or vap animation completes normally, following the EventBus post. It is
     * not called on parse errors, failures or a missing file.
     */
    public interface FinishListener {
        void onFinished2();
    }

    /**
     * type is compared against GiftDownloader's TYPE_ constants. path is an asset path when
     * fromAssets is set and a file path otherwise. extras maps animation keys or tags to text or
     * image locations. urlBased affects both queue position and the svga scale type.
     */
    public static class GiftItem {
        public String type;
        public String path;
        public String id;
        public HashMap<String, String> extras;
        public boolean fromAssets;
        public boolean urlBased;
        public Message message; // 對應的 EventBus 訊息
        /**
         * Passed to the EventMessage constructor when message is posted after playback.
         */
        public int priority;

        /**
         * Compared with UserSession.getBundleType() for "bundle" items; on a mismatch the item is
         * dropped by every add method.
         */
        public int bundleType;

        /**
         * Creates the map on first use, so extras stays null for items without extras. Playback
         * then skips svga dynamic content and uses the vap fallbacks.
         */
        public void putExtra(String key, String value) {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put(key, value);
        }
    }

    /**
     * run consults this filter before playing. A false result drops the item without playing it.
     * GiftResInfo items only pass through acceptResInfo and are never played.
     */
    public interface GiftFilter {
        boolean acceptItem(GiftItem item);
        boolean acceptResInfo(GiftResInfo item);
    }

    private HsingVapView vapView;
    private SVGAImageView svgaView;
    private SVGAParser svgaParser;
    /**
     * The item most recently taken by run. isDuplicate compares against its path only while ready
     * is false, that is, while something is playing.
     */
    private Object currentItem;
    /**
     * Each method of a synchronized list locks on the list itself, so enqueue's synchronized block
     * also shuts out run's remove between the duplicate check and the insert.
     */
    private final List<Object> normalQueue = Collections.synchronizedList(new ArrayList<>());
    private final List<Object> bundleQueue = Collections.synchronizedList(new ArrayList<>());
    private FinishListener finishListener;
    /**
     * Once set, the loop ends and no code restarts the thread, so a stopped player cannot play
     * again.
     */
    private volatile boolean stopped = false;
    /**
     * True when no animation is in progress. View callbacks write it and the loop thread reads it,
     * hence volatile.
     */
    private volatile boolean ready = true;
    private boolean playing = false;
    private GiftFilter giftFilter;

    /**
     * The loop starts before any view is bound. run calls svgaView.getScaleType() directly, so
     * bindSvgaView must happen before any svga item is dequeued.
     */
    public GiftPlayer() {
        new Thread(this).start();
    }

    /** 統一尋找插入位置的方法 */
    private int findInsertIndex(List<Object> queue) {
        // Returns the index of the first non-urlBased item, so new items go behind any leading
        // urlBased ones and ahead of all others. Example: [url, url, file, file] gives 2, and an
        // all-urlBased queue gives 0. An element that is not a GiftItem also counts as non-urlBased.
        if (queue.isEmpty()) {
            return 0;
        }
        
        // 尋找第一個非 urlBased 的位置作為插入點
        for (int i = 0; i < queue.size(); i++) {
            Object item = queue.get(i);
            if (!(item instanceof GiftItem) || !((GiftItem) item).urlBased) {
                return i;
            }
        }
        
        // 如果都是 urlBased，插入到最前面
        return 0;
    }

    /** 檢查是否已存在相同項目 */
    private boolean isDuplicate(Object item, List<Object> queue) {
        // Duplicates are judged by path alone. Because the playing item counts only while ready is
        // false, an item that just finished can be queued again at once.
        String path = ((GiftItem)item).path;
        
        // 檢查當前播放
        if (currentItem != null && !ready) {
            if (((GiftItem)currentItem).path.equals(path)) {
                return true;
            }
        }
        
        // 檢查佇列中是否重複
        for (int i = 0; i < queue.size(); i++) {
            Object queued = queue.get(i);
            if (queued instanceof GiftItem && ((GiftItem) queued).path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** 加入佇列，重複項目略過 */
    public void enqueue(Object item) {
        if (item instanceof GiftItem) {
            GiftItem giftItem = (GiftItem) item;
            if ("bundle".equals(giftItem.type)) {
                if (giftItem.bundleType != UserSession.getBundleType()) {
                    return;
                }
                if (isDuplicate(item, bundleQueue)) {
                    return;
                }
                // bundle佇列直接添加到合適位置
                int insertIndex = findInsertIndex(bundleQueue);
                bundleQueue.add(insertIndex, item);
                return;
            }
        }

        synchronized (normalQueue) {
            if (isDuplicate(item, normalQueue)) {
                return;
            }
            // 普通佇列使用相同邏輯
            int insertIndex = findInsertIndex(normalQueue);
            normalQueue.add(insertIndex, item);
        }
    }

    /**
     * Appends at the tail with no duplicate check and no urlBased ordering.
     */
    public void addToQueue(Object item) {
        if (item instanceof GiftItem) {
            GiftItem giftItem = (GiftItem) item;
            if ("bundle".equals(giftItem.type)) {
                if (giftItem.bundleType != UserSession.getBundleType()) {
                    return;
                }
                bundleQueue.add(item);
                return;
            }
        }
        normalQueue.add(item);
    }

    /**
     * isPriority puts the item at index 0, ahead of leading urlBased items as well. Neither branch
     * checks for duplicates.
     */
    public void addWithPriority(Object item, boolean isPriority) {
        if (item instanceof GiftItem) {
            GiftItem giftItem = (GiftItem) item;
            if ("bundle".equals(giftItem.type)) {
                if (giftItem.bundleType != UserSession.getBundleType()) {
                    return;
                }
                if (isPriority) {
                    bundleQueue.add(0, item);
                } else {
                    bundleQueue.add(item);
                }
                return;
            }
        }

        if (isPriority) {
            normalQueue.add(0, item);
        } else {
            normalQueue.add(item);
        }
    }

    /**
     * Each bind creates a new parser. The finish callback reads the item back from the view tag
     * that playSvgaGift sets.
     */
    public void bindSvgaView(SVGAImageView animView) {
        svgaParser = new SVGAParser(AppContextHolder.getContext());
        svgaView = animView;
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                AppLogger.logDebug("bigGift", "svga:onPause");
            }

            @Override
            public void onFinished() {
                AppLogger.logDebug("bigGift", "svga:onFinished");
                // stopAll has cleared the view, so only ready is reset and no event or listener
                // call happens.
                if (svgaView == null) {
                    ready = true;
                    return;
                }

                GiftItem giftItem = (GiftItem) svgaView.getTag();
                if (giftItem != null && giftItem.message != null) {
                    EventBus.EventMessage eventMessage = new EventBus.EventMessage(giftItem.priority);
                    eventMessage.message = giftItem.message;
                    EventBus.getInstance().post(eventMessage);
                }

                // ready is reset only after the post, so the loop cannot start the next gift
                // before this gift's message is on the EventBus.
                ready = true;
                if (finishListener != null) {
                    finishListener.onFinished2();
                }
            }

            @Override
            public void onRepeat() {
                AppLogger.logDebug("bigGift", "svga:onRepeat");
            }

            @Override
            public void onStep(int frame, double percentage) {
                AppLogger.logDebug("bigGift", "svga:onStep");
            }
        });
    }


    /**
     * The vap view always uses CENTER_CROP. onFailed and onVideoDestroy only reset ready, with no
     * event or listener call.
     */
    public void bindVapView(HsingVapView animView) {
        vapView = animView;
        vapView.setScaleType(ScaleType.CENTER_CROP);
        vapView.setAnimListener(new IAnimListener() {
            @Override
            public void onFailed(int errorType, String errorMsg) {
                ready = true;
            }

            @Override
            public void onVideoRender(int frameIndex, AnimConfig config) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoComplete() {
                if (vapView == null) {
                    ready = true;
                    return;
                }

                GiftItem giftItem = (GiftItem) vapView.getTag();
                if (giftItem != null && giftItem.message != null) {
                    EventBus.EventMessage eventMessage = new EventBus.EventMessage(giftItem.priority);
                    eventMessage.message = giftItem.message;
                    EventBus.getInstance().post(eventMessage);
                }

                ready = true;
                if (finishListener != null) {
                    finishListener.onFinished2();
                }
            }

            @Override
            public void onVideoDestroy() {
                ready = true;
            }

            @Override
            public boolean onVideoConfigReady(AnimConfig animConfig) {
                return true;
            }
        });
    }

    /**
     * The loop ends after its current sleep. Only normalQueue is cleared. Nulling the views sends
     * late finish callbacks into their null branches, which just reset ready.
     */
    public void stopAll() {
        playing = false;
        stopped = true;
        normalQueue.clear();
        giftFilter = null;
        finishListener = null;
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView = null;
        }
        if (vapView != null) {
            vapView.stopPlay();
            vapView = null;
        }
    }


    public void setFilter(GiftFilter filter) {
        this.giftFilter = filter;
    }

    private void setCenterCrop() {
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private void setFitCenter() {
        svgaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void run() {
        try {
            while (!stopped) {
                if (normalQueue.size() > 0 && ready) {
                    // The item is removed before filtering, so a rejected item is lost. The
                    // continue also skips the sleep, so the next item is checked at once.
                    Object item = normalQueue.remove(0);
                    currentItem = item;
                    if (item instanceof GiftResInfo) {
                        GiftResInfo giftResInfo = (GiftResInfo) item;
                        if (this.giftFilter != null) {
                            if (!this.giftFilter.acceptResInfo(giftResInfo)) continue;
                        }
                    } else if (item instanceof GiftItem) {
                        GiftItem giftItem = (GiftItem) item;
                        if (this.giftFilter != null) {
                            if (!this.giftFilter.acceptItem(giftItem)) continue;
                        }
                        if (GiftDownloader.TYPE_SVGA.equals(giftItem.type)) {
                            // Cleared before playback starts so the next poll cannot start a
                            // second animation over this one.
                            ready = false;

                            // Url-based svga items use CENTER_CROP and local ones FIT_CENTER. The
                            // change is posted to the view's thread while parsing starts from this
                            // thread.
                            if (giftItem.urlBased) {
                                if (svgaView.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                                    svgaView.post(() -> setCenterCrop());
                                }
                            } else {
                                if (svgaView.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
                                    svgaView.post(() -> setFitCenter());
                                }
                            }

                            playSvgaGift(svgaView, giftItem);
                        } else if (GiftDownloader.TYPE_MP4.equals(giftItem.type)) {
                            ready = false;
                            playVapGift(vapView, giftItem);
                        }
                    }
                }
                // An interrupt during the sleep, or any exception in the loop, ends up in the
                // catch and ends the thread.
                Thread.sleep(500);
            }
        } catch (Exception e) {
            AppLogger.logNotice(e.getMessage());
        }
    }

    /**
     * The tag carries the item to onVideoComplete. Images and text for the animation's resources
     * come from extras through the fetch callbacks, and the launcher icon or app name are used
     * when nothing is found.
     */
    private void playVapGift(HsingVapView animView, GiftItem giftItem) {
        if (animView != null) {
            animView.setTag(giftItem);
            animView.setFetchResource(new IFetchResource() {
                @Override
                public void releaseResource(List<Resource> resources) {
                    // Recycles the bitmaps handed out by fetchImage once the player releases them.
                    for (Resource resource : resources) {
                        resource.getBitmap().recycle();
                    }
                }

                @Override
                public void fetchImage(Resource resource, Function1<? super Bitmap, Unit> callback) {
                    String tag = resource.getTag();
                    // Resource tags are looked up in extras outside the try. A null extras is
                    // treated as an empty path.
                    String imagePath = giftItem.extras == null ? null : giftItem.extras.get(tag);
                    try {
                        // An empty path uses the launcher icon directly. A non-empty path is
                        // loaded by Glide in the background, and a failed load falls back to the
                        // same icon.
                        if (TextUtils.isEmpty(imagePath)) {
                            Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(),
                                    R.drawable.ic_launcher);
                            if (bitmap != null) {
                                callback.invoke(bitmap);
                            }
                        } else {
                            Glide.with(AppContextHolder.getContext())
                                    .asBitmap()
                                    .load(imagePath)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(),
                                                    R.drawable.ic_launcher);
                                            if (bitmap != null) {
                                                callback.invoke(bitmap);
                                            }
                                        }

                                        @Override
                                        public void onResourceReady(Bitmap resource,
                                                                    Transition<? super Bitmap> transition) {
                                            Bitmap targetBitmap = resource;
                                            if (targetBitmap == null) {
                                                targetBitmap = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(),
                                                        R.drawable.ic_launcher);
                                            }
                                            if (targetBitmap != null) {
                                                callback.invoke(targetBitmap);
                                            }
                                        }
                                    });
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void fetchText(Resource resource, Function1<? super String, Unit> callback) {
                    String tag = resource.getTag();
                    String text = giftItem.extras == null ? null : giftItem.extras.get(tag);
                    // A missing or empty text falls back to the app name, so the callback always
                    // receives a value.
                    if (TextUtils.isEmpty(text)) {
                        text = UserSession.getString(R.string.app_name);
                    }
                    callback.invoke(text);
                }
            });
            // Assets are played by path. A missing file resets ready so the queue moves on without
            // an event or listener call.
            if (giftItem.fromAssets) {
                animView.startPlay(AppContextHolder.getContext().getAssets(), giftItem.path);
            } else {
                File vapFile = new File(giftItem.path);
                if (vapFile.exists()) {
                    animView.startPlay(vapFile);
                } else {
                    ready = true;
                }
            }
        }
    }

    /**
     * Parsing is asynchronous and SvgaParseCallback starts the animation. The id string is passed
     * as the stream's key. A missing file resets ready at once.
     */
    private void playSvgaGift(SVGAImageView svgaView, GiftItem giftItem) {
        if (svgaView != null) {
            svgaView.setTag(giftItem);

            if (giftItem.fromAssets) {
                SVGAParser.ParseCompletion parseCompletion = new SvgaParseCallback(giftItem, svgaView);
                svgaParser.decodeFromAssets(giftItem.path, parseCompletion);
            } else {
                try {
                    SVGAParser.ParseCompletion parseCompletion = new SvgaParseCallback(giftItem, svgaView);
                    svgaParser.decodeFromInputStream(new FileInputStream(giftItem.path), "" + giftItem.id, parseCompletion, true);
                } catch (FileNotFoundException ignored) {
                    ready = true;
                }
            }
        }
    }

    /**
     * Holds the item and view captured when playback was requested, so the drawable goes to that
     * view even if the field changes later.
     */
    private class SvgaParseCallback implements SVGAParser.ParseCompletion {
        private final GiftItem item;
        private final SVGAImageView view;

        SvgaParseCallback(GiftItem item, SVGAImageView view) {
            this.item = item;
            this.view = view;
        }

        @Override
        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
            SVGADrawable drawable;
            // The key "text" becomes white 43-pixel text in the bundled font, wrapped centred in a
            // 550-pixel StaticLayout. For other keys, a bitmap from ImageLoader is used if one
            // loads. Failing that, a value containing "http" is handed over as a URL, and any
            // other value is skipped.
            if (item.extras != null) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                for (String key : item.extras.keySet()) {
                    String value = item.extras.get(key);
                    if (key.equals("text")) {
                        if (value != null) {
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setTextSize(43);
                            textPaint.setTypeface(Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "fonts/sfu_clearface_black.ttf"));

                            StaticLayout staticLayout = new StaticLayout(value, textPaint, 550, Layout.Alignment.ALIGN_CENTER,
                                    1.0f, 0.0f, true);

                            dynamicEntity.setDynamicText(staticLayout, key);
                        }
                    } else {
                        Bitmap bitmap = null;
                        try {
                            bitmap = ImageLoader.getInstance().loadUrlBitmap(value);
                        } catch (Exception ignored) {
                        }
                        if (bitmap != null) {
                            dynamicEntity.setDynamicImage(bitmap, key);
                        } else {
                            if (!TextUtils.isEmpty(value) && value.contains("http")) {
                                dynamicEntity.setDynamicImage(value, key);
                            }
                        }
                    }
                }
                drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
            } else {
                drawable = new SVGADrawable(svgaVideoEntity);
            }

            if (view != null) {
                view.setImageDrawable(drawable);
                view.startAnimation();
            }
        }

        @Override
        public void onError() {
            // A parse error only resets ready, so the item is skipped with no event or listener
            // call.
            ready = true;
        }
    }

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }


    public interface GiftHandler {
    }

    /**
     * Resets ready first, so the loop may start the next queued item on its next poll even while
     * the views are still stopping.
     */
    public void stopCurrent() {
        ready = true;
        if (vapView != null) {
            vapView.stopPlay();
        }
        if (svgaView != null) {
            svgaView.stopAnimation();
        }
    }
}
