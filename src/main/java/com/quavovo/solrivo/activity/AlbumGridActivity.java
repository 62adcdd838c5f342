/*
 * Shows the user's photo album as a three-column staggered grid with a camera tile in front, plus
 * paging, multi-select delete and upload. Loading is event driven: onCreateOptionsMenu starts an
 * AlbumInfoRequest, and results for the five event types registered in onCreate arrive in onEvent,
 * which edits the shared photos list and refreshes the adapter. Outside edit mode, index 0 of
 * photos is always a blank Photo drawn as the camera tile; entering edit mode removes it and
 * leaving puts it back, and the position handling in onItemClick and onEvent relies on this. The
 * bottom bar either offers cover picking, only when opened from user space, or shows the delete
 * button while editing.
 */
package com.quavovo.solrivo.activity;

import callback.ActivityResultHandler;
import listener.ItemClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import lifecycle2.EventBus;

import bm.PhotoAdapter;

import com.km.core.base.BasicActivity;
import com.km.core.model.Photo;
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.ToastUtils;
import com.km.tim.R;
import com.quavovo.solrivo.App;

import java.util.ArrayList;

import app.http2.NetworkUtils;

import dp.ActivityNavigator;
import decoration.GridSpacingDecoration;

import app.imagepick.ImagePicker;

import session.UserSession;

import app.download.ThreadPools;

import util.DensityUtils;
import app.util.StatusBarUtils;
import app.util.ToolbarUtils;
import app.util.LocalizedStrings;
import util.ViewStyler;

import request.AlbumInfoRequest;
import request.DeletePhotosRequest;
import request.PhotoListRequest;
import request.PhotoUploadRequest;

import databinding.AlbumGridBinding;

/**
 * 相册
 *
 */
public class AlbumGridActivity extends BasicActivity implements
        EventBus.EventListener, ActivityResultHandler, ItemClickListener,
        View.OnClickListener {

    private AlbumGridBinding binding;
    private PhotoAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * The same list instance is handed to PhotoAdapter, so every change here must be followed by a
     * notify call for the grid to match.
     */
    private ArrayList<Photo> photos;
    /**
     * Holds entries of photos; it is cleared on each edit-mode toggle and after a successful
     * delete.
     */
    private ArrayList<Photo> selectedPhotos; // 选中的照片
    private boolean editMode = false;
    /**
     * Zero-based page number; requests use offset pageIndex*18, and failed loads roll it back.
     */
    private int pageIndex;

    private HSingTextXView editButton;
    /**
     * Taken from the "isFromUserSpace" extra; only when true can the cover picker bar appear.
     */
    private boolean fromUserSpace;

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        binding = DataBindingUtil.setContentView(this, com.km.solrivo.R.layout.activity_album_grid);
        binding.setClickListener(this);

        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.album, navClickListener);
        StatusBarUtils.setLightStatusBar(this, true);

        // Must run before any event handler, because they all call editButton.
        addEditButton();

        fromUserSpace = getIntent().getBooleanExtra("isFromUserSpace", false);

        initRecyclerView();

        // Registration is undone at the start of onDestroy; onEvent also ignores events once the
        // activity is finishing.
        EventBus.getInstance().register(this, 106, 105, 107, 101, 108);

    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        // 释放 loadingDialog
        releaseLoadingDialog();
        LoadingDialogUtils.dismiss();
        super.onDestroy();
    }

    private void releaseLoadingDialog() {
        dismissLoadingDialog();
        loadingDialog = null;
    }

    private void initRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the frequent notifyDataSetChanged calls redraw without change
        // animations.
        binding.recyclerView.setItemAnimator(null);
        GridSpacingDecoration decoration = new GridSpacingDecoration(
                DensityUtils.dp2px(0), DensityUtils.dp2px(0), DensityUtils.dp2px(5), DensityUtils.dp2px(5), 3);
        binding.recyclerView.addItemDecoration(decoration);
        photos = new ArrayList<>();
        adapter = new PhotoAdapter(this, photos);
        adapter.setType(1);
        // Mode 0 is used outside edit mode and mode 1 inside it, as toggleEditMode sets.
        adapter.setMode(0);
        adapter.setItemListener(this);
        // The adapter calls onLoadMore when the user scrolls to the end and load-more is enabled.
        adapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.noDataView.setNoDataText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.album_no_photo_tip));

        selectedPhotos = new ArrayList<>();

        binding.deleteButton.setText(App.getStringRes(com.km.core.R.string.delete));

        refreshBottomBar();
    }

    @Override
    public void onBackPressed() {
        // Back while editing leaves edit mode instead of the screen: it clears the selection and
        // restores the camera placeholder at index 0.
        if (editMode) {
            selectedPhotos.clear();
            for (Photo photo : photos) {
                photo.isSelect = false;
            }
            binding.deleteButton.setEnabled(true);
            editButton.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.edit));
            editMode = false;
            photos.add(0, new Photo());
            adapter.setMode(0);
            binding.bottomLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            refreshBottomBar();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The first album load starts when the options menu is created rather than in onCreate;
        // returning true keeps the menu.
        ThreadPools.getInstance().executeLong(
                new AlbumInfoRequest(UserSession.getUid()));

        return true;
    }

    private void addEditButton() {
        editButton = new HSingTextXView(this);
        editButton.setId(R.id.done_menu_id);
        editButton.setHeight(DensityUtils.dp2px(19f));
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(13));
        editButton.setGravity(Gravity.CENTER);
        editButton.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.edit));
        editButton.setTextColor(App.getColorRes(R.color.color_50adff));

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.setMarginEnd(DensityUtils.dp2px(15));
        editButton.setOnClickListener(this);
        // Stays disabled until a load returns photos, so edit mode cannot start on an empty album.
        editButton.setEnabled(false);
        getToolbar().addView(editButton, params);
    }

    @Override
    public void onItemClick(int menuId, int position) {
        if (menuId == com.km.solrivo.R.id.grid_item_album_layout) {
            // In edit mode the placeholder is gone, so position indexes a real photo directly; the
            // selection set mirrors each isSelect flag without duplicates.
            if (editMode) {
                Photo photo = photos.get(position);
                photo.isSelect = !photo.isSelect;
                adapter.notifyDataSetChanged();
                if (photo.isSelect) {
                    if (!selectedPhotos.contains(photo)) {
                        selectedPhotos.add(photo);
                    }
                } else {
                    if (selectedPhotos.contains(photo)) {
                        selectedPhotos.remove(photo);
                    }
                }

                // The delete button and the bar's border colour track whether anything is
                // selected.
                if (selectedPhotos.size() > 0) {
                    binding.deleteButton.setEnabled(true);
                    new ViewStyler(binding.bottomLayout).
                            stroke(App.getColorRes(R.color.accent_color), DensityUtils.dp2px(1));
                } else {
                    binding.deleteButton.setEnabled(false);
                    new ViewStyler(binding.bottomLayout).
                            stroke(App.getColorRes(R.color.color_dedede), DensityUtils.dp2px(1));
                }
                return;
            }

            // Position 0 is the placeholder, so a tap opens the camera with the file name
            // "photo.jpg".
            if (position == 0) {
                layoutManager.findViewByPosition(0);
                ImagePicker.openCamera(this, "photo.jpg");
            } else {
                // Copies the list without the placeholder and shifts the index to match, e.g.
                // tapping position 3 opens the detail view at index 2.
                ArrayList<Photo> tmpList = new ArrayList<>();
                int i = 0;
                for (Photo photo : photos) {
                    if (i == 0) {
                        i++;
                        continue;
                    }
                    tmpList.add(photo);
                }
                Intent intent = new Intent(this, AlbumDetailActivity.class);
                intent.putExtra("photo_list", tmpList);
                intent.putExtra("photo_position", position - 1);
                ActivityNavigator.start(this, intent);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 reaches ImagePicker's camera handler; other permission results are
        // ignored.
        if (requestCode == 101)
            ImagePicker.onCameraPermissionResult(grantResults, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEvent(EventBus.BusEvent busEvent) {
        if (isFinishing())
            return;
        switch (busEvent.type) {
            // Rebuilds the list from the event data behind a fresh placeholder, then, if online,
            // always reloads the first page with offset 0 and 18 items, showing the loading dialog
            // only when no photos came back.
            case 105: {
                ArrayList<Photo> list = null;
                if (busEvent.success) {
                    editButton.setEnabled(true);
                    photos.clear();
                    list = (ArrayList<Photo>) busEvent.data;
                    photos.add(0, new Photo());
                    photos.addAll(list);
                    adapter.setLoadMoreEnabled(false);
                    adapter.notifyDataSetChanged();
                } else {
                    photos.clear();
                    photos.add(0, new Photo());
                    adapter.setLoadMoreEnabled(false);
                    adapter.notifyDataSetChanged();
                }
                if (NetworkUtils.isNetworkConnected()) {
                    if (list == null || list.size() == 0) {
                        LoadingDialogUtils.show(this);
                    }
                    pageIndex = 0;
                    PhotoListRequest listRequest = new PhotoListRequest(
                            UserSession.getUid(), 0, 18);
                    // run() is called directly, so the request executes on the thread that
                    // delivered this event, not on the pool.
                    listRequest.run();
                } else {
                    ToastUtils.show(App.getInstance(), LocalizedStrings.getInstance().getString(R.string.net_is_invalid_tip));
                    // The failure view appears only when the list holds nothing but the
                    // placeholder.
                    if (photos.size() <= 1) {
                        binding.noDataView.showConnectFailed();
                    }
                }

                break;
            }
            case 106:
                LoadingDialogUtils.dismiss();
                // A failed page is rolled back so the next load-more asks for the same offset
                // again; e.g. pageIndex 2 failing returns to 1.
                if (!busEvent.success && pageIndex > 0) {
                    pageIndex--;
                }
                // With only the placeholder and a network error, the failure view replaces the
                // grid and the event goes no further.
                if (!editMode && photos.size() <= 1 && busEvent.isNetError()) {
                    binding.noDataView.showConnectFailed();
                    return;
                }
                // While editing, results are dropped so the list without its placeholder and the
                // current selection stay unchanged.
                if (editMode)
                    return;
                if (busEvent.success) {
                    editButton.setEnabled(true);
                    // Page 0 replaces the contents; later pages are appended after what is already
                    // there.
                    if (pageIndex == 0) {
                        photos.clear();
                        photos.add(0, new Photo());
                    }
                    ArrayList<Photo> list = (ArrayList<Photo>) busEvent.data;
                    photos.addAll(list);
                    // A short page marks the end; a final page of exactly 18 leaves load-more on,
                    // so one more request follows and finds nothing.
                    if (list.size() < 18) {
                        adapter.setLoadMoreEnabled(false);
                    } else {
                        adapter.setLoadMoreEnabled(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (busEvent.empty) {
                        // The empty state is shown only when nothing was loaded before; an empty
                        // later page leaves the existing photos in place.
                        if (photos.size() <= 1) {
                            editButton.setEnabled(false);
                            photos.clear();
                            photos.add(0, new Photo());
                            adapter.notifyDataSetChanged();
                            binding.noDataView.showNoData();
                        }
                    }
                }
                break;
            case 107:
                LoadingDialogUtils.dismiss();
                if (busEvent.success) {
                    // Index 1 is just after the placeholder, so the new upload appears first among
                    // the photos.
                    photos.add(1, (Photo) busEvent.data);
                    adapter.notifyDataSetChanged();
                    adapter.setLoadMoreEnabled(false);
                    editButton.setEnabled(true);
                    ToastUtils.show(this, LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.success_up));
                    showCoverPickerBar();
                } else {
                    ToastUtils.show(this, LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.upload_fail_title));
                }
                break;
            case 101:
                LoadingDialogUtils.dismiss();
                if (busEvent.success) {
                    // Removes the deleted photos, taken from the event data, from the list.
                    photos.removeAll((ArrayList<Photo>) busEvent.data);
                    for (Photo photo : photos) {
                        photo.isSelect = false;
                    }
                    adapter.notifyDataSetChanged();
                    selectedPhotos.clear();
                    // Edit mode has no placeholder, so deleting every photo empties the list; the
                    // code then leaves edit mode and restores the placeholder itself.
                    if (photos.size() == 0) {
                        photos.clear();
                        photos.add(0, new Photo());
                        adapter.setLoadMoreEnabled(false);
                        editButton.setEnabled(false);
                        editButton.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.edit));
                        editMode = false;
                        binding.deleteButton.setEnabled(true);
                        adapter.setMode(0);
                        binding.bottomLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();

                        showCoverPickerBar();
                    } else {
                        // Photos remain but the selection was cleared, so delete is disabled until
                        // something is picked again.
                        editButton.setEnabled(true);
                        new ViewStyler(binding.bottomLayout).
                                stroke(App.getColorRes(R.color.color_dedede), DensityUtils.dp2px(1));
                        binding.deleteButton.setEnabled(false);
                    }
                } else {
                    busEvent.isNetError();
                }
                break;
            case 108: {
                // Hides the no-data view and shows a non-cancelable uploading dialog, then runs
                // the upload directly on the current thread.
                binding.noDataView.hide();
                LoadingDialogUtils.show(this,
                        LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.uploading), false);
                new PhotoUploadRequest().run();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done_menu_id:
                toggleEditMode();
                break;
            // Both delete targets act only in edit mode with a non-empty selection; the
            // selectedPhotos list itself is passed to the request.
            case com.km.solrivo.R.id.iv_delete_pic:
            case com.km.solrivo.R.id.activity_album_layout:
                if (!editMode) return;
                if (selectedPhotos.size() > 0) {
                    LoadingDialogUtils.show(this,
                            LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.deleting), false);
                    ThreadPools.getInstance().executeLong(
                            new DeletePhotosRequest(selectedPhotos));
                }
                break;
            // Retrying from the no-data view reloads the first page from offset 0.
            case R.id.no_data_root_layout:
            case com.km.solrivo.R.id.activity_album_no_data:
                binding.noDataView.hide();
                LoadingDialogUtils.show(this);

                pageIndex = 0;
                PhotoListRequest listRequest = new PhotoListRequest(
                        UserSession.getUid(), 0, 18);
                listRequest.run();
                break;

            case R.id.button:  // 完成
                // Returns result code 8 with an intent aimed at AlbumGridForBannerActivity, then
                // closes.
                setResult(8, new Intent(this, AlbumGridForBannerActivity.class));
                finish();
                break;
        }
    }

    private void toggleEditMode() {
        // The selection is cleared on every toggle, in either direction.
        selectedPhotos.clear();
        editMode = !editMode;
        if (editMode) {
            // 只剩下一张投稿照片
            if (photos.size() <= 1) {
                // Flips the flag back and returns before refreshBottomBar, leaving the bar as it
                // was.
                editMode = !editMode;
                return;
            }
            binding.bottomLayout.setVisibility(View.VISIBLE);
            new ViewStyler(binding.bottomLayout).
                    stroke(App.getColorRes(R.color.color_dedede), DensityUtils.dp2px(1));
            adapter.setMode(1);
            binding.deleteButton.setEnabled(false);
            editButton.setText(LocalizedStrings.getInstance().getString(com.km.login.R.string.cancel));
            // Dropping the placeholder makes adapter positions match real photos for selection.
            photos.remove(0);
            adapter.notifyDataSetChanged();
            if (photos.size() == 0) {
                photos.add(0, new Photo());
                adapter.setMode(0);
                binding.bottomLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

                binding.deleteButton.setEnabled(true);
                editButton.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.edit));
                editButton.setEnabled(true);
            }
        } else {
            // Leaving edit mode clears every isSelect flag and puts the placeholder back at index
            // 0.
            for (Photo photo : photos) {
                photo.isSelect = false;
            }
            photos.add(0, new Photo());
            adapter.setMode(0);
            binding.bottomLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

            binding.deleteButton.setEnabled(true);
            editButton.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.edit));
            editButton.setEnabled(true);
        }

        refreshBottomBar();
    }

    @Override
    public void onLoadMore() {
        // The offset follows the new page, e.g. page 1 asks for items 18 to 35.
        pageIndex++;
        if (NetworkUtils.isNetworkConnected()) {
            PhotoListRequest listRequest = new PhotoListRequest(UserSession.getUid(),
                    pageIndex * 18, 18);
            listRequest.run();
        } else {
            ToastUtils.show(App.getInstance(), LocalizedStrings.getInstance().getString(R.string.net_is_invalid_tip));
            // Offline, the increment is undone and the adapter is told the load failed, so it can
            // be retried.
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker result is never passed to ImagePicker.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        ImagePicker.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshBottomBar() {
        if (editMode) {
            showEditModeBar();
        } else {
            // 展示可点击状态的"头像选择栏"
            showCoverPickerBar();
        }
    }

    /**
     * The cover picker bar needs both the user-space flag and at least one real photo beyond the
     * placeholder; otherwise the bar is hidden.
     */
    private void showCoverPickerBar() {
        if (!fromUserSpace) {
            binding.bottomLayout.setVisibility(View.GONE);
            return;
        }

        if (photos == null || photos.size() <= 1) {
            binding.bottomLayout.setVisibility(View.GONE);
            return;
        }
        // The 113dp bottom padding keeps the last grid row above the taller cover bar; edit mode
        // uses 49dp.
        binding.recyclerView.setPadding(DensityUtils.dp2px(7), DensityUtils.dp2px(10),
                DensityUtils.dp2px(7), DensityUtils.dp2px(113));
        binding.bottomLayout.setVisibility(View.VISIBLE);
        binding.pickCoverText.setVisibility(View.VISIBLE);
        binding.pickCoverText.setText(App.getStringRes(com.km.solrivo.R.string.pick_covers));
        binding.deleteButton.setVisibility(View.GONE);

        new ViewStyler(binding.bottomLayout).stroke(App.getColorRes(R.color.accent_color), DensityUtils.dp2px(1));
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the delete button in place of the cover text, with the neutral border that onItemClick
     * turns to the accent colour once something is selected.
     */
    private void showEditModeBar() {
        binding.recyclerView.setPadding(DensityUtils.dp2px(7), DensityUtils.dp2px(10),
                DensityUtils.dp2px(7), DensityUtils.dp2px(49));
        binding.bottomLayout.setVisibility(View.VISIBLE);
        new ViewStyler(binding.bottomLayout).stroke(App.getColorRes(R.color.color_dedede), DensityUtils.dp2px(1));
        binding.pickCoverText.setVisibility(View.GONE);
        binding.deleteButton.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
