/*
 * Asks the server for the app update list and shows an update dialog when the first entry is newer
 * than the installed version. run sends a GET with the action, platform and session credentials.
 * The response callback hands the result to handleResponse together with the task, so the dialog
 * can use the task's FragmentManager. Any failure along the way ends silently or is only logged.
 */
package quanetia

import androidx.fragment.app.FragmentManager
import app.config.GlobalConfig
import app.http2.HttpRequests
import session.UserSession
import app.util.AppInfo
import app.util.AppLogger
import com.quavovo.solrivo.App
import com.quavovo.solrivo.fragment.UpdateAppVersionDialogFragment
import org.json.JSONObject
import util.ResponseUtils

/**
 * 检查 App 更新（AppUpdate.getAppUpdateList）。
 */
class CheckAppVersionTask(
    private val fragmentManager: FragmentManager,
) : Runnable {

    override fun run() {
        val params = HashMap<String, Any>()
        params["action"] = "AppUpdate.getAppUpdateList"
        params["platform"] = 1
        params["uid"] = UserSession.getUid()
        params["token"] = UserSession.getToken()

        HttpRequests.request(
            GlobalConfig.serverIndexUrl,
            "AppUpdate.getAppUpdateList",
            HttpRequests.HttpMethod.GET,
            params,
            { statusCode, responseBody, responseCode, extra ->
                handleResponse(this, statusCode, responseBody, responseCode, extra)
            },
            0,
            null
        )
    }

    companion object {
        private fun handleResponse(
            task: CheckAppVersionTask,
            statusCode: Int,
            responseBody: String?,
            responseCode: Int,
            extra: Any?,
        ) {
            // Non-200 status codes are dropped without logging.
            if (statusCode != 200) return

            try {
                // A null body becomes an empty string, which JSONObject rejects; the exception
                // lands in the outer catch.
                val json = JSONObject(responseBody ?: "")
                // Continues only when the response reports success.
                if (!ResponseUtils.isSuccess(json)) return

                val data = ResponseUtils.getData(json)
                val dataArray = data.optJSONArray("data") ?: return
                if (dataArray.length() <= 0) return

                val item = dataArray.getJSONObject(0)
                val updateType = item.optInt("updtype", 0)
                val urlType = item.optInt("urltype", 0)
                val url = item.optString("url")
                val versionStr = item.optString("version")

                // Versions are compared as integers after removing dots. For example, server 2.1.3
                // becomes 213 and local 2.1.0 becomes 210, so the dialog appears if urltype is
                // nonzero. A non-numeric or empty version throws and is logged.
                val serverVersion = versionStr.replace(".", "").toInt()
                val localVersion = AppInfo.getVersionName(App.getInstance())
                    .replace(".", "").toInt()

                // 当服务器版本大于本地版本且 urltype != 0 时展示更新对话框
                if (serverVersion > localVersion && urlType != 0) {
                    val dialog = UpdateAppVersionDialogFragment()
                    dialog.setUpdateInfo(updateType, url)
                    try {
                        // The description is read from data rather than from the first item.
                        val des = data.optString("des")
                        dialog.setUpdateContent(des)
                    } catch (e: Exception) {
                        AppLogger.logError("CheckAppVersionTask", e.toString())
                    }
                    dialog.show(task.fragmentManager, "")
                }
            } catch (e: Exception) {
                AppLogger.logError("CheckAppVersionTask", e.toString())
            }
        }
    }
}
