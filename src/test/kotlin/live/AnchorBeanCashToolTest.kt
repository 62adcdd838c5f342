package live

import com.km.core.function.rainbow_bean.RainbowBean2CashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.drainStarted

/** Tools > rainbow beans to cash (the anchor's only): opens the bean exchange. */
class AnchorBeanCashToolTest : AnchorRoomTest() {
    @Test
    fun theBeanToolOpensTheExchange() {
        openOwnRoom()
        drainStarted()
        tool(room.getString(com.km.core.R.string.rainbow_to_cash))
        assertEquals(RainbowBean2CashActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
