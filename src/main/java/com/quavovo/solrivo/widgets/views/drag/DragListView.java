/*
 * Reorders a RecyclerView's rows by dragging. A touch-down that lands right of a row's handle view
 * copies the row into a bitmap. The copy floats above the app in its own window, added through
 * WindowManager. While the finger moves, onTouchEvent moves that window, finds the row under the
 * finger and asks the adapter to move the item there. It also scrolls when the finger nears the
 * top or bottom third of the list. On release it removes the copy and reports the start and end
 * positions and the new item list. The adapter must be a dragsort.DragAdapter and the layout
 * manager a LinearLayoutManager, because both are cast without checks.
 */
package com.quavovo.solrivo.widgets.views.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import utils.Logger;

public class DragListView <T>extends RecyclerView {
    /**
     * Adapter position where the current drag began; it is set to -1 when the touch-down hits no
     * row.
     */
    private int originalIndex;
    private int dragViewId;
    /**
     * Adapter position the dragged item currently occupies; it changes each time
     * updateTargetPosition moves the item.
     */
    private int targetPosition;
    /**
     * Gap between screen and view coordinates (rawY - y at touch-down), added to view-relative y
     * to place the floating window on screen.
     */
    private int dragOffsetY;
    /**
     * Distance from the touched row's top edge to the finger, so the floating copy keeps the
     * finger at the same spot on the row.
     */
    private int touchOffsetInItem;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragLayoutParams;
    private ImageView dragView;
    /**
     * Previous move's y, used by autoScrollIfNeeded to tell the direction of finger movement.
     */
    private int lastTouchY;
    private boolean dragDisabled;
    private int topLimit;
    private int bottomLimit;
    private dragsort.DragListener listener;
    private LinearLayoutManager layoutManager;
    private callback.SwitchListener switchListener;

    public DragListView(final Context context) {
        super(context);
    }

    public DragListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    public void setDisableDrag(final boolean disable) {
        this.dragDisabled = disable;
    }

    public void setDragViewId(final int dragViewId) {
        this.dragViewId = dragViewId;
    }

    /**
     * Ends the drag if the copy's top rises above topLimit, reporting the item list but not
     * calling switchListener. Otherwise the window follows the finger only while its top is at or
     * above the last laid-out row's top. Example: y=300, touchOffsetInItem=20 and dragOffsetY=100
     * give a window y of 380.
     */
    private void handleDragMove(final int y) {
        if (dragView == null) {
            return;
        }
        final int top = y - touchOffsetInItem;
        final dragsort.DragAdapter adapter = (dragsort.DragAdapter) getAdapter();
        View lastChild = null;
        if (adapter != null && (adapter.getDataSize()) > 0) {
            lastChild = getChildAt(getChildCount() - 1);
        }
        if (top < topLimit) {
            removeDragView();
            if (listener != null) {
                final List list = ((dragsort.DragAdapter) getAdapter()).getItems();
                listener.onDataChanged(list);
            }
            return;
        }
        // 指定视图保持在y轴处
        if (lastChild != null && dragView != null) {
            if (top <= lastChild.getTop()) {
                dragLayoutParams.alpha = 0.8f;
                dragLayoutParams.y = y - touchOffsetInItem + dragOffsetY;
                windowManager.updateViewLayout(dragView, dragLayoutParams);
            }
        }

        updateTargetPosition(y);
        autoScrollIfNeeded(y);
    }

    /**
     * A -1 from getPositionAtY (finger below every laid-out row) keeps the current target, so the
     * item stays put.
     */
    private void updateTargetPosition(final int y) {
        int position = getPositionAtY(0, y);
        if (position == -1) {
            position = targetPosition;
        }
        if (targetPosition != position) {
            showItems(targetPosition, position);
            final dragsort.DragAdapter adapter = (dragsort.DragAdapter) getAdapter();
            adapter.moveItem(targetPosition, position);
        }
        targetPosition = position;
    }

    /**
     * Turns adapter positions into child indices by subtracting the first visible position, since
     * getChildAt counts only laid-out children.
     */
    private void showItems(final int formPosition, final int toPosition) {
        setItemVisible(formPosition - getFirstVisiblePosition(), true);
        setItemVisible(toPosition - getFirstVisiblePosition(), true);
    }

    /**
     * x is not used. Walks the children from the first visible one and returns the first whose
     * bottom is at or below y. Example: first visible 5, child bottoms 100, 200 and 300, with
     * y=150, gives 6. It returns -1 if the children or the data run out first.
     */
    private int getPositionAtY(final int x, final int y) {
        final dragsort.DragAdapter adapter = (dragsort.DragAdapter) getAdapter();
        if (adapter == null || adapter.getDataSize() <= 0) {
            return -1;
        }
        for (int i = getFirstVisiblePosition(); i < adapter.getDataSize(); i++) {
            final View view = getChildAt(i - getFirstVisiblePosition());
            if (view == null) {
                return -1;
            }
            if (y <= view.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 在需要的时候自动滑动
     */
    private void autoScrollIfNeeded(final int y) {
        // Example with height 900: scrolling happens only for y below 300 while moving up, or
        // above 600 while moving down. The offset shifts the target row from its current top by
        // lastTouchY - y, so moving up 10 px sets the row 10 px lower and reveals earlier items.
        // When the target row is not laid out, the method returns before updating lastTouchY.
        final int targetPositionOnList = targetPosition - getFirstVisiblePosition();
        final View child = getChildAt(targetPositionOnList);
        if (child == null) {
            return;
        }
        final int diff = lastTouchY - y;
        if (y < getHeight() / 3 && y < lastTouchY) {
            scrollToOffset(targetPosition, diff + child.getTop());
        } else if (y > getHeight() / 3 * 2 && y > lastTouchY) {
            scrollToOffset(targetPosition, diff + child.getTop());
        }
        lastTouchY = y;
    }

    /**
     * Can be called repeatedly. Nulling dragView is what makes onTouchEvent and handleDragMove
     * stop treating the gesture as a drag.
     */
    public void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * The layout manager is looked up once and cached for later calls.
     */
    private void scrollToOffset(final int position, final int offset) {
        if (layoutManager == null) {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        }
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    private int getFirstVisiblePosition() {
        if (layoutManager == null) {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        }
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * A negative or too-large index finds no child, so nothing changes.
     */
    private void setItemVisible(final int position, final boolean visible) {
        if (getChildCount() > position) {
            final View view = getChildAt(position);
            if (view != null) {
                if (visible) {
                    view.setVisibility(VISIBLE);
                } else {
                    view.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Always returns the result from super; starting a drag only creates dragView, which
        // onTouchEvent then checks.
        if (dragDisabled) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final int x = (int) ev.getX();
            final int viewY = (int) ev.getY();
            final int rawY = (int) ev.getRawY();
            final int position = getPositionAtY(x, viewY);
            originalIndex = position;
            targetPosition = position;
            if (position == -1) {
                return super.onInterceptTouchEvent(ev);
            }
            final ViewGroup child = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
            if (child == null) {
                return super.onInterceptTouchEvent(ev);
            }

            // Both offsets are recorded even if no drag starts, and the next drag overwrites them.
            dragOffsetY = rawY - viewY;
            touchOffsetInItem = viewY - child.getTop();
            final View dragChild = child.findViewById(dragViewId);
            if (dragChild != null && x > dragChild.getLeft()) {
                // 创建bitmap
                child.setDrawingCacheEnabled(true);
                final Bitmap bitmap = Bitmap.createBitmap(child.getDrawingCache());
                child.setDrawingCacheEnabled(false);
                startDrag(bitmap, viewY);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Turning drag off during a gesture drops any floating copy without notifying listeners.
        if (dragDisabled) {
            removeDragView();
            return super.onTouchEvent(ev);
        }
        if (dragView != null) {
            final int y = (int) ev.getY();
            // While a copy exists, every event is consumed by returning true. Touch-down only
            // seeds lastTouchY, and cancel removes the copy without notifying anyone.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    handleDragMove(y);
                    final int targetPositionOnList = targetPosition - getFirstVisiblePosition();
                    setItemVisible(targetPositionOnList, true);
                    break;
                case MotionEvent.ACTION_UP:
                    removeDragView();
                    final int targetPositionOnList2 = targetPosition - getFirstVisiblePosition();
                    setItemVisible(targetPositionOnList2, true);
                    if (switchListener != null) {
                        Logger.e("HttpsUtils", "original:" + originalIndex + "————target:" + targetPosition);
                        switchListener.onSwitch(originalIndex, targetPosition);
                    }
                    if (listener != null) {
                        final List list = ((dragsort.DragAdapter) getAdapter()).getItems();
                        listener.onDataChanged(list);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    removeDragView();
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = y;
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(final Bitmap bitmap, final int viewY) {
        // FLAG_NOT_TOUCHABLE lets touches pass through the floating copy to the list.
        // FLAG_LAYOUT_IN_SCREEN puts y in screen coordinates, matching the rawY-based dragOffsetY.
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = 48;
        dragLayoutParams.x = 0;
        dragLayoutParams.y = viewY - touchOffsetInItem + dragOffsetY;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.windowAnimations = 0;
        // Any previous copy is removed first. If adding the window throws, dragView stays null and
        // no drag begins.
        try {
            removeDragView();
            final ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(bitmap);
            // windowManager is obtained only here, which is safe for removeDragView because
            // dragView is set only after this succeeds.
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(imageView, dragLayoutParams);
            dragView = imageView;
        } catch (Exception ignored) {
        }
    }

    public void setListener(final dragsort.DragListener listener) {
        this.listener = listener;
    }

    public void setTopLimit(final int topLimit) {
        this.topLimit = topLimit;
    }

    public void setBottomLimit(final int bottomLimit) {
        this.bottomLimit = bottomLimit;
    }

    /**
     * The next touch-down that reaches onInterceptTouchEvent overwrites this value.
     */
    public void setOriginalIndex(final int originalIndex) {
        this.originalIndex = originalIndex;
    }

    public void setSwitchListener(final callback.SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

}
