/*
 * Draws a fixed 56 dp app bar as a horizontal row with up to three optional parts: a left icon
 * button, a single-line title that shrinks between 20 sp and 10 sp to fit, and a right text
 * action. Each part appears only when its argument is set (a nonzero icon resource, a non-null
 * title or action text). Colors, paddings and shapes come from AppTheme, and a bottom divider is
 * added only when requested. A null click callback leaves its button shown but doing nothing.
 */
package app.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.data.tables.thenIf
import app.textfx.AutoResizeText
import app.textfx.IconButton
import app.textfx.TextSizing
import ui.theme.AppTheme

/* Custom toolbar component */
@Composable
fun Toolbar(modifier: Modifier = Modifier,
	title: String? = null,
	@DrawableRes navigationIcon: Int = 0,
	navigationIconTint: Color = AppTheme.colorScheme.primary,
	backgroundColor: Color = AppTheme.colorScheme.background,
	showDivider: Boolean = false,
	onNavigationClick: (() -> Unit)? = null,
	actionText: String? = null,
	actionStyle: TextStyle = AppTheme.typography.bodyMedium,
	onActionClick: (() -> Unit)? = null) 
{
	// Read before the modifier chain so the drawBehind lambda, which runs at draw time, captures a
	// plain color value.
	val dividerColor = AppTheme.extendedColors.borders.divider
	
	// Root panel
	val toolbarModifier = 
	modifier
	.fillMaxWidth()
	.height(56.dp)
	.zIndex(1f)
	.thenIf(showDivider) {
		// Bottom line
		drawBehind {
			// The stroke is centered on the bottom edge at y = size.height, with 1 dp converted to
			// pixels for the current density.
			drawLine(
				color = dividerColor,
				start = Offset(0f, size.height),
				end = Offset(size.width, size.height),
				strokeWidth = 1.dp.toPx())
		}
	}
	.background(backgroundColor)
	
	// Top bar
	Row(modifier = toolbarModifier,
		horizontalArrangement = Arrangement.SpaceBetween, 
		verticalAlignment = Alignment.CenterVertically
	) {
	
		// Navigation icon (0 means no icon)
		if (navigationIcon != 0) {
			// Gives a 48 dp touch target around the 20 dp icon, offset from the start edge by the
			// theme's icon padding.
			val navigationIconButtonModifier = Modifier
				.padding(start = AppTheme.dimensions.iconPadding)
				.size(48.dp)
			
			// Add clickable icon on the left
			IconButton(
				onClick = { onNavigationClick?.invoke() },
				modifier = navigationIconButtonModifier)
			{
				Icon(painter = painterResource(navigationIcon), 
					contentDescription = "Toolbar navigation button", 
					modifier = Modifier.size(20.dp),
					tint = navigationIconTint)
			}
		}
		
		// Title
		// To fill space set weight
		title?.let {
			// With no icon, the start padding keeps the title off the edge. weight(1f) makes the
			// title take all leftover width, which pushes the action to the far end.
			val titleModifier = Modifier
				.padding(start = if (navigationIcon == 0) AppTheme.dimensions.titlePadding else 0.dp)
				.weight(1f)
		
			// Headline text
			AutoResizeText(
				text = it,
				sizing = TextSizing(
					min = 10.sp,
					max = 20.sp
				),
				modifier = titleModifier,
				color = AppTheme.colorScheme.onBackground,
				maxLines = 1,
				style = AppTheme.typography.headlineMedium)
		}
		
		// Action text button
		actionText?.let {
			// Padding before clip acts as an outer margin, while padding after clip lies inside
			// the clipped shape, so the button's shape includes the horizontal padding.
			val actionTextModifier = Modifier
				.align(Alignment.CenterVertically)
				.padding(end = AppTheme.dimensions.actionPadding)
				.clip(AppTheme.shapes.button)
				.padding(horizontal = AppTheme.dimensions.actionPadding)
			TextButton(
				onClick = { onActionClick?.invoke() },
				modifier = actionTextModifier) 
			{
				Text(text = it, 
					color = AppTheme.colorScheme.primary, 
					style = actionStyle)
			}
		}
	}
}
