package voiceroom

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.fragment.app.DialogFragment
import app.chat.rank.BannerCarousel
import app.search.SearchApi.BannerBean
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import services.ChatServiceModule
import session.UserSession
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.click
import start.findView
import start.texts
import start.waitFor
import stub.backend.Store

/** The voice room's rank pill opens the room's rainbow rank: who received gifts in the room, with their worth. */
class VoiceRoomRankTest : StartTest() {
    @Test
    fun theRankPillShowsWhoReceivedTheRoomsGifts() {
        logInNewAccount()
        startAndFollow()
        server.store().giftCatalog.add(Store.Gift(7, "Rose", 10))
        server.store().wallet(UserSession.getUid()).coins = 100
        val owner = server.store().createAccount(0).apply { profile.nick = "Rainbow host" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)
        GiftPanelViewModel2(ChatServiceModule.provide(), app).sendGiftToTarget(7, owner.uid, GiftRoomKind.ChatRoom, listOf(owner.uid), 3)
        Host.idle(2)

        click(room.window.decorView, "Live text rank")
        Host.idle(2)
        val rank = room.supportFragmentManager.findFragmentByTag("TalkRoomAnchorRankDlgFragment") as DialogFragment
        val shown = { texts(rank.dialog!!.window!!.decorView) }
        assertTrue(shown().toString(), waitFor(5) { "Rainbow host" in shown() && "30" in shown() })
    }
}

/**
 * The rank's banner carousel advances every 3 s; holding it (a vertical drag) stops that until it is let go. A carousel
 * with auto-advance turned off stays put and is still swiped by hand.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RankBannerCarouselTest {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun holdingTheBannerCarouselPausesItsAutoAdvance() {
        val banners = listOf(BannerBean(1, "", "", "", 0), BannerBean(2, "", "", "", 1))
        var clicked: BannerBean? = null
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { BannerCarousel(bannerList = banners) { clicked = it } }
        Host.idle(1)
        val root = findView(screen.window.decorView) { it is ViewRootForTest } as ViewRootForTest
        fun shownBanner(): BannerBean? {
            root.measureAndLayoutForTest()
            clicked = null
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .first { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.left >= 0f && it.boundsInRoot.left < 20f }
                .config[SemanticsActions.OnClick].action!!.invoke()
            return clicked
        }
        val t = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        for (i in 1..5) root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100f, 100f + i * 30, 0))
        Host.idle(4)
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100f, 250f, 0))
        Host.idle(1)
        assertEquals(banners[0], shownBanner())
        Host.idle(4)
        assertEquals(banners[1], shownBanner())
    }

    /** A carousel whose caller turns auto-advance off stays on its banner, and a swipe still moves it on. */
    @Test
    fun aCarouselWithoutAutoAdvanceStaysPutAndStillSwipes() {
        val banners = listOf(BannerBean(1, "", "", "", 0), BannerBean(2, "", "", "", 1))
        var page = -1
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { banner.BannerCarousel(list = banners, onPageChanged = { page = it }, autoScrollEnabled = { false }) {} }
        Host.idle(4)
        assertEquals(0, page)
        val root = findView(screen.window.decorView) { it is ViewRootForTest } as ViewRootForTest
        val t = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280f, 100f, 0))
        for (i in 1..8) root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 280f - i * 30, 100f, 0))
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 9 * 16, MotionEvent.ACTION_UP, 40f, 100f, 0))
        Host.idle(1)
        assertEquals(1, page)
    }
}
