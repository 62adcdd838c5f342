/*
 * Crops the image from intent.data and writes a downscaled, size-capped copy to the extra_output
 * path. onCreate calls init, which reads the extras and sets up ivCrop. The save menu item asks
 * the view to write the crop into cacheDir. The view then answers through onBitmapSaved or
 * onBitmapSaveFailed, and both finish the activity with a result.
 */
package com.km.core.group.photopicker.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.context.AppContextHolder
import app.binding.AbstractCropImageBinding
import com.km.core.R
import com.km.core.base.BasicActivity
import com.km.core.group.photopicker.views.CropImageView
import compress.ImageCompressor
import app.image2.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.stringOf
import toast.ToastUtil
import app.util.LocalizedStrings
import app.util.ToolbarUtils
import java.io.File

/**
 * Activity that hosts [CropImageView] for cropping photos, then resizes and compresses the result before saving.
 */
class CropImageActivity : BasicActivity(), CropImageView.OnBitmapSaveCompleteListener {

    companion object

    private lateinit var mBinding: AbstractCropImageBinding
    private var outputPath: String? = null
    private var ratio = 1f
    private var maxWidth = 1080
    private var maxHeight = 1080

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_crop_image)
        ToolbarUtils.setBackButton(getToolbar(), this, "") {
            finish()
        }
        init()
    }

    /**
     * Reads crop parameters (ratio, max size, output path) from the intent and configures the crop view.
     */
    private fun init() {
        // If extra_ratio is missing or zero, the ratio comes from the maximum size: 1080 by 720
        // gives 1.5, and the defaults give 1.0.
        ratio = intent.getFloatExtra("extra_ratio", 0f)
        maxWidth = intent.getIntExtra("extra_max_width", 1080)
        maxHeight = intent.getIntExtra("extra_max_height", 1080)
        if (ratio == 0f) {
            ratio = maxWidth.toFloat() / maxHeight.toFloat()
        }
        outputPath = intent.getStringExtra("extra_output")
        mBinding.ivCrop.focusRatio = ratio
        mBinding.ivCrop.setFocusStyle(0)
        ImageLoader.getInstance().displayUri(mBinding.ivCrop, intent.data)
        mBinding.ivCrop.setOnBitmapSaveCompleteListener(this)
    }

    override fun onBitmapSaved(file: File?) {
        lifecycleScope.launch {
            // Compression runs on the IO dispatcher. setResult and finish run only after it
            // returns, back in lifecycleScope on the main thread.
            withContext(Dispatchers.IO) {
                val output = File(outputPath)
                // The output goes into the parent directory of outputPath under its file name. It
                // is limited to maxWidth by maxHeight and to 500 KB.
                ImageCompressor.Builder()
                    .maxWidth(maxWidth)
                    .maxHeight(maxHeight)
                    .maxSizeKb(500)
                    .fileName(output.name)
                    .outputDir(output.parent)
                    .build()
                    .compress(AppContextHolder.context, file)
            }
            // The result Intent carries no data; the caller finds the image at the extra_output
            // path it supplied.
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun onBitmapSaveFailed(file: File?) {
        ToastUtil.show(this, stringOf(R.string.error))
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val item = menu.add(
            0,
            R.id.done_menu_id,
            0,
            LocalizedStrings.getInstance().getString(R.string.save)
        )
        // 2 or 4 combines MenuItem's SHOW_AS_ACTION_ALWAYS and SHOW_AS_ACTION_WITH_TEXT, so the
        // save item always sits in the toolbar with its title.
        MenuItemCompat.setShowAsAction(item, 2 or 4)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Starts saving the crop into cacheDir. The outcome arrives later through the listener
        // that init registered.
        mBinding.ivCrop.saveCroppedBitmap(cacheDir, true)
        return super.onOptionsItemSelected(item)
    }
}
