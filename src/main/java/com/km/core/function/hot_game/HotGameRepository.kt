/*
 * Holds the hot-game network calls and a loader for the local web config, shared through one
 * lazily created instance. Both network methods launch on a main-thread scope and return at once.
 * loadPlayInfo stamps the fetched play info with the requested game id before passing it to
 * onResult, or shows the failure error. loadWebConfig reads the web_conf asset, Base64-decodes it
 * and XORs it with a fixed key to get the text.
 */
package com.km.core.function.hot_game

import app.net.api.showError
import app.context.AppContextHolder
import app.resultext.isSuccess
import java.nio.charset.Charset
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import call.result.Result2
import util.Base64Utils

class HotGameRepository {

    val service = HotGameService.service
    private val scope = MainScope()

    /**
     * Nothing reads the result, so a failed destroy goes unnoticed here.
     */
    fun destroyToken(gameUid: String, gameToken: String) {
        scope.launch {
            service.destroyToken(gameUid, gameToken)
        }
    }

    // 获取游戏跳转配置
    fun loadPlayInfo(
        gameId: String,
        gameType: String,
        mode: String,
        onResult: ((HotGameService.WebPlayInfo) -> Unit)?
    ) {
        scope.launch {
            val result = service.getJumpConfig(gameId, gameType, mode)
            // onResult runs only on success with non-null data, and a success with null data calls
            // nothing.
            if (result.isSuccess()) {
                (result as Result2.Success).body.data?.let {
                    // The requested id overwrites whatever game_id the response carried.
                    it.game_id = gameId
                    onResult?.invoke(it)
                }
            } else {
                (result as Result2.Failure).showError()
            }
        }
    }

    // 读取游戏配置
    fun loadWebConfig(): String {
        val context = AppContextHolder.context
        val inputStream = context.assets.open("web_conf")
        // Read whole, then the stream is closed.
        val buffer = inputStream.use { it.readBytes() }

        //先进行base64的解码操作
        val decodedBytes = Base64Utils.decode(buffer)
        val bytes = String(decodedBytes, Charsets.UTF_8).toByteArray(Charsets.UTF_8)

        //再进行亦或操作
        val key = "WEB_CONF_XOR_KEY"

        val encryptedData = xorWithKey(bytes, key)

        return String(encryptedData, Charsets.UTF_8)
    }

    /**
     * Each byte is XORed with the key byte at index mod key length, so with a 4-byte key, byte 5
     * uses key byte 1. Applying it twice restores the input, and an empty key throws on a
     * non-empty buffer.
     */
    fun xorWithKey(buffer: ByteArray, key: String): ByteArray {
        val result = ByteArray(buffer.size)
        val keyBytes = key.toByteArray(Charset.forName("UTF-8"))
        buffer.indices.forEach { index ->
            result[index] = (buffer[index].toInt() xor keyBytes[index % keyBytes.size].toInt()).toByte()
        }
        return result
    }

    companion object {
        private val instance = kotlin.lazy {
            HotGameRepository()
        }

        @JvmStatic
        fun getInstance(): HotGameRepository = instance.value
    }
}
