/*
 * Maps the MelvaVan response DTOs into domain models. The top-level converter builds two tile
 * lists, each tile is localized to the learning language, and nested destination and progress DTOs
 * are converted along with it. A tile with an unrecognised content type is dropped rather than
 * failing the whole mapping.
 */
package app.data.mapper

import com.caltavik.caltavik.model.LANG as Language
import com.caltavik.caltavik.model.melvavan.Destination
import com.caltavik.caltavik.model.melvavan.MelvaVanData
import com.caltavik.caltavik.model.melvavan.LearningTile
import com.caltavik.caltavik.model.melvavan.Progress
import com.caltavik.caltavik.model.melvavan.TileContentType
import com.caltavik.caltavik.network.dto.melvavan.DestinationDto
import com.caltavik.caltavik.network.dto.melvavan.MelvaVanDataDto
import com.caltavik.caltavik.network.dto.melvavan.LearningTileDto
import com.caltavik.caltavik.network.dto.melvavan.ProgressDto

fun MelvaVanDataDto.toMelvaVanData(learningLanguage: Language, hidePremium: Boolean): MelvaVanData {
    // recommendedPath feeds continueLearning and is never premium-filtered; only tiles with
    // unknown content types are removed from it.
    val recommended = recommendedPath.mapNotNull { it.toLearningTile(learningLanguage) }
    val discover = discover.mapNotNull { dto ->
        if (dto.contentType == TileContentType.Premium.apiString && hidePremium) {
            null
        } else {
            dto.toLearningTile(learningLanguage)
        }
    }
    return MelvaVanData(
        continueLearning = recommended,
        topPicks = discover,
    )
}

fun DestinationDto.toDestination(): Destination {
    return Destination(
        id = id,
        slug = slug,
        url = url,
    )
}

fun LearningTileDto.toLearningTile(learningLanguage: Language): LearningTile? {
    // Return null if the contentType is not recognized
    val contentTypeEnum = TileContentType.fromString(contentType) ?: return null

    // Determine category, title, and description based on the learning language
    val (category, title, description) = when (learningLanguage) {
        Language.EN -> Triple(categoryEn, titleEn, descriptionEn)
        Language.ES -> Triple(categoryEs, titleEs, descriptionEs)
    }

    return LearningTile(
        contentType = contentTypeEnum,
        category = category,
        title = title,
        description = description,
        destination = this.destination?.toDestination(),
        svgBackgroundColor = svgBackgroundColor,
        iconFilename = iconFilename,
        progress = this.progress?.toProgress(),
        isDefault = isDefault,
    )
}

fun ProgressDto.toProgress(): Progress {
    return Progress(
        numerator = numerator,
        denominator = denominator,
    )
}
