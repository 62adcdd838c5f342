package start

import app.ab.*
import android.app.Application
import app.http2.HttpRequests
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest

/**
 * The start's config fetch (configure.get): decoded from the backend stand-in's payload, or -1 when it fails;
 * and the raw POST the reports go out with, which answers its callback with 0 when the server is gone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalConfigHelperTest : BackendTest(resultRules = false) {
    @Test
    fun fetchConfigDecodesTheServersAuditState() = runBlocking {
        server.store().config().isAudit = 0
        assertEquals(0, GlobalConfigHelper.fetchConfig(0))
        assertEquals(0, GlobalConfigHelper.getConfigFlow().value.isAudit)
    }

    @Test
    fun fetchConfigAnswersMinusOneWhenTheServerIsGone() = runBlocking {
        server.stop()
        assertEquals(-1, GlobalConfigHelper.fetchConfig(0))
    }

    @Test
    fun aRawPostAnswersItsCallbackWithZeroWhenTheServerIsGone() {
        val closedPort = ServerSocket(0).use { it.localPort }
        var code: Int? = null
        HttpRequests.sendPost("http://127.0.0.1:$closedPort/report", "{}", null, { resultCode, _, _, _ -> code = resultCode }, 0, null)
        waitFor("the failed POST's callback") { code != null }
        assertEquals(0, code)
    }
}
