/*
 * Resizes the activity's first content child so that it ends at the top of the soft keyboard,
 * driven by global layout callbacks. The first callback records the child's full height. Each
 * later change in the visible window bottom picks either a shrunk height or that full height.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 【功能说明】
 * 调整输入框到键盘顶部
 */
public class KeyboardResizeHelper {
    private final View contentView;
    private final FrameLayout.LayoutParams contentParams;
    private int lastVisibleBottom;
    private int fullHeight;
    private boolean firstLayout = true;

    private KeyboardResizeHelper(Activity activity, boolean isFixedKeyboard) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        // The listener holds the helper, so attach does not need to keep a reference to it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout(isFixedKeyboard));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity, boolean isFixedKeyboard) {
        new KeyboardResizeHelper(activity, isFixedKeyboard);
    }

    private int getVisibleBottom() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    private void onGlobalLayout(boolean isFixedKeyboard) {
        if (firstLayout) {
            fullHeight = contentView.getHeight();
            firstLayout = false;
        }
        adjustLayout(isFixedKeyboard);
    }

    private void adjustLayout(boolean isFixedKeyboard) {
        int visibleBottom = getVisibleBottom();
        // lastVisibleBottom starts at 0, so the first callback always sets a height.
        if (visibleBottom != lastVisibleBottom) {
            int rootHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - visibleBottom;
            // The keyboard counts as shown when it covers more than a fifth of the root. With root
            // 2000 and visible bottom 1200, 800 is greater than 400, so the height becomes 1200,
            // or 1600 when fixed.
            if (keyboardHeight > rootHeight / 5) {
                if (isFixedKeyboard) {
                    contentParams.height = rootHeight / 5 + visibleBottom;
                } else {
                    contentParams.height = visibleBottom;
                }
            } else {
                contentParams.height = fullHeight;
            }
            contentView.requestLayout();
            lastVisibleBottom = visibleBottom;
        }
    }
}
