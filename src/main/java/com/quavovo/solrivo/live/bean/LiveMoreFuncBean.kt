package com.quavovo.solrivo.live.bean

/**
 * @param id：功能id
 * @param title：功能名称
 * @param redId：功能icon
 * @param showRedDot：是否显示小红点
 * */
data class LiveMoreFuncBean(val id:Int,var redId:Int,var title:String,var showRedDot:Boolean = false)
