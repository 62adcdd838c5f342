/*
 * Shows the list of blocked user ids, loaded in pages of 20 through BlackListAdapter.requestPage
 * and updated from two bus events. Event 309 carries a page in its extra and appends it; paging
 * turns off after a short page, and the empty view appears when nothing was ever loaded. Event
 * 3302 carries an unblocked id, which is removed, followed by a toast. loadedPages counts the
 * pages received, so each request asks for the page after them. onCreate fetches the first page by
 * calling onLoadMore itself.
 */
package com.quavovo.solrivo.activity;

import callback.ActivityResultHandler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;

import bm.BlackListAdapter;

import com.km.core.base.BasicActivity;
import com.km.core.view.EmptyView;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;

import dp.BaseItemDecoration;

import java.util.ArrayList;

import util.DensityUtils;
import app.util.ToolbarUtils;

/**
 * 黑名单管理
 */
public class BlackListActivity extends BasicActivity implements EventBus.EventListener, ActivityResultHandler {

    private RecyclerView recyclerView;
    private BlackListAdapter blackListAdapter;
    private EmptyView emptyView;
    /**
     * Passed to blackListAdapter at creation; every change made here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Integer> blackUserIds;
    /**
     * A page with fewer ids than this is taken as the last one.
     */
    private final int pageSize = 20;
    /**
     * Number of pages received so far.
     */
    private int loadedPages = 0;

    @Override
    public void onLoadMore() {
        // The next page after the pages loaded so far; it arrives as event 309.
        BlackListAdapter.requestPage(loadedPages + 1);
    }

    @Override
    public void onEvent(EventBus.BusEvent busEvent) {
        if (busEvent == null) {
            return;
        }
        switch (busEvent.eventId) {
            case 309: {// 拉取黑名单列表
                ArrayList<Integer> tmpBlackUserList = (ArrayList<Integer>) busEvent.extra;
                // Counted even when the page is empty, so a further request would ask for the
                // following page number.
                loadedPages++;
                // This applies only when nothing has been loaded at all; an empty later page still
                // reaches the size check below and stops paging.
                if (tmpBlackUserList.isEmpty() && blackUserIds.isEmpty()) {
                    blackListAdapter.setLoadMoreEnabled(false);
                    emptyView.showNoData();
                    return;
                }
                if (tmpBlackUserList.size() < pageSize) {
                    blackListAdapter.setLoadMoreEnabled(false);
                }

                blackUserIds.addAll(tmpBlackUserList);
                blackListAdapter.notifyDataSetChanged();
                break;
            }

            case 3302: {// 移出黑名单结果
                int blackUserId = (int) busEvent.extra;
                // The Integer cast selects remove(Object), so the id is removed by value rather
                // than by index.
                blackUserIds.remove((Integer) blackUserId);
                blackListAdapter.notifyDataSetChanged();
                if (blackUserIds.isEmpty()) {
                    emptyView.showNoData();
                }
                ToastUtils.showToastRes(getApplicationContext(), R.string.remove_black_success);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.black_list, navClickListener);
        EventBus.getInstance().register(this, 3302, 309);
        blackUserIds = new ArrayList<Integer>();
        blackListAdapter = new BlackListAdapter(this, blackUserIds);
        blackListAdapter.setLoadMoreEnabled(true);
        blackListAdapter.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setAdapter(blackListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Dividers 0.33 dp tall are drawn over the rows: full width under the second-to-last
        // child, inset by 65.33 dp under earlier ones, and none under the last child.
        recyclerView.addItemDecoration(new BaseItemDecoration() {

            Paint paint = new Paint();

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                paint.setColor(getResources().getColor(com.km.tim.R.color.divider_color));
                for (int i = 0; i < parent.getChildCount(); i++) {

                    View childAt = parent.getChildAt(i);
                    if (i == parent.getChildCount() - 2) {
                        c.drawRect(0, childAt.getBottom(), childAt.getWidth(), childAt.getBottom() + DensityUtils.dp2px(0.33f), paint);
                    } else if (i < parent.getChildCount() - 2) {
                        float margin = DensityUtils.dp2px(65.33f);
                        c.drawRect(margin, childAt.getBottom(), childAt.getWidth(), childAt.getBottom() + DensityUtils.dp2px(0.33f), paint);

                    }
                }
            }

            // Left empty, so rows get no extra spacing and the dividers take no space of their
            // own.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });

        emptyView = (EmptyView) findViewById(R.id.nodata);
        emptyView.setNoDataText(R.string.black_list_no_data);
        // Requests page 1, since loadedPages is still 0.
        onLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

}
