/*
 * Shows numbers as rolling digits. The inherited text is drawn in a transparent colour, and each
 * DigitColumn paints its own digit with maskPaint, which keeps the text colour set in layout.
 * Every onDraw advances each column one step. While any column is moving, it posts redrawTask to
 * the ThreadPools handler after scrollSpeed milliseconds, or 30 if scrollSpeed is not positive.
 * Once all columns report stopped, finished is set and no further redraw is posted. init must run
 * before drawing; it is reached from the one-argument constructor or from onFinishInflate.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.km.core.view.HSingTextXView;

import java.util.ArrayList;

import app.download.ThreadPools;

public class ScrollNumberTextView extends HSingTextXView {

    private class DigitColumn {
        float x;
        float textWidth;
        float textHeight;
        int currentDigit;
        RectF bounds;
        int targetDigit;
        boolean stopped;
        String currentText;
        String nextText;
        int step;
        int nextDigit;
        float offset;
        boolean needsMeasure;
        PorterDuffXfermode xfermode;
        ScrollNumberTextView owner;

        private boolean advance() {
            // Returns true when the column is stopped or already shows targetDigit; otherwise it
            // moves offset by step and reports that it is still moving.
            if (stopped || currentDigit == targetDigit)
                return true;
            currentDigit = Integer.valueOf(currentText);
            offset += step;
            // After a full text height the roll moves to the next digit, wrapping 9 to 0. With
            // step 10 and textHeight 40, each digit takes four frames.
            if (offset >= textHeight) {
                offset = textHeight;
                offset = 0;
                currentDigit++;
                if (currentDigit == 10)
                    currentDigit = 0;
                currentText = String.valueOf(currentDigit);
                computeNextDigit(currentDigit);
            }
            return false;
        }

        public boolean draw(Canvas canvas) {
            boolean stopped = advance();
            // Sizes are measured lazily on the first draw, or when needsMeasure is set, because
            // the view height is not known earlier.
            if (needsMeasure || textHeight <= 0) {
                x = getMaskPaint(owner).measureText(nextText);
                textWidth = getMaskPaint(owner).measureText(currentText);
                textHeight = owner.getHeight() -
                        (getMaskPaint(owner).descent() - getMaskPaint(owner).ascent()) / 2
                        + getMaskPaint(owner).descent();
                needsMeasure = false;
            }
            bounds.left = x;
            bounds.right = bounds.left + textWidth;
            bounds.bottom = owner.getHeight() / 2 + textHeight / 2;
            bounds.top = bounds.bottom - textHeight;
            // The column draws into its own layer, so the rectangle drawn with xfermode combines
            // only with this column's pixels until restoreToCount merges the layer back.
            int layer = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
            getMaskPaint(owner).setXfermode(xfermode);
            canvas.drawRect(bounds, getMaskPaint(owner));
            getMaskPaint(owner).setXfermode(null);
            canvas.drawText(currentText, x, textHeight - offset, getMaskPaint(owner));
            // The next digit sits one text height below the current one and rises into place as
            // offset grows.
            canvas.drawText(String.valueOf(nextDigit),
                    x, textHeight - offset + textHeight, getMaskPaint(owner));
            canvas.restoreToCount(layer);
            return stopped;
        }

        public void computeNextDigit(int newDigit) {
            // A digit of 9 wraps to 0.
            nextDigit = newDigit + 1;
            if (nextDigit == 10)
                nextDigit = 0;
        }
    }

    private Paint maskPaint;

    private ArrayList<String> texts;

    private ArrayList<DigitColumn> columns;
    private long scrollSpeed;
    private boolean finished;
    // 重绘任务
    private Runnable redrawTask;

    public ScrollNumberTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setIncludeFontPadding(true);
        maskPaint = new Paint(getPaint());
        maskPaint.setColor(getTextColors().getDefaultColor());
        setTextColor(0);
        texts = new ArrayList<>();
        columns = new ArrayList<>();
        redrawTask = new Runnable() {
            @Override
            public void run() {
                ScrollNumberTextView.this.invalidate();
            }
        };
    }

    public ScrollNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int stopped = 0;
        for (int pos = 0; pos < columns.size(); pos++) {
            if (columns.get(pos).draw(canvas)) {
                stopped++;
            }
        }
        if (stopped == columns.size()) {
            finished = true;
        } else {
            finished = false;
            removeCallbacks(redrawTask);
            ThreadPools.getInstance().getHandler()
                    .postDelayed(redrawTask, scrollSpeed <= 0 ? 30 : scrollSpeed);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public void setScrollSpeed(int millis) {
        this.scrollSpeed = millis;
    }

    private static Paint getMaskPaint(ScrollNumberTextView view) {
        return view.maskPaint;
    }
}
