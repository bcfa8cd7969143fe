/*
 * Turns a wrapped examples response into a flat list of Example models, one per sentence, with
 * each corpus key replaced by a display name.
 */
package app.data.mapper

import com.caltavik.caltavik.model.Example
import com.caltavik.caltavik.network.dto.ExamplesWrapperDto
import app.data.tables.CorpusDisplayNames

/**
 * The same isSpanish flag from the caller is set on every example.
 */
fun ExamplesWrapperDto.toExamples(isSpanish: Boolean): List<Example> {
    return data.sentences.map { sentence ->
        Example(
            source = sentence.source,
            target = sentence.target,
            corpus = sentence.corpus.sourceName(),
            isSpanish = isSpanish,
        )
    }
}

private fun String.sourceName(): String {
    // A key missing from the corpus table falls back to the fixed text "Unknown source".
    return CorpusDisplayNames.INSTANCE.corpusNames[this] ?: "Unknown source"
}
