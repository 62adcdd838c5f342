package album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.binding.ImageDetailFragmentBinding
import com.bumptech.glide.Glide

/**
 * Pages of the full-screen album (AlbumDetailActivity): one [PhotoFragment] per photo url.
 */
class PhotoPagerAdapter(fm: FragmentManager, private val photos: List<String>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = photos.size

    override fun getItem(position: Int): Fragment = PhotoFragment.newInstance(photos[position])

    /**
     * One zoomable photo. A tap on it is passed to the activity when that is a
     * [View.OnClickListener] (AlbumDetailActivity toggles its top bar).
     */
    class PhotoFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = ImageDetailFragmentBinding.inflate(inflater, container, false)
            // Glide shows the photo as soon as it is loaded; the pager needs no spinner of its own.
            binding.progressBar.visibility = View.GONE
            binding.photoView.setOnViewTapListener { view, _, _ ->
                (activity as? View.OnClickListener)?.onClick(view)
            }
            Glide.with(this).load(requireArguments().getString(KEY_URL)).into(binding.photoView)
            return binding.root
        }

        companion object {
            private const val KEY_URL = "url"

            fun newInstance(url: String) = PhotoFragment().apply {
                arguments = Bundle().apply { putString(KEY_URL, url) }
            }
        }
    }
}
