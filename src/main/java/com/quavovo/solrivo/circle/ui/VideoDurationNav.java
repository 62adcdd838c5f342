/*
 * Lays out three duration buttons for 15, 30 and 60 seconds in a strip that the user drags
 * sideways or taps, and settles with the chosen button centred. The buttons are placed by setting
 * their X directly, on top of LinearLayout's own layout. onLayout reapplies the stored position
 * after each layout pass. During a drag, moveItems shifts every button and clamps each one to
 * bounds for its index. On release, snapToNearest picks the button whose left edge is nearest the
 * centre and calls setPosition. downX, lastX and pressedIndex carry touch state across the events
 * of one gesture.
 */
package com.quavovo.solrivo.circle.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.quavovo.solrivo.circle.views.VideoDurationView;

import java.util.ArrayList;
import java.util.Arrays;

import utils.ViewUtils;

public final class VideoDurationNav extends LinearLayout {
    private final SparseIntArray positions = new SparseIntArray();
    private final ArrayList<VideoDurationView> views = new ArrayList<>();
    /**
     * Same 38dp size that VideoDurationView uses for its button, so spacing maths here matches the
     * children.
     */
    private final int buttonSize = ViewUtils.dpToPx(38);
    private final int halfSize = ViewUtils.dpToPx(19);
    private final int smallGap = ViewUtils.dpToPx(6.5);
    /**
     * How far the finger may travel from where it went down before a press stops counting as a
     * tap.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * Index last applied by setPosition; stays unchanged when setPosition gets a value other than
     * 0, 1 or 2.
     */
    private int position;
    private float downX;
    private float lastX;

    public VideoDurationNav(Context context) {
        super(context);
        initItems();
        // Children are not clipped to their own bounds when drawn.
        setClipChildren(false);
    }

    public VideoDurationNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems();
        setClipChildren(false);
    }

    /**
     * Horizontal edges come from getX, which includes the translation set by setX, so the hit area
     * follows a dragged button; vertical edges come from the plain layout top and bottom.
     */
    private void copyBounds(View v, Rect rect) {
        int x = (int) v.getX();
        int y = v.getTop();
        int w = (int) (v.getX() + v.getWidth());
        int h = v.getBottom();
        rect.set(x, y, w, h);
    }


    private void initItems() {
        // List order fixes the index of each button: 0 is 15s, 1 is 30s, 2 is 60s, matching child
        // order.
        ArrayList<Integer> counters = new ArrayList<>(Arrays.asList(15, 30, 60));
        for (int i = 0; i < 3; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            VideoDurationView view = new VideoDurationView(getContext(), counters.get(i));
            addView(view, params);
            views.add(view);
        }
    }

    /**
     * Moves all buttons by the same deltaX but clamps each against its own bounds, so spacing can
     * change once one button hits its limit. At 1 px per dp in a 300 px strip, centre is 150, and
     * button 0's right bound is 150 - 19 = 131: its left edge can go no further right than the
     * centred spot. Button 2's left bound is also the centred spot, so neither end button can be
     * dragged past the middle.
     */
    private void moveItems(float deltaX) {
        Log.e("VideoDurationNav", "onScroll--" + deltaX);
        float center = getWidth() / 2.0f;

        int index = 0;
        for (VideoDurationView it : views) {
            int nextIndex = index + 1;

            float newX = it.getX() + deltaX;
            float leftBound;
            float rightBound;

            switch (index) {
                case 0:
                    rightBound = center - buttonSize / 2.0f;
                    leftBound = center - (buttonSize * 2) - buttonSize / 2 - halfSize * 2 - smallGap;
                    break;
                case 1:
                    rightBound = center + halfSize + smallGap + buttonSize / 2.0f;
                    leftBound = center - (buttonSize / 2) - buttonSize - (halfSize) - smallGap;
                    break;
                case 2:
                    rightBound = center + buttonSize / 2.0f + buttonSize + (halfSize * 2) + smallGap;
                    leftBound = center - buttonSize / 2.0f;
                    break;
                default:
                    leftBound = 0.0f;
                    rightBound = 0.0f;
            }

            Math.abs(newX - center);

            if (newX > rightBound) {
                newX = rightBound;
            } else if (newX < leftBound) {
                newX = leftBound;
            }

            it.setX(newX);
            index = nextIndex;
        }
    }

    /**
     * Compares each button's left edge with the centre; -1 marks "no candidate yet". A tie keeps
     * the earlier index because the test is a strict less-than.
     */
    private void snapToNearest() {
        float center = getWidth() / 2.0f;
        int resultingIndex = 0;
        float lowestOffset = -1.0f;
        int index = 0;

        for (VideoDurationView it : views) {
            int index1 = index + 1;

            float offset = Math.abs((it.getX() - center));

            if (lowestOffset == -1.0f || offset < lowestOffset) {
                lowestOffset = offset;
                resultingIndex = index;
            }
            index = index1;
        }

        setPosition(resultingIndex);
    }

    public void select(int index) {
        setPosition(index);
    }

    /**
     * Layout can move each child's left position, and setX is stored relative to it, so the saved
     * position is reapplied afterwards to put the buttons back in place.
     */
    @Override
    protected void onLayout(boolean changed, int t, int l, int r, int b) {
        super.onLayout(changed, t, l, r, b);

        // positions holds the left edge for each index: index 0 at the centred spot, and each next
        // one halfSize + buttonSize further left.
        positions.put(0, getWidth() / 2 - buttonSize / 2);
        positions.put(1, positions.get(0) - halfSize - buttonSize);
        positions.put(2, positions.get(1) - halfSize - buttonSize);

        setPosition(position);
    }

    private final Rect hitRect = new Rect();
    private int pressedIndex = -1; // klikamy jesli po decycji o kliku

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float deltaX;

        switch (event.getAction()) {
            // Records the start point for both the incremental delta and the slop test, and notes
            // which button, if any, lies under the finger.
            case MotionEvent.ACTION_DOWN:
                // Start of a drag
                downX = event.getX();
                lastX = event.getX();
                pressedIndex = -1;

                int idx = 0;
                for (VideoDurationView view : views) {
                    copyBounds(view, hitRect);
                    if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                        pressedIndex = idx;
                        break;
                    }
                    idx++;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Move the view
                deltaX = event.getX() - lastX;
                lastX = event.getX();

                if (Math.abs(event.getX() - downX) >= touchSlop) {
                    pressedIndex = -1;
                }

                moveItems(deltaX);
                break;

            case MotionEvent.ACTION_UP:
                // A tap centres the tapped button through select. snapToNearest then finds that
                // same button, because its left edge sits only buttonSize/2 from the centre and
                // every other button is farther off.
                if (pressedIndex >= 0) {
                    select(pressedIndex);
                }
                pressedIndex = -1;

                snapToNearest();
                break;
            // ACTION_CANCEL and other actions land here, so a cancelled drag leaves the buttons
            // where they stopped, with no snap.
            default:
                return true;

        }
        // Consuming every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Puts the chosen button's left edge at centre - buttonSize/2 and places the others from it.
     * At 1 px per dp in a 300 px strip, position 1 puts button 1 at 131, button 0 at 74 - smallGap
     * and button 2 at 188 + smallGap. Any index other than 0 to 2 moves nothing.
     */
    public void setPosition(int position) {
        int centerPos = getWidth() / 2;

        int index = 0;
        for (VideoDurationView it : views) {
            int nextIndex = index + 1;
            VideoDurationView videoDurationView = it;
            index = nextIndex;
        }

        switch (position) {
            case 0:
                views.get(0).setX(centerPos - buttonSize / 2.0f);
                views.get(1).setX(views.get(0).getX() + buttonSize + halfSize + smallGap);
                views.get(2).setX(views.get(1).getX() + buttonSize + halfSize);
                this.position = position;
                break;
            case 1:
                views.get(1).setX(centerPos - buttonSize / 2.0f);
                views.get(0).setX(views.get(1).getX() - buttonSize - halfSize - smallGap);
                views.get(2).setX(views.get(1).getX() + buttonSize + halfSize + smallGap);
                this.position = position;
                break;
            case 2:
                views.get(2).setX(centerPos - buttonSize / 2.0f);
                views.get(1).setX(views.get(2).getX() - buttonSize - halfSize - smallGap);
                views.get(0).setX(views.get(1).getX() - buttonSize - halfSize);
                this.position = position;
                break;
        }
    }
}
