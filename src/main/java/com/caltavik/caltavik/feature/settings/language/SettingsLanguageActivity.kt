/*
 * Hosts the notification language preference fragment under a Compose toolbar. On pause it passes
 * the fragment's language value to the view model, and refreshes home when the view model's
 * callback asks for it. It also records a page view on resume. Resumes that follow a rotation are
 * skipped by carrying the last seen orientation through saved state.
 */
package com.caltavik.caltavik.feature.settings.language

import analytics.AnalyticsInteractor
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.toolbar.Toolbar
import app.util.applyOrientation
import app.util.setSystemBarsColor
import app.viewbinding.ComposeFrameBinding
import com.caltavik.caltavik.R
import javax.inject.Inject
import melvavan.style.HomeActionsController
import ui.theme.AppTheme

/**
 * Settings screen for choosing the notification language. The chosen value is applied when the
 * screen is paused.
 */
class SettingsLanguageActivity : HiltSettingsLanguageActivity() {

    private val viewModel: SettingsLanguageViewModel by viewModels()
    /**
     * Created on first access without synchronization; setContentView in onCreate is that first
     * access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ComposeFrameBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Set in onCreate, either newly added or found again after recreation; null if the found
     * fragment is not of this type, which makes onPause do nothing.
     */
    private var languageFragment: NotificationLanguageFragment? = null
    /**
     * 0 equals Configuration.ORIENTATION_UNDEFINED, meaning no orientation has been seen yet.
     */
    private var previousOrientation: Int = 0

    @Inject
    lateinit var homeActionsController: HomeActionsController

    @Inject
    lateinit var generalAnalyticsInteractor: AnalyticsInteractor

    private fun setupToolbar() {
        // The back arrow routes through the back dispatcher, so it behaves like the system back
        // button.
        binding.bottomCompose.setContent {
            AppTheme {
                Toolbar(
                    modifier = Modifier.padding(bottom = 1.dp),
                    title = stringResource(R.string.learning_language),
                    navigationIcon = R.drawable.ic_back_arrow,
                    onNavigationClick = onBackPressedDispatcher::onBackPressed,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyOrientation()
        setSystemBarsColor()
        // The content view must be set before the fragment transaction, which needs the binding's
        // frame to exist.
        setContentView(binding.root)
        setupToolbar()
        // On recreation the fragment manager restores the fragment itself, so it is only looked
        // up; adding it again would stack a second copy in the frame.
        if (savedInstanceState == null) {
            languageFragment = NotificationLanguageFragment.newInstance()
            // Uses the framework fragmentManager because the fragment is a platform
            // PreferenceFragment, not an androidx one.
            fragmentManager.beginTransaction().add(binding.frame.id, languageFragment!!).commit()
        } else {
            languageFragment = fragmentManager.findFragmentById(binding.frame.id) as? NotificationLanguageFragment
        }
    }

    override fun onPause() {
        // Skips the update when there is no fragment or its stored value is null.
        languageFragment?.notificationLanguage?.let { language ->
            viewModel.setLanguage(language, false) { shouldRefreshHomeView ->
                if (shouldRefreshHomeView) {
                    homeActionsController.setShouldRefreshHome(true)
                }
            }
        }

        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after onCreate and before onResume, so the restored orientation is in place when
        // onResume compares it.
        previousOrientation = savedInstanceState.getInt(PREVIOUS_SCREEN_ORIENTATION)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // A resume caused only by a rotation is not tracked as a page view.
        if (previousOrientation == Configuration.ORIENTATION_UNDEFINED) {
            previousOrientation = resources.configuration.orientation
        } else {
            // Example: the saved orientation is portrait and the screen is now landscape, so the
            // value is updated and tracking is skipped. A later resume in landscape then tracks
            // normally.
            if (previousOrientation != resources.configuration.orientation) {
                previousOrientation = resources.configuration.orientation
                return
            }
        }

        generalAnalyticsInteractor.trackPageView(
            "other",
            "Settings - Learning Language",
            null,
            null,
            "SettingsLanguageActivity",
            baseContext.resources.getBoolean(R.bool.isTablet)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persists the orientation so the next instance can tell a rotation from a fresh visit.
        outState.putInt(PREVIOUS_SCREEN_ORIENTATION, previousOrientation)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val PREVIOUS_SCREEN_ORIENTATION = "previousScreenOrientation"
    }
}
