package com.quavovo.solrivo.circle.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.km.core.base.BasicFragment
import com.quavovo.solrivo.circle.model.CircleFile
import databinding.FragmentPicturePreviewBinding
import utils.ViewUtils
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import java.io.File
import utils.PictureUtils

/**
 * @description 朋友圈图片浏览
 */
class PicturePreviewFragment : BasicFragment() {

    /**
     * The argument is read only on first access, once the fragment is attached. It throws if
     * arguments are missing or the value is not a CircleFile.
     */
    private val circleFileLazy = lazy { requireArguments().getSerializable("circle_photo") as CircleFile }

    private val circleFile by circleFileLazy

    private lateinit var binding: FragmentPicturePreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set in onCreate, before onCreateView runs, so the fragment's view is used as
        // ordinary content rather than inside a dialog window.
        showsDialog = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPicturePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPreview()
    }

    private fun showPreview() {
        // The suffix check is exact, so a path ending in ".GIF" takes the file-based branch unless
        // it is judged long.
        if (circleFile.up_path.endsWith(".gif") || PictureUtils.isLongImage(circleFile.width, circleFile.height)) {
            ViewUtils.show(binding.imageHost)
            ViewUtils.hide(binding.bigImage)
            binding.gifImage.displayType = ImageViewTouchBase.DisplayType.NONE
            Glide.with(this)
                .load(circleFile.up_path)
                .thumbnail(
                    Glide.with(this).load(circleFile.thumbnail_url)
                )
                .into(binding.gifImage)
        } else {
            // bigImage stays hidden until the file arrives, so an empty viewer is not shown while
            // downloading.
            ViewUtils.hide(binding.bigImage)
            ViewUtils.hide(binding.imageHost)
            Glide.with(this).asFile().load(circleFile.up_path).into(
                object : CustomTarget<File>() {

                    // There is nothing to release here: the viewer reads the file through its URI,
                    // not through a Glide-held bitmap.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        // The download can finish after the fragment's state is no longer usable,
                        // so binding is touched only when isStateInvalid is false.
                        if (!isStateInvalid()) {
                            ViewUtils.show(binding.bigImage)
                            binding.bigImage.setImage(ImageSource.uri(Uri.fromFile(resource)))
                        }
                    }
                }
            )
        }
    }
}
