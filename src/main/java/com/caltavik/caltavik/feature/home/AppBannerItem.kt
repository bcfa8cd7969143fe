/*
 * Draws the home screen's logo banner as a lazy-list item. Its fixed height is picked from the two
 * size flags given at construction.
 */
package com.caltavik.caltavik.feature.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import app.textfx.ScreenBreakpoints

internal class AppBannerItem(
    private val isTall: Boolean,
    private val isMedium: Boolean,
) {
    @Composable
    fun LazyItemScope.drawAppBanner() {
        // isTall takes priority over isMedium when both are set. For example, (true, true) gives
        // 32.dp, (false, true) gives 28.dp and (false, false) gives 24.dp.
        val bannerHeight = when {
            isTall -> 32.dp
            isMedium -> 28.dp
            else -> 24.dp
        }

        // The 8.dp horizontal padding comes after the width cap, so it narrows the capped width
        // instead of adding to it.
        Image(
            painter = painterResource(id = R.drawable.banner_home_logo),
            contentDescription = "App image banner",
            modifier = Modifier
                .widthIn(min = 0.dp, max = ScreenBreakpoints.maxWidth())
                .height(bannerHeight)
                .padding(horizontal = 8.dp)
        )
    }
}
