package com.caltavik.caltavik.feature

import analytics2.UserSession
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.caltavik.caltavik.feature.auth.SignInServer
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import java.time.LocalDate
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A job's test that starts the program as Android does (App, then HomeActivity, against the
 * stand-in server) and reaches the job as a user would.
 */
@OptIn(ExperimentalTestApi::class)
abstract class StartedAppTest(effectContext: CoroutineContext = EmptyCoroutineContext) : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule(effectContext)

    protected val context: Application = ApplicationProvider.getApplicationContext()

    init {
        // A device with room for the dictionary, so the start finds its database usable.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
    }

    /** The device is online: its default network has internet. */
    @Before
    fun goOnline() = setOnline(true)

    /** Gives the device's default network internet, or takes it away, and tells the network callbacks. */
    protected fun setOnline(online: Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
    }

    /** Creates an account on the stand-in server and signs it in, so the started app reads it. */
    protected fun signIn(username: String) {
        SignInServer.signUp(username)
        UserSession.saveToPreferences(context)
    }

    /** Runs [use] with HomeActivity started (by [intent]), then closes it. */
    protected fun launch(intent: Intent = Intent(context, HomeActivity::class.java), use: (HomeActivity) -> Unit) {
        ActivityScenario.launch<HomeActivity>(intent).use { scenario ->
            lateinit var activity: HomeActivity
            scenario.onActivity { activity = it }
            use(activity)
        }
    }

    /** Waits for [done], running the main looper meanwhile (Room hands its results to it). */
    protected fun until(done: () -> Boolean) = try {
        compose.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idle()
            done()
        }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("not seen; the screen shows: " + compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }, e)
    }

    protected fun waitFor(vararg matchers: SemanticsMatcher) =
        until { matchers.all { compose.onAllNodes(it, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() } }

    protected fun waitFor(text: String) = waitFor(hasText(text))

    /** Types [text] into Home's search bar. */
    protected fun typeInSearchBar(text: String) {
        waitFor(hasTestTag("searchBar"))
        compose.onNode(hasTestTag("searchBar")).performClick()
        compose.onNode(hasSetTextAction()).performTextInput(text)
    }

    /** Types [query] into Home's search bar and submits it. */
    protected fun search(query: String) {
        typeInSearchBar(query)
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    /** Scrolls the list that holds a node showing [text] (among those [lists] matches) to it. */
    protected fun scrollTo(text: String, lists: SemanticsMatcher = hasScrollAction()) = scrollTo(hasText(text), lists)

    /** Scrolls the list that holds a node that [node] matches (among those [lists] matches) to it. */
    protected fun scrollTo(node: SemanticsMatcher, lists: SemanticsMatcher = hasScrollAction()) = until {
        val found = compose.onAllNodes(lists)
        found.fetchSemanticsNodes().indices.any { runCatching { found[it].performScrollToNode(node) }.isSuccess }
    }

    /** Waits for the entry of [word]: a word of the day's entry opens with the banner that offers its notifications above its results. */
    protected fun waitForTheEntryOf(word: String) = scrollTo("Showing results for $word.", hasTestTag("referencePageFeed"))

    /** Today's Spanish word of the day, as the stand-in server serves it. */
    protected fun todaysSpanishWord(): String = runBlocking {
        NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit).getRalteToEs(LocalDate.now().toString(), 1).data.single().word
    }

    /** Opens settings as a signed-in user does: Home's avatar (the user's [initial]), then the profile sheet's Settings. */
    protected fun openSettings(initial: String) {
        tap(initial)
        touchButtonAbove("Settings")
    }

    /** Touches the profile sheet's round button above the label [text]: it handles touches without semantics. */
    protected fun touchButtonAbove(text: String) {
        waitFor(text)
        compose.onAllNodes(hasText(text), useUnmergedTree = true).onLast().performTouchInput { click(Offset(centerX, -20f)) }
    }

    /** The label of the ad above the bar (either of its texts). */
    protected val adLabel = hasText("Remove ads") or hasText("Go ad-free with Premium")

    /** Asserts that the last node [matcher] finds lies wholly above the bar's ad label. */
    protected fun assertAboveTheAdLabel(matcher: SemanticsMatcher) {
        val top = compose.onAllNodes(adLabel, useUnmergedTree = true).fetchSemanticsNodes().maxOf { it.boundsInRoot.top }
        assertTrue(compose.onAllNodes(matcher).onLast().fetchSemanticsNode().boundsInRoot.bottom <= top)
    }

    /** Swipes the page to its end, where its word of the day tile is, and asserts that the tile lies above the bar's ad label. */
    protected fun assertThePageEndsAboveTheAdLabel(): SemanticsMatcher {
        val tile = hasText("Word of the day", substring = true) and hasClickAction()
        var top = Float.NaN
        waitFor(hasScrollAction())
        until {
            compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeUp() }
            val moved = compose.onAllNodes(tile).fetchSemanticsNodes().lastOrNull()?.boundsInRoot?.top ?: Float.NaN
            (moved == top).also { top = moved }
        }
        assertAboveTheAdLabel(tile)
        return tile
    }

    /** The web views under [view]. */
    protected fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the (first) node showing [text]. */
    protected fun tap(text: String) {
        waitFor(text)
        compose.onAllNodes(hasText(text))[0].performClick()
    }
}
