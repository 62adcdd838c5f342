/*
 * Lays out a moment's photos as rows of fixed-size tiles in a vertical LinearLayout. Each call to
 * setData clears the old rows and runs rebuild. rebuild has computeLayout set the columns per row
 * and the tile size. It then works out the row count and how many tiles the final row holds, and
 * adds one horizontal row per row count. Each tile is a ConstraintLayout holding a cropped image,
 * and may carry a "gif" or "long image" label. A tap reports the tile's index in the photo list.
 */
package com.quavovo.solrivo.circle.ui;


import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.view.HSingTextXView;
import com.km.tim.R;
import com.quavovo.solrivo.circle.model.CircleFile;
import com.quavovo.solrivo.circle.model.Moment;

import java.util.List;

import session.UserSession;

import util.DensityUtils;
import util.ViewStyler;

import imageconfig.ImageLoadOptions;

import app.image2.ImageLoader;

public class CircleImagesView extends LinearLayout {
    private List<CircleFile> files;
    private OnFileClickListener listener;

    /**
     * Tiles per row: 1, 2 or 3, set by computeLayout.
     */
    private int perRow;
    private int rowCount;
    /**
     * Tiles in the final row; equals perRow when the count divides evenly.
     */
    private int lastRowCount;

    /**
     * Pixel size shared by every tile; it must be set before getParentView runs.
     */
    private int itemWidth;
    private int itemHeight;

    public CircleImagesView(Context context) {
        this(context, null);
    }

    public CircleImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    private ConstraintLayout createItemView(CircleFile file) {
        ConstraintLayout parentView = getParentView();
        ConstraintLayout.LayoutParams imageParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        // The 5dp start and top margins leave gaps between tiles inside each fixed-size tile
        // container.
        imageParams.setMarginStart(DensityUtils.dp2px(5));
        imageParams.topMargin = DensityUtils.dp2px(5);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parentView.addView(imageView, imageParams);

        //gif图标签
        if (isGif(file.getUp_path())) {
            addLabel(UserSession.getString(R.string.image_gift), parentView);
            //使用原图显示
            ImageLoader.getInstance().displayUrl(imageView, file.getUp_path(), ImageLoadOptions.CENTER_CROP);
        } else {
            //显示长图
            if (file.getWidth() > 0 && file.getHeight() > 0) {
                //长宽比大于 2.5
                if (file.getWidth() * 1.0 / file.getHeight() >= 2.5 || file.getHeight() * 1.0 / file.getWidth() >= 2.5) {
                    addLabel(UserSession.getString(R.string.image_long), parentView);
                }
            }
            //其余图
            //使用缩略图显示
            ImageLoader.getInstance().displayUrl(imageView, file.getThumbnail_url(), ImageLoadOptions.CENTER_CROP);
        }
        return parentView;
    }

    private void fillRow(LinearLayout parent, int row) {
        // The final row uses lastRowCount; every other row is full.
        int columns = row == rowCount - 1 ? lastRowCount : perRow;
        for (int k = 0; k < columns; k++) {
            // Maps a row and column back to its list index. For example, row 1, column 2 with
            // perRow 3 gives index 5.
            int index = row * perRow + k;
            ConstraintLayout root = createItemView(files.get(index));
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onFileClick(index);
                    }
                }
            });
            parent.addView(root);
        }
    }

    private void addRows() {
        for (int k = 0; k < rowCount; k++) {
            LinearLayout parent = new LinearLayout(getContext());
            parent.setOrientation(LinearLayout.HORIZONTAL);
            addView(parent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            fillRow(parent, k);
        }
    }

    /**
     * A single file gets a tile two column-widths wide. Its height follows the shape: square (or
     * unknown size) 1:1, landscape 3:4 of the width, portrait 4:3 of the width.
     */
    private void computeLayout() {
        if (files.size() == 1) {
            perRow = 1;
            CircleFile file = files.get(0);
            //正方形 或 非法宽高
            if (file.getWidth() == file.getHeight() || file.getWidth() == 0 || file.getHeight() == 0) {
                itemWidth = calcItemSize(3) * 2;
                itemHeight = itemWidth;
            } else if (file.getWidth() > file.getHeight()) {
                //横屏
                itemWidth = calcItemSize(3) * 2;
                itemHeight = itemWidth * 3 / 4;
            } else {
                //竖屏
                itemWidth = calcItemSize(3) * 2;
                itemHeight = itemWidth * 4 / 3;
            }
            return;
        }

        if (files.size() == 2 || files.size() == 4) {
            perRow = 2;
            itemWidth = calcItemSize(2);
            itemHeight = itemWidth;
        } else {
            perRow = 3;
            itemWidth = calcItemSize(3);
            itemHeight = itemWidth;
        }
    }

    private boolean isGif(String upPath) {
        if (TextUtils.isEmpty(upPath)) {
            return false;
        }
        // The check is case-sensitive, so ".GIF" is not treated as a gif.
        return upPath.endsWith(".gif");
    }

    private int calcItemSize(int columns) {
        // Splits the screen width minus 15dp of side space evenly into the given number of
        // columns, using integer division.
        return (DensityUtils.getScreenWidth() - (DensityUtils.dp2px(5) + DensityUtils.dp2px(10))) / columns;
    }

    private ConstraintLayout getParentView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        ConstraintLayout parentView = new ConstraintLayout(getContext());
        parentView.setLayoutParams(params);
        return parentView;
    }

    /**
     * Rows are counted by ceiling division: 7 files at 3 per row give 7 % 3 = 1 and 7 / 3 = 2, so
     * 3 rows with 1 in the last. 6 files give 2 rows, and lastRowCount is reset to 3. An empty or
     * null list adds nothing.
     */
    private void rebuild() {
        int size = files == null ? 0 : files.size();
        if (size == 0) {
            return;
        }
        computeLayout();
        lastRowCount = size % perRow;
        rowCount = size / perRow;
        if (lastRowCount > 0) {
            rowCount++;
        } else {
            lastRowCount = perRow;
        }
        addRows();
    }

    private void addLabel(String label, ConstraintLayout root) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(17));
        // 以父布局为约束
        params.bottomToBottom = 0;
        params.endToEnd = 0;

        HSingTextXView labelView = new HSingTextXView(getContext());
        labelView.setTextColor(UserSession.getColor(R.color.font_black_60));
        labelView.setText(label);
        labelView.setIncludeFontPadding(false);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelView.setPaddingRelative(DensityUtils.dp2px(6), 0, DensityUtils.dp2px(6), 0);
        labelView.setLayoutParams(params);
        root.addView(labelView);

        new ViewStyler(labelView).solid(UserSession.getColor(R.color.pure_white_80), DensityUtils.dp2px(4))
                .corners(DensityUtils.dp2px(4), 0, 0, 0);
    }

    public void setData(Moment data) {
        // Only the photo list is read here, whatever the moment type.
        files = data.getPhoto();
        // Clearing first keeps repeated setData calls from stacking rows.
        removeAllViews();
        rebuild();
    }

    public void setListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    /** Told the index of the tapped tile in the moment's photo list. */
    public interface OnFileClickListener {
        void onFileClick(int index);
    }
}
