/*
 * Turns on testTagsAsResourceId for the semantics it receives, so test tags such as searchBar are
 * exposed as resource IDs to view-based test tools.
 */
package com.caltavik.caltavik.feature.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object TestTagResourceIdSetter : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}
