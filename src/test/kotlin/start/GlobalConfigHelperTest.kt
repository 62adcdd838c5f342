package start

import app.ab.*
import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest

/** The start's config fetch (configure.get): decoded from the backend stand-in's payload, or -1 when it fails. */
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
}
