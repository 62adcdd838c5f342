/*
 * Lets the user pick up to nine of their own album photos and submits the chosen ids as a
 * comma-separated list. onCreate takes any earlier selection from the intent and registers for bus
 * events 106, 105 and 10212. initViews then builds a three-column grid in select mode and starts
 * an AlbumInfoRequest on a thread pool. Event 105 replaces the grid with its data and then asks
 * for the first page; event 106 delivers pages of 18, with pageIndex giving the offset; event
 * 10212 closes the screen after a successful submit. The confirm bar with the selection count is
 * shown only while the grid holds photos.
 */
package com.quavovo.solrivo.activity;

import callback.ActivityResultHandler;
import listener.ItemClickListener;
import listener.RareGiftListener;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import lifecycle2.EventBus;

import bm.PhotoAdapter;

import app.http2.NetworkUtils;

import com.km.core.base.BasicActivity;
import com.km.core.model.Photo;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import dp.ActivityNavigator;
import decoration.GridSpacingDecoration;

import java.util.ArrayList;

import session.UserSession;

import util.DensityUtils;
import config.ConfigStore;
import app.util.LocalizedStrings;
import app.util.StatusBarUtils;
import app.util.TextFormatUtils;
import app.util.ToolbarUtils;
import util.ViewStyler;

import config.ApiConfig;

import app.download.ThreadPools;
import request.AlbumInfoRequest;
import request.PhotoListRequest;
import xo.SubmitCoversRequest;

import yj.AlbumGridBinding;

public class AlbumGridForBannerActivity extends BasicActivity implements EventBus.EventListener, ActivityResultHandler, ItemClickListener, RareGiftListener, View.OnClickListener {
    private PhotoAdapter photoAdapter;
    /**
     * Backing list handed to photoAdapter; only photos with a positive id are ever added to it.
     */
    private ArrayList<Photo> photoList;
    /**
     * Zero-based page number; a request asks for 18 photos starting at offset pageIndex * 18.
     */
    private int pageIndex;
    private StaggeredGridLayoutManager layoutManager;
    private AlbumGridBinding binding;
    /**
     * Never null once onCreate has run; this instance is the one handed to the adapter in
     * initViews.
     */
    private ArrayList<Photo> selectedPhotos;
    private int selectedCount;
    /**
     * Request code for the upload screen, and also the result code that screen must return for
     * this one to reload instead of closing.
     */
    private final int requestAlbum = 8;
    private boolean showFirstAddTip;

    /**
     * Only appends, so a first-page result must clear photoList before calling this; photos with
     * an id of 0 or below are dropped, and null or empty input changes nothing.
     */
    private void appendValidPhotos(ArrayList<Photo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Photo p = list.get(i);
            if (p.id > 0) {
                photoList.add(p);
            }
        }
    }

    private void submitSelectedPhotos() {
        // Ids are joined in selection order, e.g. ids 12, 34 and 56 give "12,34,56".
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            String photoIds = "";
            for (int i = 0; i < selectedPhotos.size(); i++) {
                Photo tmpPhoto = selectedPhotos.get(i);
                if (i == 0) {
                    photoIds += tmpPhoto.id;
                } else {
                    photoIds += "," + tmpPhoto.id;
                }
            }
            // The loading dialog shown here is dismissed in onEvent, on event 106 or 10212.
            LoadingDialogUtils.show(this);
            new SubmitCoversRequest().submit(photoIds);
        } else {
            // With nothing selected, an empty id string is still submitted.
            LoadingDialogUtils.show(this);
            new SubmitCoversRequest().submit("");
        }
    }

    private void initViews() {
        // Three spans, matching the span count given to GridSpacingDecoration below.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(null);
        // Spacing of 0, 0, 5 and 5 dp across three columns.
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(0.0F),
                DensityUtils.dp2px(0.0F), DensityUtils.dp2px(5.0F), DensityUtils.dp2px(5.0F), 3));
        photoList = new ArrayList<Photo>();
        photoAdapter = new PhotoAdapter(this, photoList);

        photoAdapter.setSelectMode(true);
        photoAdapter.setSelectedPhotos(selectedPhotos);
        photoAdapter.setHeaderCount(0);
        photoAdapter.setFooterCount(0);
        photoAdapter.setLoadMoreListener(this);
        photoAdapter.setItemListener(this);
        binding.recyclerView.setAdapter(photoAdapter);
        binding.emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.album_no_photo_tip));
        // Runs on the long-task pool, unlike the PhotoListRequest calls, which are started with
        // run() directly.
        ThreadPools.getInstance().executeLong(new AlbumInfoRequest(UserSession.getUid()));
        // photoList is still empty at this point, so this call only hides the confirm bar.
        refreshCoverPanel();
    }

    private void loadFirstPage() {
        // Resets paging so that the 106 result clears the grid before appending.
        pageIndex = 0;
        binding.emptyView.show();
        LoadingDialogUtils.show(this);
        // First page: offset 0, 18 photos.
        new PhotoListRequest(UserSession.getUid(), 0, 18).run();
    }

    private void updateSelectedCount() {
        if (selectedPhotos == null || selectedPhotos.size() == 0) {
            selectedCount = 0;
        } else {
            selectedCount = selectedPhotos.size();
        }
        // The limit is set again on every count update; the label shows the count and the limit,
        // e.g. 3 and 9.
        photoAdapter.setMaxSelectCount(9);
        binding.tvCount.setText(TextFormatUtils.format2(UserSession.getString(R.string.pick_covers_finish),
                selectedCount, photoAdapter.getMaxSelectCount()));
    }

    private void refreshCoverPanel() {
        // With no photos, only the confirm bar is hidden; padding set by the other branch is left
        // as it was.
        if (photoList == null || photoList.size() == 0) {
            binding.confirmLayout.setVisibility(View.GONE);
        } else {
            // The 113 dp bottom padding keeps the last grid row above the confirm bar.
            binding.recyclerView.setPadding(DensityUtils.dp2px(7.0F), DensityUtils.dp2px(10.0F), DensityUtils.dp2px(7.0F), DensityUtils.dp2px(113.0F));
            binding.confirmLayout.setVisibility(View.VISIBLE);
            binding.tvCount.setVisibility(View.VISIBLE);
            updateSelectedCount();
            binding.tvHint.setVisibility(View.GONE);
            new ViewStyler(binding.confirmLayout).stroke(App.getColorRes(com.km.tim.R.color.accent_color), DensityUtils.dp2px(1.0F));
            photoAdapter.setSelectMode(true);
            photoAdapter.setOnSelectChangedListener(this);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void showLoadFailed() {
        binding.emptyView.showConnectFailed();
        // Hides the refresh text; the whole empty view becomes the retry target instead.
        binding.emptyView.getmTvRefresh().setVisibility(View.GONE);

        binding.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from the first page, which resets pageIndex and shows the loading
                // dialog.
                loadFirstPage();
            }
        });
    }

    private void showUploadPrompt() {
        binding.emptyView.showNoData();
        binding.emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.no_photo_in_album));
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_title); // 上传指南icon
        // setCompoundDrawables draws nothing unless bounds are set, so the arrow gets an explicit
        // size of 6 by 10 dp.
        drawable.setBounds(0, 0, DensityUtils.dp2px(6.0F), DensityUtils.dp2px(10.0F));
        TextView tipText = binding.emptyView.getmTvRefresh();
        tipText.setTextColor(App.getColorRes(com.km.tim.R.color.font_gray));
        tipText.setVisibility(View.VISIBLE);
        tipText.setCompoundDrawablePadding(DensityUtils.dp2px(5.0F));
        // In right-to-left layouts the arrow moves to the left side so that it still trails the
        // text.
        if (ApiConfig.isRtl()) {
            tipText.setCompoundDrawables(drawable, null, null, null);
        } else {
            tipText.setCompoundDrawables(null, null, drawable, null);
        }

        binding.emptyView.setRefreshText(LocalizedStrings.getInstance().getString(R.string.goto_upload));
        binding.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlbumGridForBannerActivity.this, AlbumGridActivity.class);
                intent.putExtra("isFromUserSpace", true);
                // The result comes back in onActivityResult under requestAlbum.
                startActivityForResult(intent, requestAlbum);
            }
        });
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            // A null result leaves the current selection and count unchanged.
            selectedPhotos = (ArrayList<Photo>) obj;
            updateSelectedCount();
        }
    }

    @Override
    public void onItemClick(int actionId, int realPosition) {
        // Only taps on the photo cell open the viewer, which receives the whole list and the
        // tapped position.
        if (actionId == R.id.grid_item_album_layout) {
            Intent intent = new Intent(this, AlbumDetailActivity.class);
            intent.putExtra("photo_list", photoList);
            intent.putExtra("photo_position", realPosition);
            ActivityNavigator.start(this, intent);
        }
    }

    @Override
    public void onEvent(EventBus.BusEvent busEvent) {
        // Events that arrive while the screen is closing are dropped.
        if (isFinishing()) {
            return;
        }
        switch (busEvent.eventId) {
            case 106: {
                LoadingDialogUtils.dismiss();
                // A failure with nothing shown yet switches to the retry view; once photos are
                // shown, a failure falls through to the load-more handling below.
                if (photoList.size() == 0 && busEvent.isFailed()) {
                    showLoadFailed();
                } else {
                    if (busEvent.success) {
                        // Page 0 replaces the grid; later pages append to it.
                        if (pageIndex == 0) {
                            photoList.clear();
                        }

                        ArrayList<Photo> photos = (ArrayList<Photo>) busEvent.data;
                        // An empty page marks the end: with no photos at all the upload prompt
                        // appears, otherwise load more stops.
                        if (photos == null || photos.size() == 0) {
                            if (photoList.size() == 0) {
                                showUploadPrompt();
                            } else {
                                photoAdapter.setLoadMoreEnabled(false);
                                photoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            appendValidPhotos(photos);
                            // A short page ends paging, e.g. 12 photos turns load more off while
                            // exactly 18 keeps it on; the count includes photos dropped for a
                            // non-positive id.
                            if (photos.size() < 18) {
                                photoAdapter.setLoadMoreEnabled(false);
                            } else {
                                photoAdapter.setLoadMoreEnabled(true);
                            }
                            photoAdapter.notifyDataSetChanged();
                            refreshCoverPanel();
                        }
                    } else if (busEvent.empty) {
                        if (photoList.size() == 0) {
                            photoList.clear();
                            photoAdapter.notifyDataSetChanged();
                            showUploadPrompt();
                        }
                    } else if (busEvent.isFailed()) {
                        // Rolling back the page makes the next load more ask for the same offset
                        // again.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        photoAdapter.loadMoreFail();
                    }
                }
                break;
            }
            case 105: {
                // Stays null on failure, which makes the network branch below show the loading
                // dialog.
                ArrayList<Photo> tmpList = null;
                if (busEvent.success) {
                    photoList.clear();
                    tmpList = (ArrayList<Photo>) busEvent.data;
                    appendValidPhotos(tmpList);
                    // Paging stays off until the 106 reply for the first page decides it.
                    photoAdapter.setLoadMoreEnabled(false);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    photoList.clear();
                    photoAdapter.setLoadMoreEnabled(false);
                    photoAdapter.notifyDataSetChanged();
                }
                if (NetworkUtils.isNetworkConnected()) {
                    // When this event already supplied photos, the grid stays usable without the
                    // loading dialog.
                    if (tmpList == null || tmpList.size() == 0) {
                        LoadingDialogUtils.show(this);
                    }
                    pageIndex = 0;
                    new PhotoListRequest(UserSession.getUid(), 0, 18).run();
                } else {
                    ToastUtils.showToast(App.getInstance(), LocalizedStrings.getInstance().getString(com.km.tim.R.string.net_is_invalid_tip));
                    // Offline with no photos, the retry view is shown; otherwise the photos from
                    // this event stay on screen.
                    if (photoList.isEmpty()) {
                        showLoadFailed();
                    }
                }
                refreshCoverPanel();
                break;
            }
            case 10212: {
                LoadingDialogUtils.dismiss();
                // A failed submit only dismisses the dialog and keeps the screen open.
                if (busEvent.success) {
                    // Defaults to true, so the hint toast appears on the first successful submit
                    // only, after which the flag is stored as false.
                    showFirstAddTip = ConfigStore.getInstance().getBoolean("ket_user_space_banner_first_add", true);
                    if (showFirstAddTip) {
                        ToastUtils.showToast(this, UserSession.getString(R.string.add_success_and_click_edit_again));
                        ConfigStore.getInstance().putBoolean("ket_user_space_banner_first_add", false);
                    }
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestAlbum) {
            // Any other result, including a cancelled upload screen, closes this screen as well.
            if (resultCode == requestAlbum) {
                loadFirstPage();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the view with id button triggers the submit.
        if (v.getId() == com.km.tim.R.id.button) {
            submitSelectedPhotos();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_album_grid);
        binding.setClickListener(this);
        // Earlier selection passed by the caller; a missing extra becomes an empty list, so the
        // adapter and the count never see null.
        selectedPhotos = (ArrayList<Photo>) getIntent().getSerializableExtra("photosSelected");
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<Photo>();
        }
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, com.km.tim.R.string.album, navClickListener);
        StatusBarUtils.setLightStatusBar(this, true);
        // Registration comes before initViews starts any request, so the listener is in place
        // before any reply can be delivered.
        EventBus.getInstance().register(this, 106, 105, 10212);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops later bus events from reaching this screen, and the dialog is
        // dismissed so it does not outlive the screen.
        EventBus.getInstance().unregister(this);
        LoadingDialogUtils.dismiss();
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, e.g. page 2 asks from offset 36; when offline
        // the step is undone and the adapter is told the load failed.
        pageIndex++;
        if (NetworkUtils.isNetworkConnected()) {
            new PhotoListRequest(UserSession.getUid(), pageIndex * 18, 18).run();
        } else {
            ToastUtils.showToast(App.getInstance(), LocalizedStrings.getInstance().getString(com.km.tim.R.string.net_is_invalid_tip));
            pageIndex--;
            photoAdapter.loadMoreFail();
        }
    }
}
