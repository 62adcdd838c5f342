/*
 * Shows a captcha entry dialog. It loads an image from a URL, collects the typed code and submits
 * it through ValidateManager together with the action. The init block looks up and wires the
 * inflated views, then loads the first image. Closing goes through EventBus: the close button
 * posts an event with code 6204. The dialog listens for 6204 only while attached to a window and
 * dismisses itself when that code arrives. Each dismiss then calls ValidateManager.failPending().
 */
package app.dialog3

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.cache.ValidateManager
import app.image2.ImageLoader
import lifecycle2.EventBus
import app.network.CountdownDialog
import app.util.DisplayUtils
import app.util.LocalizedStrings
import com.km.core.R

class ValidateCodeDialog(
    activity: Activity,
    private val action: String,
    private val url: String
) : CountdownDialog(activity, R.style.dialog), View.OnClickListener, EventBus.EventListener {

    /**
     * This initializer runs before the init block, so the views that init looks up already exist.
     */
    private val mRootView: View =
        layoutInflater.inflate(R.layout.layout_validate, null)
    private val iconImageView: ImageView
    private val mEditText: EditText

    /**
     * Any route that dismisses the dialog, including the close button and any 6204 event, also
     * triggers failPending.
     */
    override fun dismiss() {
        super.dismiss()
        ValidateManager.getInstance().failPending()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to attachment and undone in onDetachedFromWindow, so 6204 events
        // only reach a dialog that is on screen.
        EventBus.getInstance().register(this, 6204)
    }

    override fun onClick(v: View?) {
        // A null view throws here instead of being ignored.
        when (v!!.id) {
            R.id.layout_validate_commit_tv -> ValidateManager.getInstance().sendValidateCheck(
                action,
                mEditText.text.toString()
            )

            R.id.layout_validate_close_iv -> {
                // The close button does not dismiss directly; it posts event 6204 with false as
                // data, which this dialog's onEvent handles and any other 6204 listener can also
                // see.
                val message = EventBus.EventMessage(6204)
                message.data = java.lang.Boolean.valueOf(false)
                EventBus.getInstance().post(message)
            }

            R.id.layout_validate_code_iv -> this.loadCaptcha()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = getWindow()
        if (window != null) {
            window.setContentView(this.mRootView)
            val layoutParams = window.getAttributes()
            // The width is fixed at 269 dp converted to pixels, and the dialog is centred.
            layoutParams.width = DisplayUtils.dpToPx(269.0f)
            layoutParams.height = -2
            layoutParams.gravity = Gravity.CENTER
            layoutParams.windowAnimations = R.style.popWindow_animation
            window.setAttributes(layoutParams as android.view.WindowManager.LayoutParams)
            window.clearFlags(131072)
        }
    }

    private fun loadCaptcha() {
        // With an empty URL nothing is requested and the image view keeps whatever it showed
        // before.
        if (!this.url.isEmpty()) {
            ImageLoader.getInstance().displayUrl(
                this.iconImageView,
                this.url + "&t=" + System.currentTimeMillis()
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getInstance().unregister(this)
    }

    override fun onEvent(message: EventBus.BusEvent?) {
        // Any 6204 message dismisses the dialog, whatever its data holds.
        if (message!!.what == 6204) {
            dismiss()
        }
    }

    /**
     * iconImageView and mEditText are assigned here, before loadCaptcha uses them at the end of
     * this block.
     */
    init {
        (this.mRootView.findViewById<View?>(R.id.layout_validate_tip_tv) as TextView).setText(
            LocalizedStrings.getInstance().getString(R.string.validate_code_tip)
        )
        this.iconImageView = this.mRootView.findViewById<View?>(R.id.layout_validate_code_iv) as ImageView
        val commitView = this.mRootView.findViewById<View?>(R.id.layout_validate_commit_tv) as TextView
        this.mEditText = this.mRootView.findViewById<View?>(R.id.layout_validate_code_et) as EditText
        (this.mRootView.findViewById<View?>(R.id.layout_validate_close_iv) as ImageView)
            .setOnClickListener(this)
        commitView.setText(LocalizedStrings.getInstance().getString(R.string.commit))
        commitView.setOnClickListener(this)
        this.iconImageView.setOnClickListener(this)
        this.mEditText.setHint(
            LocalizedStrings.getInstance()
                .getString(R.string.validate_code_enter)
        )
        // The first captcha loads when the dialog is constructed, before it is shown; tapping the
        // image reloads it.
        this.loadCaptcha()
    }
}
