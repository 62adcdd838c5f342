/*
 * Hosts a vertical ViewPager2 of live room pages backed by mPages, which the pager adapter reads
 * for item ids, counts and fragment arguments. handleIntent rebuilds mPages from an intent and
 * selects the target page. onPageChanged then publishes the selected rid to LiveRoomViewModel and
 * either asks it to start that page or prunes pages the view model has marked as removed. New page
 * lists come in through the view model's LiveData and replace mPages while the page being watched
 * stays selected. Activity and permission results go to ActivityResultViewModel flags or to
 * ImagePicker.
 */
package com.quavovo.solrivo.live;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.Lazy;
import kotlin.Unit;

import com.km.core.base.BasicActivity;
import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.LivePage;

import kotlin.collections.CollectionsKt;

import app.http2.ApiResult;
import adapter.LivePagerAdapter;

import lifecycle2.EventBus;

import app.imagepick.ImagePicker;

import result.ActivityResultData;
import result.ActivityResultViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.util.StatusBarUtils;

import app.ui.ActivityTracker;
import router.LiveRouter;

import viewmodel.LiveRoomViewModel;

import binding.ActivityLiveBinding;

public final class LiveRoomWrapperActivity extends BasicActivity {

    /**
     * Created in setupPager and reads mPages live; in this class every change to mPages is
     * followed by viewPager.refresh().
     */
    private LivePagerAdapter mAdapter;
    /**
     * Both view models are resolved lazily from this activity's own ViewModelStore;
     * LiveRoomViewModel is first read in observePages during onCreate.
     */
    private final Lazy mLiveViewModel;
    private final Lazy mAnchorViewModel;

    private ActivityLiveBinding mBinding;

    /**
     * The only page list for the pager: its order is the pager order, and each entry's rid is also
     * the adapter item id.
     */
    private final ArrayList<LivePage> mPages = new ArrayList<>();
    /**
     * Position whose fragment gets extra_first_page; buildPageArgs uses it once and resets it to
     * -1.
     */
    private int mInitialPosition = -1;
    /**
     * rid of the page last handled by onPageChanged; -1 means none, which also lets onPageSelected
     * call onPageChanged directly.
     */
    private int mCurrentRid = -1;
    /**
     * Read from extra_start_live (default true); while set, list updates are ignored and
     * onPageChanged only publishes the rid.
     */
    private boolean mStartLive;
    /**
     * Set by each handleIntent that rebuilds the pages, so the next onPageChanged starts its page
     * whatever the auto-select rule says.
     */
    private boolean mNext2Select;

    public LiveRoomWrapperActivity() {
        // Null extras producers make both lazies fall back to the activity's default creation
        // extras.
        mLiveViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveRoomViewModel.class),
                new PrimaryStoreProvider(this),
                new PrimaryFactoryProvider(this),
                new PrimaryExtrasProvider(null, this));
        mAnchorViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ActivityResultViewModel.class),
                new SecondaryStoreProvider(this),
                new SecondaryFactoryProvider(this),
                new SecondaryExtrasProvider(null, this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The keep-screen-on flag is OR-ed in so the existing window flags remain.
        getWindow().getAttributes().flags = params.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        StatusBarUtils.setTranslucent(getWindow(), false);
        mBinding = (ActivityLiveBinding) DataBindingUtil.setContentView(this, R.layout.activity_live);
        // The pager and adapter must exist before handleIntent, because selectPosition refreshes
        // and scrolls mBinding.viewPager.
        setupPager();

        // LiveData delivers to a lifecycle-bound observer only once the activity is started, by
        // which time handleIntent has filled mPages.
        observePages();

        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        // This is the same object as getIntent(), so handleIntent always takes the rebuild path
        // here.
        handleIntent(intent);
    }

    private void observePages() {
        // FunctionObserver lets LiveData call the anonymous Function1 with each ApiResult.
        getLiveViewModel().getPageListData().observe(this, new FunctionObserver(new Function1() {
            @Override
            public Object invoke(Object o) {
                onPageListChanged((ApiResult<List<LivePage>>) o);
                return Unit.INSTANCE;
            }

            private void onPageListChanged(ApiResult<List<LivePage>> it) {
                // In start-live mode the single page is kept and updates are dropped.
                if (mStartLive) {
                    return;
                }
                // A result with null data leaves the pages untouched.
                List<LivePage> list = it.data;
                if (list != null) {
                    // The page on screen now is remembered so it can stay selected after the list
                    // is replaced.
                    LivePage livePage = mPages.get(mBinding.viewPager.getCurrentItem());
                    Intrinsics.checkNotNullExpressionValue(livePage, "get(...)");
                    final LivePage lastSelectPage = livePage;
                    ArrayList<LivePage> pages = new ArrayList<LivePage>();
                    pages.addAll(list);
                    // Pages that come back in the new list are no longer treated as removed.
                    getLiveViewModel().getRemovedPages().removeAll(pages);
                    final int select = pages.indexOf(lastSelectPage);
                    Log.e("LiveActivity", "notifyDataSetChange--curSize=" + mPages.size() + ",curIndex=" + mBinding.viewPager.getCurrentItem() + ",moveSize=" + pages.size() + ",moveIndex=" + select);
                    // If the current page is missing from the new list, the update is dropped.
                    // Example: current page at index 2 and found at 5 in the new list, so mPages
                    // is replaced and the pager jumps to 5 without animation.
                    if (select >= 0) {
                        mPages.clear();
                        mPages.addAll(pages);
                        mBinding.viewPager.refresh();
                        mBinding.viewPager.scrollToItem(select, false);
                    }
                }
            }
        }));
    }

    /**
     * Used by onPageChanged when no page start is due: drops every page in the view model's
     * removed set except the one at position, then puts the pager back on that page.
     */
    private void removePage(int position) {
        // Nothing happens with one page or an empty removed set.
        if (mPages.size() > 1 && !getLiveViewModel().getRemovedPages().isEmpty()) {
            LivePage livePage = mPages.get(position);
            Intrinsics.checkNotNullExpressionValue(livePage, "get(...)");
            final LivePage lastSelectPage = livePage;
            // An alias of mPages, not a copy, so removeAll below edits mPages itself.
            final ArrayList<LivePage> pages = mPages;
            // The current page leaves the removed set first so it survives the removeAll.
            getLiveViewModel().getRemovedPages().remove(lastSelectPage);
            pages.removeAll(getLiveViewModel().getRemovedPages());
            // Example: pages A,B,C,D with B and D removed and position 2 (C): the list becomes
            // A,C, select is 1 and the pager scrolls there.
            final int select = pages.indexOf(lastSelectPage);

            mBinding.viewPager.refresh();
            mBinding.viewPager.scrollToItem(select, false);
        }
    }

    /**
     * Fragment arguments are a copy of the launch extras plus the page at position; fakePage is
     * true for fragments the adapter builds through createFakeFragment.
     */
    private final Bundle buildPageArgs(int position, boolean fakePage) {
        LivePage livePage = mPages.get(position);
        Intrinsics.checkNotNullExpressionValue(livePage, "get(...)");
        LivePage liveInfo = livePage;
        // Copying keeps the activity's own extras free of the per-page keys added below.
        Bundle newExtras = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        newExtras.putParcelable("extra_live_simple", liveInfo);
        newExtras.putInt("extra_page_position", position);
        newExtras.putBoolean("extra_fake_page", fakePage);
        newExtras.putInt("extra_anchor_uid", liveInfo.getRid());
        // Overwrites any anchor info carried over from the launch extras with null.
        newExtras.putSerializable("extra_anchor_info", null);
        // Only the first fragment built for the initial position is flagged; later rebuilds of
        // that position get no flag.
        if (position == mInitialPosition) {
            newExtras.putBoolean("extra_first_page", true);
            mInitialPosition = -1;
        }
        return newExtras;
    }

    private LiveRoomViewModel getLiveViewModel() {
        return (LiveRoomViewModel) mLiveViewModel.getValue();
    }

    private ActivityResultViewModel getAnchorViewModel() {
        return (ActivityResultViewModel) mAnchorViewModel.getValue();
    }

    /**
     * Called with the launch intent from onCreate and with later intents from onNewIntent.
     */
    private void handleIntent(Intent intent) {
        Intent current = getIntent();
        // The defaults differ (0 and -1), so an intent without the extra never matches a current
        // intent that also lacks it.
        int anchor = current.getIntExtra("extra_anchor_uid", 0);
        int uid = intent.getIntExtra("extra_anchor_uid", -1);
        // A new intent for the room already shown only replaces the stored intent; the pages stay
        // as they are.
        if (!Intrinsics.areEqual(intent, getIntent()) && anchor == uid) {
            setIntent(intent);
            return;
        }
        mNext2Select = true;
        mStartLive = intent.getBooleanExtra("extra_start_live", true);
        ArrayList nearbyList = intent.getParcelableArrayListExtra("extra_list_data");
        LiveRouter.Companion.getInstance().setEnabled(false);
        mPages.clear();
        // Start-live gets a single page for uid with no mInitialPosition, so that page gets no
        // extra_first_page flag.
        if (mStartLive) {
            mPages.add(new LivePage(uid, uid, null, null));
            selectPosition(0, uid);
        } else if (nearbyList == null || nearbyList.isEmpty()) {
            mPages.add(new LivePage(uid, uid, null, null));
            mInitialPosition = 0;
            selectPosition(0, uid);
        } else {
            // Finds uid in the list; with duplicates the last match wins, and 0 is used if none
            // matches. Example: rids 7,9,4 and uid 4 give select 2.
            int select = 0;
            Iterator it = nearbyList.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object item = it.next();
                int index2 = index + 1;
                // Stops with an exception if the index counter has wrapped past Integer.MAX_VALUE
                // to a negative value.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (((LivePage) item).getRid() == uid) {
                    select = index;
                }
                index = index2;
            }
            mPages.addAll(nearbyList);
            mInitialPosition = select;
            selectPosition(select, uid);
        }
        // Stored last, so the next handleIntent compares against this intent's anchor uid.
        setIntent(intent);
    }

    private void setupPager() {
        mAdapter = new LivePagerAdapter(this) {
            @Override
            public long getRealItemId(int realPosition) {
                // The rid is the item id; containsRealItem checks ids against the same rids.
                return mPages.get(realPosition).getRid();
            }

            @Override
            public boolean containsRealItem(long itemId) {
                // Scans every page and is true if any rid equals itemId.
                boolean contains = false;
                for (LivePage livePage : mPages) {
                    if (livePage.getRid() == itemId) {
                        contains = true;
                    }
                }
                Log.e("LiveActivity", "containsItem-- itemId=" + itemId + " " + contains);
                return contains;
            }

            @Override
            public Fragment createRealFragment(int position) {
                Fragment pageFragment = new LiveRoomPageFragment();
                pageFragment.setArguments(buildPageArgs(position, false));
                Log.e("LiveActivity", "onCreateFragment--" + position + " " + pageFragment);
                return pageFragment;
            }

            @Override
            public Fragment createFakeFragment(int position) {
                Fragment fakePageFragment = new LiveRoomPageFragment();
                fakePageFragment.setArguments(buildPageArgs(position, true));
                Log.e("LiveActivity", "onCreateFakeFragment--" + position + " " + fakePageFragment);
                return fakePageFragment;
            }

            @Override
            public int getRealCount() {
                return mPages.size();
            }
        };
        mBinding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        mBinding.viewPager.setAdapter(mAdapter);
        mBinding.viewPager.setPageListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e("LiveActivity", "onPageSelected--" + position);
                // Acts only while no page is current, for example just after selectPosition reset
                // mCurrentRid; otherwise the page is handled once scrolling settles.
                if (mCurrentRid == -1) {
                    onPageChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 0 is ViewPager2.SCROLL_STATE_IDLE; the settled page is handled, and
                // onPageChanged ignores it if its rid is already current.
                if (state == 0) {
                    onPageChanged(mBinding.viewPager.getCurrentItem());
                }
            }
        });
        mBinding.viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Forces a fresh selection: clears mCurrentRid, refreshes, jumps to position without
     * animation, and calls onPageChanged directly only when rid differs from the previous current
     * rid.
     */
    private void selectPosition(int position, int rid) {
        Log.e("LiveActivity", "pages = " + mPages);
        int preRid = mCurrentRid;
        // With mCurrentRid at -1, an onPageSelected fired by the jump below also reaches
        // onPageChanged.
        mCurrentRid = -1;
        mBinding.viewPager.refresh();
        mBinding.viewPager.scrollToItem(position, false);
        // Example: preRid 12 and rid 12 means no direct call here, so the pager callbacks alone
        // handle the page.
        if (rid != preRid) {
            onPageChanged(position);
        }
    }

    private void onPageChanged(int position) {
        // Positions past the end of mPages are ignored.
        if (mPages.size() <= position) {
            return;
        }
        int rid = mPages.get(position).getRid();
        // Repeat calls for the same rid, from onPageSelected and from the idle state, end here
        // after the first.
        if (mCurrentRid == rid) {
            return;
        }
        mCurrentRid = rid;
        ActivityTracker.getCurrent().setEnabled(false);
        getLiveViewModel().getCurrentRidData().setValue(rid);
        // Starts the page only outside start-live mode, and only when mNext2Select is set or
        // auto-select is on and the current item is a multiple of 3. Example: auto-select on and
        // mNext2Select false: item 6 is started, item 7 goes to removePage instead. In start-live
        // mode neither happens.
        if (mStartLive || (!mNext2Select && (!getLiveViewModel().isAutoSelect() || mBinding.viewPager.getCurrentItem() % 3 != 0))) {
            if (!mStartLive) {
                removePage(position);
                return;
            }
            return;
        }
        LivePage livePage = mPages.get(position);
        Intrinsics.checkNotNullExpressionValue(livePage, "get(...)");
        LivePage liveSimple = livePage;
        // mNext2Select is passed on and then cleared, so only the first page handled after
        // handleIntent is started with it true.
        getLiveViewModel().startPage(liveSimple.getRid(), mNext2Select);
        mNext2Select = false;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids close the activity without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 28 without data falls through to ImagePicker.
        if (requestCode == 28 && data != null) {
            // Code and data are wrapped together so observers of the result LiveData get both.
            ActivityResultData resultData = new ActivityResultData(resultCode, data);
            getAnchorViewModel().getResultLiveData().postValue(resultData);
        } else if (requestCode == 29) {
            getAnchorViewModel().getRefreshFlag().postValue(true);
        } else if (requestCode == 30) {
            getAnchorViewModel().getDismissFlag().postValue(true);
        } else {
            // Every other request code is handed to ImagePicker.
            ImagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is forwarded to ImagePicker; others are left to the superclass.
        if (requestCode == 101) {
            ImagePicker.onCameraPermissionResult(grantResults, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // A new intent for the same anchor uid only replaces getIntent(); any other uid rebuilds
        // the pages.
        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posts bus event -21 each time the activity starts.
        EventBus.getInstance().post(new EventBus.BusEvent(-21));
    }
}
