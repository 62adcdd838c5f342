/*
 * Shows an editor for one of three custom auto-response messages (welcome, focus or gift type),
 * picked by an intent extra. onCreate reads the type and the stage value, chooses title and hint
 * strings, sets up the back button and then adds a save label to the toolbar. A text watcher keeps
 * a length counter and the save label's activated state in step with the editor. The companion
 * exposes the type codes and extra keys that callers use to build the intent.
 */
package com.quavovo.solrivo.live.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.km.core.base.BasicActivity
import com.km.solrivo.R
import com.quavovo.solrivo.App
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import util.DensityUtils
import app.util.ToolbarUtils
import vo.StageAssistViewModel
import yj.ActivityLiveAutoResponseBinding

class AutoResponseActivity: BasicActivity() {
    lateinit var binding: ActivityLiveAutoResponseBinding
    /**
     * Nullable because the extra is read through intent?, so it stays null when there is no
     * intent.
     */
    private var customType: Int? = 0
    private var stageValue: Int? = 0
    private val viewModel: StageAssistViewModel by lazy {
        ViewModelProvider(this).get(StageAssistViewModel::class.java)
    }

    private val scope = MainScope()

    lateinit var tvSave: TextView


    /**
     * This must run before onCreate reads tvSave, because reading the lateinit field first would
     * throw.
     */
    fun addSaveAction() {
        tvSave = layoutInflater.inflate(R.layout.textview_option_save, null) as TextView
        // The width wraps the text and the height is a fixed 22.5 dp converted to pixels.
        val toolbarParam = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(22.5f)
        )
        toolbarParam.gravity = Gravity.END
        toolbarParam.marginEnd = DensityUtils.dp2px(15.0f)
        getToolbar().addView(tvSave, toolbarParam)
        tvSave.text = App.getStringRes(com.km.tim.R.string.done)
        tvSave.setOnClickListener {
             onSaveClicked(it)
        }
    }

    private fun onSaveClicked(view: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_auto_response)

        // The type falls back to TYPE_WELCOME when the extra is missing. A value other than 1 or
        // 2, such as 5, matches no branch below, so the welcome strings are kept.
        customType = intent?.getIntExtra(customTypeKey, TYPE_WELCOME)
        stageValue = intent?.getIntExtra(StageAssistActivity.key, 0)
        var titleId = R.string.custom_welcome_msg
        var hintId = R.string.custom_welcome_msg_hint
        when(customType) {
            TYPE_FOCUS -> {
                titleId = R.string.custom_focus_thx
                hintId = R.string.custom_focus_thx_hint
            }

            TYPE_GIFT -> {
                titleId = R.string.custom_gift_thx
                hintId = R.string.custom_gift_thx_hint
            }
        }
        ToolbarUtils.setBackButton(getToolbar(), this, App.getStringRes(titleId), navClickListener)
        addSaveAction()
        binding.etContent.setHint(App.getStringRes(hintId))
        // Sets the starting state so the save label is inactive when the editor is empty.
        tvSave.isActivated = binding.etContent.text.toString().isNotEmpty()
        binding.tvCount.text = "0/30"
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editer: Editable?) {
                // For example, typing "hello" shows 5/30.
                binding.tvCount.text = "${editer.toString().length}/30"
                // Any text makes the label active, including text that is only spaces.
                tvSave.isActivated = editer.toString().length > 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any coroutine started in scope from outliving the activity.
        scope.cancel()
    }

    /**
     * The constants are private, and other classes read them through these getters.
     */
    companion object {
        private const val TYPE_WELCOME = 0
        private const val customTypeKey = "key_custom_type"
        private const val customMsgKey = "key_custom_msg"
        private const val TYPE_FOCUS = 1
        private const val TYPE_GIFT = 2
        fun getTypeFocus(): Int = TYPE_FOCUS
        fun getTypeGift(): Int = TYPE_GIFT
        fun getTypeWelcome(): Int = TYPE_WELCOME
        fun getCustomMsgKey(): String = customMsgKey
        fun getCustomTypeKey(): String = customTypeKey
    }
}
