package app.webview

import android.util.Log
import decoder.XorBase64Decoder
import com.km.solrivo.R
import session.UserSession

object WebViewReflector {
    /**
     * 添加 js 交互接口
     */
    fun addJavascriptInterface(wv: Any, obj: Any, name: String) {
        try {
            val ci = UserSession.getString(R.string.gpaww_name)
            val wvs = XorBase64Decoder.decode(ci)
            val clazz = Class.forName(wvs)
            val aji = UserSession.getString(R.string.gpaji)
            val ajis = XorBase64Decoder.decode(aji)
            val method = clazz.getMethod(ajis, Object::class.java, String::class.java)
            Log.d("JyBri", "addJavascriptInterface: name:$name  wvs:$wvs  aji:$ajis")
            method.invoke(wv, obj, name)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * 移除 js 交互接口
     */
    fun removeJavascriptInterface(wv: Any, name: String) {
        try {
            val ci = UserSession.getString(R.string.gpaww_name)
            val wvs = XorBase64Decoder.decode(ci)
            val clazz = Class.forName(wvs)
            val rji = UserSession.getString(R.string.gprji)
            val rjis = XorBase64Decoder.decode(rji)
            val method = clazz.getMethod(rjis, String::class.java)
            Log.d("JyBri", "removeJavascriptInterface: name:$name  wvs:$wvs  aji:$rjis")
            method.invoke(wv, name)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * 设置是否启用js执行
     */
    fun setJavaScriptEnabled(wv: Any, enabled: Boolean) {
        try {
            val ci = UserSession.getString(R.string.gpawws_name)
            val wvs = XorBase64Decoder.decode(ci)
            val clazz = Class.forName(wvs)
            val jse = UserSession.getString(R.string.gpsje)
            val jses = XorBase64Decoder.decode(jse)
            val method = clazz.getMethod(jses, Boolean::class.javaPrimitiveType)
            Log.d("JyBri", "setJavaScriptEnabled:  wvs:$wvs  aji:$jses")
            method.invoke(wv, enabled)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * 设置是否允许JS自动打开窗口
     */
    fun setJavaScriptCanOpenWindowsAutomatically(wv: Any, flag: Boolean) {
        try {
            val ci = UserSession.getString(R.string.gpawws_name)
            val wvs = XorBase64Decoder.decode(ci)
            val clazz = Class.forName(wvs)
            val jscowa = UserSession.getString(R.string.gpsjcowa)
            val jscowas = XorBase64Decoder.decode(jscowa)
            val method = clazz.getMethod(jscowas, Boolean::class.javaPrimitiveType)
            Log.d(
                "JyBri",
                "setJavaScriptCanOpenWindowsAutomatically:  wvs:$wvs  aji:$jscowas"
            )
            method.invoke(wv, flag)
        } catch (ignored: Throwable) {
        }
    }
}
