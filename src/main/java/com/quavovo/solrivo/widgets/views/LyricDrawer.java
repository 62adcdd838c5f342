package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.SparseIntArray;

import com.quavovo.solrivo.model.LyricObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.StoragePaths;

/**
 * Small lyric renderer behind LyricView, LyricViewLive, LyricSurfaceView and LiveLyricView. It is a
 * plain working version, not a full karaoke engine: it reads a song's LRC file, parses the timed
 * lines ([mm:ss.xx]), wraps them to the given width and draws the current line (its sung part in
 * the highlight colour) with the lines around it. The current line follows the time provider (or
 * the time given to seekTo); dragging moves the lines by an offset until a line is chosen.
 *
 * L (lay out) keeps the short name the views call.
 */
public class LyricDrawer {

    /** Supplies the playback time in ms on each draw. */
    public interface TimeProvider {
        long getTime();
    }

    // [mm:ss], [mm:ss.xx] or [mm:ss.xxx]
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final SparseIntArray lineColors = new SparseIntArray();

    private int width;
    private int height;

    private List<LyricObject> lyrics = new ArrayList<>();
    private int curIndex;
    private float offset;
    private boolean dragging;
    private boolean dragEnabled;

    private TimeProvider timeProvider;
    private long seekTime;
    private long seekAt = SystemClock.uptimeMillis();

    private float textSize;
    private float lineSpacing;
    private int normalColor = Color.WHITE;
    private int highlightColor = Color.WHITE;

    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    // lines shown before and after the current line in normal mode
    private int linesBefore;
    private int linesAfter;
    private boolean expanded;

    public LyricDrawer(Context context) {
        this.textSize = paint.getTextSize();
    }

    // ---- layout ----

    /** Applies the text settings to the paint; called once sizes or settings change. */
    public void L() {
        paint.setTextSize(textSize);
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
    }

    public void setBounds(Rect rect) {
        bounds.set(rect);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The width given by setWidth; 0 until the host pushed its size. */
    public int getWidth() {
        return width;
    }

    private Rect area() {
        if (bounds.isEmpty()) {
            return new Rect(0, 0, width, height);
        }
        return bounds;
    }

    private float lineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent + lineSpacing;
    }

    // ---- settings ----

    public void setTimeProvider(TimeProvider provider) {
        this.timeProvider = provider;
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    /** Colour of the lines {@code distance} lines away from the current one (and farther, unless set). */
    public void setLineColor(int distance, int color) {
        lineColors.put(distance, color);
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
        L();
    }

    public void setTextSize(float size) {
        this.textSize = size;
        L();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setLineSpacing(float spacing) {
        this.lineSpacing = spacing;
    }

    /** Normal mode shows {@code before} lines above the current line and {@code after} below it. */
    public void setLineMode(int before, int after) {
        this.linesBefore = Math.max(0, before);
        this.linesAfter = Math.max(0, after);
    }

    /** Shows the lines set by setLineMode. */
    public void useNormalMode() {
        expanded = false;
    }

    /** Fills the whole height with lines after the current one. */
    public void useExpandedMode() {
        expanded = true;
    }

    /** Number of lines shown in normal mode, the current one included. */
    public void setShowLines(int showLines) {
        int total = Math.max(1, showLines);
        linesBefore = Math.min(linesBefore, total - 1);
        linesAfter = total - 1 - linesBefore;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    // ---- lyrics ----

    public List<LyricObject> getLyrics() {
        return lyrics;
    }

    public void setLyrics(List<LyricObject> lyrics) {
        this.lyrics = lyrics != null ? lyrics : new ArrayList<>();
        curIndex = indexAt(currentTime());
        offset = 0;
    }

    /** The song's lyric file in the song folder: "<songId>.lrc", or "<songId>_chorus.lrc" for a chorus. */
    private static File lyricFile(int songId, boolean isChorus) {
        return new File(StoragePaths.songDir, songId + (isChorus ? "_chorus" : "") + ".lrc");
    }

    /**
     * Reads and parses the song's lyric file and wraps its lines to {@code width} at
     * {@code textSize}. A missing or unreadable file leaves no lines. {@code area} (the song's
     * region) is taken as the callers pass it; the file does not depend on it.
     */
    public void loadLyric(int songId, boolean isChorus, float textSize, int area, int width) {
        List<String> lines = new ArrayList<>();
        File file = lyricFile(songId, isChorus);
        if (file.isFile()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException e) {
                lines.clear();
            }
        }
        TextPaint measure = new TextPaint(paint);
        measure.setTextSize(textSize);
        setLyrics(split(parse(lines), measure, width > 0 ? width : area().width()));
    }

    /** Timed lines sorted by time; each ends where the next starts. Untimed and empty lines are dropped. */
    static List<LyricObject> parse(List<String> lines) {
        List<LyricObject> timed = new ArrayList<>();
        for (String raw : lines) {
            String line = raw.replace("\uFEFF", "").trim();
            Matcher m = TIME_TAG.matcher(line);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                long min = Long.parseLong(m.group(1));
                long sec = Long.parseLong(m.group(2));
                long ms = 0;
                String frac = m.group(3);
                if (frac != null) {
                    ms = Long.parseLong(frac);
                    if (frac.length() == 1) {
                        ms *= 100;
                    } else if (frac.length() == 2) {
                        ms *= 10;
                    } else if (frac.length() > 3) {
                        ms = Long.parseLong(frac.substring(0, 3));
                    }
                }
                times.add(min * 60_000 + sec * 1000 + ms);
                end = m.end();
            }
            String text = line.substring(end).trim();
            for (long t : times) {
                LyricObject obj = new LyricObject();
                obj.begintime = t;
                obj.lrc = text;
                timed.add(obj);
            }
        }
        Collections.sort(timed, (a, b) -> Long.compare(a.begintime, b.begintime));
        List<LyricObject> result = new ArrayList<>();
        for (int i = 0; i < timed.size(); i++) {
            LyricObject obj = timed.get(i);
            if (i + 1 < timed.size()) {
                obj.endtime = timed.get(i + 1).begintime;
            } else if (i > 0) {
                // the last line lasts as long as the one before it
                LyricObject prev = timed.get(i - 1);
                obj.endtime = obj.begintime + (prev.endtime - prev.begintime);
            } else {
                obj.endtime = obj.begintime;
            }
            obj.timeline = obj.endtime - obj.begintime;
            obj.timeLineFromParse = obj.timeline;
            if (!obj.lrc.isEmpty()) {
                result.add(obj);
            }
        }
        return result;
    }

    /**
     * Lines wider than {@code width} become pieces; the first is marked mIsSplit, the rest mIsPart
     * with their mPartNumber. Each piece gets the share of the line's time its characters take.
     */
    static List<LyricObject> split(List<LyricObject> lines, TextPaint measure, int width) {
        List<LyricObject> result = new ArrayList<>();
        for (LyricObject line : lines) {
            String text = line.lrc;
            if (width <= 0 || measure.measureText(text) <= width) {
                line.lrcLength = measure.measureText(text);
                result.add(line);
                continue;
            }
            long duration = line.endtime - line.begintime;
            int total = text.length();
            int start = 0;
            int part = 0;
            while (start < total) {
                int count = measure.breakText(text, start, total, true, width, null);
                if (count <= 0) {
                    count = 1;
                }
                int stop = start + count;
                // break at the last space inside the piece when there is one
                if (stop < total) {
                    int space = text.lastIndexOf(' ', stop);
                    if (space > start) {
                        stop = space + 1;
                    }
                }
                LyricObject piece = new LyricObject();
                piece.lrc = text.substring(start, stop).trim();
                piece.begintime = line.begintime + duration * start / total;
                piece.endtime = line.begintime + duration * stop / total;
                piece.timeline = piece.endtime - piece.begintime;
                piece.timeLineFromParse = piece.timeline;
                piece.mIsSplit = part == 0;
                piece.mIsPart = part > 0;
                piece.mPartNumber = part;
                piece.lrcLength = measure.measureText(piece.lrc);
                result.add(piece);
                part++;
                start = stop;
            }
        }
        return result;
    }

    // ---- time and position ----

    private long currentTime() {
        if (timeProvider != null) {
            return timeProvider.getTime();
        }
        return seekTime + (SystemClock.uptimeMillis() - seekAt);
    }

    /** Index of the last line begun at {@code time}; 0 before the first line. */
    private int indexAt(long time) {
        int index = 0;
        for (int i = 0; i < lyrics.size(); i++) {
            if (lyrics.get(i).begintime <= time) {
                index = i;
            } else {
                break;
            }
        }
        return index;
    }

    public void seekTo(long time) {
        seekTime = time;
        seekAt = SystemClock.uptimeMillis();
        curIndex = indexAt(time);
        offset = 0;
    }

    /** Makes line {@code index} current and plays on from {@code time}. */
    public void seekToLine(int index, long time) {
        seekTo(time);
        curIndex = index;
    }

    public void setCurrentIndex(int index) {
        curIndex = index;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public float getOffset() {
        return offset;
    }

    public boolean canDrag() {
        return dragEnabled && !lyrics.isEmpty();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /** The line at the focus position, taking the drag offset into account. */
    public int getFocusIndex() {
        if (lyrics.isEmpty()) {
            return -1;
        }
        int index = curIndex - Math.round(offset / lineHeight());
        return Math.max(0, Math.min(lyrics.size() - 1, index));
    }

    public void release() {
        timeProvider = null;
        lyrics = new ArrayList<>();
        curIndex = 0;
        offset = 0;
        dragging = false;
    }

    // ---- drawing ----

    private int colorFor(int distance) {
        for (int d = distance; d >= 0; d--) {
            int index = lineColors.indexOfKey(d);
            if (index >= 0) {
                return lineColors.valueAt(index);
            }
        }
        return normalColor;
    }

    public void draw(Canvas canvas) {
        if (lyrics.isEmpty()) {
            return;
        }
        Rect rect = area();
        if (rect.isEmpty()) {
            return;
        }
        long time = currentTime();
        if (!dragging) {
            curIndex = indexAt(time);
        }
        curIndex = Math.max(0, Math.min(lyrics.size() - 1, curIndex));

        float lineHeight = lineHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int before = linesBefore;
        int after = expanded
                ? Math.max(0, (int) (rect.height() / lineHeight) - 1 - before)
                : linesAfter;
        float focusTop = rect.top + before * lineHeight + offset;

        canvas.save();
        canvas.clipRect(rect);
        for (int i = 0; i < lyrics.size(); i++) {
            int distance = i - curIndex;
            if (!dragging && (distance < -before || distance > after)) {
                continue;
            }
            float top = focusTop + distance * lineHeight;
            if (top + lineHeight < rect.top || top > rect.bottom) {
                continue;
            }
            LyricObject line = lyrics.get(i);
            String text = line.lrc;
            float textWidth = paint.measureText(text);
            float x = Math.max(rect.left, rect.centerX() - textWidth / 2);
            float baseline = top - fm.ascent;

            paint.setColor(colorFor(Math.abs(distance)));
            canvas.drawText(text, x, baseline, paint);

            if (distance == 0 && time >= line.begintime) {
                long duration = line.endtime - line.begintime;
                float progress = duration > 0 ? Math.min(1f, (time - line.begintime) / (float) duration) : 1f;
                canvas.save();
                canvas.clipRect(x, top, x + textWidth * progress, top + lineHeight);
                paint.setColor(highlightColor);
                canvas.drawText(text, x, baseline, paint);
                canvas.restore();
            }
        }
        canvas.restore();
    }
}
