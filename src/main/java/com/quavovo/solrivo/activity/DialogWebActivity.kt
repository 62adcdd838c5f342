/*
 * Web activity shown as a dialog-like panel whose container height can be derived from a
 * height-to-width ratio extra, capped at screen height, with a tappable empty area and a tinted
 * background. Payment requests get a plain WebFragment added directly, and all other requests use
 * the base class's fragment setup. Activity results and permission results are passed to
 * webFragment after the super call.
 */
package com.quavovo.solrivo.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.util.DisplayUtils
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.fragment.WebFragment

class DialogWebActivity : BaseWebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives 0, which makes applyAspectRatio return without resizing.
        val hwRatio = intent.getFloatExtra("extra_hw_ratio", 0f)
        applyAspectRatio(hwRatio)
    }

    override fun createWebFragment() {
        if (intent.getBooleanExtra("extra_payment", false)) {
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            webFragment = WebFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.frame_layout, webFragment, "WebFragment")
            transaction.commitAllowingStateLoss()
        } else {
            super.createWebFragment()
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the closing transition uses these animations.
        overridePendingTransition(R.anim.act_bottom2top_enter, R.anim.act_bottom_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webFragment.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        webFragment.onPermissionResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 应用宽高比
     * @param hwRatio 高宽比
     */
    private fun applyAspectRatio(hwRatio: Float) {
        // A non-positive ratio is skipped, which also avoids dividing by zero below.
        if (hwRatio <= 0) return

        // 获取屏幕高度
        val maxHeight = DisplayUtils.getScreenHeight()
        // 计算预期高度
        val expectHeight = (DisplayUtils.getScreenWidth() / hwRatio).toInt()
        // 确定最终高度（不超过屏幕高度）
        val height = if (expectHeight > maxHeight) maxHeight else expectHeight

        // 更新frame_layout高度
        val frameLayout = findViewById<View>(R.id.frame_layout)!!
        val params = frameLayout.layoutParams
        params.height = height

        // 显示并设置空区域
        val emptyArea = findViewById<View>(R.id.empty_area)!!
        emptyArea.visibility = View.VISIBLE
        // The click is handled by this activity's own listener implementation, which is inherited
        // from BaseWebViewActivity.
        emptyArea.setOnClickListener(this)

        // 设置主布局背景色
        val mainLayout = findViewById<View>(R.id.main_layout)!!
        mainLayout.setBackgroundColor(App.getColorRes(R.color.black_40))
    }
}
