package voiceroom

import android.os.Bundle
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.fragment.app.DialogFragment
import androidx.test.platform.app.InstrumentationRegistry
import com.km.core.model.GamesItem
import com.quavovo.solrivo.function.room.games.RoomGamesDialogFragment
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.findView
import start.texts
import start.waitFor
import stub.backend.Store

/** A voice room with games shows the games entry in its tool bar; tapping it opens the games panel with the room's games. */
class VoiceRoomGamesTest : StartTest() {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun theGamesEntryOpensTheRoomsGames() {
        logInNewAccount()
        startAndFollow()
        server.store().roomGames += mapOf<String, Any>("id" to 7, "name" to "Lucky wheel", "icon" to "", "url" to "https://games.solrivo.test/wheel.html")
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Game night", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)
        // the bottom tool bar's icons, left to right: ..., games, more, red packet, gift
        val root = findView(room.window.decorView) { it is ViewRootForTest } as ViewRootForTest
        root.measureAndLayoutForTest()
        val bottom = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .filter { it.config.contains(SemanticsActions.OnClick) }
            .let { nodes -> val y = nodes.maxOf { it.boundsInRoot.bottom }; nodes.filter { y - it.boundsInRoot.bottom < 20 * it.layoutInfo.density.density } }
            .sortedBy { it.boundsInRoot.left }
        assertTrue(bottom.size >= 4)
        bottom[bottom.size - 4].config[SemanticsActions.OnClick].action!!.invoke()
        Host.idle(2)
        // the games panel (RoomGamesDialogFragment) shows its content in a Compose dialog window over it
        assertTrue(room.supportFragmentManager.findFragmentByTag("RoomGamesDialogFragment") is DialogFragment)
        val shown = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty() }
        assertTrue(shown().toString(), waitFor(5) { "Lucky wheel" in shown() })
    }
}

/** A game page that closes itself after the room's state was saved (the app in the background) closes the games panel. */
class GamesPanelClosedInBackgroundTest : StartTest() {
    @Test
    fun aGameClosingAfterTheRoomWasSavedClosesThePanel() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Game night", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)
        val panel = RoomGamesDialogFragment.newInstance(arrayListOf(GamesItem(7, "Lucky wheel", "https://games.solrivo.test/wheel.html")))
        panel.show(room.supportFragmentManager, "RoomGamesDialogFragment")
        Host.idle(1)
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(room, Bundle())
        panel.webView.closeWeb()
        Host.idle(1)
        assertNull(room.supportFragmentManager.findFragmentByTag("RoomGamesDialogFragment"))
    }
}
