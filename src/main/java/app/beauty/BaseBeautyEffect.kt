/*
 * Builds a lazily created FuRenderer for a beauty pipeline and applies named filters with
 * strengths read from AppPreferences. Subclasses supply a key prefix through getEffectKey, and the
 * derived background, code, hand and smooth keys keep their stored settings apart. The renderer's
 * size callback is forwarded to the registered SizeChangeListener set on the main thread.
 */
package app.beauty

import android.content.Context
import app.preferences.AppPreferences
import camera.CameraUtils
import digest.FuRenderer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BaseBeautyEffect(private val appContext: Context) : EffectKeyProvider {
    private val effectSet: MutableSet<SizeChangeListener> by lazy {
        LinkedHashSet<SizeChangeListener>()
    }
    // 延迟创建 FuRenderer 实例，只有在第一次访问时才初始化
    protected val controller: FuRenderer by lazy {
        createController(appContext)
    }

    fun getControllerView(): FuRenderer {
        return controller
    }

    /**
     * Open so that subclasses can build the renderer differently; this default tracks up to 4
     * faces and routes the renderer's size callback into notifySizeChanged.
     */
    open fun createController(context: Context): FuRenderer {
        return FuRenderer.Builder(context)
            .maxFaces(4)
            .inputImageOrientation(CameraUtils.getCameraOrientation(1))
            .inputTextureType(1)
            .enableFaceBeauty(true)
            .enableEffects(true)
            .setOnSizeChangedListener { i: Int, i2: Int -> this.notifySizeChanged(i, i2) }
            .build()
    }

    private fun notifySizeChanged(i: Int, i2: Int) {
        // Runs the listeners on the main dispatcher, whatever thread the renderer reports from;
        // the set is read when the coroutine runs, not when the callback fires.
        MainScope().launch {
            for (sizeChangeListener in effectSet) {
                sizeChangeListener.onSizeChanged(i, i2)
            }
        }
    }

    /**
     * For example, a provider that returns LiveBeauty gives LiveBeauty_background, and the other
     * keys follow the same pattern.
     */
    protected val backgroundKey: String
        get() = getEffectKey() + "_background"

    protected val codeKey: String
        get() = getEffectKey() + "_code"

    protected val handKey: String
        get() = getEffectKey() + "_hand"

    protected val smoothKey: String
        get() = getEffectKey() + "_smooth"

    /**
     * Selects the filter first, then reads its strength from codeKey + code; for example,
     * LiveBeauty_codeziran2 defaults to 0.35f. Codes not listed below get no setFilterLevel call.
     */
    open fun applyBeautyCode(code: String) {
        controller.setFilterName(code)
        when (code) {
            "nuansediao1", "nuansediao2" -> controller.setFilterLevel(
                AppPreferences.getInstance().getFloat2(
                    codeKey + code,
                    0.25f
                )
            )

            "lengsediao1", "lengsediao2" -> controller.setFilterLevel(
                AppPreferences.getInstance().getFloat2(
                    codeKey + code,
                    0.4f
                )
            )

            "zhiganhui1", "zhiganhui2", "zhiganhui3" -> controller.setFilterLevel(
                AppPreferences.getInstance().getFloat2(
                    codeKey + code,
                    0.3f
                )
            )

            "bailiang1", "bailiang2", "xiaoqingxin1", "xiaoqingxin3" -> controller.setFilterLevel(
                AppPreferences.getInstance().getFloat2(
                    codeKey + code,
                    0.2f
                )
            )

            "ziran1", "ziran2", "ziran3" -> controller.setFilterLevel(
                AppPreferences.getInstance().getFloat2(
                    codeKey + code,
                    0.35f
                )
            )
        }
    }

    companion object
}
