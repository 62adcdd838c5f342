/*
 * A chat screen for one uid hosts a `ChatMsgListFragment` under an input bar. After the view is
 * created it reads the arguments, wires the input bar and adds the list child once. Text submitted
 * in the input is sent as a text message through the child, and a reset from the input scrolls the
 * list to the bottom. A touch outside the open input panels collapses them, and once the activity
 * is finishing, whichever of `onStop` or `onDestroy` runs first drops the child reference.
 */
package com.km.tim.ui.room

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import im.callback.MessageActions
import com.km.core.base.BasicFragment
import com.km.tim.R
import com.km.tim.ui.chat.ChatMsgListFragment
import app.databinding2.ChatInputBaseBinding
import app.im3.MessageBuilder

class LiveMsgListFragment : BasicFragment() {
    /**
     * This stays null until `addMsgListFragment()` runs and becomes null again after `release()`.
     */
    private var msgFragment : ChatMsgListFragment? = null
    private var released = false
    private var uid: String? = null
    private var isAssistant = false
    private val binding : ChatInputBaseBinding by lazy { createBinding() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the fragment place its view in the parent container instead of showing it as a
        // separate dialog.
        setShowsDialog(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // `onStop` makes the same check, and the `released` flag makes the release run only once.
        if (activity?.isFinishing == true) {
            release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    override fun onStop() {
        super.onStop()

        if (activity?.isFinishing == true) {
            release()
        }
    }

    private fun initialize() {
        readArguments()
        setupViews()
    }

    private fun readArguments() {
        val arguments = arguments
        if (arguments != null) {
            // `getString` gives null when the key is missing or not a String, and then the int
            // value is used, so a missing key yields "0".
            uid = arguments.getString("uid") ?: arguments.getInt("uid", 0).toString()
            isAssistant = arguments.getBoolean("isAssistant", false)
        }
    }

    private fun setupViews() {
        // A touch outside the open input panels collapses them
        binding.view.setOnTouchListener { v, event ->
            if (event != null) {
                // Only ACTION_DOWN while the extra layout is showing is handled; returning true
                // consumes the touch, while every other case returns false and lets it through.
                if (event.action == MotionEvent.ACTION_DOWN && binding.imChatInputLayout.isExtraLayoutShowing()) {
                    if (!isTouchInside(binding.imChatInputLayout.getEmojiView(), event)
                        && !isTouchInside(binding.imChatInputLayout.getSnedView(), event)
                        && !isTouchInside(binding.imChatInputLayout.getFunctionLayoutView(), event)
                    ) {
                        binding.imChatInputLayout.resetState()
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }

        setupInput()

        addMsgListFragment()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupInput() {
        binding.imChatInputLayout.setContextAndView(requireActivity())
        binding.imChatInputLayout.setIMChatInputListener(object: MessageActions {
            // These callbacks report false, and `stop()` does nothing.
            override fun isVisible(): Boolean {
                return false
            }
            override fun isEnabled(): Boolean {
                return false
            }
            override fun isPlaying(): Boolean {
                return false
            }

            override fun stop() {
            }

            // This receives the submitted input text; empty text is dropped, and anything else
            // goes through the child list as a text message.
            override fun setLabel(sub: String) {
                if (sub.isEmpty()) {
                    return
                }
                msgFragment?.sendMessage(MessageBuilder.createTextMessage2(sub))
            }

            override fun reset() {
                msgFragment?.scrollToBottom(200L)
            }
        })

        // Of the input features, only the emoji panel stays visible.
        binding.imChatInputLayout.setMicVisible(false)
        binding.imChatInputLayout.setSnapVisible(false)
        binding.imChatInputLayout.setFuncVisible (false)
        binding.imChatInputLayout.setEmojiVisible(true)
    }

    private fun addMsgListFragment() {
        // The null check keeps a single child even if `setupViews()` runs again, and the child is
        // tagged "ChatMsgListFragment" in `msgList`.
        if (msgFragment == null) {
            msgFragment = ChatMsgListFragment()
            val bundle = Bundle()
            bundle.putString("uid", uid)
            msgFragment?.arguments = bundle
            childFragmentManager.beginTransaction()
                .replace(R.id.msgList, msgFragment!!, "ChatMsgListFragment")
                .commitAllowingStateLoss()
        }
    }

    private fun release() {
        if (released) {
            return
        }
        released = true

        msgFragment = null
    }

    /**
     * Raw screen coordinates are compared with the view's on-screen box from its measured size,
     * edges included. For example, a view at (100, 200) sized 50×40 covers x 100..150 and y
     * 200..240, so a touch at x 150.7 truncates to 150 and counts as inside.
     */
    fun isTouchInside(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = event.rawX
        val y = event.rawY
        val absoluteLeft = location[0]
        val absoluteRight = absoluteLeft + view.measuredWidth
        val absoluteTop = location[1]
        val absoluteBottom = absoluteTop + view.measuredHeight
        return x.toInt() in absoluteLeft..absoluteRight && y.toInt() in absoluteTop..absoluteBottom
    }

    private fun createBinding() : ChatInputBaseBinding {
        // The layout is inflated with no parent, and `onCreateView` returns its root.
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_tim_im_chat, null, false)
    }
}
