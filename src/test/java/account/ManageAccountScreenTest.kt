/*
 * A signed-in user opens Settings and taps Manage account, then the test waits until the web
 * view's last loaded URL equals AppUrls.settingsUrl.
 */
package account

import analytics2.AppUrls
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings' Manage account row loads the site's account page (on the stand-in server) in its web view. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class ManageAccountScreenTest : StartedAppTest() {
    @Test
    fun theAccountPageLoads() {
        signIn("cuenta")
        launch { activity ->
            openSettings("C")
            tap("Manage account")
            // Right after the tap there may be no web view yet, so a null from findWebView leaves
            // the condition false until the page appears.
            until { findWebView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == AppUrls.settingsUrl }
        }
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it finds, visiting
     * children in index order, and null for any other leaf view.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
