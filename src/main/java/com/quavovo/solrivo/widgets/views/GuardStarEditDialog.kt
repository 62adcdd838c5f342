/*
 * Shows a small centred dialog where the user types a whole number of months, and returns that
 * number through ResultCallback when confirm is pressed. onCreateView inflates the layout once and
 * reuses the same view and binding if the fragment creates its view again. onActivityCreated
 * styles the input and attaches the watcher and button handlers, and onStart sizes and dims the
 * window. The watcher keeps typed numbers between 1 and 9999.
 */
package com.quavovo.solrivo.widgets.views

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.km.core.base.BasicFragment
import com.km.live.R
import com.quavovo.solrivo.App
import databinding.DialogGuardStarEditBinding
import session.UserSession
import util.DensityUtils
import util.ViewStyler

class GuardStarEditDialog : BasicFragment(), View.OnClickListener {

    private lateinit var binding: DialogGuardStarEditBinding;
    /**
     * Root of the first inflated layout, kept so that later view creations reuse it instead of
     * inflating again.
     */
    private var cachedView: View? = null;
    private var resultCallback: ResultCallback<Int>? = null;
    /**
     * Watcher currently attached to the input, kept so that a repeat of onActivityCreated can
     * remove it before adding a new one.
     */
    private var inputWatcher: TextWatcher? = null;

    public fun setResultCallback(callback: ResultCallback<Int>?) {
        this.resultCallback = callback;
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (cachedView == null) {
            binding = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.dialog_guard_star_edit, container, false);
            cachedView = binding.getRoot();
        } else {
            // A reused view may still be attached to its previous parent, and it must be detached
            // before it is returned to be added again.
            val parent = cachedView!!.getParent() as ViewGroup
            parent.removeView(cachedView)
            //DataBindingUtil.getBinding获取绑定数据，而后通过 binding.getRoot 获取部局集
            binding = DataBindingUtil.getBinding(cachedView!!)!!
        }
        binding.editInput.setHint(UserSession.getString(com.km.solrivo.R.string.guard_star_input_month));
        binding.cancelButton.setText(UserSession.getString(com.km.login.R.string.cancel));
        binding.confirmButton.setText(UserSession.getString(com.km.login.R.string.confirm2));
        return cachedView!!;
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState);
        ViewStyler(binding.getRoot())
            .solid(App.getColorRes(R.color.pure_white), DensityUtils.dpToPxF(1f));

        ViewStyler(binding.editInput)
            .solid(App.getColorRes(R.color.pure_white), DensityUtils.dpToPxF(1f), DensityUtils.dp2px(0.5f), App.getColorRes(com.km.tim.R.color.color_bfbfbf));
        binding.editInput.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        binding.editInput.setGravity(Gravity.CENTER);
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length <= 0) {
                    return;
                }
                // at most four digits are allowed
                if (s.length >= 5) {
                    // For example, typing a fifth digit after 1234 replaces the text with 9999;
                    // setText fires this method again with four characters, and that call then
                    // takes the parse branch.
                    binding.editInput.setText("9999");
                    val pos: Int = binding.editInput.getText().length;
                    binding.editInput.setSelection(pos);
                    return;
                }
                try {
                    // Text that is not a valid integer is left as it is by the empty catch; a
                    // value of 0 or below becomes 1, and the cursor moves to the end.
                    val num: Int = Integer.valueOf(s.toString());
                    if (num <= 0) {
                        binding.editInput.setText("1");
                    }
                    val pos: Int = binding.editInput.getText().length;
                    binding.editInput.setSelection(pos);
                } catch (error: Exception) {
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        // Without this removal, a reused input would run the clamping once for each attached
        // watcher.
        inputWatcher?.let { binding.editInput.removeTextChangedListener(it) }
        inputWatcher = watcher
        binding.editInput.addTextChangedListener(watcher)
        binding.confirmButton.setOnClickListener {
            val monthStr = binding.editInput.getText().toString();
            // Empty input keeps the dialog open; a value that fails to parse skips the callback
            // but still dismisses.
            if (monthStr.isEmpty()) {
                return@setOnClickListener;
            }
            try {
                resultCallback?.onResult(Integer.valueOf(monthStr));
            } catch (error: Exception) {
            }
            dismiss();
        }
        binding.cancelButton.setOnClickListener {
            dismiss();
        }
    }

    override fun onStart() {
        super.onStart()
        val window = getDialog()?.getWindow() ?: return
        val params = window.getAttributes()
        // Adds dimming behind the dialog and centres it at its content size.
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params)
    }

    override fun onClick(v: View?) {

    }

    /**
     * Receives the entered month count; the dialog passes only non-null values.
     */
    interface ResultCallback<T> {
        fun onResult(data: T?);
    }
}
