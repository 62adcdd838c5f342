/*
 * Shows the image at the launching intent's data URI in a crop view and writes the cropped region
 * to the file path given by the output extra. onCreate reads the extras, sets the crop aspect and
 * the avatar mask, and starts an async load that passes the bitmap to the crop view only on
 * success. Save crops on the main thread, writes the file on the IO dispatcher, then sets
 * RESULT_OK and closes. Back and save both drop rapid repeat taps.
 */
package com.km.core.photopicker

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Checkable
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.AbstractPhotoCropBinding
import app.image2.ImageLoader
import app.image2.ImageLoaderStrategy
import app.image2.ImageRequest
import toast.ToastUtil
import app.util.BackgroundBuilder
import app.util.FileUtils
import app.util.LocalizedStrings
import com.km.core.R
import com.km.core.base.BasicActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.dpToPx
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.setTagLong
import java.io.File

class PhotoCropActivity : BasicActivity() {

    private lateinit var binding: AbstractPhotoCropBinding

    /**
     * Taken from the output extra. It is required, because saveCroppedBitmap dereferences it with
     * !! and fails without it.
     */
    private var outputPath: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_crop)
        outputPath = intent.getStringExtra("output")
        val uri = intent.data
        val cutW = intent.getIntExtra("cut_w", -1)
        val cutH = intent.getIntExtra("cut_h", -1)
        // The aspect is height over width. For example, cut_w 4 and cut_h 3 give 0.75. If either
        // extra is missing, the crop falls back to square (1f).
        if (cutH != -1 && cutW != -1) {
            binding.photoCropView.setCropAspect(cutH * 1f / cutW, 0.8f)

        } else {
            binding.photoCropView.setCropAspect(1f, 0.8f)
        }
        // The mask shows only when the caller asks for avatar mode, and it is hidden by default.
        binding.ivMask.isVisible = intent.getBooleanExtra("is_avatar_mode", false)

        ImageLoader.getInstance().loadAsync(ImageRequest.Builder()
                .setUri(uri)
                .setDontTransform(true)
                .setDontAnimate(true)
                .build(),
                object : ImageLoaderStrategy.LoadListener {
                    // On a load failure the user sees an error toast and the screen closes without
                    // setting a result.
                    override fun onLoadFailed(s: String?) {
                        ToastUtil.show(this@PhotoCropActivity, LocalizedStrings.getInstance().getString(R.string.error))
                        finish()
                    }

                    override fun onLoadStarted(s: String?) {
                    }

                    override fun onLoadSucceeded(bitmap: Bitmap, s: String?) {
                        binding.photoCropView.setBitmap(bitmap)
                    }

                })

        // clicks within 700 ms of the previous one are ignored
        val ivBack = binding.ivBack
        // The time of the last accepted tap is kept in the view's tag, and a Checkable view skips
        // the timing check.
        ivBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivBack.getTagLong() > 700L || ivBack is Checkable) {
                ivBack.setTagLong(currentTimeMillis)
                finish()
            }
        }
        BackgroundBuilder(binding.save).setBackgroundColor(resolveIntRes(R.color.color_F02436), dpToPx(15))
        val save = binding.save
        save.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - save.getTagLong() > 700L || save is Checkable) {
                save.setTagLong(currentTimeMillis)
                saveCroppedBitmap()
            }
        }
        // The key is spelled extra_tittle. A missing or empty value leaves the layout's default
        // title.
        val extraTitle = intent.getStringExtra("extra_tittle")
        if (!extraTitle.isNullOrEmpty()) {
            binding.tvTittle.text = extraTitle
        }

    }

    /**
     * Runs in lifecycleScope. If the activity is destroyed before the write returns, the coroutine
     * is cancelled and no result is set.
     */
    private fun saveCroppedBitmap() {
        lifecycleScope.launch {
            val bitmap = binding.photoCropView.cropBitmap()
            withContext(Dispatchers.IO) {
                FileUtils.saveBitmap(File(outputPath!!), bitmap, 80)
            }
            // No data intent is attached, so the caller reads the cropped image from the path it
            // passed in.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object

}
