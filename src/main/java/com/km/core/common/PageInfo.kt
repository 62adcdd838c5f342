/*
 * Paging data read by Gson. page and finished can be read from outside, while size and total only
 * take part in equals, hashCode and toString.
 */
package com.km.core.common

import com.google.gson.annotations.SerializedName

class PageInfo {

    /**
     * Java sees this field through both page() and getPage(), which return the same value.
     */
    @SerializedName("page")
    @get:JvmName("page")
    var page: kotlin.Int = 0
        private set

    @SerializedName("size")
    private var pageSize: kotlin.Int = 0

    @SerializedName("total")
    private var total: kotlin.Int = 0

    @SerializedName("finished")
    @get:JvmName("finished")
    var finished: kotlin.Int = 0
        private set

    fun getFinished(): kotlin.Int {
        return finished
    }

    fun getPage(): kotlin.Int {
        return page
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageInfo) return false

        if (page != other.page) return false
        if (pageSize != other.pageSize) return false
        if (total != other.total) return false
        if (finished != other.finished) return false

        return true
    }

    /**
     * Example: page 1 with the other fields 0 gives 1, then 31, 961 and finally 29791.
     */
    override fun hashCode(): kotlin.Int {
        var result = page.hashCode()
        result = 31 * result + pageSize.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + finished.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageInfo(page=$page, size=$pageSize, total=$total, finished=$finished)"
    }

    companion object
}
