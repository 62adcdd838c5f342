/*
 * Touch area that calls onEggHit after a hidden three-touch sequence. First, a touch that starts
 * in the top-right quarter and lifts in the bottom-left sets bottomLeftPressed. Next, a touch from
 * the top-left quarter lifted in the bottom-right sets bottomRightPressed. Finally, a drag that
 * starts in the top half and passes through top-left, bottom-left, bottom-right and top-right in
 * that order fires the listener when lifted, and all state is reset.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwitchEggView extends View {

    private boolean bottomLeftPressed;
    private boolean bottomRightPressed;
    /**
     * Progress of the final drag, 0 to 4; each quarter only advances it from the value just before
     * it.
     */
    private int stage;

    public interface EggHitListener {
        void onEggHit();
    }

    EggHitListener eggHitListener;

    public SwitchEggView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (bottomRightPressed) {
                    stage = 0;
                    // In the last step, a press in the bottom half clears both flags and restarts
                    // the sequence.
                    if (y > getHeight() / 2) {
                        bottomRightPressed = false;
                        bottomLeftPressed = false;
                        return false;
                    }
                } else if (bottomLeftPressed) {
                    // In the second step, a press outside the top-left quarter drops the first
                    // step.
                    if (y > getHeight() / 2 || x > getWidth() / 2) {
                        bottomLeftPressed = false;
                        return false;
                    }
                } else {
                    // Returning false on ACTION_DOWN means the rest of that gesture is not
                    // delivered here.
                    if (y > getHeight() / 2 || x < getWidth() / 2) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (bottomRightPressed) {
                    if (y < getHeight() / 2 && x < getWidth() / 2) {
                        // 左上
                        if (stage == 0) stage = 1;
                    } else if (y > getHeight() / 2 && x < getWidth() / 2) {
                        // 左下
                        if (stage == 1) stage = 2;
                    } else if (y > getHeight() / 2 && x > getWidth() / 2) {
                        // 右下
                        if (stage == 2) stage = 3;
                    } else if (y < getHeight() / 2 && x > getWidth() / 2) {
                        // 右上
                        if (stage == 3) stage = 4;
                    }
                }
                break;
            // An ACTION_UP with a stage below 4 keeps both flags, so the final drag can be
            // retried; the next press resets stage.
            case MotionEvent.ACTION_UP:
                if (bottomRightPressed) {
                    if (stage == 4) {
                        // 重置状态
                        bottomRightPressed = false;
                        bottomLeftPressed = false;
                        stage = 0;
                        if (eggHitListener != null) {
                            eggHitListener.onEggHit();
                        }
                    }
                } else if (bottomLeftPressed) {
                    if (y > getHeight() / 2 && x > getWidth() / 2) {
                        // 右下角放开
                        bottomRightPressed = true;
                    }
                } else if (y > getHeight() / 2 && x < getWidth() / 2) {
                    bottomLeftPressed = true;
                }
            default:
                break;
        }
        // Every accepted gesture is consumed, so views under this one get no touches from it.
        return true;
    }

    public void setOnEggHitListener(EggHitListener eggHitListener) {
        this.eggHitListener = eggHitListener;
    }

    public SwitchEggView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
