/*
 * Checks that the Application is App and that the URLs from AppUrls follow the API host set in
 * Environment2.
 */
package com.caltavik.caltavik

import analytics2.AppUrls
import analytics2.Environment2
import androidx.test.core.app.ApplicationProvider
import com.caltavik.caltavik.feature.auth.SignInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun appStartsAndUrlsFollowTheApiHostSetting() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is App)
        assertEquals("examplesite", Environment2.getApiHost())

        // The page paths are built once, on first use, with the host set then: the run's server.
        SignInServer.pointAppAtServer()
        // Any trailing slash is dropped so the host compares equal to the built URLs.
        val host = SignInServer.server.baseUrl().removeSuffix("/")
        assertEquals("$host/listas", AppUrls.getListsUrl())
        assertEquals(host, AppUrls.getAuthUrl())

        Environment2.setApiHost("examplesite")
        // The auth URL follows the new host at once, while the guide path still carries the server
        // host it was built with.
        assertEquals("https://auth.examplesite.example", AppUrls.getAuthUrl())
        assertEquals("$host/guia", AppUrls.getGuideUrl())
    }
}
