/*
 * Shows a moment's media files in a nine-grid GridView sized to fit its whole content. setData
 * picks the video list for type 2 and the photo list otherwise. From the file count it chooses 1,
 * 2 or 3 columns and passes the list to the adapter. A focused index, when set, can be drawn on
 * top of its neighbours through a custom child drawing order.
 */
package com.quavovo.solrivo.circle.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

import com.quavovo.solrivo.circle.model.CircleFile;
import com.quavovo.solrivo.circle.model.Moment;

import em.CircleGridAdapter;

import java.util.List;

public class CircleContentGridView extends GridView {
    private CircleGridAdapter adapter;
    private List<CircleFile> files;
    private Moment moment;
    /**
     * -1 means no focused child, so drawing order stays the default.
     */
    private int focusIndex = -1;

    public CircleContentGridView(Context context) {
        this(context, null);
    }

    public CircleContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGrid(context);
    }

    private void setupGrid(Context context) {
        setCacheColorHint(0x00000000);
        setVerticalScrollBarEnabled(false);
        setColumnWidth(-1);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Required for getChildDrawingOrder to be consulted at all.
        setChildrenDrawingOrderEnabled(true);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new CircleGridAdapter(context);
        setAdapter(adapter);
    }

    private void updateColumns() {
        //假设只有图片 或 视频
        if (2 == moment.getType()) {
            files = moment.getVideo();
        } else {
            files = moment.getPhoto();
        }
        //九宫格
        int size = null == files ? 0 : files.size();
        // 1 file gives one column; 2 or 4 files give a 2x2-style grid. Any other count, including
        // 0 and 3, gives three columns.
        switch (size) {
            case 1:
                setNumColumns(1);
                break;
            case 2:
            case 4:
                setNumColumns(2);
                break;
            default:
                setNumColumns(3);
                break;
        }
        adapter.setFiles(files);
    }

    /**
     * 自定义子View 排列顺序，使焦点项最后绘制
     * @param childCount count
     * @param order order
     * @return index
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int order) {
        // Swaps the focused child with the last one so it is drawn last (on top). For example,
        // childCount 5 and focusIndex 2 give order 2 drawing child 4 and order 4 drawing child 2.
        // If focusIndex is past the last child, order is returned unchanged.
        if (focusIndex < 0) {
            return order;
        }
        int last = childCount - 1;
        if (order == last) {
            return focusIndex <= order ? focusIndex : order;
        }
        if (order == focusIndex) {
            return last;
        }
        return order;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置成最大值
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Must be called before the grid shows anything, since updateColumns reads the moment.
     */
    public void setData(Moment moment) {
        this.moment = moment;
        updateColumns();
    }
}
