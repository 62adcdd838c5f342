/*
 * Detects the soft keyboard opening and closing by measuring how much of the screen lies below the
 * window's visible frame. listenLayout registers a global-layout listener on the decor view, and
 * each layout posts a check to the view's queue. That check computes the screen height minus the
 * visible bottom, and it notifies the listener only when this value differs from the last one
 * seen. Heights below one sixth of the screen count as closed.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class KeyboardHeightWatcher {
    //用于记录上一次的键盘高度,主要是提供一个初值
    int lastKeyboardHeight = -1;
    //当前界面的Activity
    Activity activity;
    //该界面的根布局view
    View decorView;
    //屏幕的总高度，这个无法改变,
    int screenHeight;
    //定义键盘弹起的时候的判断高度，方便后期使用,单位为px
    int keyboardThreshold;

    public KeyboardHeightWatcher(Activity activity) {
        this.activity = activity;
        //视图投放到屏幕所在的DisplayMetrics
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        //获得屏幕的总高度
        screenHeight = displayMetrics.heightPixels;
        //定义键盘弹起的时候的判断高度，方便后期使用,单位为px（此值可调整）
        keyboardThreshold = screenHeight / 6;
        //初始化decorView
        decorView = this.activity.getWindow().getDecorView();
    }

    /**
     * 通知键盘状态
     * @param listener 回调，可为空
     */
    private void notifyKeyboardState(KeyboardListener listener){
        //定义矩形
        Rect rect = new Rect();
        //获得矩形
        decorView.getWindowVisibleDisplayFrame(rect);
        //键盘的高度
        int keyboardHeight = screenHeight - rect.bottom;
        //高度与上次相同则不处理
        if (lastKeyboardHeight == keyboardHeight) {
            return;
        }
        // The height is stored before notifying, so later layouts with the same height are
        // ignored; the initial -1 lets the first measurement report.
        lastKeyboardHeight = keyboardHeight;
        //键盘的高度小于需要判断的高度为DOWN
        if (keyboardHeight < keyboardThreshold) { //键盘已关闭
            // For example, on a 2400 px screen the threshold is 400. A visible bottom of 2300
            // gives 100, which reports closed; a visible bottom of 1400 gives 1000, which reports
            // opened with 1000.
            if (listener!=null) {
                listener.onKeyboardClosed();
            }
            //键盘的高度大于需要判断的高度为UP
        } else {
            if (listener!=null) {
                listener.onKeyboardOpened(keyboardHeight); //键盘已打开，并且键盘高度为 keyboardHeight
            }
        }
    }

    /**
     * Posting moves the measurement out of the layout callback and onto the view's message queue.
     */
    private void postLayoutCheck(KeyboardListener listener){
        //对decorView进行PostCheck
        decorView.post(() -> notifyKeyboardState(listener));
    }

    /**
     * Each call registers another listener, but all of them share lastKeyboardHeight, so only the
     * first check after a change reports it.
     */
    public void listenLayout(KeyboardListener listener){
        //创建全局监听对象
        //OnGlobalLayoutListener是在视图绘制发生变化时获得回调，这个方法有可能多次触发，主要就是视图发生了OnLayout,这个时候我们处理键盘，填充布局，等等
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(()-> postLayoutCheck(listener));
    }

    public interface KeyboardListener {
        /**
         * void 业务逻辑 键盘打开 当前的键盘高度 keyboardHeight px
         */
        void onKeyboardOpened(int keyboardHeight);

        /**
         * void 业务逻辑 键盘关闭
         */
        void onKeyboardClosed();
    }
}
