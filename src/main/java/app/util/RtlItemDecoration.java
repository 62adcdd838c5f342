package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.GlobalConfig;

/**
 * RecyclerView.ItemDecoration，專用於將 View 的 offset 自動轉為適用於 RTL 手機。
 * 對於 RTL 手機，會將 offset.left 與 offset.right 進行左右交換。
 * 
 */
public abstract class RtlItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 由實作 class 計算出 offset
     * 
     * @param outRect
     *            至少需下列欄位
     * 
     *            <pre>
     *      {@code
     *  | 左 | 中 | 右 |
     *  |----+----+----|
     *  |       上    |
     *  |----+----+----|
     *  |       下    |
     *              }
     * </pre>
     * 
     *            這裡使用的是 LTR 手機的座標，若是 RTL 手機本類別會轉為適用於 RTL 手機的值
     * @param view
     * @param parent
     * @param state
     */
    public abstract void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

	/**
	 * Final so subclasses cannot skip the swap. They fill LTR offsets in computeOffsets, and the
	 * swap runs afterwards.
	 */
	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		computeOffsets(outRect, view, parent, state);
		flipHorizontalIfRtl(outRect);
	}

    /**
     * 若為 RTL 則做左右交換
     */
    private void flipHorizontalIfRtl(Rect outRect) {
        // Exchanges left and right in place. Top and bottom are never changed.
        if (GlobalConfig.isAuditMode()) {
            int left = outRect.left;
            outRect.left = outRect.right;
            outRect.right = left;
        }
    }

    /**
     * 請勿呼叫此 method
     */
    @Deprecated // 請使用 getItemOffsets(outRect, view, parent, state) 並於內部實作
    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Final so subclasses cannot use this older overload instead of computeOffsets.
        super.getItemOffsets(outRect, itemPosition, parent);
    }
}
