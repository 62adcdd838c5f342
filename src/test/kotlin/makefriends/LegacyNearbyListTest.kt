package makefriends

import android.Manifest
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bm.NearbyAdapter
import com.km.core.model.UserInfo
import com.quavovo.solrivo.fragment.NearbyFriendsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.BackendTest

/**
 * The legacy nearby list (`NearbyFriendsFragment`) lists the users around the device's position
 * (`Map.getNearbyFriends`), within its radius.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegacyNearbyListTest : BackendTest() {

    @Test
    fun listsTheUsersAroundTheDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        logInNewAccount()
        // the device reports no position here, so the list is asked for at 0,0
        store.createAccount(0).apply { profile.nick = "Neighbour"; lat = 0.01; lng = 0.0 }
        store.createAccount(0).apply { profile.nick = "Far away"; lat = 10.0; lng = 0.0 }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.km.solrivo.R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NearbyFriendsFragment()).commitNow()
        val adapter = activity.findViewById<RecyclerView>(com.km.solrivo.R.id.nearby_listview)!!.adapter as NearbyAdapter
        idleUntil { adapter.itemCount > 0 }
        assertEquals(listOf("Neighbour"), adapter.getItems().map { UserInfo.parseFromMap(it.user).nick })
    }
}
