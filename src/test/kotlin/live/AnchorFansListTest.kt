package live

import androidx.fragment.app.FragmentActivity
import com.km.core.function.fans.fans_group.FansListDialogFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.texts
import start.waitFor
import stub.backend.Store

/** The anchor's fans list (FansListDialogFragment, RoomApi.getNewFansList) shows the members of the anchor's fan club. */
class AnchorFansListTest : StartTest() {
    @Test
    fun theNewFansTabListsTheClubMembers() {
        logInNewAccount()
        val main = startAndFollow()!!
        val store = server.store()
        val club = Store.FanClub(UserSession.getUid(), "Ann's club")
        for (nick in listOf("Fan Bo", "Fan Cy")) {
            val fan = store.createAccount(0).apply { profile.nick = nick }
            club.members[fan.uid] = Store.FanMember()
        }
        synchronized(store) { store.fanClubs[club.rid] = club }
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).create().start().postCreate(null).resume().get()
        Host.idle(3)

        FansListDialogFragment.newInstance(RoomTypeEnum.Live).show((activity as FragmentActivity).supportFragmentManager, "fans")
        Host.idle(5)
        val dialog = activity.supportFragmentManager.findFragmentByTag("fans") as FansListDialogFragment
        waitFor(10) { texts(dialog.requireView()).let { "Fan Bo" in it && "Fan Cy" in it } }
        val shown = texts(dialog.requireView())
        assertTrue(shown.toString(), "Fan Bo" in shown && "Fan Cy" in shown)
    }
}
