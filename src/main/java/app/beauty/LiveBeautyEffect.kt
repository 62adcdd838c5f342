/*
 * Runs the live-stream beauty pipeline. It restores saved beauty levels, hand-effect bundles and a
 * background effect onto the shared renderer, then passes camera frames through it as a
 * ByteStream. The init block registers the object with ServiceHolder and parses the saved hand
 * effects once. close() triggers the full restore, read() hands each frame to onDrawFrame, and
 * onDestroy releases the renderer. The active flag gates every loadEffect and selectEffect call,
 * so setActive(true) must come before a restore for effects to reach the renderer. The background
 * choice is still saved while inactive. The methods that change effects synchronize on this
 * instance.
 */
package app.beauty

import android.content.Context
import android.text.TextUtils
import app.gl.GlHelper
import app.io.ByteStream
import app.preferences.AppPreferences
import app.ui.getGson
import app.util.FollowHelper
import com.km.core.model.BeautyEffectItem
import com.km.core.model.FUTool
import effect.EffectEnum
import effect.EffectInfo
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import servicehub.ServiceHolder

class LiveBeautyEffect(context: Context) : BaseBeautyEffect(context), ByteStream {

    override fun getEffectKey(): String {
        return "LiveBeauty"
    }

    /**
     * Created on the first seek and reset on every seek.
     */
    private var helper: GlHelper? = null
    /**
     * Maps each effect id, held as a string key, to an object whose path field points at a bundle
     * file. It is parsed from handKey in init and becomes an empty object if that JSON is
     * malformed.
     */
    private var savedEffects: JSONObject? = null
    /**
     * Last facing passed to seek; 1 gives a rotation of 270 and any other value gives 90.
     */
    private var cameraFacing: Int = 1
    private var active = false
    private var currentEffect: EffectInfo? = null

    /**
     * Order: prepare, enable, apply levels, load saved effects, restore the background, then reset
     * the camera to the tracked facing.
     */
    private fun applyAllEffects() {
        controller.prepare()
        controller.setBeautyEnabled(true)
        val values = BeautyEffectItem.EFFECT_TYPE.values()
        run {
            var i = 1
            val length = values.size
            // Begins at ordinal 1, and each ordinal matched below reads its level from smoothKey +
            // ordinal. For example, with prefix LiveBeauty, TYPE_WHITE reads LiveBeauty_smooth
            // followed by its ordinal and defaults to 0.5f. Ordinals with no branch are skipped.
            while (i < length) {
                if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_WHITE.ordinal) {
                    controller.setWhiteLevel(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.5f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_SMOOTH.ordinal) {
                    controller.setSmoothLevel(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.5f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_FACE1.ordinal) {
                    controller.setFace1Level(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.45f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_BIG_EYE.ordinal) {   // 大眼
                    controller.setBigEyeLevel(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.3f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_FACE2.ordinal) {
                    controller.setFace2Level(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.0f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_FACE3.ordinal) {
                    controller.setFace3Level(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.1f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_RED.ordinal) {
                    controller.setRedLevel(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.0f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_TOOTH.ordinal) {   // 美牙
                    controller.setToothLevel(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.0f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_LIGHT_EYE.ordinal) {   // 亮眼
                    controller.setLightEyeLevel(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.0f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_JAW.ordinal) {   // 下颚
                    controller.setJawLevel(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.0f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_NOSE.ordinal) {   // 鼻子
                    controller.setNoseLevel(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.0f))
                } else if (i == BeautyEffectItem.EFFECT_TYPE.TYPE_MOUTH.ordinal) {   // 嘴巴
                    controller.setMouthLevel(AppPreferences.getInstance().getFloat2(smoothKey + i, 0.0f))
                }
                i++
            }
        }
        // Each key is parsed as an integer id. A non-numeric key, a missing path or a malformed
        // entry throws, the exception is swallowed, and the loop goes on to the next entry.
        val keys = savedEffects?.keys()
        while (keys != null && keys.hasNext()) {
            try {
                val nextKey = keys.next()
                val valueOf = Integer.valueOf(nextKey)
                var keys: JSONObject? = null
                if (savedEffects != null) {
                    keys = savedEffects!!.getJSONObject("" + valueOf)
                }
                if (keys != null) {
                    val path = keys.getString("path")
                    val file = File(path)
                    // Bundles whose file no longer exists are skipped. A file that is found is
                    // loaded with the entry's id as its effect type.
                    if (file.exists()) {
                        if (active) {
                            controller.loadEffect(
                                EffectInfo(
                                    "",
                                    valueOf.toInt(),
                                    file.path,
                                    4,
                                    6,
                                    0
                                )
                            )
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }
        // Restores the background from the JSON that applyFuTool saved. An empty stored string
        // makes Gson return null, so nothing is applied.
        if (this.active) {
            try {
                val fromJson: FUTool? = getGson().fromJson(
                    AppPreferences.getInstance().getString2(
                        backgroundKey,
                        ""
                    ), FUTool::class.java
                )
                if (fromJson != null) {
                    this.applyFuTool(fromJson)
                }
            } catch (ignored: Exception) {
            }
        }
        // Reapplies the tracked facing so seek passes the matching rotation to the renderer.
        seek(cameraFacing)
    }

    /**
     * Resolves the tool to a local file and loads it as a type-4 effect. A null or blank path, or
     * a path that is not an existing file, loads EffectNone with type 4 instead. The tool is saved
     * as JSON under backgroundKey even while inactive, so applyAllEffects can restore it later. An
     * exception silently stops any steps that remain.
     */
    fun applyFuTool(fUTool: FUTool?) {
        val create: EffectInfo
        synchronized(this) {
            try {
                val localFile = FollowHelper.getInstance().getLocalFile(fUTool)
                if (localFile == null || TextUtils.isEmpty(localFile.getPath())) {
                    create = EffectEnum.EffectNone.create()
                    create.type = 4
                } else if (localFile.exists() && localFile.isFile()) {
                    create = EffectInfo(
                        "",
                        4,
                        localFile.getPath(),
                        4,
                        1,
                        0
                    )
                } else {
                    create = EffectEnum.EffectNone.create()
                    create.type = 4
                }
                if (controller != null && active) {
                    controller.loadEffect(create)
                }
                AppPreferences.getInstance().setString(
                    backgroundKey,
                    getGson().toJson(fUTool)
                )
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Facing 1 is reported with 270 and any other value with 90; for example, seek(0) calls
     * onCameraChange(0, 90) and stores 0.
     */
    override fun seek(facing: Int) {
        if (controller != null) {
            controller.onCameraChange(facing, if (facing == 1) 270 else 90)
            this.cameraFacing = facing
        }
        if (this.helper == null) {
            this.helper = GlHelper()
        }
        if (helper != null) {
            helper!!.reset()
        }
    }

    /**
     * Saved hand effects are parsed only here, so later writes to handKey are not seen by this
     * instance.
     */
    init {
        ServiceHolder.getService().onAction(this)
        this.savedEffects = try {
            JSONObject(AppPreferences.getInstance().getString2(handKey, "{}"))
        } catch (e: JSONException) {
            JSONObject()
        }
    }

    /**
     * Unlike applyFuTool, this does not check that the file exists and saves nothing. The effect
     * is kept in currentEffect and selected as type 3 only while active.
     */
    fun setCurrentTool(fUTool: FUTool?) {
        synchronized(this) {
            val localFile = FollowHelper.getInstance().getLocalFile(fUTool)
            val effect: EffectInfo = if (localFile == null) {
                EffectEnum.EffectNone.create()
            } else {
                EffectInfo("", 3, localFile.getPath(), 4, 1, 0)
            }
            this.currentEffect = effect
            if (this.active) {
                controller.selectEffect(effect)
            }
        }
    }

    override fun close() {
        applyAllEffects()
    }

    /**
     * Hands each frame region to the renderer, and the renderer's return value becomes the read
     * result.
     */
    override fun read(img: ByteArray, offset: Int, length: Int): Int {
        return if (controller == null) -1 else controller.onDrawFrame(img, offset, length)
    }

    override fun onDestroy() {
        controller.release()
    }

    /**
     * Changes only later effect calls; effects skipped while inactive are not replayed until
     * applyAllEffects runs again.
     */
    fun setActive(active: Boolean) {
        this.active = active
    }
}
