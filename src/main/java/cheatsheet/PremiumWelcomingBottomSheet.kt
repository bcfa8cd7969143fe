/*
 * A bottom sheet that starts a bundled launch video once its view exists and closes when its
 * button is tapped. The video is addressed by an android.resource URI built from the package name
 * and the raw resource id.
 */
package cheatsheet

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import app.viewbinding.BottomSheetPremiumWelcomingBinding
import viewbinding.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.caltavik.caltavik.R

class PremiumWelcomingBottomSheet :
  BottomSheetDialogFragment(R.layout.bottom_sheet_premium_welcoming) {

  private val binding by viewBinding(BottomSheetPremiumWelcomingBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The controller is anchored to the video view but set GONE, so its playback controls stay
    // hidden.
    MediaController(activity).apply {
      setAnchorView(binding.videoView)
      visibility = View.GONE
    }.also {
      binding.videoView.setMediaController(it)
      binding.videoView.setVideoURI(
        Uri.parse(
          "android.resource://"
            + requireActivity().packageName + "/" + R.raw.premium_launch_sb,
        ),
      )
      binding.videoView.start()
    }
    binding.button.setOnClickListener {
      dismiss()
    }
  }

  companion object {

    private const val TAG = "PremiumWelcomingBottomSheetFragment"

    fun newInstance() = PremiumWelcomingBottomSheet()
  }
}
