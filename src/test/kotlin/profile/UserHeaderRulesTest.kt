package profile

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.exitdialog.FamilyPanel
import app.focus.ProfileEditState
import com.km.core.model.UserInfo
import com.km.core.model.UserInfoExtInfo
import com.quavovo.solrivo.group.personalpage.TagsFragment
import com.quavovo.solrivo.model.TitleTagBO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import app.context.AppContextHolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules the user page header rests on: which family badge and which live state it gets from the user; a tab
 * of its tags editor (TagsFragment) outlives its screen's recreation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserHeaderRulesTest {
    @Before
    fun initContext() = AppContextHolder.init(RuntimeEnvironment.getApplication())

    private fun user(fastatus: Int, fatype: Int, ext: UserInfoExtInfo?) = UserInfo().apply {
        uid = 7; nick = "Mira"; fid = 31; familyName = "Tigers"
        this.fastatus = fastatus; this.fatype = fatype; extInfo = ext
    }

    @Test
    fun onlyAJoinedFamilyIsShownAndTheLiveStateIsCopied() {
        val member = ProfileEditState(false).apply {
            bindUserInfo(user(1, 1, UserInfoExtInfo(0, "", false, false, 88, 9)))
        }
        assertEquals(FamilyPanel.FamilyTagUiState("31", "Tigers", FamilyPanel.Role.DeputyPatriarch), member.getInviteStatus())
        // on a mic in room 88 and connected to the live of uid 9 (onRetry's choices), not live
        assertEquals(88, member.getSelectedAge())
        assertEquals(9, member.getPhotoCount())
        assertEquals(false, member.getSubscribed())

        // an applicant (fastatus 0) has no family badge yet
        val applicant = ProfileEditState(false).apply { bindUserInfo(user(0, 0, null)) }
        assertNull(applicant.getInviteStatus())
    }

    @Test
    fun aTagsTabIsRestoredWhenItsScreenIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.km.solrivo.R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TagsFragment(TitleTagBO()), "tags").commitNow()
        // a rotation: the system makes the tab again from its class
        val recreated = controller.recreate().get()
        assertTrue(recreated.supportFragmentManager.findFragmentByTag("tags") is TagsFragment)
    }
}
