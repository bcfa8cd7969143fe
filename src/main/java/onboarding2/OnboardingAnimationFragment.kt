/*
 * Shows one onboarding screen: title, subtitle and button text come from string resources named by
 * an `OnboardingAnimationViewModel`, a video from the app's own resources plays above them, and
 * the next button calls back into the host. The texts and video URI are read only once, in
 * `onViewCreated`, so the host must call `setViewModel` before the view is created. It must also
 * call `setOnNextClicked`, or the button does nothing.
 */
package onboarding2

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import com.caltavik.caltavik.R
import com.caltavik.caltavik.databinding.FragmentOnboardingAnimationBinding
import com.caltavik.caltavik.model.OnboardingAnimationViewModel
import com.caltavik.caltavik.feature.InjectableFragment
import viewbinding.viewBinding

class OnboardingAnimationFragment :
    InjectableFragment(R.layout.fragment_onboarding_animation) {

    private val binding by viewBinding(FragmentOnboardingAnimationBinding::bind)
    /**
     * Starts as the welcome screen; `setViewModel` replaces it, but a change made after
     * `onViewCreated` leaves the shown texts and video as they were.
     */
    private var viewModel = OnboardingAnimationViewModel.welcomeScreen()
    private var onNextClicked: (() -> Unit)? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after `onViewCreated` has set the URI, so playback starts on first
        // show and starts again after the app returns to the foreground.
        binding.animationVideoview.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topTextTxt.text = resources.getString(viewModel.titleText)
        binding.bottomTextTxt.text = resources.getString(viewModel.subTitleText)

        binding.nextBtn.text = resources.getString(viewModel.buttonText)
        val mediaController = MediaController(activity)
        mediaController.setAnchorView(binding.animationVideoview)
        // The controller is attached to the video but hidden, so the user gets no playback
        // controls.
        mediaController.visibility = View.GONE
        binding.animationVideoview.setMediaController(mediaController)
        binding.animationVideoview.setVideoURI(Uri.parse("android.resource://" + requireActivity().packageName + "/" + viewModel.videoId))
        // Draws the video's surface on top of the window, above the fragment's other views.
        binding.animationVideoview.setZOrderOnTop(true)
        binding.nextBtn.setOnClickListener(this::onNextButtonClicked)
    }

    private fun onNextButtonClicked(view: View) {
        // With no callback set, the tap is ignored.
        onNextClicked?.invoke()
    }

    fun setOnNextClicked(onNextClickedClosure: () -> Unit) {
        onNextClicked = onNextClickedClosure
    }

    fun setViewModel(viewModel: OnboardingAnimationViewModel) {
        this.viewModel = viewModel
    }

    companion object
}
