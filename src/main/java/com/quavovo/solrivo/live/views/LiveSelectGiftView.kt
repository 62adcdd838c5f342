/*
 * A ConstraintLayout that shows gift grids as tabs in a ViewPager under a magic-indicator tab
 * strip, and tracks which gift the user has picked. After the view is inflated, initWithCallback
 * must run first. It builds the fixed pages from the callback's type (five tabs for type 1, three
 * otherwise), then wires up the tab strip and the pager. setCategories can later merge category
 * lists and rebuild the tabs, reusing built-in pages by key and creating extra pages for named
 * categories. Grid pages report taps back here; the view clears selection on the other pages,
 * toggles the chosen gift and passes the result to the GiftSelectCallback.
 */
package com.quavovo.solrivo.live.views

import adapter.GiftPagerAdapter
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.km.core.view.indicator.ThicknessTransitionPagerTitleView
import com.km.solrivo.R
import com.km.solrivo.databinding.LayoutLiveSelectGiftViewBinding
import com.quavovo.solrivo.App
import com.quavovo.solrivo.group.gift.GiftInputGridView
import com.quavovo.solrivo.group.gift.GiftViewPage
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem
import com.quavovo.solrivo.model.GiftCategoryMenuSortItem
import com.quavovo.solrivo.model.LuckyBoxGiftItem
import lifecycle2.EventBus
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import utils.LifecycleUtils
import utils.ViewUtils
import app.navigation.openPage

/**
 * The view registers itself as the pager's page listener, as each grid page's send callback and as
 * the pack button's click listener.
 */
class LiveSelectGiftView : ConstraintLayout, ViewPager.OnPageChangeListener, GiftViewPage.GiftSendCallback, View.OnClickListener {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Assigned only in setupViewPager, so calling resetPages before initWithCallback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: GiftPagerAdapter<GiftViewPage>
    private var giftPage: GiftViewPage? = null
    /**
     * weekStarPage and treasurePage are built only when the callback type is 1; otherwise they
     * stay null, and updateGiftList types 6 and 7 do nothing.
     */
    private var weekStarPage: GiftViewPage? = null
    private var treasurePage: GiftViewPage? = null
    private var activityPage: GiftViewPage? = null
    private var knapsackPage: GiftViewPage? = null

    private lateinit var commonNavigator: CommonNavigator

    //选中的礼物页面
    private var selectedPage: GiftViewPage? = null

    //选中的礼物项
    private var selectedGift: FriendsSongMenuGiftItem? = null

    //礼物tab页面
    private var pages: MutableList<GiftViewPage> = mutableListOf()
    //礼物类型tab页面
    private var categoryPages: MutableList<GiftViewPage> = mutableListOf()
    //礼物tab标题
    private var titles: MutableList<String> = mutableListOf()
    /**
     * Assigned in onFinishInflate, which Android calls only when the view comes from XML, so the
     * view must be inflated from a layout before any other method touches binding.
     */
    private lateinit var binding: LayoutLiveSelectGiftViewBinding
    private var callback: GiftSelectCallback? = null
    /**
     * Holds the last scrolled or selected index, so the same tab can be restored after the pages
     * are rebuilt.
     */
    private var currentPosition: Int = 0

    /**
     * Held until both lists are present, then set back to null by updateCategories.
     */
    private var menuItems: MutableList<GiftCategoryMenuSortItem>? = null
    private var sortItems: MutableList<GiftCategoryMenuSortItem>? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With attachToRoot true, the layout's views become children of this view.
        val inflated = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context),
                R.layout.layout_live_select_gift_view, this, true)
        binding = inflated as LayoutLiveSelectGiftViewBinding
    }

    fun onBusEvent(event: EventBus.BusEvent) {
    }


    /**
     * getType picks the tab layout (1 gives five tabs). onGiftChanged receives the tapped gift and
     * whether it is still selected, or null and false when all selections are reset.
     */
    interface GiftSelectCallback {
        fun onGiftChanged(giftItem: FriendsSongMenuGiftItem?, isSelected: Boolean)
        fun getType(): Int
    }

    /**
     * Each page sends its taps to this view. The page is inflated with this view as parent only
     * for layout params and is not attached here.
     */
    private fun createPage(gridAdapterType: Int): GiftViewPage {
        val page = LayoutInflater.from(context).inflate(R.layout.gift_grid_layout, this, false) as GiftViewPage
        page.setCallback(this)

        page.setPageParams(4, gridAdapterType)
        return page
    }

    /**
     * Returns null for an empty key, an unknown key, or a page not built for the current type (for
     * example "weekstar" when the type is not 1).
     */
    private fun getPageByKey(prefix: String?): GiftViewPage? {
        if (TextUtils.isEmpty(prefix))
            return null
        when (prefix) {
            "gift" -> return giftPage
            "activity" -> return activityPage
            "weekstar" -> return weekStarPage
            "treasure" -> return treasurePage
            "knapsack" -> return knapsackPage
        }
        return null
    }

    /**
     * Also knows "family" and "noble", which have no built page; updateCategories therefore treats
     * them as custom categories.
     */
    private fun getTitleByKey(prefix: String?): String? {
        if (TextUtils.isEmpty(prefix))
            return null
        when (prefix) {
            "gift" -> return App.getStringRes(com.km.tim.R.string.gift)
            "activity" -> return App.getStringRes(R.string.gift_tab_funny)
            "weekstar" -> return App.getStringRes(R.string.week_star)
            "treasure" -> return App.getStringRes(R.string.cherish_true_love)
            "knapsack" -> return App.getStringRes(R.string.pack)
            "family" -> return App.getStringRes(R.string.clan)
            "noble" -> return App.getStringRes(R.string.noble)
        }
        return null
    }

    /**
     * Each call makes a new navigator. Its count and titles are read live from titles, so titles
     * must stay index-aligned with pages.
     */
    private fun setupNavigator() {
        commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val rect = LinePagerIndicator(context)
                rect.mode = LinePagerIndicator.MODE_EXACTLY
                rect.setLineHeight(ViewUtils.dpToPx(3).toFloat())
                rect.setLineWidth(ViewUtils.dpToPx(12).toFloat())
                rect.roundRadius = 0f
                rect.yOffset = ViewUtils.dpToPx(3).toFloat()

                rect.setColors(App.getColorRes(com.km.tim.R.color.color_50adff))
                return rect
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ThicknessTransitionPagerTitleView(context).apply {
                    text = titles[index]
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    setPaddingRelative(ViewUtils.dpToPx(14),0,ViewUtils.dpToPx(14),0)
                    selectedColor = App.getColorRes(com.km.live.R.color.pure_white)
                    normalColor = App.getColorRes(com.km.tim.R.color.pure_white_80)
                    // Tapping a tab title jumps the pager to that index.
                    setOnClickListener { v -> onTitleClick(this@LiveSelectGiftView, index, v) }
                }
                val badgeTitleView = BadgePagerTitleView(context)
                badgeTitleView.innerPagerTitleView = titleView
                return badgeTitleView
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // The helper forwards pager events to the indicator; it is bound again after every
        // rebuild.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    private fun onTitleClick(owner: LiveSelectGiftView, index: Int, v: View) {
        owner.binding.viewPager.currentItem = index
    }

    /**
     * 绑定viewpager 和 礼物tab页面
     */
    private fun setupViewPager() {
        // offscreenPageLimit equals the page count, so every page stays alive and keeps its grid
        // state when the user switches tabs.
        pagerAdapter = GiftPagerAdapter(pages)
        binding.viewPager.apply {
            adapter = pagerAdapter
            offscreenPageLimit = pages.size
        }.addOnPageChangeListener(this)
        // Restores the remembered tab after the adapter is set.
        binding.viewPager.currentItem = currentPosition
    }


    /**
     * Merges sortItems into menuItems in ascending order_num. Each item goes in before the first
     * entry whose order_num is equal or greater, unless that entry has the same order_num and the
     * same non-empty category_name. If every order_num is smaller, the item is appended. Example:
     * menu orders [1,3]. An item with order 2 lands at index 1, giving [1,2,3]. Order 5 is
     * appended. Order 3 with the same name as the existing 3 is skipped.
     */
    private fun updateCategories() {
        // Both lists must be non-null here (setCategories ensures it). A null list makes this test
        // false rather than returning.
        if (menuItems?.size == 0 && sortItems?.size == 0) return
        for (index in 0 until sortItems!!.size) {
            val item = sortItems!![index]
            // When the menu is empty, the first sort item is appended directly.
            if (menuItems!!.isEmpty()) {
                menuItems!!.add(item)
                continue
            }
            for (subIndex in 0 until menuItems!!.size) {
                val menuItem = menuItems!![subIndex]
                if (menuItem.order_num >= item.order_num) {
                    val key = item.category_name
                    if (menuItem.order_num == item.order_num && !TextUtils.isEmpty(key) &&
                            key == menuItem.category_name) {
                        break
                    }
                    menuItems!!.add(subIndex, item)
                    break
                } else {
                    // The last entry was checked and all were smaller, so the item goes at the
                    // end.
                    if (subIndex == menuItems!!.size - 1) {
                        menuItems!!.add(item)
                        break
                    }
                }
            }
        }

        val tmpTitles = mutableListOf<String>()
        val tmpPages = mutableListOf<GiftViewPage>()

        categoryPages = mutableListOf()
        for (index in 0 until menuItems!!.size) {
            val item = menuItems!![index]
            val key = item.key_id
            var page = getPageByKey(key)
            val title = getTitleByKey(key)
            // Keys without a built page get a new page only if category_name is non-empty;
            // otherwise the item gets no tab.
            if (page == null) {
                if (!TextUtils.isEmpty(item.category_name)) {
                    page = createPage(-1)
                    page.setGifts(item.gifts, 4)
                    tmpPages.add(page)
                    categoryPages.add(page)
                    tmpTitles.add(item.category_name)
                }
            } else {
                tmpPages.add(page)
                // Every key that getPageByKey resolves also has a title, so this non-null
                // assertion holds.
                tmpTitles.add(title!!)
                titles.remove(title)
                pages.remove(page)
            }
        }
        titles = tmpTitles
        pages = tmpPages
        // The old children and listeners are cleared before the rebuild; setupViewPager and
        // setupNavigator then add this view and the helper back as listeners.
        binding.viewPager.removeAllViews()
        binding.viewPager.clearOnPageChangeListeners()
        commonNavigator.removeAllViews()
        setupViewPager()
        setupNavigator()

        // Clearing both lists means a later setCategories must supply menus again before any merge
        // happens.
        menuItems = null
        sortItems = null

        // Any exception while restoring the tab is swallowed.
        try {
            binding.viewPager.currentItem = currentPosition
        } catch (e: Exception) {
        }
    }


    /**
     * Non-null arguments are stored. The merge runs only when menuItems is set (now or earlier)
     * and sorts is passed in this same call. Example: setCategories(menus, null) only stores the
     * menus; a later setCategories(null, sorts) then merges.
     */
    fun setCategories(menus: MutableList<GiftCategoryMenuSortItem>?, sorts: MutableList<GiftCategoryMenuSortItem>?) {
        menus?.let {
            menuItems = menus
        }
        sorts?.let {
            sortItems = sorts
        }
        if (menuItems == null || sorts == null) return
        updateCategories()
    }

    /**
     * Clears all selections, then asks the adapter to refresh its pages.
     */
    fun resetPages() {
        onGiftBlocked()
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * Maps a gift type to a tab index in the order setupPages builds. For type-1 callbacks the
     * order is gift, activity, weekstar, treasure, knapsack; otherwise it is gift, activity,
     * knapsack. Example: type 3 gives index 4 for a type-1 callback and index 2 otherwise. Unknown
     * types keep the current tab.
     */
    fun setGiftType(type: Int) {
        var index = binding.viewPager.currentItem
        if (callback?.getType() == 1) {
            index = when (type) {
                1 -> 0
                3 -> 4
                5 -> 1
                7 -> 2
                6 -> 3
                else -> index
            }
        } else {
            index = when (type) {
                1 -> 0
                3 -> 2
                5 -> 1
                else -> index
            }
        }
        val adapter = binding.viewPager.adapter
        val count = adapter?.count ?: 0
        // Out-of-range indices are ignored; for example, index 4 with only three pages returns
        // without moving.
        if (count <= index) {
            return
        }
        binding.viewPager.currentItem = index
        // The indicator is told directly as well, so the tab highlight follows at once.
        binding.magicIndicator.onPageSelected(index)
    }

    /**
     * Turns off both clipChildren and clipToPadding so children can draw outside the group's
     * bounds and padding. This applies only to the page holding the selection.
     */
    private fun setClipEnabled(group: ViewGroup, enabled: Boolean) {
        group.clipChildren = enabled
        group.clipToPadding = enabled
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // During a drag, position is the page on the left of the scroll.
        currentPosition = position
    }

    override fun onPageSelected(position: Int) {

        // Clipping stays off only when the newly shown page is the one holding the selection;
        // every other page gets clipping back.
        var index = 0
        for (page in pages) {
            if (index == position && page === selectedPage) {
                setClipEnabled(page, false)
            } else {
                setClipEnabled(page, true)
            }
            index++
        }
        binding.magicIndicator.onPageSelected(position)
        currentPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {
        binding.magicIndicator.onPageScrollStateChanged(state)
    }

    /**
     * Titles and pages are appended in matching order. The createPage arguments 1, 5, 7, 6 and 3
     * match the type numbers used by updateGiftList. Calling this twice would duplicate the tabs.
     */
    fun setupPages(callback: GiftSelectCallback) {
        if (callback.getType() == 1) {
            titles.apply {
                add(App.getStringRes(com.km.tim.R.string.gift))
                add(App.getStringRes(R.string.gift_tab_funny))
                add(App.getStringRes(R.string.week_star))
                add(App.getStringRes(R.string.cherish_true_love))
                add(App.getStringRes(R.string.pack))
            }
            giftPage = createPage(1)
            pages.add(giftPage!!)

            activityPage = createPage(5)
            pages.add(activityPage!!)

            weekStarPage = createPage(7)
            pages.add(weekStarPage!!)

            treasurePage = createPage(6)
            pages.add(treasurePage!!)

            knapsackPage = createPage(3)
            knapsackPage!!.setNoDataText(App.getStringRes(R.string.no_pack_gift))
            pages.add(knapsackPage!!)
        } else {
            titles.apply {
                add(App.getStringRes(com.km.tim.R.string.gift))
                add(App.getStringRes(R.string.gift_tab_funny))
                add(App.getStringRes(R.string.pack))
            }
            giftPage = createPage(1)
            pages.add(giftPage!!)
            activityPage = createPage(5)
            pages.add(activityPage!!)
            knapsackPage = createPage(3)
            knapsackPage!!.setNoDataText(App.getStringRes(R.string.no_pack_gift))
            pages.add(knapsackPage!!)
        }
    }

    override fun onGiftSelected(viewPage: GiftViewPage, grid: GiftInputGridView, position: Int,
                                giftItem: FriendsSongMenuGiftItem, isAdd: Boolean) {
        // Only the page that reported the tap keeps its grid selection; all other pages clear
        // theirs, with the same isAdd passed through.
        for (page in pages) {
            if (page === viewPage) {
                selectedPage = viewPage
                setClipEnabled(page, false)
                page.selectGrid(grid, position, isAdd)
            } else {
                setClipEnabled(page, true)
                page.selectGrid(null, 0, isAdd)
            }
        }
        // Tapping the selected gift's mId again deselects it. A LuckyBoxGiftItem with that mId
        // deselects only when it equals the current one and otherwise replaces it. A different mId
        // selects the new gift. Example: tapping gift 7 twice sends isSelected true, then false.
        selectedGift?.let {
            if (it.mId == giftItem.mId) {
                if (giftItem is LuckyBoxGiftItem) {
                    if (selectedGift as LuckyBoxGiftItem == giftItem) {
                        selectedGift = null
                    } else {
                        selectedGift = giftItem
                    }
                } else {
                    selectedGift = null
                }
            } else {
                selectedGift = giftItem
            }
        } ?: run {
            selectedGift = giftItem
        }
        // The callback receives isSelected = false when the tap cleared selectedGift.
        callback?.onGiftChanged(giftItem, selectedGift != null)
    }


    /**
     * Resets every page and tells the callback nothing is selected before clearing selectedGift.
     */
    override fun onGiftBlocked() {
        for (page in pages) {
            setClipEnabled(page, true)
            page.selectGrid(null, 0, false)
            page.notifyPagerChanged()
        }
        callback?.onGiftChanged(null, false)
        selectedGift = null
    }


    /**
     * setupPages must run before setupNavigator and setupViewPager, because both read titles and
     * pages. The click listener is set for every type, but ViewUtils.show is called on the pack
     * button only when the type is not 1.
     */
    fun initWithCallback(callback: GiftSelectCallback) {
        this.callback = callback
        setupPages(callback)
        binding.giftInputPackIv.setOnClickListener(this)
        setupNavigator()
        setupViewPager()
        if (callback.getType() != 1) {
            ViewUtils.show(binding.giftInputPackIv)
        }
    }

    fun refreshKnapsackPage() {
        // Does nothing if the knapsack page has not been built.
        knapsackPage?.notifyGridChanged()
    }


    /**
     * Routes a list to the page created with the same type number; any other type is ignored.
     */
    fun updateGiftList(type: Int, list: List<FriendsSongMenuGiftItem>?) {
        when (type) {
            1 -> giftPage?.setGifts(list as MutableList<FriendsSongMenuGiftItem>?, 4)
            3 -> knapsackPage?.setGifts(list as MutableList<FriendsSongMenuGiftItem>?, 4)
            5 -> activityPage?.setGifts(list as MutableList<FriendsSongMenuGiftItem>?, 4)
            6 -> treasurePage?.setGifts(list as MutableList<FriendsSongMenuGiftItem>?, 4)
            7 -> weekStarPage?.setGifts(list as MutableList<FriendsSongMenuGiftItem>?, 4)
        }
    }

    /**
     * 跳转背包
     */
    override fun onClick(v: View?) {
        // Only the pack icon is handled. It opens the "/app/myPack" route when an activity can be
        // found for this view; otherwise nothing happens.
        when(v?.id){
            R.id.gift_input_pack_iv->{
                val activity = LifecycleUtils.getActivity(this)
                if(activity != null){
                    activity.openPage("/app/myPack")
                }
            }
        }
    }
}
