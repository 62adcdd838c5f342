/*
 * Base activity that sets up each screen's orientation, language, layout direction, system bar
 * styling and tracking in onCreate, then finishes itself when the event bus delivers one of three
 * registered ids. Bus events pass through handleEvent, which turns them into message codes, and
 * then through WeakActivityHandler, which calls finishIfActive on the thread that built it. An
 * activity joins ActivityTracker in onCreate and is removed again in finish, onPause, onStop and
 * onDestroy; onDestroy also unregisters the listener and clears the handler's reference. When
 * UserSession.startCount is 0, onCreate ends early and finishes without tracking the screen or
 * registering for events.
 */
package com.km.core.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Process
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.config.GlobalConfig
import app.locale.LanguageManager
import app.locale.toLocale
import app.ui.ActivityTracker
import app.util.AppLogger
import app.util.InputUtils
import app.util.StatusBarUtils
import app.util.ToolbarUtils
import com.km.core.R
import app.context.AppContextHolder
import session.UserSession
import java.io.IOException
import java.lang.ref.WeakReference
import com.km.core.view.LoadingDialog
import com.km.core.view.LoadingDialogUtils
import lifecycle2.EventBus
import com.therouter.TheRouter

/**
 * Base screen. It locks portrait by default, applies the app language and layout direction,
 * registers itself with ActivityTracker and ActivityTracker, and finishes itself when one of three
 * bus events arrives.
 */
abstract class BasicActivity : AppCompatActivity() {
    /**
     * Assigned in the init block at the end of the class. The same instance is passed to register
     * and unregister, so it must not be replaced between those calls.
     */
    private val eventListener: EventBus.EventListener

    // 将事件转为 Handler 消息，交由 finishIfActive 处理
    private fun handleEvent(activity: BasicActivity, event: EventBus.BusEvent) {
        // Zero means the id is not one of the three registered ones, and nothing is posted.
        var what = 0
        if (event.id == -1242934190) {
            what = 1
        } else if (event.id == -1277227987) {
            // Every instance that receives this id posts code 2 and finishes, but only the one
            // that ActivityTracker.isTop reports opens the login route, using the application
            // context.
            if (ActivityTracker.isTop(activity)) {
                TheRouter.build("/login/login").navigation(AppContextHolder.getContext())
            }
            what = 2
        } else if (event.id == 1799976727) {
            what = 3
        }
        // Posting with zero delay queues the finish on the handler's looper, which is the thread
        // that ran onCreate, instead of finishing inside the bus callback. A null handler drops
        // the event.
        if (what != 0 && activity.handler != null) {
            activity.handler!!.sendEmptyMessageDelayed(what, 0)
        }
    }

    /**
     * Stays null until onCreate gets past the startCount check.
     */
    private var handler: WeakActivityHandler? = null
    private var toolbar: Toolbar? = null
    @JvmField
    var navClickListener: NavClickListener? = null
    /**
     * Created lazily by showLoading and reused; onDestroy dismisses it and drops it.
     */
    private var progressDialog: LoadingDialog? = null
    private val tag: String = "BasicActivity"

    /**
     * 是否需要隐藏键盘
     */
    protected open fun shouldHideKeyboardOnTouch(): Boolean {
        return false
    }

    /**
     * 是否锁定竖屏
     */
    protected open fun shouldLockPortrait(): Boolean {
        return true
    }

    /** Whether the layout holds the toolbar (real_tool_bar) that getToolbar finds; the legacy search screens say so. */
    protected open fun hasToolbar(): Boolean = true

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TheRouter.inject(this)
        applyNavigationBarColor()
        if (shouldLockPortrait()) {
            // Subclasses opt out by overriding shouldLockPortrait to return false.
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Audit mode forces right-to-left layout for the whole window. Otherwise left-to-right is
        // set explicitly instead of being taken from the locale.
        if (GlobalConfig.isAuditMode()) {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        // The status bar is made translucent here, which is why getToolbar adds a top margin equal
        // to the status bar height.
        ToolbarUtils.setTranslucentStatusBar(this.window)
        StatusBarUtils.setLightStatusBar(this.window, true)
        // The restart broadcast is limited to this app's own package. The process then tries to
        // kill itself; if exec throws, the error is ignored and finish still runs, and the return
        // skips tracking and event registration.
        if (UserSession.startCount == 0) {
            val intent = Intent(AppContextHolder.getContext().packageName + ".restart")
            intent.setPackage(AppContextHolder.getContext().packageName)
            sendBroadcast(intent)
            try {
                Runtime.getRuntime().exec("kill -9 " + Process.myPid())
            } catch (e: IOException) {
            }
            finish()
            return
        }
        navClickListener = NavClickListener()
        handler = WeakActivityHandler(this)
        // canonicalName is null for anonymous or local subclasses, and ActivityTracker.add then
        // receives that null.
        val className = this.javaClass.canonicalName
        ActivityTracker.add(this, className)
        ActivityTracker.getInstance().add(this)
        AppLogger.logError("AppManger onCreate", tag)
        registerEvents()
    }

    private fun registerEvents() {
        EventBus.getInstance().register(eventListener, -1242934190, -1277227987, 1799976727)
    }

    /** 修改导航栏颜色 (API 27+ 支持)  */
    private fun applyNavigationBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            window.navigationBarColor = this.getColor(android.R.color.white)
        }
    }

    protected open fun onHomeClick() {
        this.onBackPressed()
    }

    /**
     * A child activity, or one that is already finishing, counts as not alive, so finishIfActive
     * does not call finish a second time on the same screen.
     */
    private fun isAlive(): Boolean {
        return !this.isChild && !this.isFinishing
    }

    protected open fun finishIfActive() {
        if (this.isAlive()) {
            this.finish()
        }
    }

    override fun attachBaseContext(base: Context) {
        // The language from LanguageManager is set before the base context is attached, so
        // resources this activity loads resolve in that language.
        val configuration: Configuration = base.resources.configuration
        configuration.setLocale(LanguageManager.currentLanguage.toLocale())
        super.attachBaseContext(base.createConfigurationContext(configuration))
    }

    /**
     * 键盘事件处理
     */
    public override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Example: a focused EditText at window position (100, 400) with size 300x80 spans x
        // 100..400 and y 400..480. A touch at (250, 450) keeps the keyboard open, and a touch at
        // (250, 600) hides it.
        if (shouldHideKeyboardOnTouch()) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val v = this.currentFocus
                if (v is EditText) {
                    val location = IntArray(2)
                    v.getLocationInWindow(location)
                    val left = location[0]
                    val top = location[1]
                    val bottom = top + v.getHeight()
                    val right = left + v.getWidth()
                    // The bounds are strict, so a touch exactly on an edge counts as outside.
                    if (ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom) {
                        // 点击的是输入框区域，保留点击EditText的事件
                    } else {
                        InputUtils.hideKeyboard(v)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @Deprecated("")
    fun getToolbar(): Toolbar {
        // The lookup and the status-bar margin run only once, and later calls return the cached
        // toolbar. The layout must contain real_tool_bar inside a LinearLayout, or the !! or the
        // cast throws.
        if (this.toolbar == null) {
            this.toolbar = this.findViewById(R.id.real_tool_bar)
            val params = toolbar!!.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
            toolbar!!.layoutParams = params
        }
        return toolbar!!
    }

    /** Shows the screen's loading dialog (created once, dismissed at the latest in onDestroy). */
    open fun showLoading() {
        // Does nothing once the activity is finishing, so no dialog is shown on a closing window.
        if (isFinishing) return
        if (progressDialog == null) progressDialog = LoadingDialog(this)
        progressDialog!!.show()
    }

    open fun dismissLoading() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun finish() {
        // Removing the activity from the tracker instance before super.finish means the tracker
        // stops listing this screen as soon as it starts closing.
        ActivityTracker.getInstance().remove(this)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the dialog here keeps its window from outliving the activity.
        if (this.progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
        unregisterEvents()
        ActivityTracker.remove(this)
        ActivityTracker.getInstance().remove(this)
        AppLogger.logError("AppManger onDestroy", tag + ":" + this.javaClass.name)
        // Clearing the weak reference makes any message still queued for this activity return
        // early in handleMessage.
        if (handler != null && handler!!.activityRef != null) {
            val activityWeakReference = handler!!.activityRef
            activityWeakReference.clear()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home item is handled, and it calls onBackPressed directly rather than
        // onHomeClick. Every other item returns false without reaching the superclass.
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Removing a finishing screen here takes it out of ActivityTracker before onDestroy, which
        // removes it again.
        if (this.isFinishing) {
            ActivityTracker.remove(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (this.isFinishing) {
            ActivityTracker.remove(this)
        }
    }

    private fun unregisterEvents() {
        EventBus.getInstance().unregister(eventListener)
    }

    private class WeakActivityHandler(activity: BasicActivity) :
        Handler() {

        /**
         * Held weakly so that queued messages do not keep a destroyed activity alive.
         */
        val activityRef: WeakReference<BasicActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = this.activityRef.get() ?: return
            // Codes 1 to 4 all finish the activity if it is alive, and 20 dismisses the shared
            // LoadingDialogUtils dialog instead. handleEvent only sends 1, 2 and 3.
            when (msg.what) {
                1 -> activity.finishIfActive()
                2 -> activity.finishIfActive()
                3 -> activity.finishIfActive()
                20 -> LoadingDialogUtils.dismiss()
                4 -> activity.finishIfActive()
            }
        }

        companion object
    }

    @Deprecated("")
    inner class NavClickListener : View.OnClickListener {

        /**
         * Goes through onHomeClick, so a subclass override changes what the navigation click does,
         * but not the menu home item.
         */
        override fun onClick(v: View) {
            this@BasicActivity.onHomeClick()
        }
    }

    init {
        // The lambda passes this activity to handleEvent. The bus holds the listener until
        // onDestroy unregisters it.
        eventListener = EventBus.EventListener { event -> handleEvent(this, event) }
    }
}
