package lorlelin

import displayitems.DisplayItem
import kotlinx.collections.immutable.PersistentList

data class LorleLinUiState(
    val transcriptionItems: PersistentList<DisplayItem>,
    val isMicrophoneLoading: Boolean,
    val isMicrophoneListening: Boolean,
    val isHideSearchBarWriterFeatures: Boolean,
)
