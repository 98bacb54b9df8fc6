package com.privomex.pie2.components

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntSize
import app.semantics2.rating
import com.privomex.pie2.utils.AccessibleSlider
import com.privomex.pie2.utils.KeySuffixer.appendIndex
import com.privomex.pie2.utils.mirror

/**
 * Composable function that displays a rating component.
 *
 * @param accessibilityInfo The accessibility information when using an [Interactive Rating].
 * @param size The size of the rating component.
 * @param variant The variant of the rating component (either [Interactive Rating] or [Read-only Rating]).
 * @param modifier The modifier to be applied to the rating component (default: [Modifier.Companion]).
 */
@Composable
public fun PieRating(
    accessibilityInfo: AccessibleSlider,
    size: PieSize2,
    variant: Rating2,
    modifier: Modifier = Modifier
) {
    // Fails composition with IllegalArgumentException for any rating outside 0.0 to 5.0; both
    // bounds are accepted.
    require(variant.rating in 0.0..5.0) { "Rating ${variant.rating} must be between 0.0 and 5.0!" }

    // Keyed on variant: a new, unequal variant discards the stored rating and starts again from
    // variant.rating.
    val ratingValue = rememberSaveable(variant) { createRatingState(variant) }
    // Despite the name, this holds the component width in pixels, written by onSizeChanged; it
    // stays 0 until the first layout.
    val draggedRating = remember { mutableFloatStateOf(0f) }

    val isRtl = androidx.compose.ui.platform.LocalLayoutDirection.current == androidx.compose.ui.unit.LayoutDirection.Rtl

    var finalModifier = modifier
        .size(PieRatingTokens.getContainerSize(size))
        .onSizeChanged { updateFromDragPosition(draggedRating, it) }

    if (variant is Rating2.InteractiveRating) {
        finalModifier = finalModifier
            .pointerInput(variant, ratingValue) {
                // A tap reports the new rating through onValueChange and onRatingChange at once.
                detectTapGestures(
                    onTap = { offset ->
                        val rating = computeRating(offset, isRtl, draggedRating)
                        applyRatingValue(ratingValue, rating.toFloat())
                        invokeRatingFinishedCallback(variant, ratingValue)
                        onNewRatingReceived(variant, ratingValue)
                    }
                )
            }
            .pointerInput(variant, ratingValue) {
                // While dragging, only onValueChange fires on each move; onRatingChange fires once
                // on drag end with the last value. Consuming each change stops other handlers from
                // reacting to the same move.
                detectHorizontalDragGestures(
                    onDragEnd = {
                        onNewRatingReceived(variant, ratingValue)
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        val rating = computeRating(
                            offset = change.position,
                            isRtl = isRtl,
                            draggedRating = draggedRating,
                            withAnimation = true,
                        )
                        applyRatingValue(ratingValue, rating.toFloat())
                        invokeRatingFinishedCallback(variant, ratingValue)
                        change.consume()
                    }
                )
            }
    }

    // Applied after the gesture modifiers so the semantics cover the whole chain. Slider changes
    // fire the same two callbacks as a tap.
    finalModifier = finalModifier.rating(
        accessibilityInfo = accessibilityInfo,
        onProgressChange = { value -> onSliderValueChanged(ratingValue, variant, value) },
        rating = getRatingValue(ratingValue),
        size = size,
        variant = variant
    )

    Row(
        modifier = finalModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Star i gets the rating minus i, limited to 0..1. For example, a rating of 2.5 gives
        // fills 1, 1, 0.5, 0, 0.
        repeat(5) { stepIndex ->
            RatingStar(
                fillPercentage = when {
                    // Case when full rating (e.g. 1.0)
                    getRatingValue(ratingValue) - stepIndex >= 1f -> 1f
                    // Reached when the difference is at least 0 and below 1. With a whole-number
                    // rating, the next star gets 0 here.
                    getRatingValue(ratingValue) - stepIndex in 0.0..1.0 -> getRatingValue(ratingValue) - stepIndex.toFloat()
                    // Case when the rating doesn't reach this star
                    else -> 0f
                },
                size = size,
                modifier = Modifier.testTag("Pie::Rating::Star".appendIndex(stepIndex))
            )
        }
    }
}

private fun createRatingState(variant: Rating2) =
    mutableFloatStateOf(variant.rating)

private fun getRatingValue(state: MutableFloatState): Float = state.floatValue

private fun applyRatingValue(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun getDraggedRating(state: MutableFloatState): Float = state.floatValue

private fun setDraggedRating(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun onSliderValueChanged(
    ratingValue: MutableFloatState,
    variant: Rating2,
    value: Float
) {
    applyRatingValue(ratingValue, value)
    invokeRatingFinishedCallback(variant, ratingValue)
    onNewRatingReceived(variant, ratingValue)
}

/**
 * Stores the width, not a rating; computeRating divides the pointer x by this value.
 */
private fun updateFromDragPosition(state: MutableFloatState, size: IntSize) {
    setDraggedRating(state, size.width.toFloat())
}

/**
 * Truncates to Int, so a slider value of 3.7 is reported as 3.
 */
private fun onNewRatingReceived(variant: Rating2, state: MutableFloatState) {
    if (variant is Rating2.InteractiveRating) {
        variant.onRatingChange(getRatingValue(state).toInt())
    }
}

/**
 * Also truncates; a fractional rating is never passed to onValueChange.
 */
private fun invokeRatingFinishedCallback(variant: Rating2, state: MutableFloatState) {
    if (variant is Rating2.InteractiveRating) {
        variant.onValueChange(getRatingValue(state).toInt())
    }
}

/**
 * Calculates the rating from the pointer position.
 *
 * @param offset The pointer position.
 * @param isRtl If the text-direction is set to RTL (right-to-left) or not
 * @param draggedRating The width of the rating component.
 * @param withAnimation Whether positions within the first half of the first star yield a rating of 0.
 *
 * @return The calculated rating value as an integer.
 */
private fun computeRating(
    offset: Offset,
    isRtl: Boolean,
    draggedRating: MutableFloatState,
    withAnimation: Boolean = false
): Int {
    val position = offset
    // Example with width 500. In LTR, x=120 gives 120/500*5+1 = 2.2, so 2; near the right edge the
    // value clamps to 5, and a tap never yields 0. In RTL, x=120 gives 6-1.2 = 4.8, so 4. Clearing
    // to 0 in the first half-star (x below 50) applies only to LTR drags.
    return (when {
        (isRtl) -> (6 - (position.x / getDraggedRating(draggedRating) * 5).toDouble()).coerceIn(
            0.0,
            5.0
        )

        // Positions within the first half of the first star clear the rating
        (withAnimation && position.x < getDraggedRating(draggedRating) / 5 / 2) -> 0.0

        else -> ((position.x / getDraggedRating(draggedRating) * 5).toDouble() + 1)
            .coerceIn(0.0, 5.0)
    }).toInt()
}

/**
 * Composable function representing a rating star.
 *
 * @param fillPercentage The percentage of the star that should be filled with color.
 * @param modifier The modifier to be applied to the rating star (default: [Modifier.Companion]).
 */
@Composable
private fun RatingStar(
    fillPercentage: Float,
    size: PieSize2,
    modifier: Modifier = Modifier
) {
    // The lookup uses the exact float. A fill that has its own icon is drawn alone; any other fill
    // stacks an outline star and a clipped filled star.
    val unfilledStarIcon = PieRatingTokens.ratingIcons[fillPercentage]
    val startColor = PieRatingTokens.color
    val iconSize = PieRatingTokens.getIconSize(size)

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (unfilledStarIcon != null) {
            Icon(
                icon = PieIcon.DecorativeIcon(unfilledStarIcon.ofResource()).tint(startColor),
                modifier = Modifier
                    .size(iconSize)
                    .mirror()
            )
        } else {
            Icon(
                icon = PieIcon.DecorativeIcon(PieRatingTokens.RatingIconIds.starIcon.ofResource()).tint(startColor),
                modifier = Modifier.size(iconSize)
            )
            // Drawn over the outline star and clipped to fillPercentage, so 0.5 shows half a
            // filled star.
            Icon(
                icon = PieIcon.DecorativeIcon(PieRatingTokens.RatingIconIds.filledStarIcon.ofResource()).tint(startColor),
                modifier = Modifier
                    .size(iconSize)
                    .mirror()
                    // Only the filled star icon should be Directional in RTL text direction
                    .clip(FractionalShape(fillPercentage))
            )
        }
    }
}
