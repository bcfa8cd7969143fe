package com.caltavik.caltavik

import analytics2.AppUrls
import analytics2.Environment2
import androidx.test.core.app.ApplicationProvider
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
        assertEquals("https://www.examplesite.example/listas", AppUrls.getListsUrl())
        assertEquals("https://auth.examplesite.example", AppUrls.getAuthUrl())

        Environment2.setApiHost("custom")
        Environment2.setWebViewEndpoint("http://127.0.0.1:8080")
        assertEquals("http://127.0.0.1:8080/listas", AppUrls.getListsUrl())
        assertEquals("http://127.0.0.1:8080/guia", AppUrls.getGuideUrl())
    }
}
