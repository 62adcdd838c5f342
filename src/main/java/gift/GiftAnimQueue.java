package gift;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.km.core.model.GiftResInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lifecycle2.EventBus;

/**
 * Gift effect queue: plays the queued effects one after the other on the views it is given.
 * svga tasks (and GiftResInfo resources) play on the anim view (an SVGAImageView), mp4 tasks on the
 * mp4 view (a VAP AnimView), a bundle task on whichever of the two the anim view is. Everything runs
 * on the main thread; enqueue may be called from any thread. When an item ends, its message (if any)
 * is posted on the EventBus under the task's finishEventId, and when nothing is left the listener
 * hears onIdle.
 */
public class GiftAnimQueue {

    public static final String TYPE_SVGA = GiftDownloader.TYPE_SVGA;
    public static final String TYPE_MP4 = GiftDownloader.TYPE_MP4;
    public static final String TYPE_BUNDLE = GiftDownloader.TYPE_BUNDLE;

    public interface Listener {
        /** The queue has played everything it held. */
        void onIdle();
    }

    /** Asked just before an item plays; false drops the item. */
    public interface GiftFilter {
        boolean allowRes(GiftResInfo info);

        boolean allowTask(GiftTask task);
    }

    /** One effect to play. */
    public static class GiftTask {
        /** Where the effect came from (a url ending in "svga" is an svga file). */
        public String url;
        /** The local file that is played. */
        public String path;
        /** File name; for a special task with neither path nor url, the name in the svga assets. */
        public String fileName;
        /** svga, mp4 or bundle. */
        public String type;
        public int fromUid;
        public int toUid;
        /** A built-in effect, played from the app's svga assets by fileName. */
        public boolean isSpecial;
        /** Play at once, ahead of the tasks that wait. */
        public boolean playNow;
        /** Posted on the EventBus under finishEventId when the effect ends. */
        public Message message;
        public int finishEventId;
        public int effectMode;
        /** Layer replacements: image URLs or texts by layer key. */
        public final HashMap<String, String> params = new HashMap<>();

        public void addParam(String key, String value) {
            params.put(key, value);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<Object> pending = new LinkedList<>();
    private View animView;
    private View mp4View;
    private GiftFilter filter;
    private Listener listener;
    private Object current;
    /** Counts started items, so a late callback of an earlier item does not end the current one. */
    private int serial;
    private boolean released;

    public void setAnimView(View view) {
        animView = view;
    }

    public View getAnimView() {
        return animView;
    }

    public void setMp4View(View view) {
        mp4View = view;
    }

    public void setFilter(GiftFilter filter) {
        this.filter = filter;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Queues a GiftTask or a GiftResInfo behind those that wait. */
    public void enqueue(Object item) {
        add(item, false);
    }

    /** Queues an effect; atFront puts it ahead of those that wait (the one playing goes on). */
    public void playAnim(Object anim, boolean atFront) {
        add(anim, atFront);
    }

    private void add(final Object item, final boolean atFront) {
        if (!(item instanceof GiftTask) && !(item instanceof GiftResInfo)) {
            return;
        }
        runOnMain(() -> {
            if (released) {
                return;
            }
            boolean first = atFront || (item instanceof GiftTask && ((GiftTask) item).playNow);
            if (first) {
                pending.addFirst(item);
            } else {
                pending.addLast(item);
            }
            if (current == null) {
                playNext();
            }
        });
    }

    /** Stops what plays, drops what waits, and lets go of the views. */
    public void release() {
        runOnMain(() -> {
            released = true;
            pending.clear();
            current = null;
            serial++;
            if (animView instanceof SVGAImageView) {
                ((SVGAImageView) animView).setCallback(null);
                ((SVGAImageView) animView).stopAnimation(true);
            }
            stopVap(animView);
            stopVap(mp4View);
            animView = null;
            mp4View = null;
            filter = null;
            listener = null;
        });
    }

    private static void stopVap(View view) {
        if (view instanceof AnimView) {
            ((AnimView) view).setAnimListener(null);
            ((AnimView) view).stopPlay();
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private void playNext() {
        while (!released && !pending.isEmpty()) {
            Object item = pending.removeFirst();
            if (item instanceof GiftResInfo) {
                GiftResInfo info = (GiftResInfo) item;
                if (filter != null && !filter.allowRes(info)) {
                    continue;
                }
                if (startRes(info)) {
                    return;
                }
            } else {
                GiftTask task = (GiftTask) item;
                if (filter != null && !filter.allowTask(task)) {
                    continue;
                }
                if (startTask(task)) {
                    return;
                }
            }
        }
        current = null;
        if (!released && listener != null) {
            listener.onIdle();
        }
    }

    private boolean startRes(GiftResInfo info) {
        if (!(animView instanceof SVGAImageView) || TextUtils.isEmpty(info.getPath())) {
            return false;
        }
        String source = info.getPath();
        if (!TextUtils.isEmpty(info.getFileName())) {
            File file = new File(info.getPath(), info.getFileName());
            if (file.isFile()) {
                source = file.getPath();
            }
        }
        current = info;
        playSvga((SVGAImageView) animView, source, null, null, ++serial);
        return true;
    }

    private boolean startTask(GiftTask task) {
        String source = sourceOf(task);
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        View target = TYPE_MP4.equals(task.type) ? mp4View : animView;
        if (target instanceof SVGAImageView && !TYPE_MP4.equals(task.type)) {
            current = task;
            playSvga((SVGAImageView) target, source, task.isSpecial && TextUtils.isEmpty(task.path)
                    && TextUtils.isEmpty(task.url), task, ++serial);
            return true;
        }
        if (target instanceof AnimView && !TYPE_SVGA.equals(task.type)) {
            File file = new File(source);
            if (!file.isFile()) {
                return false;
            }
            current = task;
            playVap((AnimView) target, file, task, ++serial);
            return true;
        }
        return false;
    }

    private static String sourceOf(GiftTask task) {
        if (!TextUtils.isEmpty(task.path)) {
            return task.path;
        }
        if (!TextUtils.isEmpty(task.url)) {
            return task.url;
        }
        return task.isSpecial ? task.fileName : null;
    }

    private void playSvga(final SVGAImageView view, String source, Boolean fromAssets, final GiftTask task,
                          final int id) {
        view.setLoops(1);
        view.setVisibility(View.VISIBLE);
        view.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                finished(id);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (id != serial) {
                    return;
                }
                view.setVideoItem(videoItem, task == null ? null : dynamicOf(view, task.params));
                view.startAnimation();
            }

            @Override
            public void onError() {
                finished(id);
            }
        };
        SVGAParser parser = new SVGAParser(view.getContext());
        if (Boolean.TRUE.equals(fromAssets)) {
            parser.decodeFromAssets(source.contains("/") ? source : "svga/" + source, completion);
        } else if (source.startsWith("http://") || source.startsWith("https://")) {
            try {
                parser.decodeFromURL(new URL(source), completion);
            } catch (MalformedURLException e) {
                finished(id);
            }
        } else {
            try {
                parser.decodeFromInputStream(new FileInputStream(source), source, completion, true);
            } catch (IOException e) {
                finished(id);
            }
        }
    }

    /** Values that are links become the layer's picture, any other value its text. */
    private static SVGADynamicEntity dynamicOf(View view, Map<String, String> params) {
        if (params.isEmpty()) {
            return null;
        }
        SVGADynamicEntity dynamic = new SVGADynamicEntity();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (value.startsWith("http://") || value.startsWith("https://")) {
                dynamic.setDynamicImage(value, entry.getKey());
            } else {
                TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextSize(14 * view.getResources().getDisplayMetrics().scaledDensity);
                int width = Math.max((int) Math.ceil(paint.measureText(value)), 1);
                dynamic.setDynamicText(StaticLayout.Builder.obtain(value, 0, value.length(), paint, width).build(),
                        entry.getKey());
            }
        }
        return dynamic;
    }

    private void playVap(final AnimView view, File file, final GiftTask task, final int id) {
        view.setVisibility(View.VISIBLE);
        view.setFetchResource(new IFetchResource() {
            @Override
            public void fetchImage(Resource resource, Function1<? super Bitmap, Unit> callback) {
                String url = task.params.get(resource.getTag());
                if (TextUtils.isEmpty(url)) {
                    callback.invoke(null);
                    return;
                }
                mainHandler.post(() -> Glide.with(view.getContext().getApplicationContext()).asBitmap().load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                callback.invoke(bitmap);
                            }

                            @Override
                            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                                callback.invoke(null);
                            }
                        }));
            }

            @Override
            public void fetchText(Resource resource, Function1<? super String, Unit> callback) {
                callback.invoke(task.params.get(resource.getTag()));
            }

            @Override
            public void releaseResource(List<Resource> resources) {
                // The bitmaps come from Glide, which keeps and reuses them, so none is recycled here.
                for (Resource resource : resources) {
                    resource.setBitmap(null);
                }
            }
        });
        view.setAnimListener(new IAnimListener() {
            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
                return true;
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoRender(int frameIndex, AnimConfig config) {
            }

            @Override
            public void onVideoComplete() {
                mainHandler.post(() -> finished(id));
            }

            @Override
            public void onVideoDestroy() {
                mainHandler.post(() -> finished(id));
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                mainHandler.post(() -> finished(id));
            }
        });
        view.startPlay(file);
    }

    /** Ends item id (once): posts its message and goes on with the next one. */
    private void finished(int id) {
        if (id != serial || current == null) {
            return;
        }
        Object done = current;
        current = null;
        if (done instanceof GiftTask) {
            GiftTask task = (GiftTask) done;
            if (task.message != null) {
                EventBus.BusEvent event = new EventBus.BusEvent(task.finishEventId);
                event.payload = task.message;
                EventBus.getInstance().post(event);
            }
        }
        playNext();
    }
}
