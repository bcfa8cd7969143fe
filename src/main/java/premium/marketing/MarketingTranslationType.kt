package premium.marketing

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.caltavik.caltavik.R

/**
 * Which premium feature the marketing dialog advertises. Its name travels in the route argument.
 */
enum class MarketingTranslationType(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val bodyRes: Int,
) {
    Image(R.drawable.outline_photo_camera_24, R.string.marketing_image_title, R.string.marketing_image_body),
    Voice(R.drawable.outline_keyboard_voice_24, R.string.marketing_voice_title, R.string.marketing_voice_body),
    WritingCoach(R.drawable.ic_pencil_24, R.string.writing_coach_title, R.string.marketing_writing_coach_body),
}
