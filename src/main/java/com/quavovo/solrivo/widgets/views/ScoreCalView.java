/*
 * Animates a score as a row of digit bitmaps that roll upward column by column next to a score
 * label, and reports when every column has stopped. onDraw paints into an off-screen ARGB_4444
 * bitmap, lets each column from index digitCount down to 0 advance one step, then copies the
 * buffer to the screen. A stopped column starts the pause of the next lower index, so the columns
 * settle in turn. Frames repeat until all have stopped; finished then freezes the buffer, and the
 * listener is told unless looping is set.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.km.tim.R;
import com.quavovo.solrivo.App;

import dp.BitmapLoader;

import java.util.HashMap;

import util.DensityUtils;

public class ScoreCalView extends View {


    /**
     * Each column is one digit position. currentDigit only grows and is taken modulo 10 to pick a
     * bitmap, and offsetY is how far the roll has moved down.
     */
    public class ScoreDigitColumn {
        private int currentDigit;
        private int targetDigit;
        private boolean scrolling;
        private int columnX;
        private int offsetY;
        private long startTime;
        private boolean paused;
        ScoreCalView owner;

        public boolean drawColumn(Canvas canvas) {
            int height = getMeasuredHeightValue(owner);
            // The width keeps the bitmap's aspect ratio at the view height. For example, a 40x60
            // bitmap in a 90 px tall view is drawn 60 px wide.
            int widthCurrent = getMeasuredHeightValue(owner) * getDigitBitmaps(owner)[currentDigit % 10].getWidth()
                    / getDigitBitmaps(owner)[currentDigit % 10].getHeight();
            // A column stops only when its pause has lasted 250 ms, its shown digit equals
            // targetDigit and its offset is 0, so it never halts mid-roll.
            if ((System.currentTimeMillis() - startTime >= 250)
                    && paused && ((currentDigit % 10) == targetDigit)) {
                if (offsetY == 0) {
                    scrolling = false;
                }
            }
            canvas.drawBitmap(getDigitBitmaps(owner)[currentDigit % 10], null,
                    new RectF(columnX, offsetY, columnX + widthCurrent, offsetY + height), getTextPaint(owner));
            int widthNext = getMeasuredHeightValue(owner) * getDigitBitmaps(owner)[(currentDigit + 1) % 10].getWidth()
                    / getDigitBitmaps(owner)[(currentDigit + 1) % 10].getHeight();
            // The following digit sits one height above the current one, so moving both down
            // brings it into view.
            canvas.drawBitmap(getDigitBitmaps(owner)[(currentDigit + 1) % 10], null,
                    new RectF(columnX, offsetY - height, columnX + widthNext, offsetY), getTextPaint(owner));
            // Each frame moves the roll by a fifth of the height. With height 100, the offsets go
            // 20, 40, 60, 80, 100, and at 100 the check resets to 0 and advances the digit, so one
            // digit takes five frames.
            if (scrolling)
                offsetY += (height / 5);
            if (Math.abs(offsetY - height) < height / 5) {
                offsetY = 0;
                currentDigit++;
            }
            return scrolling;
        }

        /**
         * Only the first call records the start time. onDraw calls this on every frame, and later
         * calls must not push the 250 ms window back.
         */
        public void startPause() {
            if (paused) return;
            paused = true;
            startTime = System.currentTimeMillis();
        }

    }

    public interface OnScoreFullListener {
        void onScoreFull();
    }

    public ScoreCalView(Context context) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dp2px(22f));
        textPaint.setColor(App.getColorRes(R.color.color_FFB307));
        for (int i = 0; i < digitBitmaps.length; i++) {
            // Bitmaps are found by drawable names score_0 to score_9, and index i holds the image
            // for digit i.
            int id = getResources().getIdentifier("score_" + i, "drawable", App.getInstance().getPackageName());
            digitBitmaps[i] = BitmapLoader.decodeResource(getResources(), id, null, null);
        }
    }

    public ScoreCalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dp2px(22f));
        textPaint.setColor(App.getColorRes(R.color.color_E1AB4F));
        for (int i = 0; i < digitBitmaps.length; i++) {
            int id = getResources().getIdentifier("score_" + i, "drawable", App.getInstance().getPackageName());
            digitBitmaps[i] = BitmapLoader.decodeResource(getResources(), id, null, null);
        }
    }

    public int[] getWH() {
        return new int[]{width, height};
    }

    private int width;
    private int height;

    private boolean drawEnabled = true;
    private Bitmap buffer;
    private Canvas bufferCanvas;
    private boolean finished;
    private int digitCount;
    private int score;
    private Bitmap[] digitBitmaps = new Bitmap[10];
    private int measuredWidth;
    private int measuredHeight;
    private boolean looping = false;
    private OnScoreFullListener listener;

    private HashMap<Integer, ScoreDigitColumn> digitColumns = new HashMap<>();
    private Paint textPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        // The buffer is made once, at the first draw with a non-zero measured size; before that,
        // nothing is drawn.
        if (buffer == null && drawEnabled) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            if (measuredWidth <= 0 || measuredHeight <= 0)
                return;
            buffer = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_4444);
            bufferCanvas = new Canvas(buffer);
        }
        try {
            if (!finished) {
                buffer.eraseColor(Color.TRANSPARENT);
                int length = String.valueOf(score).length();
                // The label starts after 21dp per digit of the score, so a three-digit score puts
                // it at 63dp.
                int width = DensityUtils.dp2px(21f) * length;
                bufferCanvas.drawText(App.getStringRes(com.km.solrivo.R.string.score), width,
                        measuredHeight - DensityUtils.dpToPxF(3f), textPaint);
                int stoppedCount = 0;
                for (int i = digitCount; i >= 0; i--) {
                    boolean scrolling = digitColumns.get(i).drawColumn(bufferCanvas);
                    int nextIndex = i - 1;
                    if (nextIndex >= 0 && !scrolling) {
                        digitColumns.get(nextIndex).startPause();
                    }
                    if (!scrolling) {
                        stoppedCount++;
                    }
                }

                // Every column from 0 to digitCount, digitCount + 1 in all, must report stopped
                // before the animation counts as finished.
                if (stoppedCount == digitCount + 1) {
                    finished = true;
                    if (!looping && listener != null) {
                        listener.onScoreFull();
                    }
                } else {
                    // Another frame is scheduled while any column is still scrolling.
                    invalidate();
                }
            }
            canvas.drawBitmap(buffer, null,
                    new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), textPaint);
        } catch (Exception e) {
            Log.e("ScoreCalView", "onDraw failed", e);
        }
    }

    private static int getMeasuredHeightValue(ScoreCalView view) {
        return view.measuredHeight;
    }

    private static Bitmap[] getDigitBitmaps(ScoreCalView view) {
        return view.digitBitmaps;
    }

    private static Paint getTextPaint(ScoreCalView view) {
        return view.textPaint;
    }
}
