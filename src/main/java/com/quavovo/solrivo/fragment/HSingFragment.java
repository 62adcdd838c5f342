/*
 * Shows a ranking song list that can be narrowed to one area, on top of BaseSongFragment's
 * loading. Tapping the header view color_tv opens a zone popup. Picking a zone stores its name,
 * switches the request id pair between 501/502 (no area) and 505/506 (an area), retitles the
 * adapter and reloads the first page. Bus events for all four ids go to the base class only when
 * they match the area saved in preferences. In the grid, adapter position 0 is a full-width
 * header, so every other position is shifted down by one before the base span logic sees it.
 */
package com.quavovo.solrivo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;
import lifecycle2.EventBus.BusEvent;

import bm.AreaSongAdapter;
import bm.BaseSongAdapter;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.SubZone;

import dp.AreaConfig;

import java.util.Locale;

import jp.ZonePopupWindow;

import util.DensityUtils;
import app.preferences.AppPreferences;
import app.util.LocalizedStrings;

import xo.ReportManager;

import yh.TrackManager;

public class HSingFragment extends BaseSongFragment {

    /**
     * Set to the all_list string in onLazyLoad, replaced by the chosen zone's name, or cleared to
     * empty when the popup reports no zone.
     */
    private String areaName = "";
    /**
     * Built once, on the first showAreaPopup call, and reused after that.
     */
    private ZonePopupWindow zonePopup;
    private AreaSongAdapter areaAdapter;

    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Drops one trailing 市 or 縣 before formatting with rank_list, then adds the city or town
     * suffix only for the four listed names. For example "新竹市" becomes rank_list formatted with
     * "新竹" plus the city string, while any other name ending in 市 keeps only the formatted text.
     */
    private String formatAreaTitle(String zoneName) {
        String baseName = zoneName;
        if (baseName.endsWith("市") || baseName.endsWith("縣")) {
            baseName = baseName.substring(0, baseName.length() - 1);
        }

        String title = String.format(Locale.US, LocalizedStrings.getInstance().getString(R.string.rank_list), baseName);
        if (zoneName.equals("新竹市") || zoneName.equals("嘉義市")) {
            title += LocalizedStrings.getInstance().getString(R.string.city);
        } else if (zoneName.equals("新竹縣") || zoneName.equals("嘉義縣")) {
            title += LocalizedStrings.getInstance().getString(R.string.town);
        }
        return title;
    }

    /**
     * A non-empty area is saved under key_rank_area_name so onEvent can match later events against
     * it. An empty area falls back to the 501/502 pair and removes the title. Both branches then
     * restart from the first page.
     */
    private void applyAreaFilter() {
        if (!TextUtils.isEmpty(areaName)) {
            AppPreferences.getInstance().setString("key_rank_area_name", areaName);
            setRequestIds(505, 506);
            areaAdapter.setTitle(formatAreaTitle(areaName));
        } else {
            setRequestIds(501, 502);
            areaAdapter.setTitle(null);
        }
        onFirstLoad();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Moves the empty view 115dp down, presumably so it clears the header row shown at
        // position 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dp2px(115.0F);
        emptyView.requestLayout();
        reservedIndex = 1;
        // Gives the popup a preselected entry on its first opening, before the user has picked
        // anything.
        areaName = App.getStringRes(R.string.all_list);
    }

    @Override
    public void onHeaderClick(View view) {
        // Only the color_tv header is handled here; every other header view keeps the base
        // behaviour.
        if (view.getId() != R.id.color_tv) {
            super.onHeaderClick(view);
            return;
        }

        // Ends any running pull-to-refresh before the popup covers the list.
        finishRefresh();
        showAreaPopup(view);
        TrackManager.track(100038);
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new HeaderSpanSizeLookup();
    }

    @Override
    protected SpacingDecoration createSpacingDecoration() {
        return new TopSpacingDecoration(getActivity());
    }

    @Override
    protected BaseSongAdapter createAdapter() {
        // Kept in a field as well as returned, because applyAreaFilter needs to set its title.
        areaAdapter = new AreaSongAdapter(getActivity(), dataList, banners);
        return areaAdapter;
    }

    @Override
    public void onLoadMore() {
        // Two reports are sent after each load-more, one with 4 and one with 1024 as the second
        // argument.
        super.onLoadMore();
        //上报
        ReportManager.report(5, 4, 517);
        ReportManager.report(5, 1024, 517);
    }

    @Override
    public void onEvent(BusEvent busEvent) {
        // Events whose data is null are always forwarded. Area events are forwarded only if they
        // name the saved area, or if nothing is saved yet and they name AreaConfig's default area.
        // For example, with nothing saved and a default of X, an event for X passes and an event
        // for Y is dropped.
        if (getActivity() == null) return;

        String savedArea = AppPreferences.getInstance().getString2("key_rank_area_name", "");
        String changedArea = (String) busEvent.data;
        if (changedArea != null) {
            if (savedArea.equals(changedArea)
                    || (savedArea.equals("") && AreaConfig.getDefaultArea().equals(changedArea))) {
                super.onEvent(busEvent);
            }
        } else {
            super.onEvent(busEvent);
        }
    }

    public void showAreaPopup(View anchor) {
        // Does nothing while the activity is missing or finishing.
        if (isActivityGone()) {
            return;
        }
        if (zonePopup == null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The vertical offset comes from the anchor's screen position at first creation (its
            // top y minus its height) and is not recomputed on later openings.
            zonePopup = new ZonePopupWindow(getContext(), location[1] - anchor.getHeight());
        }
        // Returning here keeps a second tap from re-posting event 10007 or replacing the listener
        // while the popup is open.
        if (zonePopup.isShowing()) return;

        EventBus.getInstance().post(new BusEvent(10007));
        zonePopup.setSelectedArea(areaName);
        // The listener is set again on every opening; it always calls applyAreaFilter, so choosing
        // any entry, including none, triggers a reload.
        zonePopup.setOnZoneSelectedListener(new ZonePopupWindow.OnZoneSelectedListener() {
            @Override
            public void onZoneSelected(SubZone subZone) {
                if (subZone != null) {
                    areaName = subZone.getName();
                } else {
                    areaName = "";
                }
                applyAreaFilter();
            }
        });
        zonePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        zonePopup.setOutsideTouchable(true);
        zonePopup.setTouchable(true);
        // Not focusable, with outside touches allowed, so the screen behind the popup still
        // receives touches while it is open.
        zonePopup.setFocusable(false);
        zonePopup.setAnimationStyle(0);
        zonePopup.showAsDropDown(anchor, 0, DensityUtils.dp2px(8.0F));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        TrackManager.track(100039);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts on the unfiltered pair. The bus registration also covers 505/506, so switching
        // areas later needs no new registration.
        setRequestIds(501, 502);
        EventBus.getInstance().register(this, 501, 502, 505, 506);
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    public class TopSpacingDecoration extends SpacingDecoration {

        public TopSpacingDecoration(Context context) {
            super(context);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Despite its name, viewType holds the item's absolute adapter position; only position
            // 0 is special-cased.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int viewType = layoutParams.getAbsoluteAdapterPosition();
            if (viewType == 0) {
                // The first item gets just a 5dp top gap and skips the base spacing entirely.
                outRect.top = DensityUtils.dp2px(5.0F);
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
        }

        @Override
        protected void setOffsets(int itemIndex, Rect outRect, int spanIndex, int spanCount, int top, int bottom) {
            super.setOffsets(itemIndex, outRect, spanIndex, spanCount, top, bottom);
        }

        @Override
        protected boolean isHeaderPosition(int adapterPosition) {
            // Reports only adapter position 10 as a header.
            return adapterPosition == 10;
        }
    }

    public class HeaderSpanSizeLookup extends SongSpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // Position 0 fills 6 spans. Every later position asks the base lookup about position -
            // 1, so position 1 is sized as the base's position 0.
            if (position == 0) {
                return 6;
            }
            return super.getSpanSize(position - 1);
        }

    }
}
