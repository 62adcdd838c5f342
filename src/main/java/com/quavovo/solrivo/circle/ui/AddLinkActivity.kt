/*
 * Lets the user enter or edit a link URL and an optional title, prefilled from an incoming "link"
 * extra, and returns them as a LinkBean under the same "link" key with RESULT_OK. Views are styled
 * and wired in initViews, and keyboard events resize a spacer. Clicks close, cancel or confirm,
 * and a blank URL on confirm shows a toast instead of finishing.
 */
package com.quavovo.solrivo.circle.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.km.core.base.BasicActivity
import com.km.tim.R
import com.quavovo.solrivo.circle.model.LinkBean
import databinding.AcAddLinkBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.KeyboardUtils
import util.ViewStyler
import com.km.core.view.ToastUtils
import utils.ViewUtils

class AddLinkActivity : BasicActivity(), View.OnClickListener {

    private lateinit var binding: AcAddLinkBinding;

    /**
     * Holds the latest delayed spacer resize, so each new keyboard event cancels any still waiting
     * and only the last change within 200 ms is applied.
     */
    private var pendingJob: Job?=null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, com.km.solrivo.R.layout.ac_add_link)
        initViews()
    }

    private fun initViews(){
        ViewStyler(binding.lyLink).solid(ViewUtils.getColor(R.color.color_f6f6f6), ViewUtils.dpToPx(20))
        ViewStyler(binding.lyTitle).solid(ViewUtils.getColor(R.color.color_f6f6f6), ViewUtils.dpToPx(20))
        // Resize the spacer below the inputs to match the soft keyboard height
        KeyboardUtils.setOnKeyboardVisibilityListener(this) { visible, height ->
            pendingJob?.cancel()
            pendingJob = lifecycleScope.launch {
                delay(200)
                binding.vKeyboard.layoutParams.height = if (visible) height else 0
                // Assigning the layout params again requests a relayout, which changing the height
                // field alone does not.
                binding.vKeyboard.setLayoutParams(binding.vKeyboard.layoutParams)
            }
            false
        }
        binding.setClick(this)
        ViewStyler(binding.lyRoot).solid(0xffffffff.toInt(), 0f).corners(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0f, 0f)
        ViewStyler(binding.tvConfirm).solid(ViewUtils.getColor(R.color.color_0a0a0a),ViewUtils.dpToPx(13))
        intent?.getParcelableExtra<LinkBean>("link")?.let {
            binding.etLink.setText(it.url)
            binding.etTitle.setText(it.title)
        }
        // Puts the cursor after any prefilled URL; with no extra the length is 0.
        binding.etLink.setSelection(binding.etLink.text.length)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, so the link field takes focus each time the screen becomes visible.
        binding.etLink.requestFocus()
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.ivClose,
            binding.tvCancel,
               -> finish()
            binding.tvConfirm -> {
                // Trimming means a URL of only spaces counts as empty and is rejected.
                val url = binding.etLink.text.toString().trim()
                if (url.isEmpty()) {
                    ToastUtils.show(this,com.km.solrivo.R.string.please_input_link)
                    return
                }
                val title = binding.etTitle.text.toString().trim()
                val bean =LinkBean(url, title)
                // The cast picks putExtra's Parcelable overload, matching the getParcelableExtra
                // read in initViews.
                val data = Intent().apply { putExtra("link", bean as Parcelable) }
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }
}
