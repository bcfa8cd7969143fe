/*
 * Hosts the premium resources hub list and runs one-time entry steps when it resumes. If
 * newInstance set justPurchased, the first resume sends a logged-out user to registration and
 * clears the arguments so this happens once. Otherwise a welcome bottom sheet is shown until
 * UserStorageManager records that it was shown. Page views are tracked on resume, except after an
 * orientation change, which is detected with previousScreenOrientation kept across recreation. The
 * click callback from newInstance is held in a field and passed to the adapter in onViewCreated.
 */
package cheatsheet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsInteractor
import app.session.UserStorageManager
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.InjectableFragment
import com.caltavik.caltavik.databinding.FragmentPremiumResourcesBinding
import com.caltavik.caltavik.feature.auth.RegisterActivity
import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem
import com.caltavik.caltavik.model.premiumresources.PremiumResourceSection
import javax.inject.Inject
import viewbinding.viewBinding

class PremiumResourcesFragment : InjectableFragment(R.layout.fragment_premium_resources) {
    private val binding by viewBinding(FragmentPremiumResourcesBinding::bind)

    @Inject lateinit var userStorageManager: UserStorageManager

    /**
     * This is set only by newInstance and kept in memory on this instance, not in the arguments
     * bundle.
     */
    private var itemClickListener: ((PremiumResourceSection, PremiumResourceItem) -> Unit)? = null
    /**
     * 0 means no orientation has been recorded yet. Real values come from
     * Configuration.orientation, where portrait is 1 and landscape is 2.
     */
    private var previousScreenOrientation = 0

    companion object Factory {
        fun newInstance(justPurchased: Boolean, onItemClicked: (page: PremiumResourceSection, box: PremiumResourceItem) -> Unit): PremiumResourcesFragment {
            val fragment = PremiumResourcesFragment()
            val bundle = Bundle().apply {
                // This flag is stored in the arguments so onResume can read it and clear it once
                // it has been handled.
                putBoolean("justPurchased", justPurchased)
            }
            fragment.arguments = bundle
            fragment.setOnItemClickedListener(onItemClicked)
            return fragment
        }
    }

    private fun setOnItemClickedListener(onItemClicked: (page: PremiumResourceSection, box: PremiumResourceItem) -> Unit) {
        itemClickListener = onItemClicked
    }

    @Inject lateinit var generalAnalyticsInteractor: AnalyticsInteractor

    private fun navigateToRegister() {
        // Registration opens only for logged-out users, and RegisterActivity is told the purchase
        // just happened.
        if (!userStorageManager.isLoggedIn()) {
            val intent = Intent(activity, RegisterActivity::class.java)
            intent.putExtra("justPurchased", true)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        if (arguments?.getBoolean("justPurchased") == true) {
            navigateToRegister()
            // Clearing the arguments stops registration from repeating on later resumes. From then
            // on, resumes fall through to the welcome-sheet check.
            arguments = null
        } else if (!userStorageManager.didShowPremiumWelcomeModal) {
            PremiumWelcomingBottomSheet.newInstance().let {
                it.show(parentFragmentManager, it.tag)
            }
            // The sheet is marked as shown right after it is shown, so later resumes skip it for
            // good.
            userStorageManager.markPremiumWelcomeShown()
        }

        // A resume caused by a rotation only records the new orientation and is not tracked.
        when (previousScreenOrientation) {
            // First resume in portrait: 0 records 1, and the method goes on to track below. A
            // later resume still in portrait matches 1 and tracks at the next branch. After a
            // rotation, the restored 1 differs from the current 2, so 2 is recorded and the method
            // returns without tracking.
            0 -> previousScreenOrientation = resources.configuration.orientation
            resources.configuration.orientation -> {
                // This is the same page view as the one below. The final argument is true when the
                // landscape_context resource is false.
                generalAnalyticsInteractor.trackPageView(
                    "premium_resources",
                    "premium_resources_hubpage",
                    null,
                    null,
                    "PremiumResourcesFragment",
                    !requireContext().resources.getBoolean(R.bool.landscape_context)
                )
                return
            }
            else -> {
                previousScreenOrientation = resources.configuration.orientation
                return
            }
        }

        generalAnalyticsInteractor.trackPageView(
            "premium_resources",
            "premium_resources_hubpage",
            null,
            null,
            "PremiumResourcesFragment",
            !requireContext().resources.getBoolean(R.bool.landscape_context)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the orientation lets the fragment recreated after a rotation compare it with the
        // new orientation in onResume.
        outState.putInt("previousScreenOrientation", previousScreenOrientation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let {
            // onViewCreated runs before onResume, so the restored value is in place before the
            // orientation check.
            previousScreenOrientation = it.getInt("previousScreenOrientation")
        }

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // A new adapter is created each time the view is created, so the listener has to be
            // attached again here every time.
            adapter = PremiumResourcesAdapter()
        }

        // The listener is attached after the adapter is set but before the list lays out its
        // items, so every view holder created from then on receives it.
        itemClickListener?.let {
            if (binding.recyclerView.adapter is PremiumResourcesAdapter) {
                (binding.recyclerView.adapter as PremiumResourcesAdapter).setClickListener(it)
            }
        }
    }
}
