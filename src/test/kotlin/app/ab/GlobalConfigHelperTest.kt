package app.ab

import android.app.Application
import app.config.GlobalConfig
import app.context.AppContextHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendServer

/** The start's config fetch (configure.get): decoded from the backend stand-in's payload, or -1 when it fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalConfigHelperTest {
    private lateinit var server: BackendServer.Handle

    @Before
    fun startBackend() {
        // as App.onCreate does before anything reads the config
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0).routeDomain("solrivo.test")
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
    }

    @After
    fun stopBackend() = server.stop()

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
