/*
 * A bottom dialog slides its panel up, shows either a session list or a single conversation in its
 * child container, and slides the panel back down before it closes. `show()` stores the filter
 * key, uid and title before the framework creates the dialog. `initView()` then calls
 * `showContentFragment()`, which picks the child fragment from `uid`. Bus events with code 440002
 * change `uid` and `title` and swap in that conversation; the listener is registered in `onCreate`
 * and unregistered in `onDestroy`.
 */
package com.km.tim.ui.room

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.km.core.dialog.base.BottomDialogFragment
import com.km.tim.R
import com.km.tim.ui.session.SessionListFragment
import app.databinding2.DialogBase
import app.navigation.tagLong
import lifecycle2.EventBus
import app.navigation.dpToPxFloat

class LiveImChatDialog : BottomDialogFragment(), EventBus.EventListener {
    /**
     * Set only by `show()` and never cleared by back navigation, so it records whether the dialog
     * was opened straight into a conversation.
     */
    var hasUid: Boolean = false; private set

    private val fragments = ArrayList<Fragment>()
    private var filterKey: Long = 0
    private var uid: String? = null
    private var title: String? = null
    private val binding : DialogBase by lazy { createBinding() }

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getLayoutId() = 0

    override fun onEvent(msg: EventBus.BusEvent?) {
        // Only code 440002 acts here, and the casts need `name` and `userId` to be non-null
        // Strings or they throw.
        if (msg != null && msg.code == 440002) {
            title = msg.name as String
            uid = msg.userId as String
            showContentFragment()
        }
    }

    private fun animateIn() {
        // The panel starts 300 + 256 = 556 dp below its resting place and reaches 0 after 300 ms,
        // with each frame applied by `onSlideInUpdate`.
        val anim = ValueAnimator.ofFloat(dpToPxFloat(300f + 256), 0f)
        anim.duration = 300
        anim.addUpdateListener(this::onSlideInUpdate)
        anim.start()
    }

    private fun animateOut() {
        // This mirrors `animateIn`, taking the panel from 0 down to 556 dp, and the real dismissal
        // waits for the animation to end.
        val anim = ValueAnimator.ofFloat(0f, dpToPxFloat(300f + 256))
        anim.duration = 300
        anim.addUpdateListener(this::onSlideOutUpdate)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The slide may end after the state is saved or the fragment is gone.
                if (isAdded) dismissAllowingStateLoss()
            }
        })
        anim.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomInputDialog)
        EventBus.getInstance()
            .register(this, 440002)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance()
            .unregister(this)
    }

    override fun initView() {
        super.initView()
        // Clicks are ignored when they follow the previous one within 700 ms
        binding.root.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                // The last click time is stored per view through `tagLong`, and Checkable views
                // skip the 700 ms check.
                if (now - view.tagLong > 700 || view is Checkable) {
                    view.tagLong = now
                    dismiss()
                }
            }
        })

        animateIn()
        binding.ivBack.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - it.tagLong > 700 || it is Checkable) {
                it.tagLong = now
                val imageView = it as ImageView
                // If no conversation is shown, or the dialog was opened with a uid, back closes
                // the dialog; if a conversation was reached from the list, back clears it and
                // shows the list again.
                if (uid.isNullOrEmpty() || hasUid) {
                    dismiss()
                } else {
                    uid = null
                    title = null
                    showContentFragment()
                }
            }
        }

        binding.clDialog.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - it.tagLong > 700 || it is Checkable) {
                it.tagLong = now
                val layout = it as ConstraintLayout

            }
        }

        showContentFragment()
    }

    private fun showContentFragment() {
        // With an empty uid the list gets `filterKey`, and with a uid such as "42" the message
        // list for "42" is shown under `title`; `replace` keeps only one child in `frameLayout`.
        if (uid.isNullOrEmpty()) {
            binding.tvTitle.setText(R.string.live_session)

            val msgFragment = SessionListFragment()
            val bundle = bundleOf(
                "KEY_FILTER_KEY" to filterKey
            )
            msgFragment.arguments = bundle
            childFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, msgFragment)
                .commitAllowingStateLoss()
        } else {
            binding.tvTitle.setText(title)

            val msgFragment = LiveMsgListFragment()
            val bundle = bundleOf(
                "uid" to uid
            )
            msgFragment.arguments = bundle
            childFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, msgFragment)
                .commitAllowingStateLoss()
        }
    }

    private fun onSlideInUpdate(it: ValueAnimator) {
        val value = it.animatedValue as Float
        binding.clDialog.translationY = value
    }

    private fun onSlideOutUpdate(it: ValueAnimator) {
        val value = it.animatedValue as Float
        binding.clDialog.translationY = value
    }

    /**
     * Every dismissal through this method, including root clicks and back, plays the slide-out
     * first, and the end listener then calls `dismissAllowingStateLoss()`, which does not pass
     * through this override.
     */
    override fun dismiss() {
        animateOut()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lazy binding inflates the layout once with no parent, and that same root is returned
        // here.
        return binding.root
    }

    private fun createBinding() : DialogBase {
        return DataBindingUtil.inflate(layoutInflater, R.layout.dialog_live_im_chat, null, false)
    }

    /**
     * The fields must be set here before `super.show()`, because `initView()` and
     * `showContentFragment()` read them when the view is built.
     */
    fun show(fm: FragmentManager, filterKey: Long, uid: String?, title: String?) {
        this.filterKey = filterKey
        this.uid = uid
        this.hasUid = !uid.isNullOrEmpty()
        this.title = title
        super.show(fm, "LiveImChatDialog")
    }

    companion object {
        fun create(): LiveImChatDialog {
            return LiveImChatDialog()
        }
    }
}
