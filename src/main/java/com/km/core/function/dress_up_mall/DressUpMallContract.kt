package com.km.core.function.dress_up_mall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.loadstate.LoadStateHolder
import app.media.ui.AssetType
import java.util.Date

/**
 * UI model of the dress-up mall: the category tree, the products of a category and their prices.
 * DressUpViewModel builds it from the StoreApi responses; the mall's composables only read it.
 */
object DressUpMallContract {

    /**
     * DISPLAY_PRODUCT (store type 0) is only shown, with its description and detail link;
     * PAYMENT_PRODUCT can be bought or given away.
     */
    enum class ProductType {
        DISPLAY_PRODUCT,
        PAYMENT_PRODUCT
    }

    /** One purchasable duration; days 0 is permanent, originalPrice 0 shows no struck-out price. */
    data class DressUpPrice(
        val days: Int,
        val price: Int,
        val originalPrice: Int
    )

    /**
     * What the product card and the detail sheet show besides the image: the coin price when the
     * product is on sale, the date sales start when it is not yet, the store's tag and description.
     */
    data class DressUpExtraInfo(
        val sellCoin: Int?,
        val sellDate: Date?,
        val label: String?,
        val description: String?
    )

    /** A product of a category page: a single decoration or a suit (package) of several. */
    sealed interface DressUpItem {
        /** Store product id, sent to Store.buyItem. */
        val id: String
        val itemId: String
        val name: String
        val extraInfo: DressUpExtraInfo
        val canBuy: Boolean
        val canGiveAway: Boolean
        val productType: ProductType
        val activityLeftDays: Int
        /** Detail link opened by "check detail". */
        val url: String
        /** Store item type, reported with purchases. */
        val itemType: Int
    }

    /**
     * A single decoration: imageUrl is its still image, resourceUrl/format the effect resource
     * (the still image as PNG when it has none), count/days what one purchase gives.
     */
    data class DressUpUiState(
        override val id: String,
        override val itemId: String,
        override val url: String,
        val imageUrl: String,
        val resourceUrl: String,
        val format: AssetType,
        override val name: String,
        override val extraInfo: DressUpExtraInfo,
        val count: Int,
        val days: Int,
        val prices: List<DressUpPrice>,
        override val canBuy: Boolean,
        override val canGiveAway: Boolean,
        override val productType: ProductType,
        override val activityLeftDays: Int,
        override val itemType: Int,
        /** The item's extra settings (nick colour, sub type, whether it can be given). */
        val nickColor: StoreApi.StoreItemPackageItemNetBeanExtraInfo?
    ) : DressUpItem {
        fun productDressUpType(): DressUpType = DressUpType.of(itemType)

        fun isUserPageDecoration(): Boolean = productDressUpType().isUserPageDecoration()

        fun isUserCardDecoration(): Boolean = productDressUpType().isUserCardDecoration()

        /** Gifts and cars play their effect full screen. */
        fun hasNormalPreview(): Boolean = productDressUpType().isGiftOrCar()
    }

    /** A suit: one price for all of its items. */
    data class DressUpSuitUiState(
        override val id: String,
        override val itemId: String,
        override val name: String,
        override val extraInfo: DressUpExtraInfo,
        val price: DressUpPrice?,
        val items: List<DressUpSuitItemUiState>,
        override val canBuy: Boolean,
        override val canGiveAway: Boolean,
        override val productType: ProductType,
        override val activityLeftDays: Int,
        override val url: String,
        override val itemType: Int
    ) : DressUpItem

    /** One item inside a suit, with the same image/resource split as DressUpUiState. */
    data class DressUpSuitItemUiState(
        val id: Int,
        val imageUrl: String,
        val name: String,
        val resourceUrl: String,
        val format: AssetType,
        val count: Int,
        val days: Int,
        val itemType: Int,
        val nickColor: StoreApi.StoreItemPackageItemNetBeanExtraInfo?
    ) {
        fun itemDressUpType(): DressUpType = DressUpType.of(itemType)

        fun isGiftOrCar(): Boolean = itemDressUpType().isGiftOrCar()

        fun isUserPageDecoration(): Boolean = itemDressUpType().isUserPageDecoration()

        fun isUserCardDecoration(): Boolean = itemDressUpType().isUserCardDecoration()
    }

    /**
     * A node of the category tree. depth is 1 for the root, 2 for the top-level categories and one
     * more per level; it picks the style of the tab row showing this node's children. Leaves load
     * their products (the LoadStateHolder flags: loadedOnce while loading, loadingMore when the
     * result is empty, loadingFirst on an error).
     */
    class DressUpTab(
        val title: String,
        val depth: Int,
        val id: String,
        val parentId: String,
        val childrenList: List<DressUpTab>
    ) : LoadStateHolder() {

        val isLeaf: Boolean get() = childrenList.isEmpty()

        /** Selected child, kept in step with the pager. */
        var tabIndex: Int by mutableIntStateOf(0)

        var items: List<DressUpItem> by mutableStateOf(emptyList())

        /** Id of the product chosen on this page, if any. */
        var subtitle: String? by mutableStateOf(null)

        companion object {
            /** The invisible root above the top-level categories. */
            fun createRoot(children: List<DressUpTab>): DressUpTab =
                DressUpTab(title = "", depth = 1, id = "0", parentId = "", childrenList = children)
        }
    }

    /** Screen state of the mall, held by DressUpViewModel. */
    class DressUpTabState {
        /** Uid of the friend a gift was just sent to; non-null shows the "given" dialog. */
        var pendingId: Int? by mutableStateOf(null)

        /** True after a purchase for oneself; shows the "bought" dialog. */
        var loading: Boolean by mutableStateOf(false)

        /** The user's coin balance. */
        var tabIndex: Int by mutableIntStateOf(0)

        /** True while the category tree loads. */
        var expanded: Boolean by mutableStateOf(false)

        /** Root of the category tree, once loaded. */
        var currentTab: DressUpTab? by mutableStateOf(null)

        /** The leaf category whose products were loaded last. */
        var loadedTab: DressUpTab? by mutableStateOf(null)
    }
}
