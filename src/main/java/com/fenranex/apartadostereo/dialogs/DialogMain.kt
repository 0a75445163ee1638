// Stand-in for the ad dialog surface: ads are not rebuilt, so this shows a plain placeholder image.
package com.fenranex.apartadostereo.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.databinding.ItemSlideBinding

/**
 * Dialog fragment whose whole content is the layout bound by ItemSlideBinding, showing the
 * publicidad drawable.
 */
class DialogMain : DialogFragment() {

    companion object {
        const val TAG = "DialogMain"
        /**
         * Returns a fresh instance with no arguments; onCreateView reads none.
         */
        fun newInstance() = DialogMain()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here: the fragment adds the returned view to its container itself.
        val binding = ItemSlideBinding.inflate(inflater, container, false)
        binding.imageItemSlide.setImageResource(R.drawable.publicidad)
        return binding.root
    }
}
