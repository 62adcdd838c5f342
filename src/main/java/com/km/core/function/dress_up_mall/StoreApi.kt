/*
 * Declares the store's Retrofit endpoints and the Gson models their JSON maps to. One call fetches
 * the category tree, another fetches the items of a category, and a purchase takes an item id plus
 * a duration and replies with a balance. Each call suspends and returns its payload as an
 * ApiResponse inside the imported Result type.
 */
package com.km.core.function.dress_up_mall

import app.net.api.ApiResponse
import com.google.gson.annotations.SerializedName
import call.result.Result2 as Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface StoreApi {

    /**
     * Sent as form fields. Retrofit omits a field whose value is null, so a null toUid sends no
     * to_uid at all.
     */
    @FormUrlEncoded
    @POST("/index.php?action=Store.buyItem")
    suspend fun buyStoreItem(
        @Field("id") id: String, @Field("duration") duration: Int, @Field("to_uid") toUid: Int?
    ): Result<ApiResponse<BuyItemResult>>


    /**
     * Takes no arguments and returns the whole category tree in one reply.
     */
    @GET("/index.php?action=Store.getStoreCategory")
    suspend fun fetchStoreCategories(): Result<ApiResponse<MallCategoryResult>>


    /**
     * The id goes into the query string as cate_id and is typed as text, unlike MallCategoryBean,
     * whose id is an Int.
     */
    @GET("/index.php?action=Store.getStoreItemsByCate")
    suspend fun fetchItemsByCategory(@Query("cate_id") cateId: String): Result<ApiResponse<StoreItemByCateResult>>

    /**
     * 购买结果
     */
    data class BuyItemResult(@SerializedName("balance") val balance: Int)

    /**
     * Each node lists its children with this same type, so the tree may nest to any depth.
     */
    data class MallCategoryBean(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("pid") val pid: Int,
        @SerializedName("children") val children: List<MallCategoryBean>
    )

    data class MallCategoryResult(
        @SerializedName("category") val category: List<MallCategoryBean>
    )

    data class StoreItemByCateResult(
        @SerializedName("list") val list: List<StoreItemNetBean>
    )

    /**
     * Fields are declared non-null, but Gson fills them reflectively, so a key missing from the
     * JSON still leaves a null behind these types.
     */
    data class StoreItemNetBean(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("item_type") val itemType: Int,
        @SerializedName("item_id") val itemId: String,
        @SerializedName("cate_id") val cateId: String,
        @SerializedName("type") val type: Int,
        @SerializedName("start_time") val startTime: Long,
        @SerializedName("end_time") val endTime: Long,
        @SerializedName("left_days") val leftDays: Int,
        @SerializedName("tag") val tag: String,
        @SerializedName("description") val description: String,
        @SerializedName("prices") val prices: List<StoreItemPrice>,
        @SerializedName("url") val url: String,
        @SerializedName("info") val info: List<StoreItemPackageItemNetBean>,//礼包明细
        //是否可赠送
        @SerializedName("allow_send") val allowSend: Int,
        @SerializedName("allow_buy") val allowBuy: Int,
    ) {
        // An itemType of 0 counts as free, and any other value, such as 1, does not.
        val isFree: Boolean get() = itemType == 0
    }

    data class StoreItemPackageItemNetBean(
        @SerializedName("item_id") val itemId: Int,
        @SerializedName("item_name") val itemName: String,
        @SerializedName("item_img") val itemImage: String,
        @SerializedName("num_unit") val numUnit: Int,//数量单位
        @SerializedName("item_type") val itemType: Int,
        @SerializedName("item_type_name") val itemTypeName: String,//商品类型名称
        @SerializedName("resource_url") val resourceUrl: String,//资源链接
        @SerializedName("resource_type") val resourceType: Int,//资源类型
        //数量
        @SerializedName("item_num") val itemNum: Int,
        @SerializedName("item_days") val itemDays: Int,
        @SerializedName("expand") val expand: StoreItemPackageItemNetBeanExtraInfo,
    )

    /**
     * Unlike the other models, every field here is nullable, so readers must handle an absent
     * color, type or allow_give.
     */
    data class StoreItemPackageItemNetBeanExtraInfo(
        @SerializedName("color") val color: String?,//颜色
        @SerializedName("type") val type: Int?,
        /**
         * 是否可以赠送
         */
        @SerializedName("allow_give") val allowGive: Boolean?
    )

    /**
     * An item carries a list of these, each pairing a day value with its price and delPrice.
     */
    data class StoreItemPrice(
        @SerializedName("day") val day: Int,
        @SerializedName("price") val price: Int,
        @SerializedName("delPrice") val delPrice: Int,
    )
}
