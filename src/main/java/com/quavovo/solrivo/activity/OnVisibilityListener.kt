package com.quavovo.solrivo.activity

/**
 * 可见性改变事件监听器
 */
interface OnVisibilityListener {
    /**
     * 可见性改变事件回调
     * @param visible 是否可见
     */
    fun onVisibilityChanged(visible: Boolean)
}
