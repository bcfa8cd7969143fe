/*
 * Immutable pairing of a LegalLink with its name string and icon drawable resources.
 */
package D7

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

@Immutable
data class LegalItem(
    val type: LegalLink,
    @param:StringRes val nameRes: Int,
    @param:DrawableRes val iconRes: Int,
)
