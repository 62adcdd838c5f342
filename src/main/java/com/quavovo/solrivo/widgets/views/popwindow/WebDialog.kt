/*
 * Shows a web page inside a translucent full-screen dialog whose content frame spans the screen
 * width, with a height taken from a ratio. The companion factories put the URL, ratio and
 * outside-touch flag into the arguments. onActivityCreated reads them, sizes the frame and wires
 * the close icon, then adds a WebFragment as a child with the values forwarded. Background taps,
 * the close icon and the web fragment's listener dismiss the dialog with state loss allowed.
 * Registered destroy callbacks receive the URL when the fragment is destroyed.
 */
package com.quavovo.solrivo.widgets.views.popwindow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.km.core.base.BasicFragment
import com.km.solrivo.R
import com.quavovo.solrivo.fragment.WebFragment
import util.DensityUtils

open class WebDialog : BasicFragment() {
    private var url: String? = ""
    private var ratio = 1f

    private var closeView: ImageView? = null
    private var closeWhenTouchOutside = true
    private var monopoly = false
    /**
     * Filled only through addCallback, which skips duplicates, so each listener is notified once
     * per destroy, in the order it was registered.
     */
    private val callbacks = ArrayList<DestroyCallback>()

    fun addCallback(callback: DestroyCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * Merges the forwarded keys into the given bundle, or into a new one when it is null, so these
     * keys overwrite any the caller already set. A vote id missing from this dialog's arguments is
     * passed on as 0.
     */
    open fun attachWebFragment(webFragment: WebFragment, bundle: Bundle?) {
        val args = bundle ?: Bundle()
        args.putInt("extra_vote_id", arguments?.getInt("extra_vote_id") ?: 0)
        args.putString("extra_web_data", arguments?.getString("extra_web_data"))
        args.putString("base_webview_url", url)
        args.putBoolean("extra_handle_back", false)

        webFragment.arguments = args
        webFragment.setWebFragmentListener(object : WebFragment.PageListener {
            override fun onLoadingChanged(noData: Boolean) {
                if (noData || isCloseWhenTouchOutside()) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onRequestRefresh() {}

            // When the page finishes, the close icon is hidden, if the layout has one.
            override fun onFinish() {
                getCloseView()?.visibility = View.GONE
            }
        })
        // The child goes into R.id.frame_layout, so setupViews must already have run on the
        // inflated view.
        childFragmentManager.beginTransaction().run {
            add(R.id.frame_layout, webFragment, "WebDialog")
            commit()
        }
    }

    protected fun getCloseView(): ImageView? {
        return closeView
    }

    /**
     * 是否点击背景可以销毁
     */
    fun isCloseWhenTouchOutside(): Boolean {
        return closeWhenTouchOutside
    }

    /**
     * When arguments are null, the defaults stay as they are: an empty URL, a ratio of 1 and
     * closing on outside touch.
     */
    open fun readArguments() {
        if (arguments != null) {
            url = requireArguments().getString("extra_url")
            // getFloat gives 0f when the key is absent, which makes setupViews use the full screen
            // height.
            ratio = requireArguments().getFloat("extra_ratio")
            closeWhenTouchOutside = requireArguments().getBoolean(
                    "extra_close_when_touch_outside",
                    true
            )
            monopoly = requireArguments().getBoolean("extra_monopoly", false)
        }
    }

    open fun setupViews() {
        // Background taps close only when closeWhenTouchOutside is set, while the close icon below
        // always closes.
        requireView().setOnClickListener { dismissIfCloseOnTouch(this) }
        closeView = requireView().findViewById(R.id.close_iv)
        if (closeView != null) {
            closeView!!.setOnClickListener { dismissOnCloseClick(this) }
        }
        val rootLayout = requireView().findViewById<View>(R.id.frame_layout)!!
        val width = DensityUtils.getScreenWidth()
        // For example, a width of 1080 and a ratio of 1.5 give a height of 1620, and a ratio of 0
        // gives the screen height.
        val height =
                if (ratio != 0f) (width.toFloat() * ratio).toInt() else DensityUtils.getScreenHeight()
        (rootLayout.layoutParams as RelativeLayout.LayoutParams).apply {
            this.width = width
            this.height = height
        }
    }

    open fun showWebFragment() {
        val webFragment = WebFragment()
        attachWebFragment(webFragment, null)
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The order matters: setupViews needs ratio, and showWebFragment needs url and the sized
        // frame.
        readArguments()
        setupViews()
        showWebFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_web, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        for (callback in callbacks) {
            callback.onDestroyed(this, url)
        }
    }

    interface DestroyCallback {
        fun onDestroyed(webDialog: WebDialog, url: String?)
    }

    companion object {
        fun create(url: String, ratio: Float): WebDialog {
            // Uses the default of closing on an outside touch.
            return newInstance(url, ratio, true)
        }

        fun newInstance(
                url: String,
                ratio: Float,
                closeWhenTouchOutside: Boolean
        ): WebDialog {
            return WebDialog().apply {
                arguments = Bundle().apply {
                    putString("extra_url", url)
                    putFloat("extra_ratio", ratio)
                    putBoolean(
                            "extra_close_when_touch_outside",
                            closeWhenTouchOutside
                    )
                }
            }
        }

        private fun dismissIfCloseOnTouch(dialog: WebDialog) {
            if (dialog.closeWhenTouchOutside) {
                dialog.dismissAllowingStateLoss()
            }
        }

        private fun dismissOnCloseClick(dialog: WebDialog) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
