/*
 * Wraps a nullable banner-selection callback as a non-null function. Each BannerBean passed in is
 * forwarded unchanged, or dropped when the callback is null.
 */
package com.km.core.function.family.home

import app.search.SearchApi

/**
 * 将选中项转交给可空回调。
 */
internal class OptionalSelectCallback(private val callback: ((SearchApi.BannerBean) -> Unit)?) :
    (SearchApi.BannerBean) -> Unit {

    override fun invoke(banner: SearchApi.BannerBean) {
        invokeOptionalWith(banner)
    }

    private fun invokeOptionalWith(
        banner: SearchApi.BannerBean
    ) {
        callback?.invoke(banner)
    }
}
