/*
 * Checks that RemoteConfigHolder reports the nimbus flag as enabled when a Remote Config fetch
 * fails. Firebase is initialised with local options that the test expects no fetch to succeed
 * with, and the app is deleted after the test.
 */
package app.data.tables

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigHolderTest {
    // Other tests' code checks whether a Firebase app exists.
    @After
    fun deleteFirebaseApp() = FirebaseApp.getInstance().delete()

    @Test
    fun nimbusFlagReadsItsDefaultWhenTheFetchFails() {
        FirebaseApp.initializeApp(
            ApplicationProvider.getApplicationContext(),
            FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1")
                .setApiKey("local")
                .setProjectId("local")
                .build(),
        )
        val holder = RemoteConfigHolder()
        val fetch = FirebaseRemoteConfig.getInstance().fetch()
        // The loop polls for up to 20 seconds, idling the main looper each round so callbacks
        // posted there can run. If the deadline passes, the task is still incomplete, and
        // isSuccessful is false then as well.
        val deadline = System.currentTimeMillis() + 20_000
        while (!fetch.isComplete && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(fetch.isSuccessful)
        // With nothing fetched, the flag comes from its default, which this test expects to be
        // true.
        assertTrue(holder.isNimbusEnabled())
    }
}
