/*
 * Shows a user's page. It reads the target uid from the launching intent and uses the default
 * self-page fragment when that uid equals the session's uid. It supplies chatScene for tracking,
 * and on each creation it logs an enter event and starts a refresh.
 */
package com.quavovo.solrivo.function.user_page

import android.os.Bundle
import app.databinding.UserPageBinding
import app.report.ExtraParamsProvider
import app.report.PageSourceResolver
import app.report.SensorsTracker
import session.UserSession
import app.util.RefreshThrottle

class UserPageActivity : Hilt_UserPageActivity(), ExtraParamsProvider {
    companion object

    private lateinit var binding: UserPageBinding

    /**
     * chatScene falls back to 0 when the intent lacks it.
     */
    override fun getTrackParams(): Map<String, Any> = mapOf(
        "chatScene" to intent.getIntExtra(
            "chatScene", 0
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing uid reads as 0 before it is compared with the session uid.
        val uid = intent.getIntExtra("uid", 0)
        val isSelfPage = uid == UserSession.getUid()

        this.binding = UserPageBinding.inflate(this.layoutInflater)
        setContentView(this.binding.root)

        val fragment = if (isSelfPage) {
            UserPageFragment.newDefaultInstance()
        } else {
            UserPageFragment.newInstance(uid)
        }
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the earlier one; adding again would stack a duplicate.
        if (savedInstanceState == null) this.supportFragmentManager.beginTransaction()
            .add(this.binding.fragmentContainer.id, fragment)
            .commit()

        SensorsTracker.trackEventPairs(
            "enter_home_page",
            "enterHomeSource" to PageSourceResolver.instance.getCurrentPageSource()
        )
        RefreshThrottle.launchRefresh()
    }
}
