package app.webview

import app.setup.WebCallAppRegistry
import app.util.AppLogger
import com.quavovo.solrivo.model.WebCallApp
import com.quavovo.solrivo.widgets.views.HSingWebView
import org.json.JSONObject

internal class JsMessageDispatcher(private val webView: HSingWebView) {

    /**
     * 方法调用事件分发
     */
    fun dispatchMessage(json: String, dispatch: (String, String, JSONObject?) -> Boolean) {
        val tag = "sendMsg"
        AppLogger.logError(tag, "from: " + webView.url)
        AppLogger.logError(tag, "$tag: $json")
        try {
            val jobj = JSONObject(json)
            val webCallApp = WebCallApp.parseFromJson(jobj)
            // 默认将方法回执状态设为成功
            jobj.put("ret", 0)
            jobj.put("msg", "")

            // obtain web caller params
            if (jobj.has("method")) {
                val method = jobj.getString("method")
                val data = jobj.optJSONObject("data")
                val callBackName = jobj.optString("callback")
                webView.callbackName = callBackName
                WebCallAppRegistry.webCallApps[method] = webCallApp
                try {
                    webView.parsePendingCall(json)
                    when (method) {
                        "XGGameClose" -> webView.closePage(true)

                        "openVipPanel" -> {
                            val vipSource = data!!.optInt("vipSource")
                            webView.showVipCenter(vipSource)
                        }

                        "onHideLoading" -> {
                            webView.showLoading()
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "showDialog" -> {
                            webView.parseCallback(json)
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "webviewReload" -> {
                            webView.reloadLater()
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "onGotoDynamicPublish" -> {
                            val base64Str = data!!.optString("base64Str")
                            webView.openCirclePublish(base64Str)
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        // 关闭窗口
                        "closeWeb" -> {
                            webView.closeWeb()
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "pageInited" -> {
                            webView.hideBannerLater()
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "onReportComplete" -> {
                            webView.onReportResult(data!!.optBoolean("success"))
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "onGetTokenResult" -> {
                            webView.handleSmsLogin(json)
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "setWebViewMessage" -> {
                            webView.setWebViewMessage(data!!.toString())
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "setStatusBarStyle" -> {
                            // 设置状态栏风格
                            webView.setStatusBarStyle(data!!.optInt("isDarkMode"))
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "getDeviceId" -> {
                            // 返回手机设备ID值
                            jobj.put("data", webView.getDeviceId())
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "getStatusBarHeight" -> {
                            // 返回状态栏的高度
                            jobj.put("data", webView.getStatusBarHeight())
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "openWebView" -> // 打开网页
                            webView.callApp(json)

                        "share" -> {
                            webView.shareItem(data!!.toString())
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "onGotoSafari" -> {
                            // 跳转到外部浏览器
                            webView.openUrlIntent(data!!.optString("url"))
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "saveBase64File" -> {
                            // 保存base64文件
                            val base64Str = data!!.optString("base64Str")
                            webView.pickFile(base64Str)
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "setFullScreen" -> {
                            // 设置全屏模式
                            webView.setFullScreen(data!!.optBoolean("isFullScreen"))
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        "uploadPhoto" -> webView.uploadPhoto(json)

                        "openWalletPanel" -> webView.openWallet(0, data!!.toString())

                        "gas" -> {
                            jobj.put("data", webView.signParams(data!!.toString()))
                            webView.onSendMsgResult(jobj.toString(), method)
                        }

                        // 支付
                        "XGPay" -> webView.chargeHotGame()

                        "gameInitialized" ->                             //游戏初始化开始计时
                            webView.setHotGameBeginTime(System.currentTimeMillis())

                        // 支付结果
                        "payRechargeStatus" -> webView.handleStatusResult(data!!.toString())

                        else -> {
                            val handled = dispatch(method, callBackName, jobj)
                            if (!handled) {
                                jobj.put("ret", 1)
                                webView.onSendMsgResult(jobj.toString(), method)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    try {
                        val result = JSONObject()
                        jobj.put("ret", 1)
                        jobj.put("data", result)
                        result.put("ret", 1)
                        result.put(
                            "msg",
                            "$json , $tag 调用出错! Exception:" + ex.message
                        )
                        webView.onSendMsgResult(jobj.toString(), method)
                    } catch (ignored: Exception) {
                    }
                    AppLogger.logError(tag, ex.message)
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(tag, e.message)
        }
    }
}
