package media

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.media.CloudUploader
import app.media.MediaCallback
import app.media.MediaItem
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.BackendTest
import java.io.File

/**
 * Uploading pictures to cloud storage (CloudUploader, as the publish screen does): the server hands
 * out one storage path per picture, each picture is stored there, and the paths come back as keyStr.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudUploadTest : BackendTest() {
    private val cos = File(System.getProperty("java.io.tmpdir"), "cos-" + System.nanoTime())

    @Before
    fun setUp() {
        System.setProperty("stubs.cos.dir", cos.path)
        logInNewAccount()
    }

    @After
    fun dropCosDir() {
        System.clearProperty("stubs.cos.dir")
        cos.deleteRecursively()
    }

    @Test
    fun picturesAreStoredUnderTheServersPaths() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val pictures = listOf("a", "b").map { name -> File(dir, "$name.jpg").apply { writeBytes(byteArrayOf(1, 2, name[0].code.toByte())) } }
        var keyStr: String? = null
        var failure: String? = null
        CloudUploader(null).upload(RuntimeEnvironment.getApplication(), false,
            pictures.mapIndexed { i, f -> MediaItem(i.toString(), Uri.fromFile(f), true) },
            object : MediaCallback {
                override fun onItemsLoaded(items: List<MediaItem>, cursor: String) { keyStr = cursor }
                override fun onPageChanged(page: Int) = Unit
                override fun onItemUpdated(id: String, index: Int) { failure = "$id ($index)" }
            })
        val deadline = System.currentTimeMillis() + 10_000
        while (keyStr == null && failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(null, failure)
        val paths = keyStr!!.split(",")
        assertEquals(2, paths.size)
        paths.zip(pictures).forEach { (path, picture) ->
            assertArrayEquals(picture.readBytes(), File(File(cos, "moment-uploads"), path).readBytes())
        }
    }
}
