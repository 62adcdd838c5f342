/*
 * Bottom-anchored dialog that collects a whole number of at most 999 and reports it with the gid
 * taken from its arguments. setArguments reads the gid and onCreateView inflates the layout,
 * labels the keyboard action and sets the hint. onActivityCreated then adds a digit filter, a
 * watcher that clamps the text to 999 and the editor-action handler. Pressing send stores the
 * parsed value and closes the dialog only when it is above zero. onDismiss hands gid and the
 * stored number to the listener on every close, including closes by back or outside touch.
 */
package com.km.core.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.util.AppLogger
import app.util.DigitInputFilter
import app.util.InputUtils
import com.km.core.R
import com.km.core.base.BasicFragment
import session.UserSession
import toast.ToastUtil

class NumberInputDialog : BasicFragment() {
    private var editText: EditText? = null
    private var gid: Int = 0
    /**
     * Written only by handleEditorAction, so whatever it holds at close, whether a value parsed on
     * send or 0, is what onDismiss reports.
     */
    private var number: Int = 0
    private var onInput: ((Int, Int) -> Unit)? = null

    /** [listener] gets the gid and the accepted number (0 when the dialog closes without one). */
    fun setOnConfirmListener(listener: (Int, Int) -> Unit) {
        onInput = listener
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        // The watcher sees text the filter has already accepted, and "1200" parses to 1200 > 999,
        // so the field becomes "999" with the cursor after its third character. That setText runs
        // the watcher again with 999, which is not above the limit, so it does not loop. Empty
        // text fails toInt and is only logged.
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    val num = s.toString().toInt()
                    // 超过999时限制为999
                    if (num > 999) {
                        editText?.setText("999")
                        editText?.setSelection(3)
                    }
                } catch (e: Exception) {
                    // 不是数字
                    AppLogger.logTrace(e.message)
                }
            }
        })
        
        // setFilters replaces any filters declared in the layout, leaving DigitInputFilter as the
        // only one.
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = DigitInputFilter()
        editText?.setFilters(filters)
        editText?.setOnEditorActionListener { v, actionId, event -> handleEditorAction(v, actionId, event) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.KRoomModeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_number_input, container, false)
        editText = view.findViewById(R.id.editText)
        // Ties the keyboard's action key to IME_ACTION_SEND, the only action id handleEditorAction
        // reacts to.
        editText?.setImeActionLabel(UserSession.getString(R.string.ok), EditorInfo.IME_ACTION_SEND)
        editText?.hint = UserSession.getString(R.string.input_number_no_more_than999)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onInput?.invoke(gid, number)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A missing bundle or key gives gid 0. Since gid is read here, it is set as soon as
        // arguments are attached.
        gid = args?.getInt("extra_gid") ?: 0
    }

    override fun onStart() {
        super.onStart()
        // The window attributes and the keyboard wait for onStart, when the dialog window exists.
        // A missing dialog or window skips both.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val wlp = window.attributes
        wlp.dimAmount = 0.2f
        wlp.flags = wlp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.BOTTOM
        window.attributes = wlp
        editText?.let { InputUtils.showKeyboard(it) }
    }

    /**
     * Returns true for every action id, so the keyboard action is always treated as consumed, not
     * only for send.
     */
    private fun handleEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                // Empty text shows the toast here and then fails toInt below, ending in the catch,
                // so the dialog stays open.
                if (editText?.text?.toString().isNullOrEmpty()) {
                    ToastUtil.show(context, UserSession.getString(R.string.number_cant_be_null))
                }
                
                try {
                    number = editText?.text.toString().toInt()
                    // Typing 0 stores 0 and keeps the dialog open with the same toast. Typing 12
                    // stores 12 and dismisses, so onDismiss reports (gid, 12).
                    if (number <= 0) {
                        ToastUtil.show(context, UserSession.getString(R.string.number_cant_be_null))
                    } else {
                        dismiss()
                    }
                } catch (e: Exception) {
                    // Any text toInt rejects resets number to 0 and clears the field, and the
                    // dialog stays open.
                    number = 0
                    editText?.setText("")
                }
            }
        }
        return true
    }
}
