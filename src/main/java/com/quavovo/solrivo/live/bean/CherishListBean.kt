/*
 * Turns a JSON response into a list of CherishListBean: parseWindCloud checks the response with
 * ResponseUtils.getError, iterates response_data and passes each element to parseContent.
 * parseContent starts from a bean with defaults and overwrites a field only when its key exists,
 * parsing user_info through UserInfo.parseFromJson. Parse failures are printed rather than thrown,
 * so the result may be empty or partial.
 */
package com.quavovo.solrivo.live.bean

import android.text.TextUtils
import com.km.core.model.UserInfo
import org.json.JSONObject
import util.ResponseUtils

class CherishListBean {
    var gid = 0
    var id = 0
    /** 累计陪伴 */
    var acc_accompany = ""
    var guard_type: Int = 0
    var winner_rank = 0
    /** 到期时间 */
    var expire_time = ""
    var is_auto = 0
    var accompany_date = 0

    /**
     * Starts as an empty UserInfo, so it is never null even when user_info is absent.
     */
    var user_info: UserInfo = UserInfo()

    var month_cont = 0
    var total_cont = 0

    var group_name = ""

    var level = 0

    companion object {

        /** 解析单个对象的数据 */
        fun parseContent(data: JSONObject): CherishListBean {
            // For example, {"id":5,"level":2} yields id 5 and level 2, while gid stays 0 and
            // group_name stays empty.
            val bean = CherishListBean()
            if (data.has("id")) {
                bean.id = data.getInt("id")
            }
            if (data.has("gid")) {
                bean.gid = data.getInt("gid")
            }
            if (data.has("acc_accompany")) {
                bean.acc_accompany = data.getString("acc_accompany")
            }
            if (data.has("expire_time")) {
                bean.expire_time = data.getString("expire_time")
            }
            if (data.has("is_auto")) {
                bean.is_auto = data.getInt("is_auto")
            }
            if (data.has("accompany_date")) {
                bean.accompany_date = data.getInt("accompany_date")
            }
            if (data.has("user_info")) {
                val user = data.getJSONObject("user_info")
                bean.user_info = UserInfo.parseFromJson(user)
            }
            if (data.has("month_cont")) {
                bean.month_cont = data.getInt("month_cont")
            }
            if (data.has("total_cont")) {
                bean.total_cont = data.getInt("total_cont")
            }
            if (data.has("group_name")) {
                bean.group_name = data.getString("group_name")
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

        fun parseWindCloud(key: String) : ArrayList<CherishListBean>{
            val list = ArrayList<CherishListBean>()
            try {
                val jsonObject = JSONObject(key)
                val errMsg = ResponseUtils.getError(jsonObject)
                // Only a null or empty error message lets parsing go on; otherwise the empty list
                // is returned.
                if (TextUtils.isEmpty(errMsg)) {
                    // If response_data is missing, this is null and the length call throws, which
                    // ends in an empty list.
                    val dataJson = jsonObject.optJSONArray("response_data")
                    for (i in 0 until dataJson.length()) {
                        val content = dataJson[i]
                        // An element that is not a JSON object makes this cast throw and ends the
                        // loop early.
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
