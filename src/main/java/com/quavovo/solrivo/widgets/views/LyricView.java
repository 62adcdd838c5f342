/*
 * Draws lyrics through a LyricDrawer and lets the user drag them to seek. init creates the drawer
 * outside edit mode. The drawer gets the view's measured size from onMeasure and from a layout
 * listener that removes itself once it succeeds, and onDraw hands it the canvas. When dragging is
 * enabled, touch moves shift the drawer's offset. On release the focused line's start time is
 * offered to the callback, and the drawer either jumps there or returns to where the drag began.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quavovo.solrivo.model.LyricObject;

public class LyricView extends View {
    protected LyricDrawer drawer = null;

    private int lastTouchY;
    private boolean draggable;

    private float dragStartOffset;
    private int startIndex;

    public LyricView(Context context) {
        super(context);
        init(context);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // In layout previews no drawer is made, so drawer stays null and drawing is skipped.
        if (isInEditMode()) {
            return;
        }
        drawer = new LyricDrawer(context);
        drawer.L();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() != 0) {
                    if (updateDrawerBounds()) {
                        // Removed after the first time bounds are set; from then on onMeasure
                        // keeps them current.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    public void release() {
        if (drawer != null) {
            drawer.release();
        }
    }

    /**
     * Pushes the measured size into the drawer as bounds, width and height. Returns false only
     * when there is no drawer, which keeps the layout listener registered.
     */
    protected boolean updateDrawerBounds() {
        if (drawer != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            drawer.setBounds(new Rect(0, 0, width, height));
            drawer.setWidth(width);
            drawer.setHeight(height);
            return true;
        }
        return false;
    }

    public LyricDrawer getDrawer() {
        return drawer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawer != null) {
            drawer.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth() is 0 before the first layout, so the first measure pass is left to the layout
        // listener.
        if (getWidth() != 0) {
            updateDrawerBounds();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed only when dragging is enabled and the drawer's canDrag() allows it.
        // Otherwise default handling applies.
        if (draggable && drawer.canDrag()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (callback != null) {
                        callback.onDragStart();
                    }
                    drawer.setDragging(true);
                    lastTouchY = (int) event.getRawY();
                    // Focus index and offset are saved so a refused seek can restore them.
                    startIndex = drawer.getFocusIndex();
                    dragStartOffset = drawer.getOffset();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    drawer.setDragging(false);
                    int curIndex = drawer.getFocusIndex();
                    if (curIndex >= 0 && curIndex < drawer.getLyrics().size()) {
                        LyricObject lrcObj = drawer.getLyrics().get(curIndex);
                        while (lrcObj.mIsPart) {
                            curIndex--;
                            lrcObj = drawer.getLyrics().get(curIndex);
                        }
                        boolean allow = false;
                        if (callback != null) {
                            // Without a callback, allow stays false and the drag is always undone.
                            allow = callback.onSeekTo(lrcObj.begintime);
                        }
                        if (allow) {
                            drawer.seekToLine(curIndex, lrcObj.begintime);
                        } else {
                            // 还原
                            drawer.setCurrentIndex(startIndex);
                            drawer.setOffset(dragStartOffset);
                        }
                        dragStartOffset = 0;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move adds only the change since the last event: from Y 300 to 312 the
                    // offset grows by 12.
                    int offset = (int) (event.getRawY() - lastTouchY);
                    lastTouchY = (int) event.getRawY();
                    drawer.setOffset(drawer.getOffset() + offset);
                    break;
            }
            // Redraws after each handled event so the new offset or line shows at once.
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }


    private LyricViewCallback callback;

    public interface LyricViewCallback {
        boolean onSeekTo(long seekOffset);

        boolean onDragStart();
    }

    public void setCallback(LyricViewCallback callback) {
        this.callback = callback;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setShowLines(int showLines) {
        drawer.setShowLines(showLines);
    }
}
