/*
 * Immutable gift record: sender uid, avatar and nick, gift image, count and a Long send time.
 */
package com.quavovo.solrivo.live.bean

data class LiveGiftRecord(val uid:Int,val headImg: String, val nick: String, val gift_img:String, val gift_nums:Int, val gift_stime:Long)
