/*
 * Shows one image, full height and centred in a dialog, from the "imagePath" argument.
 * onCreateView inflates the binding. onViewCreated then loads a path starting with "http" through
 * ImageLoader asynchronously, and ImageLoadCallback drives the progress bar and the photo view.
 * Any other path is decoded from the file at once. A tap anywhere on the photo closes the dialog.
 */
package com.km.core.dialog

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.km.core.dialog.base.CenterDialogFragment
import app.image2.ImageLoader
import app.image2.ImageLoaderStrategy
import app.image2.ImageRequest
import app.binding.ImageDetailFragmentBinding

class PicDialogFragment : CenterDialogFragment() {
    private var binding: ImageDetailFragmentBinding? = null
    /**
     * Throws if used before onCreateView has set binding.
     */
    private val safeBinding: ImageDetailFragmentBinding get() = binding!!
    /**
     * Read from the arguments on each access. With no path passed it is null, and the startsWith
     * check below sends it to the file branch.
     */
    private val imagePath: String? get() = arguments?.getString("imagePath")
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageDetailFragmentBinding.inflate(inflater, container, false)
        return safeBinding.root
    }
    
    override fun getDialogWidth(): Int {
        return 0
    }
    
    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val imageView = safeBinding.photoView
        val scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.scaleType = scaleType
        
        // Only the prefix is checked, so both http and https URLs take the loader path.
        if (imagePath?.startsWith("http") == true) {
            ImageLoader.getInstance().loadUrlAsync(
                imagePath!!,
                ImageRequest.Builder()
                    .setScaleType(scaleType)
                    .setDontAnimate(true)
                    .setTransitionResId(300)
                    .build(),
                ImageLoadCallback(safeBinding)
            )
        } else {
            // decodeFile returns null when the file cannot be decoded, which leaves the view
            // empty. The progress bar is hidden either way, since there is no load to wait for.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath))
            safeBinding.progressBar.visibility = View.GONE
        }
        
        safeBinding.photoView.setOnViewTapListener { view, x, y -> 
            dismissOnTap(view, x, y) 
        }
    }
    
    /**
     * The tap coordinates are ignored.
     */
    private fun dismissOnTap(view: View?, x: Float, y: Float) {
        dismiss()
    }
    
    /**
     * Holds the binding, not the fragment. It hides the progress bar on both success and failure,
     * so the bar does not stay visible after a load ends.
     */
    private class ImageLoadCallback(val binding: ImageDetailFragmentBinding) : ImageLoaderStrategy.LoadListener {
        override fun onLoadStarted(url: String?) {
            binding.progressBar.visibility = View.VISIBLE
        }
        
        override fun onLoadSucceeded(bitmap: Bitmap, url: String?) {
            binding.photoView.setImageBitmap(bitmap)
            binding.progressBar.visibility = View.GONE
        }
        
        override fun onLoadFailed(url: String?) {
            binding.progressBar.visibility = View.GONE
        }
    }
    
    companion object {
        /**
         * The path is kept in the arguments bundle, so an instance the system recreates shows the
         * same image.
         */
        fun newInstance(imageUrl: String): PicDialogFragment {
            val fragment = PicDialogFragment()

            fragment.arguments = bundleOf("imagePath" to imageUrl)
            return fragment
        }
        
    }
}
