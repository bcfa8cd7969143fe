/*
 * Converts pronunciation network DTOs into display models and then into list labels.
 * buildPronunciations takes one word's two to four videos and returns Pronunciation objects in
 * consecutive pairs, each pair sharing one PronunciationVideo sense built by toSense.
 * toPronunciation builds each item: it parses the SPA, IPA and ABC strings with parseSyllables and
 * builds per-syllable media URLs with buildAudioUrls. toListItems depends on that pair layout,
 * treating each even index and the item after it as one sense.
 */
package app.data.mapper

import com.caltavik.caltavik.model.referencepage.dictionary.LanguagePagePronunciations
import com.caltavik.caltavik.network.dto.pronunciation.PronunciationDto
import com.caltavik.caltavik.network.dto.pronunciation.PronunciationsWrapperDto
import com.caltavik.caltavik.network.dto.pronunciation.SenseDto
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import pronunciation.PronunciationLabel
import app.pronunciation3.Pronunciation
import app.pronunciation3.PronunciationVideo
import app.pronunciation3.Region
import app.pronunciation3.Region.Companion.fromCode
import app.pronunciation3.SpellingOption
import app.pronunciation3.SpellingType
import app.pronunciation3.Syllable
import java.util.UUID

/**
 * Clusters are split on spaces and syllables on "*", and ids count up across the whole string. For
 * "ˈhel*lo world" with id "7", the result is "7_1" "hel" (accented), "7_2" "lo" (end of word) and
 * "7_3" "world" (accented because it stands alone, end of word).
 */
fun String.parseSyllables(pronunciationMediaItemId: String): ImmutableList<Syllable> {
    var currentIdx = 1
    val result = mutableListOf<Syllable>()

    split(" ").forEach { cluster ->
        val syllables = cluster.split("*")
        syllables.forEachIndexed { index, syllable ->
          result.add(
            Syllable(
              id = "${pronunciationMediaItemId}_${currentIdx}",
              value = syllable.removePrefix("ˈ"),
              isAccented = syllable.contains("ˈ") || syllables.size == 1, // syllable containing accent or if the syllables.size is 1
              isEndOfWord = index == syllables.lastIndex,
            )
          )
            currentIdx++
        }
    }

    return result.toPersistentList()
}

/**
 * Returns the paired region. Any code not listed, including "US", maps to "UK".
 */
fun String.otherRegion() : String {
    return when (this) {
        "UK" -> "US"
        "SPAIN" -> "LATAM"
        "LATAM" -> "SPAIN"
        else -> "UK"
    }
}

/**
 * A null senses list gives an empty list, so containsAll on it is true only when the other list is
 * empty too.
 */
fun PronunciationDto.getSenseIds(): List<Int> {
    return this.senses?.map { it.id } ?: emptyList()
}

/**
 * When hasVideo is 1, returns syllableCount + 1 URLs: the first uses "all" in the syllable slot,
 * then one for each index from 1 to syllableCount. Any other hasVideo value gives null.
 */
fun PronunciationDto.buildAudioUrls(syllableCount: Int, lang: String): List<String>? {
    if (hasVideo == 1) {
        return listOf(
            AUDIO_URL.format(lang, id, speakerId, "all", version)
        ) + (1..syllableCount).map { syllableIndex ->
            AUDIO_URL.format(lang, id, speakerId, syllableIndex, version)
        }
    }
    return null
}

/**
 * Counts outside 2..4 give an empty list. The result is always built from whole pairs, sense 1
 * first, each pair ordered by Pronunciation.comparator.
 */
fun List<PronunciationDto>.buildPronunciations(lang: String, source: String): List<Pronunciation> {
    if (size !in 2..4) {
        return listOf()
    }

    val baseVideo = this.firstOrNull() ?: return listOf()

    // With exactly two videos there is a single pair and no sense, so toListItems emits no sense
    // labels for it.
    if (size == 2) {
        return listOf(
            baseVideo.toPronunciation(null, lang, source),
            this[1].toPronunciation(null, lang, source)
        ).sortedWith(Pronunciation.comparator)
    }

    // Videos with the most senses come first
    val sortedVideos = this.sortedWith { obj1, obj2 ->
        compareValues(obj2.senses?.size, obj1.senses?.size)
    }.toMutableList()

    val result = mutableListOf<Pronunciation>()

    // The first word will be in the result regardless
    val firstWord = sortedVideos.first()
    sortedVideos.removeFirst()

    // The ids are random, so the same input gives different sense ids on every call.
    val sense1Id = UUID.randomUUID().toString()
    val sense2Id = UUID.randomUUID().toString()

    // Reached when the input has three videos. firstWord goes into both pairs, and each pair takes
    // its sense from the other video.
    if (sortedVideos.size == 2) {
      val sense1 = sortedVideos.first().senses?.toSense(sense1Id)
      val sense1RegionalVideos = listOf(
        firstWord.toPronunciation(sense1, lang, source),
        sortedVideos.first().toPronunciation(sense1, lang, source)
      ).sortedWith(Pronunciation.comparator)
      result.addAll(sense1RegionalVideos)

      val sense2 = sortedVideos[1].senses?.toSense(sense2Id)
      val sense2RegionalVideos = listOf(
        firstWord.toPronunciation(sense2, lang, source),
        sortedVideos[1].toPronunciation(sense2, lang, source)
      ).sortedWith(Pronunciation.comparator)
      result.addAll(sense2RegionalVideos)
      return result
    }

    // Reached only with four videos, leaving three in sortedVideos.
    val firstWordSenseIds = firstWord.getSenseIds()

    val firstWordOtherRegion = firstWord.region.otherRegion()

    // Pair the first word with the other region's video whose senses it covers
    val sense1RegionalPairIndex = sortedVideos.indexOfFirst { it.region == firstWordOtherRegion &&
        firstWordSenseIds.containsAll(it.getSenseIds()) }

    val sense1RegionalPair = sortedVideos[sense1RegionalPairIndex]
    sortedVideos.removeAt(sense1RegionalPairIndex)

    // The sense comes from the matched partner's senses, not from firstWord's.
    val sense1 = sense1RegionalPair.senses?.toSense(sense1Id)

    val sense1RegionalVideos = listOf(
      firstWord.toPronunciation(sense1, lang, source),
      sense1RegionalPair.toPronunciation(sense1, lang, source)
    ).sortedWith(Pronunciation.comparator)

    result.addAll(sense1RegionalVideos)

    // The remaining video of the first word's region is paired with the last one
    val sense2RegionalPairIndex = sortedVideos.indexOfFirst { it.region == firstWord.region }

    val sense2RegionalPair = sortedVideos[sense2RegionalPairIndex]
    sortedVideos.removeAt(sense2RegionalPairIndex)

    val sense2OtherVideo = sortedVideos.first()

    val sense2 = sense2RegionalPair.senses?.toSense(sense2Id)

    val sense2RegionalVideos = listOf(
      sense2RegionalPair.toPronunciation(sense2, lang, source),
      sense2OtherVideo.toPronunciation(sense2, lang, source)
    ).sortedWith(Pronunciation.comparator)

    result.addAll(sense2RegionalVideos)

    return result
}

/**
 * The positional arguments are language, video id, speaker id, syllable ("all" or an index) and
 * version.
 */
private const val AUDIO_URL = "https://media.example/mobile/lang_%1\$s_pron_%2\$d_speaker_%3\$d_syllable_%4\$s_version_%5\$d.mp4"

/**
 * A quickdef's word text comes from its first DTO's source, or "" when the list is empty, which
 * then yields no pronunciations anyway.
 */
fun PronunciationsWrapperDto.toLanguagePagePronunciations(
  lang: String, quickdefLang: String, headwordSource: String
) : LanguagePagePronunciations {
  return LanguagePagePronunciations(
    headword.buildPronunciations(lang, headwordSource),
    quickdef1.buildPronunciations(quickdefLang, quickdef1.firstOrNull()?.source ?: ""),
    quickdef2.buildPronunciations(quickdefLang, quickdef2.firstOrNull()?.source ?: ""),
  )
}

/**
 * All three spellings build syllable ids from the same media item id. The audio URL count follows
 * the SPA syllable count only.
 */
fun PronunciationDto.toPronunciation(senses: PronunciationVideo?, lang: String, source: String): Pronunciation {
    val pronunciationMediaItemId = id.toString()
    val spaSyllables = spa.parseSyllables(pronunciationMediaItemId)
    val ipaSyllables = ipa.parseSyllables(pronunciationMediaItemId)
    val abcSyllables = abc.parseSyllables(pronunciationMediaItemId)
    val spelling: PersistentList<SpellingOption> = persistentListOf(
      SpellingOption(spaSyllables, SpellingType.SPA),
      SpellingOption(ipaSyllables, SpellingType.IPA),
      SpellingOption(abcSyllables, SpellingType.ABC)
    )

    val region = this.region.fromCode()
    val thumbnailUrl = SPEAKER_IMAGE_URL.format(speakerId)
    val syllableVideos = buildAudioUrls(spaSyllables.size, lang)

    return Pronunciation(
      mediaItemId = pronunciationMediaItemId,
      word = source,
      spellings = spelling,
      region = region,
      senses = senses,
      thumbnailUrl = thumbnailUrl,
      videos = syllableVideos
    )
}

/**
 * hasSenses is judged from the first item alone. For four items with senses and pairRegions true,
 * the output is HeteronymLabel, sense 0, pair (0,1), sense 2, pair (2,3). With pairRegions false,
 * each item becomes its own PlayerItem.
 */
fun List<Pronunciation>.toListItems(pairRegions: Boolean): List<PronunciationLabel> {
  if (this.isEmpty()) return emptyList()

  val listItems = mutableListOf<PronunciationLabel>()
  val hasSenses = firstOrNull()?.senses != null

  var hasHeteronymLabelAdded = false
  this.forEachIndexed { index, pronunciation ->
    if (index % 2 == 0 && hasSenses) {
      if (!hasHeteronymLabelAdded) {
        listItems.add(PronunciationLabel.HeteronymLabel(pronunciation.word))
        hasHeteronymLabelAdded = true
      }
      pronunciation.senses?.let {
        listItems.add(it.toSenseItem(pronunciation.word))
      }
    }

    // Odd indices add nothing here because they were already taken as the second half of the
    // previous pair.
    if (pairRegions) {
      if (index % 2 == 0) {
        listItems.add(
          PronunciationLabel.SenseRegionalPronunciations(pronunciation, this[index + 1])
        )
      }
    } else {
      listItems.add(pronunciation.toWordItem())
    }
  }

  return listItems
}

fun Pronunciation.toWordItem(): PronunciationLabel.PlayerItem {
  return PronunciationLabel.PlayerItem(this)
}

fun PronunciationVideo.toSenseItem(word: String): PronunciationLabel.SenseContextualMeanings {
  return PronunciationLabel.SenseContextualMeanings(word, contextEn, contextEs)
}

/**
 * Senses are ordered by position, ascending. joinContexts wraps each context in parentheses and
 * joins them with ", ", so ["a", "b"] gives "(a), (b)". A null context shows as "(null)", and an
 * empty list gives "".
 */
fun List<SenseDto>.toSense(id: String): PronunciationVideo {
    fun joinContexts(contexts: List<String?>) = contexts.foldIndexed("") { index, acc, context ->
        if (index == contexts.lastIndex) {
            "$acc($context)"
        } else {
            "$acc($context), "
        }
    }

    val sortedSenses = this.sortedWith { sense1, sense2 ->
        compareValues(sense1.position, sense2.position)
    }

    return PronunciationVideo(
        id = id,
        contextEn = joinContexts(sortedSenses.map { it.contextEn }),
        contextEs = joinContexts(sortedSenses.map { it.contextEs })
    )
}

private const val SPEAKER_IMAGE_URL = "https://media.example/speakers-1/mobile_%d@3x.jpg"
