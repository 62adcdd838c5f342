/*
 * Turns a JSON response into a list of CherishBean: parseInGroup checks the response for an error,
 * walks response_data and hands each element to parseContent. parseContent copies only the keys
 * that are present onto a fresh bean. Any exception is printed, and the list built so far is
 * returned, so callers get an empty or partial list instead of a throw.
 */
package com.quavovo.solrivo.live.bean

import android.text.TextUtils
import com.km.core.model.UserInfo
import org.json.JSONObject
import util.ResponseUtils

class CherishBean {
    var gid: Int = 0
    var name = ""
    var anchor_info: UserInfo = UserInfo()
    var accompany: Int = 0
    var expire_time : Long = 0L
    var is_auto: Int = 0
    var next_threshold: Int = 0

    var level = 0
    var winner_rank = 0
    var guard_type : Int = 0

    companion object {

        /** 解析单个对象的数据 */
        fun parseContent(data: JSONObject): CherishBean {
            // A field keeps its default when its key is absent, but a present key holding an
            // incompatible value makes its getter throw.
            val bean = CherishBean()
            if (data.has("gid")) {
                bean.gid = data.getInt("gid")
            }
            if (data.has("name")) {
                bean.name = data.getString("name")
            }
            if (data.has("anchor_info")) {
                val anchorObj = data.getJSONObject("anchor_info")
                bean.anchor_info = UserInfo.parseFromJson(anchorObj)
            }
            if (data.has("accompany")) {
                bean.accompany = data.getInt("accompany")
            }
            if (data.has("expire_time")) {
                // expire_time is read as a Long here, while CherishListBean reads the same key as
                // a string.
                bean.expire_time = data.getLong("expire_time")
            }
            if (data.has("is_auto")) {
                bean.is_auto = data.getInt("is_auto")
            }
            if (data.has("next_threshold")) {
                bean.next_threshold = data.getInt("next_threshold")
            }
            if (data.has("level")){
                bean.level = data.getInt("level")
            }
            if (data.has("winner_rank")){
                bean.winner_rank = data.getInt("winner_rank")
            }
            if (data.has("guard_type")){
                bean.guard_type = data.getInt("guard_type")
            }
            return bean
        }

        fun parseInGroup(responseJson : String) : ArrayList<CherishBean>{
            val list = ArrayList<CherishBean>()
            try {
                val resultJson = JSONObject(responseJson)
                val errMsg = ResponseUtils.getError(resultJson)
                // Items are parsed only when getError returns null or an empty string; any error
                // text leaves the list empty.
                if (TextUtils.isEmpty(errMsg)) {
                    // A missing or non-array response_data gives null here, so the length call
                    // throws and the catch returns an empty list.
                    val dataJson = resultJson.optJSONArray("response_data")
                    for (i in 0 until dataJson.length()) {
                        val content = dataJson[i]
                        // A non-object element fails this cast, which stops the loop and keeps
                        // only the beans added before it.
                        val bean = parseContent(content as JSONObject)
                        list.add(bean)
                    }
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
            return list
        }
    }

}
