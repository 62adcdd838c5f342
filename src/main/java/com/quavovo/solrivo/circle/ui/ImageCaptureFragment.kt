/*
 * Shows a camera capture screen. Tapping the capture button asks the base class's camera view to
 * save a picture under a name built from the current time in milliseconds. On success it navigates
 * to the preview route with that path and pops itself; on error it shows the message as a toast.
 * The view model is fetched from the activity in onViewCreated, before the click handler and
 * observer that rely on it are set up.
 */
package com.quavovo.solrivo.circle.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import om.MomentViewModel
import pe.FragmentHelper
import rh.FileNames
import com.seu.magicfilter.widget.PictureCallback
import yj.ImageCaptureBinding

class ImageCaptureFragment : CreationBaseFragment(), View.OnClickListener {

    private lateinit var binding: ImageCaptureBinding
    private lateinit var captureViewModel: MomentViewModel
    /**
     * Stays true from the moment a picture is requested until one of the two callbacks runs.
     */
    private var isCapturing = false

    private fun observeCaptureState() {
        captureViewModel.stateLive.observe(viewLifecycleOwner) {
            // State changes are observed but not acted upon
        }
    }

    private fun capture() {
        if (isCapturing) return
        val cameraView = getCameraView() ?: return
        // Set before takePicture, so repeated taps return early until a callback clears the flag.
        // If there is no camera view, the flag is never set.
        isCapturing = true
        val fileName = FileNames.generateName(System.currentTimeMillis().toString())
        cameraView.takePicture(fileName, object : PictureCallback
        {
            override fun onImageSaved() {
                // The callback work is moved onto lifecycleScope, which runs on the main thread by
                // default. Its jobs are cancelled once the fragment's lifecycle is destroyed.
                lifecycleScope.launch {
                    isCapturing = false
                    Log.e("ImageCaptureFragment11", "onImageSaved")
                    // Passes the same fileName that was handed to takePicture, so the preview
                    // receives the saved picture's path.
                    FragmentHelper.navigate(this@ImageCaptureFragment, "/circle/creationPreview", "action" to "picture", "path" to fileName, requestCode = 10, popCurrentFragment = true)
                }
            }

            override fun onError(error: String) {
                lifecycleScope.launch {
                    isCapturing = false
                    FragmentHelper.showToast(this@ImageCaptureFragment, error)
                    Log.e("ImageCaptureFragment11", "onError $error")
                }
            }
        })
    }

    private fun bindClickListener() {
        binding.setClickHandler(this)
    }

    override fun onClick(v: View?) {
        // The clicked view is compared with the capture button; clicks from any other view do
        // nothing.
        when (v) {
            binding.captureButton -> {
                capture()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = ImageCaptureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("ImageCaptureFragment11", "onDestroyView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment in that activity gets the same MomentViewModel
        // instance.
        captureViewModel = ViewModelProvider(requireActivity())[MomentViewModel::class.java]
        bindClickListener()
        observeCaptureState()
        Log.e("ImageCaptureFragment11", "onViewCreated")
    }
}
