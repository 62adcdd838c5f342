/*
 * Shows the selectable zones in two grids and returns the one the user taps to the caller.
 * onCreate registers the activity with ZoneManager and starts the first load. The two ZoneManager
 * callbacks replace the zone list, record how many leading entries belong to the first grid, and
 * rebuild both grids through fillGrids. Each cell's view id is its index in zones, so onClick can
 * map a tap back to a Zone, mark it and finish with it as the result. A zone whose name matches
 * the "extra_name" extra is highlighted when its cell is built, and the listener registered in
 * onCreate is removed in onDestroy.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.TextView;

import com.km.core.base.BasicActivity;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.ToastUtils;
import com.km.tim.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.Zone;
import com.quavovo.solrivo.widgets.views.LoadingTextView;

import java.util.ArrayList;

import util.DensityUtils;
import utils.Logger;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;

import config.ApiConfig;

import managers.ZoneManager;

import app.http2.NetworkUtils;

public class SelectZoneActivity2 extends BasicActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, ZoneManager.ZoneListener {

    /**
     * Key of the incoming zone name; SetBriefInfoActivity puts its current hometown text under the
     * same literal key.
     */
    private static final String EXTRA_NAME = "extra_name";
    private GridLayout twGrid;
    private GridLayout otherGrid;
    private ArrayList<Zone> zones;
    private EmptyView loadFailView;
    /**
     * Index into zones of the highlighted or checked zone; -1 means none has been chosen yet.
     */
    private int selectedIndex = -1;
    /**
     * Each flag is set from the result of its matching callback; a failed first-grid load shows
     * the retry view only while the other load has not succeeded.
     */
    private boolean twLoaded, otherLoaded;
    /**
     * twCount splits zones: indices below it go to the first grid and the rest go to the second.
     */
    private int twCount, totalCount;

    private LoadingTextView loadingView;

    private String currentZoneName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("SelectZoneActivty2", "onCreate");
        setContentView(com.km.solrivo.R.layout.activity_profile_zone);
        // May be null when the extra is absent; then no cell is highlighted, because the name
        // checks call zone.name.equals on this value.
        currentZoneName = getIntent().getStringExtra(EXTRA_NAME);
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, com.km.solrivo.R.string.select_zone, navClickListener);
        // Registered before loadZones so the callbacks for the request it sends are received.
        ZoneManager.getInstance().addListener(this);
        initViews();
        setupListeners();
        loadZones();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZoneManager.getInstance().removeListener(this);
    }

    private void setupListeners() {
        loadFailView.setOnClickListener(this);
    }

    private void initViews() {
        TextView twTv = (TextView) findViewById(com.km.solrivo.R.id.tv_tw_zone);
        twTv.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.tw_zone));
        TextView otherTv = (TextView) findViewById(com.km.solrivo.R.id.tv_other_zone);
        otherTv.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.other_zone));

        zones = new ArrayList<Zone>();
        twGrid = (GridLayout) findViewById(com.km.solrivo.R.id.activity_select_zone_grid_tw);
        otherGrid = (GridLayout) findViewById(com.km.solrivo.R.id.activity_select_zone_grid_other);
        loadFailView = (EmptyView) findViewById(com.km.solrivo.R.id.load_fail_view);

        loadingView = (LoadingTextView) findViewById(com.km.solrivo.R.id.loading_view);
        // For this channel both grids get two columns; otherwise the column count comes from the
        // layout.
        if(ApiConfig.channel.equals("wekara")) {
            twGrid.setColumnCount(2);
            otherGrid.setColumnCount(2);
        }
    }

    /**
     * Also serves as the retry action of the failure view: it hides that view, shows a loading
     * dialog that the ZoneManager callbacks dismiss, and asks ZoneManager for zones.
     */
    private void loadZones() {
        hideLoadFailView();
        //加载图标
        LoadingDialogUtils.show(this, R.string.loading);
        ZoneManager.getInstance().requestZones(1);//首次加载
    }

    private void fillGrids() {
        // Nothing to draw yet, so the grids keep whatever views they already hold.
        if (zones == null || zones.size() <= 0) {
            return;
        }

        DensityUtils.dp2px(App.getInstance(), 97.33f);
        int itemHeight = DensityUtils.dp2px(App.getInstance(), 35.33f);
        DensityUtils.dp2px(App.getInstance(), 5.33f);
        DensityUtils.dp2px(App.getInstance(), 5.33f);
        //上下的间距
        int vertMargin = DensityUtils.dp2px(App.getInstance(), 3f);

        //删除所有的view
        twGrid.removeAllViews();

        // With 2 columns, index 0 gets start 0 and end 5.33dp, and index 1 gets start 5.33dp and
        // end 0. Neighbours are therefore 10.67dp apart, which matches the 10.67dp per gap
        // subtracted in the width below.
        for (int i = 0; i < twCount; i++) {
            final Zone zone = zones.get(i);
            TextView textView = createZoneView(zone, i);
            markSelected(zone, textView);
            int startMargin;
            int endMargin;
            if (i % twGrid.getColumnCount() == 0) {
                endMargin = DensityUtils.dp2px(5.33f);
                startMargin = 0;
            } else if (i % twGrid.getColumnCount() == twGrid.getColumnCount() - 1) {
                startMargin = DensityUtils.dp2px(5.33f);
                endMargin = 0;
            } else {
                startMargin = DensityUtils.dp2px(5.33f);
                endMargin = DensityUtils.dp2px(5.33f);
            }
            // Screen width minus 11.33dp padding on each side and the inter-column gaps, split
            // evenly. Example with 3 columns: (screen − 22.66dp − 21.34dp) / 3 px, where integer
            // division drops the leftover pixels.
            int width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(11.33f) * 2 - //去除padding
                    DensityUtils.dp2px(10.67f) * (twGrid.getColumnCount() - 1)) // 去除间距
                    / twGrid.getColumnCount();
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.height = itemHeight;

            lp.setGravity(Gravity.CENTER);

            int left = 0, top = 0, right = 0, bottom = 0;
            // Margins are worked out above as start and end and mapped to left and right here,
            // swapped for right-to-left layouts.
            if (ApiConfig.isRtl()) {
                left = endMargin;
                right = startMargin;
                top = bottom = vertMargin;
            } else {
                left = startMargin;
                right = endMargin;
                top = bottom = vertMargin;
            }
            lp.setMargins(left, top, right, bottom);
            twGrid.addView(textView, lp);
        }

        //删除所有的view
        otherGrid.removeAllViews();

        // The second grid takes the remaining indices. Column position is counted from twCount so
        // that this grid starts at its own first column, and twGrid's column count is used for
        // both grids.
        for (int i = twCount; i < zones.size(); i++) {
            final Zone zone = zones.get(i);
            final TextView textView = createZoneView(zone, i);
            markSelected(zone, textView);
            int startMargin;
            int endMargin;
            if ((i - twCount) % twGrid.getColumnCount() == 0) {
                endMargin = DensityUtils.dp2px(5.33f);
                startMargin = 0;
            } else if ((i - twCount) % twGrid.getColumnCount() == twGrid.getColumnCount() - 1) {
                startMargin = DensityUtils.dp2px(5.33f);
                endMargin = 0;
            } else {
                startMargin = DensityUtils.dp2px(5.33f);
                endMargin = DensityUtils.dp2px(5.33f);
            }

            int width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(11.33f) * 2 - //去除padding
                    DensityUtils.dp2px(10.67f) * (twGrid.getColumnCount() - 1)) // 去除间距
                    / twGrid.getColumnCount();
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.height = itemHeight;

            lp.setGravity(Gravity.CENTER);

            int left = 0, top = 0, right = 0, bottom = 0;
            if (ApiConfig.isRtl()) {
                left = endMargin;
                right = startMargin;
                top = bottom = vertMargin;
            } else {
                left = startMargin;
                right = endMargin;
                top = bottom = vertMargin;
            }
            lp.setMargins(left, top, right, bottom);
            otherGrid.addView(textView, lp);
        }
    }

    //将TextView创建完成
    private TextView createZoneView(Zone zone, int i) {
        // Its id is set to i below, the index into zones that onClick later passes to selectIndex.
        final HSingTextXView textView = new HSingTextXView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.font_black));
        //取出当前zone值
        textView.setText(zone.name);
        if (zone.name.equals(currentZoneName)) {//将选择的地区，让颜色改变，记录下当前的位置
            selectedIndex = i;
            textView.setBackgroundResource(com.km.solrivo.R.drawable.shape_lightgray_btn_pressed_stroke);
        } else {
            textView.setBackgroundResource(com.km.solrivo.R.drawable.shape_lightgray_btn_normal);
        }
        //设置字体大小
        textView.setTextSize(12.67f);
        //设置点击事件
        textView.setOnClickListener(this);
        // View ids are the plain zone indices, so onClick tells a cell from the retry view only by
        // comparing against R.id.no_data_root_layout.
        textView.setId(i);
        return textView;
    }

    //默认展示下来  用户国家
    private void markSelected(Zone zone, TextView textView) {
        if (zone.name.equals(currentZoneName)) {
            selectedView = textView;
            textView.setBackgroundResource(com.km.solrivo.R.drawable.shape_lightgray_btn_pressed_stroke);
        }
    }

    /**
     * Cell currently drawn as selected; null until a matching zone is built or a cell is tapped.
     */
    private View selectedView;

    //选择哪个索引对应的
    private void selectIndex(int index, boolean toToast) {
        if (selectedIndex >= 0) {
            zones.get(selectedIndex).mIsCheck = false;
        }

        selectedIndex = index;
        Zone zone = zones.get(selectedIndex);
        zone.mIsCheck = true;
    }

    //返回选择的zone
    private void finishWithZone() {
        // Needs selectedIndex to lie within zones; onClick calls selectIndex just before this.
        Zone zone = zones.get(selectedIndex);
        Logger.d("SelectZoneActivty", zone.id + " " + zone.name);
        //将zone值传递到上一个activity中去
        Intent intent = getIntent();
        // The Zone travels as a Serializable extra under "zone_data", which SetBriefInfoActivity
        // reads back.
        intent.putExtra("zone_data", zone);
        // Result code 2 is what SetBriefInfoActivity checks, together with request code 1, before
        // it accepts the zone.
        setResult(2, intent);
        finish();
    }

    private void hideLoadFailView() {
        if (loadFailView != null && loadFailView.getVisibility() != View.GONE) {
            loadFailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTwZonesLoaded(boolean result, ArrayList<Zone> zoneList,
                                int twCount, int allCount, int nextParam) {
        // Callbacks can arrive after finish() because the listener stays registered until
        // onDestroy; such late results are dropped here.
        if (isFinishing()) {
            return;
        }

        LoadingDialogUtils.dismiss();
        twLoaded = result;
        // Only a successful result with nextParam 2 replaces the list, and the list is cleared
        // first so entries from an earlier load are not duplicated.
        if (result && nextParam == 2) {//刷新数据源 fillGrids
            zones.clear();//赋值前先清楚原集合
            zones.addAll(zoneList);
            this.twCount = twCount;
            this.totalCount = allCount;
            fillGrids();
        } else {
            // The retry view appears only if the other list has not loaded successfully.
            if (!otherLoaded) {
                showLoadFailView();
            }
        }
    }

    @Override
    public void onOtherZonesLoaded(boolean result, ArrayList<Zone> zoneList,
                                   int twCount, int allCount, int nextParam) {
        if (isFinishing()) {
            return;
        }
        LoadingDialogUtils.dismiss();
        otherLoaded = result;
        // Mirrors onTwZonesLoaded, but fills only when nextParam is 1.
        if (result && nextParam == 1) {
            zones.clear();//清除原有集合
            zones.addAll(zoneList);
            this.twCount = twCount;
            this.totalCount = allCount;
            fillGrids();
        }

        // Runs on every call, success or not. It issues requestOtherZones(2) under a new loading
        // dialog, and without a network it shows only a toast.
        if (NetworkUtils.isNetworkConnected()) {
            LoadingDialogUtils.show(this, R.string.loading);
            ZoneManager.getInstance().requestOtherZones(2);
        } else {
            ToastUtils.showToast(App.getInstance(), R.string.net_is_invalid_tip);
        }
    }

    private void showLoadFailView() {
        if (loadFailView != null && loadFailView.getVisibility() != View.VISIBLE) {
            loadFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Zone cells carry their index as id; the retry view's id takes the else branch, which
        // reloads.
        if (view.getId() != R.id.no_data_root_layout) {
            if (selectedView != null) {
                selectedView.setBackgroundResource(com.km.solrivo.R.drawable.shape_lightgray_btn_normal);
            }
            view.setBackgroundResource(com.km.solrivo.R.drawable.shape_lightgray_btn_pressed_stroke);
            // The index comes from the id assigned in createZoneView.
            selectIndex(view.getId(), true);
            selectedView = view;
            finishWithZone();
        } else {//网络问题
            loadZones();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only marks the zone; unlike onClick, this does not finish the activity.
        selectIndex(position, true);
    }
}
