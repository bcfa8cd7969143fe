/*
 * Renders one mood's conjugations as a grid: a fixed column of person labels on the left and a
 * horizontally scrolling row of tense columns, each with a title above its conjugated forms. The
 * label column reports its measured width into shared state, and that width feeds the minimum
 * width given to each tense column when there are more than two tenses. Inside a tense column,
 * every verb cell reports its width, and the column keeps the largest one so that all its cells
 * share one width. Audio state is looked up and reported with a key built from the tense resource
 * id, the row index and the conjugation text.
 */
package app.conjugation.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R.string
import app.conjugation3.SectionTitle
import app.data.tables.thenIf
import app.conjugation4.ConjugationItem
import app.util.removePipes
import ui.theme.AppTheme

/**
 * Labels are matched to verb rows by position only, so row k of every tense is shown beside the
 * k-th entry here.
 */
private val primaryStringIds = listOf(
    string.first_person_singular,
    string.second_person_singular,
    string.third_person_singular,
    string.first_person_plural,
    string.second_person_plural,
    string.third_person_plural
)

/**
 * Alternative labels used when usePrimaryStringIds is false, in the same six-slot order as the
 * primary list.
 */
private val secondaryStringIds = listOf(
    string.informal_singular,
    string.formal_singular,
    string.popular_singular,
    string.informal_plural,
    string.formal_plural,
    string.popular_plural
)


@Composable
fun MoodConjugationsTable(
    modifier: Modifier = Modifier,
    moodConjugationsTableDetails: ConjugationItem.MoodConjugationsTableDetails,
    usePrimaryStringIds: Boolean,
    isAudioEnabled: Boolean,
    onAudioButtonClicked: (String, String, Boolean) -> Unit,
    isCurrentlyPlaying: (String) -> Boolean,
    onVerbClicked: (String) -> Unit
) {
    val dividerColor = AppTheme.extendedColors.divider.color
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Holds the label column's width in pixels. It starts at 0, so the first pass sizes the
    // columns as if the labels took no space, then recomputes once the real width is written.
    val tableWidth = remember { mutableIntStateOf(0) }

    val tenses = moodConjugationsTableDetails.tenses
    val tenseCount = remember(tenses) { tenses.size }
    // With more than two tenses, share the screen width left of the label column between them
    val minWidth = remember(tenseCount, configuration, tableWidth.intValue) {
        // Example: a 400dp screen, an 80dp label column and three tenses give (400 - 80 - 84) / 3,
        // about 78.7dp per column. With one or two tenses the width is a fixed 160dp.
        if (tenseCount > 2) {
            (configuration.screenWidthDp.dp - with(density) {
                tableWidth.intValue.toDp()
            } - 42.dp * 2) / tenseCount
        } else {
            160.dp
        }
    }
    val stringIds = remember(usePrimaryStringIds) {
        if (usePrimaryStringIds) primaryStringIds else secondaryStringIds
    }

    // Bottom alignment lines up the untitled label column with the verb rows that sit below each
    // tense title.
    Row(
        modifier = modifier.padding(top = AppTheme.dimensions.spacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Column(
            modifier = Modifier
                .drawBehind {
                    // Vertical divider along the right edge of the label column, for its full
                    // height.
                    drawLine(
                        color = dividerColor,
                        start = Offset(size.width, 0f),
                        end = Offset(size.width, size.height),
                        strokeWidth = 1.dp.toPx()
                    )
                }
                .onGloballyPositioned {
                    // Writing here changes a key of the minWidth calculation, which triggers the
                    // recompute described above.
                    tableWidth.intValue = it.size.width
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 6dp vertical padding matches the padding on each verb cell, keeping labels level
            // with their rows.
            stringIds.forEach { stringId ->
                Text(
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .padding(end = AppTheme.dimensions.spacing),
                    text = stringResource(stringId),
                    color = AppTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                    style = AppTheme.typography.bodyMedium
                )
            }
        }

        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each tense column gets its own width state, which is reset to minWidth whenever
            // minWidth changes.
            tenses.forEachIndexed { tenseIndex, tense ->
                val minIntrinsicWidth = remember(minWidth) { mutableStateOf(minWidth) }

                Column(
                    modifier = Modifier
                        .thenIf(tenseIndex != tenses.lastIndex) {
                            drawBehind {
                                drawLine(
                                    color = dividerColor,
                                    start = Offset(size.width, 0f),
                                    end = Offset(size.width, size.height),
                                    strokeWidth = 1.dp.toPx()
                                )
                            }
                        }
                        .defaultMinSize(minWidth = minWidth),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    SectionTitle(
                        Modifier.padding(horizontal = AppTheme.dimensions.spacing),
                        stringResource(tense.tenseNameRes),
                        underlined = false
                    )

                    tense.conjugations.forEachIndexed { conjugationIndex, conjugation ->
                        val isPlaying = remember(isAudioEnabled) {
                            // This is evaluated when the cell first composes and again whenever
                            // isAudioEnabled changes. The key matches the one sent through
                            // onAudioButtonClicked.
                            isAudioEnabled && isCurrentlyPlaying("${tense.tenseNameRes} $conjugationIndex $conjugation")
                        }
                        ConjugatedVerb(
                            Modifier
                                .padding(vertical = 6.dp)
                                .defaultMinSize(minWidth = minIntrinsicWidth.value),
                            value = conjugation,
                            isPlaying = isPlaying,
                            onAudioButtonClicked = {
                                onAudioButtonClicked(
                                    conjugation.removePipes(),
                                    "${tense.tenseNameRes} $conjugationIndex $conjugation",
                                    isPlaying
                                )
                            },
                            onVerbClicked = onVerbClicked,
                            onConjugatedVerbPositioned = { width ->
                                minIntrinsicWidth.value = maxOf(
                                    minIntrinsicWidth.value,
                                    with(density) { width.toDp() })
                            }
                        )
                    }
                }
            }
        }
    }
}
