/*
 * Shows a user's medal wall: it picks the user id, fills the header from the cached user, and
 * pages between two MedalPageFragment instances under custom tabs. onCreate must set uid before it
 * calls setupToolbar, because setupViewPager builds both fragments from that id. Tab position n
 * uses badgeIcons[n], badgeTitles[n] and fragments[n], so the three lists must keep the same
 * length and order.
 */
package com.quavovo.solrivo.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.km.core.base.BasicActivity
import com.km.solrivo.R
import com.quavovo.solrivo.fragment.MedalPageFragment
import com.quavovo.solrivo.widgets.views.MedalTabView
import session.UserSession
import app.databinding.ProfileBinding
import navigation.ResUtils
import app.image2.ImageLoader
import imageconfig.ImageLoadOptions
import app.util.LocalizedStrings
import app.util.StatusBarUtils
import app.util.ToolbarUtils
import app.util.UserManager

class MedalPageActivity : BasicActivity() {

    private lateinit var binding: ProfileBinding
    /**
     * 0 means no id was passed in, and onCreate replaces it with the session user's id.
     */
    private var uid: Int? = 0
    /**
     * Titles in tab order: index 0 is achievement badges and index 1 is activity badges.
     */
    private val badgeTitles: ArrayList<String> by lazy {
        ArrayList<String>().apply {
            add(LocalizedStrings.getInstance().getString(R.string.achievement_badges))
            add(LocalizedStrings.getInstance().getString(R.string.activity_badge))
        }
    }

    private val badgeIcons: ArrayList<Int> by lazy {
        ArrayList<Int>().apply {
            add(R.drawable.selector_achievement_badge)
            add(R.drawable.selector_activity_badge)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_medal_page)

        // A missing "uid" extra reads as 0, so the screen falls back to the signed-in user.
        uid = intent.getIntExtra("uid", 0)
        if (uid == 0) {
            uid = UserSession.getUid()
        }

        setupToolbar()

        val userInfo = UserManager.getInstance().getCachedUser(uid!!)
        // If the user is not in the cache, the avatar and nickname keep their layout defaults.
        if (userInfo != null) {
            ImageLoader.getInstance().displayUrl(
                binding.avatarView,
                userInfo.headImg,
                ImageLoadOptions.DEFAULT
            )
            binding.nickText.text = userInfo.nick
        }

        StatusBarUtils.setLightStatusBar(window, false)
    }

    private fun setupToolbar() {
        ToolbarUtils.setWhiteBackButton(getToolbar(), this, ResUtils.getString(R.string.madals_wall), navClickListener)
        setupViewPager()
    }

    private fun setupViewPager() {
        // Position 0 is the default instance and position 1 is the date instance, which lines up
        // with the title and icon indexes.
        val fragments = arrayListOf(
            MedalPageFragment.newDefaultInstance(uid!!),
            MedalPageFragment.newDateInstance(uid!!)
        )

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }

        // The mediator builds one MedalTabView per position, using the icon and title at that same
        // index.
        TabLayoutMediator(binding.tabView, binding.viewPager) { tab, position ->
            val tabView = MedalTabView(this).apply {
                setTabIcons(badgeIcons[position])
                setTaText(badgeTitles[position])
            }
            tab.setCustomView(tabView)
        }.attach()
    }
}
