@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package family

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.SavedStateHandle
import com.km.core.function.relationship.ui.RelationItemContent
import com.km.core.function.relationship.viewmodel.RelationShipViewModel
import com.km.core.model.RelationUserInfoBean
import com.km.core.model.RelationUserItemBean
import com.km.core.model.RelationType
import start.BackendTest
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import services.RoomServiceModule
import start.Host
import start.composeNode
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

    /** The host's brother slot, once its brother is gone, is drawn as an empty slot (plain), also when it changes in place. */
    @Test
    fun aRelationSlotEmptiedInPlaceIsDrawnPlain() {
        var primary by mutableStateOf(RelationUserItemBean(type = 1, user = RelationUserInfoBean(7, "Bro")))
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent {
            ConstraintLayout {
                RelationItemContent(remember { mutableStateOf(Unit) }, this, {}, primary, RelationUserItemBean(), true)
            }
        }
        Host.idle(1)
        primary = RelationUserItemBean(type = 1)
        Host.idle(1)
        val layouts = mutableListOf<TextLayoutResult>()
        composeNode(screen.window.decorView, "Connect add relationship")!!.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        assertEquals(Color(0xFF19B4FF), layouts.single().layoutInput.style.color)
    }
}
