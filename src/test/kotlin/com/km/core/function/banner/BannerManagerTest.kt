package com.km.core.function.banner

import app.config.GlobalConfig
import app.context.AppContextHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendServer
import stub.backend.Store

/** The start's banner fetch (StartActivity → full-screen banner or main): Banner.getList by type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BannerManagerTest {
    private lateinit var server: BackendServer.Handle

    @Before
    fun startBackend() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0).routeDomain("solrivo.test")
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
    }

    @After
    fun stopBackend() = server.stop()

    @Test
    fun listsOnlyTheLiveBannersOfTheAskedType() = runBlocking {
        val store = server.store()
        val wanted = store.addBanner(Store.Placement.LIST).apply { type = 1 }
        val otherType = store.addBanner(Store.Placement.LIST).apply { type = 2 }
        val ended = store.addBanner(Store.Placement.LIST).apply { type = 1; end = 1 }
        val ids = BannerManager.fetchBannerListWithTimeout(1)!!.map { it.id }
        assertTrue(wanted.id.toString() in ids)
        assertFalse(otherType.id.toString() in ids)
        assertFalse(ended.id.toString() in ids)
    }

    @Test
    fun answersNullWhenTheServerIsGone() = runBlocking {
        server.stop()
        assertNull(BannerManager.fetchBannerList(1))
    }
}
