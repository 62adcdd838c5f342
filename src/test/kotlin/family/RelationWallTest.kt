package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.km.core.function.relationship.viewmodel.RelationShipViewModel
import com.km.core.model.RelationType
import start.BackendTest
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import services.RoomServiceModule
import start.waitFor
import stub.backend.Store

/** The voice room's relationship wall (side tool "Relation") lists who is in the room to invite into a relation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RelationWallTest : BackendTest() {
    /** [who] enters the room [rid] on their own phone (not this app). */
    private fun joinRoom(who: Store.Account, rid: Int) {
        fun call(action: String, query: String) = JSONObject(
            (URL("${server.baseUrl()}/index.php?action=$action&$query").openConnection() as HttpURLConnection).inputStream.bufferedReader().readText())
        val token = call("Login.login", "type=2&account=${who.uid}&passwd=secret1").getJSONObject("response_data").getString("token")
        assertEquals("", call("ChatRoomApi.joinRoom", "uid=${who.uid}&token=$token&rid=$rid").getJSONObject("response_status").optString("error"))
    }

    @Test
    fun theWallListsThoseInTheRoom() {
        val store = server.store()
        val owner = store.createAccount(0).apply { passwd = "secret1"; profile.nick = "Host" }
        val guest = store.createAccount(0).apply { passwd = "secret1"; profile.nick = "Guest" }
        val outsider = store.createAccount(0).apply { passwd = "secret1"; profile.nick = "Away" }
        store.addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        joinRoom(owner, owner.uid)
        joinRoom(guest, owner.uid)
        logIn(owner)

        val vm = RelationShipViewModel(SavedStateHandle(mapOf("roomId" to owner.uid)), RoomServiceModule.provide())
        vm.forceWall(RelationShipViewModel.WallType.RelationShipWall, RelationType.CP)
        val cp = vm.getRelationShipWallState().cpState
        assertTrue(waitFor(10) { cp.onLineList.isNotEmpty() })
        assertEquals(listOf("Host", "Guest"), cp.onLineList.map { it.nick })
        assertTrue(outsider.uid !in cp.onLineList.map { it.uid })
    }
}
