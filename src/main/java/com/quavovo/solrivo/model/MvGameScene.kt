/*
 * Mutable, Serializable scene data holding asset paths, props style, ratio, lyrics and a download
 * state; a new instance starts as UNDOWNLOAD with an empty lyric list unless told otherwise.
 */
package com.quavovo.solrivo.model

import java.io.Serializable

/**
 * <p/>
 *
 * 场景实体类 游戏
 **/
data class MvGameScene(
    var name: String,
    var id: Int,
    var preview_path: String,
    var path: String,
    var props_path: String,
    var face_path: String,
    var props_style: Int,
    var ratio: Float,
    var downloadState: Int = UNDOWNLOAD,
    var lyrics: List<LyricObject> = ArrayList()
) : Serializable {

    companion object {
        val UNDOWNLOAD = 0  // 未下载
        val DOWNLOADED = 1  // 已下载
        val DOWNLOADING = 2  // 下载中
    }
}
