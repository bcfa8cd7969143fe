/*
 * Shows a transcription item's query as an editable single-field headline. The text comes only
 * from item.query, so edits appear only after the caller updates the item through
 * onTextValueChanged. The IME Done action sends the current query to onDoneClicked. Focus changes
 * are reported through onFocused, and the field is editable only when nothing is selected or this
 * item is the selected one.
 */
package lorlelin.displayitems

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import displayitems.DisplayItem.TranscriptionItem
import ui.theme.ThemeAccessor

@Composable
fun LiveTranscriptionItem(
    modifier: Modifier = Modifier, 
    item: TranscriptionItem, 
    selectedId: String?, 
    onDoneClicked: (String) -> Unit, 
    onTextValueChanged: (String) -> Unit, 
    onFocused: (Boolean) -> Unit
) {
    // Holds the last focus state seen, so repeated focus events with the same value do not reach
    // onFocused.
    val isFocused = remember { mutableStateOf(false) }
    BasicTextField(
        value = item.query, 
        onValueChange = onTextValueChanged, 
        modifier = modifier.fillMaxWidth().padding(all = ThemeAccessor.dimensions.contentPadding).animateContentSize().onFocusChanged {
            // Report only actual focus transitions
            if (isFocused.value != it.isFocused) onFocused(it.isFocused)
            // This is stored after the comparison, so the next event is compared against this one.
            isFocused.value = it.isFocused
        }, 
        enabled = selectedId == item.id || selectedId == null, 
        readOnly = false, 
        textStyle = ThemeAccessor.typography.headlineMedium.copy(color = ThemeAccessor.colorScheme.onBackground), 
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done), 
        keyboardActions = KeyboardActions(onDone = { onDoneClicked(item.query) })
    )
}
