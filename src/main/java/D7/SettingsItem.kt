/*
 * Models a settings entry as a closed set of two immutable variants: a plain one, and one with a
 * second drawable.
 */
package D7

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

@Keep
@Immutable
sealed class SettingsItem {

    @Keep
    data class SimpleSettingsItem(
        override val type: SettingsItemType,
        override val nameRes: Int,
        override val iconRes: Int
    ) : SettingsItem()

    @Keep
    data class SecondaryImageSettingsItem(
        override val type: SettingsItemType,
        override val nameRes: Int,
        override val iconRes: Int,
        @param:DrawableRes val secondaryIconRes: Int
    ) : SettingsItem()

    /**
     * The three abstract properties are overridden by each variant's constructor, so every entry
     * has a type, a name string and an icon drawable.
     */
    abstract val type: SettingsItemType

    @get:StringRes
    abstract val nameRes: Int

    @get:DrawableRes
    abstract val iconRes: Int
}
