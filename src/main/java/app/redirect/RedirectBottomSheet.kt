/*
 * Shows a bottom sheet that either opens another app or changes this app's language, and reports
 * which path the user took to a RedirectListener. The listener comes from setListener or from a
 * host context that implements the interface, and it is cleared on detach. onViewCreated expands
 * the sheet and calls the bind extension, which loads a bundled video and wires both buttons.
 * onResume then starts that video. The top button goes through launchApp, which falls back to
 * openPlayStore; the bottom button saves a language and dismisses the sheet.
 */
package app.redirect

import analytics.AnalyticsInteractor
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.caltavik.caltavik.feature.InjectableBottomSheet
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.appselection.AppSelectionBottomSheetViewModel
import buildconfig.BuildConfigAccessor
import dagger.hilt.android.AndroidEntryPoint
import app.viewbinding.BottomSheetRedirectBinding
import javax.inject.Inject
import app.language.LanguagePreferences
import viewbinding.viewBinding

@AndroidEntryPoint
class RedirectBottomSheet : InjectableBottomSheet() {

    @Inject
    lateinit var generalAnalyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var buildConfigAccessor: BuildConfigAccessor

    private val viewModel: AppSelectionBottomSheetViewModel by viewModels()

    /**
     * Every call site uses a safe call, so events raised before attach or after detach are
     * dropped.
     */
    private var listener: RedirectListener? = null

    /**
     * A context that implements RedirectListener replaces this value in onAttach, so a listener
     * set before attach only survives when the host does not implement the interface.
     */
    fun setListener(redirectItemClickListener: RedirectListener) {
        listener = redirectItemClickListener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RedirectListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing this here means a listener set through setListener must be set again if the
        // sheet is attached again.
        listener = null
    }

    private val binding: BottomSheetRedirectBinding by viewBinding(
        BottomSheetRedirectBinding::bind
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_redirect, container, false)

    /**
     * onResume runs after onViewCreated, so the video URI is already set by bind when start is
     * called.
     */
    override fun onResume() {
        super.onResume()
        // Restart the video
        binding.videoPreview.start()
    }

    /**
     * Only fires when the dialog is cancelled, for example by back or an outside tap; the plain
     * dismiss() in the second button does not reach here, so CHANGE_LANG is not followed by
     * CANCEL.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onRedirectItemClick(ActionSource.CANCEL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast leaves the state unchanged if the dialog is not a BottomSheetDialog.
        // Otherwise the sheet opens fully expanded instead of at its peek height.
        val bottomSheetDialog = requireDialog() as? BottomSheetDialog
        bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // The second button saves "en" when isEnglish is true and "es" otherwise, dismisses the
        // sheet, and only then notifies the listener.
        binding.bind(
            context = requireContext(),
            isEnglish = buildConfigAccessor.isEnglish(),
            onFirstButtonClick = { linkText, linkValue ->
                generalAnalyticsInteractor.trackLinkClick(linkText, linkValue, "user_lang_modal")
                listener?.onRedirectItemClick(ActionSource.DEEPLINK)
            },
            onSecondButtonClick = {
                LanguagePreferences.persistLanguageAndStartHomeActivity(
                    viewModel = viewModel,
                    language = if (buildConfigAccessor.isEnglish()) "en" else "es",
                )
                dismiss()
                listener?.onRedirectItemClick(ActionSource.CHANGE_LANG)
            }
        )
    }

    companion object {
        private fun launchApp(context: Context, packageName: String, uri: String) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(uri)
                setPackage(packageName)
            }

            // On API 33 and above, a missing target is detected by catching the exception. Older
            // versions ask the PackageManager for matching activities before starting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // If the app isn't installed, open Play Store for the package
                    openPlayStore(context, packageName)
                }
            } else {
                val packageManager = context.packageManager
                // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is
                // what startActivity needs for an implicit intent.
                val activities = packageManager.queryIntentActivities(
                    intent,
                    android.content.pm.PackageManager.MATCH_DEFAULT_ONLY
                )
                if (activities.isNotEmpty()) {
                    context.startActivity(intent)
                } else {
                    // If the app isn't installed, open Play Store for the package
                    openPlayStore(context, packageName)
                }
            }
        }

        /**
         * The store URL carries the package as its id parameter. If no app can open it, a long
         * toast appears and no exception escapes.
         */
        private fun openPlayStore(context: Context, packageName: String) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, context.getString(R.string.nav_home_store_open_error), Toast.LENGTH_LONG).show()
            }
        }

        /**
         * The context supplies the package name for the android.resource video URI and is passed
         * on to launchApp.
         */
        fun BottomSheetRedirectBinding.bind(
            context: Context,
            isEnglish: Boolean,
            onFirstButtonClick: (eventName: String, eventSource: String) -> Unit,
            onSecondButtonClick: () -> Unit,
        ) {
            // Set up the video with the bundled raw resource
            val videoUri =
            Uri.parse("android.resource://${context.packageName}/${R.raw.redirect_bottom_sheet_background_low_res}")
            videoPreview.setVideoURI(videoUri)

            val onClickFirstButton = {
                // Pick the other app's package, deeplink and analytics values
                val (packageName, deeplink, eventName, eventSource) = if (isEnglish) {
                    listOf(
                        "com.caltavik.caltavik",
                        "dictionaryapp://www.dictionary.example",
                        "open_caltavik_app",
                        "caltavik_app"
                    )
                } else {
                    listOf(
                        "com.caltavik.inglescom",
                        "diccionarioapp://www.diccionario.example",
                        "open_inglés.com_app",
                        "inglés.com_app"
                    )
                }

                // Launch the app
                launchApp(context, packageName, deeplink)
                onFirstButtonClick(eventName, eventSource)
            }

            // Set click listeners for the top and bottom buttons
            topButton.setOnClickListener { onClickFirstButton() }
            // The bottom button bypasses launchApp entirely.
            bottomButton.setOnClickListener { onSecondButtonClick() }
        }
    }
}
