/*
 * Compose Modifier extensions for click handling, conditional chaining, an underline, width limits
 * and a circular brush ripple. The ripple modifier keeps press flags, the touch point and two
 * Animatables in remembered state. Its pointer filter writes that state and launches the
 * animations. Its draw block then reads the state to place and size a circle behind the content.
 * The private sign helper feeds the ripple's centering math.
 */
package app.data.tables

import android.view.MotionEvent
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ripple
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.textfx.ScreenBreakpoints
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Wrapped in composed so each call site remembers its own interaction source; the bounded ripple
 * stays inside the element's bounds.
 */
fun Modifier.clickableBounded(onClick: () -> Unit) =
	composed {
		val rippleIndication = ripple(
			bounded = true
		)
		val interactionSource = remember { MutableInteractionSource() }
		this.clickable(
			interactionSource = interactionSource,
			indication = rippleIndication,
			onClick = onClick
		)
	}

/**
 * Passing a null indication keeps the click behavior but draws no press feedback.
 */
fun Modifier.clickableNoRipple(onClick: () -> Unit) =
	composed {
		val interactionSource = remember { MutableInteractionSource() }
		this.clickable(
			interactionSource = interactionSource,
			indication = null,
			onClick = onClick
		)
	}

/**
 * The block runs on a fresh Modifier and is chained after the receiver, so its modifiers apply
 * after the existing ones; when the condition is false the receiver is returned unchanged.
 */
fun Modifier.thenIf(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
	if (condition) this.then(block(Modifier)) else this

/**
 * The line spans the full width at the bottom edge, shifted down by position; drawBehind places it
 * under the content.
 */
fun Modifier.drawSingleLineTextUnderline(color: Color, position: Dp) =
	this.drawBehind {
		drawLine(
			color, Offset(
				0f, size.height + position.toPx()
			), Offset(
				size.width, size.height + position.toPx()
			)
		)
	}

/**
 * A minimum of 0.dp lets narrow content shrink, while the maximum caps wide layouts.
 */
fun Modifier.fillParentWidthOrConstrainIn(fillParentWidth: Boolean, constraintWidth: Dp = ScreenBreakpoints.defaultMaxWidth()) =
	if (fillParentWidth)
		this
			.fillMaxWidth()
	else
		this
			.widthIn(
				min = 0.dp,
				max = constraintWidth,
			)

/**
 * Unlike a plain signum, zero maps to 1, so nonZeroSign(0f) is 1f and nonZeroSign(-3f) is -1f.
 */
fun nonZeroSign(number: Float) =
	sign(number)

fun Modifier.clickableCircleBrushRipple(rippleBrush: Brush, onClick: () -> Unit) =
	this
		.composed {
			val pressed = remember { mutableStateOf(false) }
			val held = remember { mutableStateOf(false) }
			val containerRadius = remember { Animatable(0f) }
			val rippleAlpha = remember { Animatable(0f) }
			val coroutineScope = rememberCoroutineScope()
			val touchX = remember { mutableFloatStateOf(0f) }
			val touchY = remember { mutableFloatStateOf(0f) }

			this
				.pointerInteropFilter { motionEvent ->
					if (motionEvent.action == MotionEvent.ACTION_UP) {
						onClick()
					}
					// Only ACTION_DOWN sets pressed and only ACTION_MOVE sets held; UP, CANCEL and
					// other actions clear both flags.
					pressed.value = motionEvent.action == MotionEvent.ACTION_DOWN
					held.value = motionEvent.action == MotionEvent.ACTION_MOVE

					if (pressed.value) {
						if (!held.value) {
							touchX.floatValue = motionEvent.x
							touchY.floatValue = motionEvent.y
							// Restarting from radius 0 and full alpha makes every new press begin
							// a fresh ripple at the touch point.
							coroutineScope.launch {
								containerRadius.snapTo(0f)
								rippleAlpha.snapTo(1f)
								containerRadius.animateTo(
									targetValue = 1f,
									block = {
										// Fade out once fully expanded if the press has already ended
										if (this.value == 1f && !pressed.value) {
											coroutineScope.launch {
												rippleAlpha.animateTo(0f)
											}
										}
									}
								)
							}
						}
					} else if (!containerRadius.isRunning && !rippleAlpha.isRunning && !held.value) {
						coroutineScope.launch {
							rippleAlpha.animateTo(
								targetValue = 0f,
								block = {
									if (rippleAlpha.value == 0f) {
										coroutineScope.launch {
											containerRadius.snapTo(0f)
										}
									}
								}
							)
						}
					}
					// Returning true consumes every event, so other pointer handlers on this
					// element do not receive them.
					true
				}
				.drawWithContent {
					val radius = size.minDimension / 2
					val offsetXSignum = nonZeroSign(radius - touchX.floatValue)
					val offsetYSignum = nonZeroSign(radius - touchY.floatValue)
					// Example: with a 100-pixel square, radius 50, touch x 10 and progress 0.25,
					// the sign is 1 and center x is 50 - 0.75 * 40 = 20; at progress 1 the center
					// reaches 50.
					val offsetXPercentage = 1 - containerRadius.value
					val offsetYPercentage = 1 - containerRadius.value
					// Moves the circle from the touch point towards the center as it expands
					val center = Offset(
						radius - offsetXSignum * (offsetXPercentage * abs(touchX.floatValue - radius)),
						radius - offsetYSignum * (offsetYPercentage * abs(touchY.floatValue - radius)),
					)
					val animationRadius = radius * containerRadius.value
					drawCircle(
						brush = rippleBrush,
						radius = animationRadius,
						center = center,
						alpha = rippleAlpha.value,
					)
					// Content is drawn after the circle, so it appears on top of the ripple.
					drawContent()
				}
		}

// Sign of the number, with zero treated as positive
private fun sign(number: Float) : Float {
	val warningNumber = Math.signum(number)
	// NaN also passes this check, so only an exact zero becomes 1.
	return if (warningNumber != 0f)
		warningNumber
	else
		1f
}
