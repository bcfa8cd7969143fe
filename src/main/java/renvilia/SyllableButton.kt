package renvilia

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.pronunciation3.PronunciationVideo
import com.caltavik.caltavik.R

/** The player modal's "see all" button under a pronunciation that has a sense video. */
@Composable
fun SyllableButton(modifier: Modifier = Modifier, video: PronunciationVideo, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(stringResource(R.string.pronunciation_see_all))
    }
}
