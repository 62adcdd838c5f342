/*
 * Lets the user pick local images and mp4 videos from MediaStore and returns the chosen entries to
 * the caller. loadMedia runs queryImages then queryVideos on a pool thread, which fill allFiles
 * newest first, and then posts bus event 2257. onEvent answers that event by building a 4-column
 * grid that shows allFiles one 50-item page at a time. The adapter calls back for paging,
 * selection counts and previews, and the preview dialog or an activity result can also change the
 * selection. The confirm button puts the adapter's selected list into the "files" extra with
 * RESULT_OK.
 */
package com.km.core.mediabrowser;

import callback.ActivityResultHandler;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;

import com.km.core.R;
import com.km.core.base.BasicActivity;
import com.km.core.model.FileEntity;
import com.km.core.view.HSingTextXView;
import com.km.core.view.IMFunsInputView;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.ToastUtils;

import app.download.ThreadPools;
import session.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;
import app.util.StatusBarUtils;
import app.util.TextFormatUtils;
import app.util.ToolbarUtils;
import utils.Logger;
import app.util.LocalizedStrings;

/**
 * 从本地选择图片和视频
 */
public class MediaPickerActivity extends BasicActivity implements MediaGridAdapter.OnItemClickListener, View.OnClickListener, EventBus.EventListener, ActivityResultHandler {

    private final static String TAG = "MediaPickerActivity";

    private View alphaView;
    private View bottomView;
    private RecyclerView recyclerView;
    private MediaGridAdapter adapter;
    private HSingTextXView confirmButton;

    /**
     * Zero-based index of the last page appended to displayedFiles; onLoadMore advances it one
     * page at a time.
     */
    private int pageIndex = 0;
    private final int pageSize = 50;
    private int pageCount;
    private int totalCount;
    /**
     * Merge position inside allFiles used by insertSorted; it is reset to 0 before each query so a
     * merge pass only moves forward.
     */
    private int scanIndex;

    private RelativeLayout.LayoutParams bottomLayoutParams;

    // 媒体列表(已显示在列表里的，有分页的)
    private List<FileEntity> displayedFiles;
    // 媒体列表（所有的，包括未显示在列表的）
    private List<FileEntity> allFiles;
    // 已选中的媒体列表
    private List<FileEntity> selectedFiles;

    private GridLayoutManager layoutManager;

    private Uri contentUri;

    // 预览界面
    private MediaPreviewDialogFragment previewFragment;

    /**
     * Caches the bottom view's layout params on first use, sharing the cache with
     * setBottomViewHeight; the height returned is in pixels.
     */
    private int getBottomViewHeight() {
        if (bottomLayoutParams == null) {
            bottomLayoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        }

        return bottomLayoutParams.height;
    }

    private boolean hasMorePages() {
        // With 120 files pageCount is 3, so more pages remain while pageIndex is 0 or 1.
        return pageIndex < pageCount - 1;
    }

    // 分页
    private List<FileEntity> getPageItems() {
        // For pageIndex 2 with 120 files, start is 100 and end is 150, clamped to 120, so the last
        // page holds 20 items.
        int start = pageIndex * pageSize;
        int end = (pageIndex + 1) * pageSize;
        if (end > allFiles.size()) {
            end = allFiles.size();
        }

        Logger.e(TAG, "加载:" + start + "   to " + end);
        List<FileEntity> items = new ArrayList<>();
        for (int i = start; i < end; i++) {
            items.add(allFiles.get(i));
        }
        return items;
    }

    /**
     * 按照时间先后顺序把媒体插入列表中
     */
    private void insertSorted(FileEntity target) {
        // Relies on targets arriving in descending time order, so the scan resumes from scanIndex
        // instead of restarting. Example: times [9,7,5], insert 8 gives [9,8,7,5] with scanIndex
        // 2; then insert 6 scans from index 2 and lands at 3. A target with equal time goes after
        // the existing entry because the comparison is strict.
        int size = allFiles.size();
        if (scanIndex >= size) {// 已遍历到列表末尾，直接追加
            allFiles.add(target);
            return;
        }

        FileEntity file;
        for (; scanIndex < size; scanIndex++) {
            file = allFiles.get(scanIndex);
            if (target.getTime() > file.getTime()) {
                allFiles.add(scanIndex, target);
                // Steps past the inserted item so the next search starts at the element that was
                // at this index.
                scanIndex++;
                return;
            }
        }
        // 比列表中所有文件都早，追加到末尾
        allFiles.add(target);
    }

    /**
     * 读取结果游标
     *
     * @param type   0 图片，1 视频
     */
    private void readCursor(Cursor cursor, int type) {
        try {
            // The DATA column, not the id, is read here and stored as the entity's name.
            int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int timeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED);
            int contentIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            // totalCount snapshots the list size before this query. The image pass starts on an
            // empty list and just appends rows, which already arrive in DATE_ADDED DESC order. The
            // video pass then merges into those images.
            scanIndex = 0;
            totalCount = allFiles.size();
            while (cursor.moveToNext()) {
                // 获得图片id和 uri
                int id = cursor.getInt(contentIndex);
                // The content URI is built from contentUri and the row _ID, and its string form
                // becomes the entity path.
                Uri uri = ContentUris.withAppendedId(contentUri, id);

                String name = cursor.getString(idIndex);
                long timeAdded = cursor.getLong(timeIndex);
                long size = cursor.getLong(sizeIndex);

                FileEntity e = new FileEntity();
                e.setName(name);
                e.setPath(uri.toString());
                e.setSize(size);
                e.setType(type);
                e.setTime(timeAdded);
                e.setId(id);
                // Videos with zero duration are dropped. Milliseconds are truncated to whole
                // seconds, so 65900 becomes 65.
                if (type == 1) {
                    long duration = cursor.getLong(durationIndex);
                    if (duration == 0) {
                        continue;
                    }
                    e.setDuration((int) (duration / 1000));
                }
                if (totalCount == 0) {// 第一次扫描，直接顺序插入
                    allFiles.add(e);
                } else {// 需要进行顺序插入
                    insertSorted(e);
                }
            }
        } catch (Exception ignored) {
            // 读取失败时忽略
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void queryImages() {
        // A new list is created here, so this query must run before queryVideos, which merges into
        // it.
        allFiles = new ArrayList<>();
        Cursor cursor = null;
        try {
            // 查询所有图片
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            scanIndex = 0;
            readCursor(cursor, 0);
        } catch (Exception ignored) {
            // 查询失败时忽略
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void queryVideos() {
        Cursor cursor = null;
        try {
            // 只查询mp4
            cursor = getContentResolver().query(contentUri, null, MediaStore.Files.FileColumns.MIME_TYPE + "=?", new String[]{"video/mp4"}, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            scanIndex = 0;
            readCursor(cursor, 1);
        } catch (Exception ignored) {
            // 查询失败时忽略
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 返回文件在已选中列表中的位置，未选中时返回 -1
     */
    private int indexOfSelected(FileEntity file) {
        // Points selectedFiles at the adapter's list, so toggleSelection edits that list directly.
        // Entries are matched by id, not by reference.
        selectedFiles = adapter.getSelectedFiles();
        for (int i = 0; i < selectedFiles.size(); i++) {
            if (selectedFiles.get(i).getId() == file.getId()) {
                return i;
            }
        }
        return -1;
    }

    private void setupGrid() {
        // 没有图片和视频
        if (allFiles.size() == 0) {
            return;
        }

        // 计算总共页数
        pageCount = allFiles.size() / pageSize;
        if (allFiles.size() % pageSize > 0) {
            pageCount += 1;
        }

        // 添加第一页的数据
        displayedFiles = new ArrayList<>();
        List<FileEntity> items = getPageItems();
        displayedFiles.addAll(items);

        adapter = new MediaGridAdapter(displayedFiles, this);

        layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
        // 加载更多的状态
        adapter.setHasMore(hasMorePages());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bottom view grows to 51dp when the last visible position equals
                // allFiles.size(). Otherwise it shrinks back to 39dp, but only if it is currently
                // 51dp.
                if (layoutManager.findLastVisibleItemPosition() == allFiles.size()) {// 已显示到列表末尾
                    setBottomViewHeight(51);
                } else {
                    if (getBottomViewHeight() == DensityUtils.dp2px(51)) {
                        setBottomViewHeight(39);
                    }
                }
            }
        });
    }

    private boolean isPickable(FileEntity file) {
        if (file.getType() == 0) {
            // Images are limited by byte size only. Videos are limited by duration, in the seconds
            // stored by readCursor, and by byte size. A rejected file shows a toast.
            if (file.getSize() > IMFunsInputView.maxImageBytes) {
                ToastUtils.show(this, R.string.media_image_pick_limit_tip);
                return false;
            }

            return true;
        } else {
            if ((file.getDuration() > IMFunsInputView.maxVideoDuration) || (file.getSize() > IMFunsInputView.maxVideoBytes)) {
                ToastUtils.show(this, R.string.media_video_pick_limit_tip);
                return false;
            }

            return true;
        }
    }

    private void setBottomViewHeight(int height) {
        if (bottomLayoutParams == null) {
            bottomLayoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        }

        // The height is given in dp and stored in pixels.
        bottomLayoutParams.height = DensityUtils.dp2px(height);
        bottomView.setLayoutParams(bottomLayoutParams);
    }

    private void updateConfirmButton(int selectCount) {
        // With nothing selected the button is disabled, the alpha overlay is shown and the plain
        // label is used. Otherwise the count is formatted into the label.
        if (selectCount == 0) {
            // 置灰确定按钮
            confirmButton.setEnabled(false);
            alphaView.setVisibility(View.VISIBLE);
            confirmButton.setText(UserSession.getString(R.string.confirm));
        } else {
            // 确定
            confirmButton.setEnabled(true);
            alphaView.setVisibility(View.GONE);
            confirmButton.setText(TextFormatUtils.format2(LocalizedStrings.getInstance().getString(R.string.media_selected_confirm), selectCount));
        }
    }

    private void loadMedia() {
        // Set before the background work because queryVideos and readCursor read it.
        contentUri = MediaStore.Files.getContentUri("external");
        LoadingDialogUtils.show(this);
        // The queries run off the UI thread. The grid is built later in onEvent when event 2257
        // arrives, and that handler also dismisses the loading dialog.
        ThreadPools.getInstance().executeLong(new Runnable() {
            @Override
            public void run() {
                queryImages();
                queryVideos();
                // 加载完成，更新界面
                EventBus.getInstance().post(new EventBus.BusEvent(2257));
            }
        });
    }

    private void showPreview(int position) {
        selectedFiles = adapter.getSelectedFiles();
        previewFragment = new MediaPreviewDialogFragment();
        Bundle args = new Bundle();
        // The preview receives the full allFiles list, not just the displayed pages, along with
        // the current selection and the start position.
        args.putSerializable("list", (Serializable) allFiles);
        args.putSerializable("files", (Serializable) selectedFiles);
        args.putInt("position", position);
        previewFragment.setArguments(args);
        previewFragment.setOnSelectListener(new MediaPreviewDialogFragment.OnSelectListener() {
            @Override
            public void onSelect(List<FileEntity> selects) {
                // Replaces the selection with whatever the dialog returns and pushes it to the
                // adapter; a null result counts as zero selected.
                selectedFiles = selects;
                adapter.setSelectedFiles(selectedFiles);
                int count = selectedFiles == null ? 0 : selectedFiles.size();
                updateConfirmButton(count);
            }
        });
        previewFragment.show(getSupportFragmentManager(), "MediaPreview");
    }

    private void toggleSelection(FileEntity file, int position) {
        // -1 is the default used when the result carries no "position".
        if (position == -1) {
            return;
        }
        int index;
        // A selected file is removed. An unselected one is added only if the selection is below
        // the adapter's maximum and isPickable accepts it. Each change refreshes just that grid
        // position.
        if ((index = indexOfSelected(file)) > -1) {// 已选择里面有，需要取消
            selectedFiles.remove(index);
            adapter.notifyItemChanged(position);
        } else {// 之前未选择，现在需要选择, 判断选择数量是否合法,是否超过最大选择
            if (selectedFiles.size() >= adapter.getMaxSelectCount()) {
                ToastUtils.showText(this, TextFormatUtils.format2(LocalizedStrings.getInstance().getString(R.string.media_pick_tip), adapter.getMaxSelectCount()));
                return;
            }
            // 判断选择的图片大小，视频大小
            if (isPickable(file)) {
                selectedFiles.add(file);
                adapter.notifyItemChanged(position);
            }
        }

        // Sets the same button state as updateConfirmButton, based on the list size after the
        // toggle.
        if (selectedFiles == null || selectedFiles.size() == 0) {
            // 置灰确定按钮
            confirmButton.setEnabled(false);
            alphaView.setVisibility(View.VISIBLE);
            confirmButton.setText(UserSession.getString(R.string.confirm));
        } else {
            // 确定
            confirmButton.setEnabled(true);
            alphaView.setVisibility(View.GONE);
            confirmButton.setText(TextFormatUtils.format2(LocalizedStrings.getInstance().getString(R.string.media_selected_confirm), selectedFiles.size()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);

        // Registers for event 2257 before loadMedia starts, so the completion post has a listener;
        // onDestroy unregisters.
        EventBus.getInstance().register(this, 2257);
        StatusBarUtils.setStatusBarColor(getWindow(), true, Color.WHITE);
        ToolbarUtils.setBackButton(getToolbar(), this, LocalizedStrings.getInstance().getString(R.string.pick_media), navClickListener);

        alphaView = findViewById(R.id.v_alpha);
        bottomView = findViewById(R.id.v_bottom);
        recyclerView = findViewById(R.id.rv_media);

        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setText(UserSession.getString(R.string.confirm));
        confirmButton.setOnClickListener(this);
        // The button stays disabled under the overlay until something is selected.
        confirmButton.setEnabled(false);
        alphaView.setVisibility(View.VISIBLE);

        loadMedia();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // 2257 is the event loadMedia posts once both queries finish.
        if (event.type == 2257) {
            setupGrid();
            LoadingDialogUtils.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // 确定
            Intent intent = getIntent();
            // Reuses the launching intent and attaches the adapter's current selection under
            // "files".
            intent.putExtra("files", (Serializable) this.adapter.getSelectedFiles());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onSelectionCountChanged(int selectCount) {
        updateConfirmButton(selectCount);
    }

    @Override
    public void onPreviewRequested(int position) {
        showPreview(position);
    }

    @Override
    public void onLoadMore() {
        // Advances one page and appends its slice of allFiles. The has-more flag is then
        // recomputed, so it turns off once the last page is shown.
        pageIndex++;
        List<FileEntity> items = getPageItems();
        // 添加到已显示列表
        displayedFiles.addAll(items);
        adapter.notifyDataSetChanged();
        // 使用后需要更新加载更多的状态
        adapter.setHasMore(hasMorePages());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8 with data toggles the returned "fileEntity" at its "position"; the result
        // code is not checked.
        if (requestCode == 8 && data != null) {
            toggleSelection((FileEntity) data.getSerializableExtra("fileEntity"), data.getIntExtra("position", -1));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
