/*
 * Shows one image in a zoomable photo view and loads it asynchronously from the string passed in
 * the fragment arguments. newInstance writes the image string and a source int into the arguments,
 * and the getters read them back on each access. onCreateView creates the binding that
 * onViewCreated then uses to start the load. The load listener switches the progress bar on and
 * off around the request, and taps are passed on to the host activity when it is a
 * View.OnClickListener.
 */
package com.quavovo.solrivo.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.ImageDetailFragmentBinding
import com.km.solrivo.R
import app.image2.ImageLoader
import app.image2.ImageLoaderStrategy
import app.image2.ImageRequest
import uk.co.senab.photoview.PhotoView

class AlbumDetailFragment : Fragment() {

    private var binding: ImageDetailFragmentBinding? = null

    /**
     * Non-null view of binding; throws if read before onCreateView has assigned it.
     */
    private val mBinding get() = binding!!

    /**
     * Reads the int stored under the escaped key by newInstance; with no arguments or no entry it
     * gives 0, so the black drawables are used.
     */
    private val sourceType get() = arguments?.getInt("\u6765\u6e90") ?: 0

    private val imageData: String? get() = arguments?.getString("extra_image_data")

    // Source type 1 uses the user background drawable instead of the black one
    private val isSourceOne: Boolean
        get() = sourceType == 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageDetailFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Captured in a local so the listener callbacks below update this view's binding.
        val binding = mBinding
        val photoView: PhotoView = binding.photoView
        photoView.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.getInstance().loadUrlAsync(imageData, ImageRequest.Builder()
            .apply {
                // Error, placeholder and fallback all use the same drawable, so the view shows one
                // background whether the load is pending, failed or has no URL.
                if (isSourceOne) {
                    setErrorResId(R.drawable.ic_user_background_default)
                    setPlaceholderResId(R.drawable.ic_user_background_default)
                    setFallbackResId(R.drawable.ic_user_background_default)
                } else {
                    setErrorResId(R.drawable.bg_black)
                    setPlaceholderResId(R.drawable.bg_black)
                    setFallbackResId(R.drawable.bg_black)
                }
            }
            .setScaleType(ImageView.ScaleType.FIT_CENTER)
            .setDontAnimate(true)
            .setTransitionResId(300)
            .build(), object : ImageLoaderStrategy.LoadListener {
            override fun onLoadFailed(url: String?) {
                binding.progressBar.visibility = View.GONE
            }

            // Resets the view to the background for this source before the bitmap arrives and
            // shows the spinner; the success and failure callbacks both hide it again.
            override fun onLoadStarted(url: String?) {
                if (isSourceOne) {
                    binding.photoView.setImageResource(R.drawable.ic_user_background_default)
                } else
                    binding.photoView.setImageResource(R.drawable.bg_black)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onLoadSucceeded(bitmap: Bitmap, url: String?) {
                binding.photoView.setImageBitmap(bitmap)
                binding.progressBar.visibility = View.GONE
            }
        })
        // The type check guards the cast below; the tapped view passed to onClick is the photo
        // view.
        if (activity is View.OnClickListener) {
            photoView.setOnViewTapListener { v, _, _ -> (activity as View.OnClickListener?)!!.onClick(v) }
        }
    }

    companion object {
        /**
         * JvmOverloads also gives Java callers newInstance(image), which uses source 0.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            image: String?,
            source: Int = 0
        ) = AlbumDetailFragment().apply {
            arguments = bundleOf(
                "extra_image_data" to image,
                "\u6765\u6e90" to source
            )
        }
    }
}
