/*
 * Holds one topic search result with value equality: equals and hashCode use all six properties,
 * so instances with matching fields count as equal in sets and maps.
 */
package com.quavovo.solrivo.function.topic

class TopicSearchItem(
    val id: String,
    val url: String,
    val name: String,
    val momentNum: Int,
    val browseNum: Int,
    val tagImgUrl: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicSearchItem) return false
        if (id != other.id) return false
        if (url != other.url) return false
        if (name != other.name) return false
        if (momentNum != other.momentNum) return false
        if (browseNum != other.browseNum) return false
        if (tagImgUrl != other.tagImgUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field in declaration order with multiplier 31, so objects that are equal
        // under equals get the same hash.
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + momentNum.hashCode()
        result = 31 * result + browseNum.hashCode()
        result = 31 * result + tagImgUrl.hashCode()
        return result
    }

    override fun toString(): String {
        // The output is labelled TopicSearchItemBean, not the class name, so log searches should
        // use that label.
        return "TopicSearchItemBean(id=$id, url=$url, name=$name, momentNum=$momentNum, browseNum=$browseNum, tagImgUrl=$tagImgUrl)"
    }
}
