package start

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.caltavik.caltavik.feature.HomeActivity
import com.caltavik.caltavik.feature.auth.SignInServer
import java.io.File
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs

/**
 * The start command (README, scripts/start), run by main() outside the test run: the stand-in API
 * server starts and the app's custom host setting points at it, Robolectric starts App and then
 * HomeActivity (with the intent URI given in start.uri delivered as a VIEW intent, as Android would),
 * the screen settles, its texts are printed and a screenshot is written to start.screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartHome {
    init {
        SignInServer.pointAppAtServer()
        // A device with room for the dictionary: Robolectric's data partition reports no free space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        // Online: Robolectric's default network has no internet capability.
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    private val intent = Intent(ApplicationProvider.getApplicationContext(), HomeActivity::class.java).apply {
        System.getProperty("start.uri").orEmpty().ifEmpty { null }?.let {
            action = Intent.ACTION_VIEW
            data = Uri.parse(it)
        }
    }

    @get:Rule
    val compose = AndroidComposeTestRule(ActivityScenarioRule<HomeActivity>(intent)) { rule ->
        var activity: HomeActivity? = null
        rule.scenario.onActivity { activity = it }
        activity!!
    }

    @Test
    fun start() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(100)
        }
        val hasText = SemanticsMatcher("has text") { SemanticsProperties.Text in it.config }
        compose.onAllNodes(hasText, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .forEach { println(it.text) }
        val screenshot = File(System.getProperty("start.screenshot", "target/start.png"))
        compose.runOnUiThread {
            val view = compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            screenshot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screenshot: $screenshot")
    }
}

fun main() {
    val result = JUnitCore.runClasses(StartHome::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
