/*
 * Draws a pill-shaped quantity control with a decrease button, an animated count and an increase
 * button, or a progress spinner in their place while isRemoveAvailableChecked is true. The count
 * is not stored here: the caller passes counter in, receives new values through onCountChange,
 * onMaxLimit and onRemove, and then recomposes with the updated counter. A decrease goes through
 * the state object's decrement, while an increase calls onCountChange directly. Sizes come from
 * StepperDimens lookups keyed by stepperSize, and colours come from AppTheme.
 */
package app.menu.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jo.StepperDimens
import jo.StepperSize
import app.theme.AppTheme
import resources2.MenuStrings
import app.basket.Restriction2
import app.basket.Restriction2.NotRestricted
import icon.DrawableResources
import haptics.performHaptic
import haptics.HapticStrength as HapticType

/**
 * A null quantityRestrictedData is replaced with NotRestricted before the default state is built,
 * so the state never receives null.
 */
@Composable
fun QuantityStepper(
    stepperSize: StepperSize,
    counter: Int,
    modifier: Modifier = Modifier,
    quantityRestrictedData: Restriction2? = NotRestricted,
    minValue: Int = 1,
    maxValue: Int = Int.MAX_VALUE,
    removeAvailable: Boolean = false,
    isRemoveAvailableChecked: Boolean = false,
    state: JetQuantityStepperState = rememberJetQuantityStepperState(
        counter,
        minValue,
        removeAvailable,
        quantityRestrictedData ?: NotRestricted
    ),
    isLimitChecked: Boolean = false,
    onCountChange: (Int) -> Unit = {},
    onMaxLimit: (Int) -> Unit = {},
    onRemove: () -> Unit = {}
) {
        // Stays false until a button is tapped, so the counter does not animate on first display
        val isFirstRender = remember { mutableStateOf(false) }
        // The host view is read once here so that the haptic calls in both click handlers have a
        // view to act on.
        val context = LocalView.current
    // Report a counter outside the allowed range back to the caller
    LaunchedEffect(counter, minValue, maxValue) {
        if (counter < minValue) {
            // This runs once each time the counter or the range changes while the counter is out
            // of range; for example, counter 0 with minValue 1 reports 1.
            onCountChange(minValue)
        } else if (counter > maxValue) {
            // A counter above maxValue is only reported through onMaxLimit with the ceiling, and
            // onCountChange is not called, so the caller decides how to bring the count back into
            // range.
            onMaxLimit(maxValue)
        }
    }

    Surface {
        // Every StepperDimens lookup in this file uses !!, so a StepperSize with no entry in
        // heights, buttonSizes, spinnerSizes or iconSizes throws NullPointerException during
        // composition.
        Row(
            modifier = modifier
                .background(AppTheme.colors.stepperBackground, RoundedCornerShape(77.dp))
                .height(StepperDimens.heights[stepperSize]!!)
                .padding(2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While this flag is true, both buttons and the count are hidden, so no taps can
            // arrive until the caller clears it.
            if (isRemoveAvailableChecked) {
                showLoadingSpinner(stepperSize = stepperSize)
            } else {
                // The icon, description and enabled flag of the decrease button all come from
                // state rather than from counter. Its tap is handed to state.decrement with both
                // callbacks, which leaves the choice between onCountChange and onRemove to the
                // state.
                QuantityButton(
                    stepperSize = stepperSize,
                    icon = state.iconRes,
                    modifier = Modifier.testTag("TAG_STEPPER_DECREASE"),
                    contentDescription = stringResource(state.contentDescriptionRes),
                    enabled = state.isAboveMinOrRemovable,
                    onClick = {
                        isFirstRender.value = true
                            if (isLimitChecked) {
                                // Haptic feedback fires only when isLimitChecked is true, and the
                                // tap itself proceeds either way.
                                performHaptic(
                                        context,
                                        HapticType.Soft,
                                        "JetQuantityStepper.Decrease"
                                )
                            }
                        state.decrement(
                            onCounterChange = onCountChange,
                            onRemove = onRemove
                        )
                    })
                // The text is keyed on counter, so each new value from the caller starts a
                // transition. Merged semantics make the animated text read as a single node.
                AnimatedContent(
                    targetState = counter,
                    modifier = Modifier.semantics(mergeDescendants = true) {},
                    transitionSpec = {
                        if (!isFirstRender.value) {
                            // Before the first tap, the old and new numbers swap with no motion.
                            // This covers the initial value and any value corrected by the range
                            // effect above.
                            ContentTransform(EnterTransition.None, ExitTransition.None)
                        } else if (targetState > initialState) {
                            // For an increase, such as 2 to 3, the new number enters from one full
                            // width to the right while the old one leaves to the left. Setting
                            // clip to false lets the digits draw outside the bounds while the size
                            // changes.
                            slideInHorizontally { width -> width } + fadeIn() togetherWith
                                    slideOutHorizontally { width -> -width } + fadeOut() using
                                    SizeTransform(clip = false)
                        } else {
                            // A decrease mirrors the direction: the new number comes in from the
                            // left and the old one leaves to the right.
                            slideInHorizontally { width -> -width } + fadeIn() togetherWith
                                    slideOutHorizontally { width -> width } + fadeOut() using
                                    SizeTransform(clip = false)
                        }
                    }, label = ""
                ) { targetCount ->
                    Text(
                        text = "$targetCount",
                        modifier = Modifier.testTag("TAG_STEPPER_COUNTER"),
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = StepperDimens.textStyle(stepperSize)
                    )
                }

                // This button is disabled once counter reaches maxValue, so counter + 1 below
                // never exceeds the ceiling. With the default Int.MAX_VALUE, the same check also
                // keeps the sum from overflowing.
                QuantityButton(
                    stepperSize = stepperSize,
                    icon = DrawableResources.ic_pie_functionality_plus,
                    modifier = Modifier.testTag("TAG_STEPPER_INCREASE"),
                    tint = contentColor(state),
                    contentDescription = stringResource(MenuStrings.quantity_increase_content_description),
                    enabled = counter < maxValue,
                    onClick = {
                            isFirstRender.value = true
                                if (isLimitChecked) {
                                    // This uses the same haptic as the decrease button and differs
                                    // only in its tag string.
                                    performHaptic(
                                            context,
                                            HapticType.Soft,
                                            "JetQuantityStepper.Increase"
                                    )
                                }
                        onCountChange(counter + 1)
                    })
            }
        }
    }
}

@Composable
private fun showLoadingSpinner(
    stepperSize: StepperSize,
    modifier: Modifier = Modifier
) {
    // Padding each side by one button width plus 1dp reserves the space where the two buttons
    // would sit, with the spinner centred between them.
    Box(modifier = modifier.padding(horizontal = StepperDimens.buttonSizes[stepperSize]!! + 1.dp)) {
        // The ring is sized per stepperSize and drawn over a track in the contentDisabled colour.
        CircularProgressIndicator(
            modifier = Modifier
                .size(StepperDimens.spinnerSizes[stepperSize]!!)
                .align(Alignment.Center)
                .testTag("TAG_STEPPER_CIRCULAR_PROGRESS"),
            color = AppTheme.colors.progressIndicator,
            strokeWidth = 2.dp,
            backgroundColor = AppTheme.colors.contentDisabled
        )
    }
}

@Composable
private fun QuantityButton(
    stepperSize: StepperSize,
    icon: Int,
    modifier: Modifier = Modifier,
    tint: Color? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Clipping to CircleShape rounds everything the button draws, including its pressed ripple,
    // whatever AppTheme.shapes.button is. Zero content padding and no elevation let the icon sit
    // centred in the small fixed-size button.
    androidx.compose.material.Button(
        onClick = onClick,
        modifier = modifier
            .clip(CircleShape)
            .size(StepperDimens.buttonSizes[stepperSize]!!),
        enabled = enabled,
        elevation = null,
        shape = AppTheme.shapes.button,
        colors = buttonColors(tint),
        contentPadding = PaddingValues(0.dp)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            modifier = Modifier.size(StepperDimens.iconSizes[stepperSize]!!)
        )
    }
}

/**
 * Both branches keep the background transparent in every state and use contentDisabled for a
 * disabled icon. With a tint, the enabled icon uses that tint; without one, it uses the library's
 * default content colour.
 */
@Composable
private fun buttonColors(tint: Color?): ButtonColors =
    if (tint != null) {
        ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = tint,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = AppTheme.colors.contentDisabled
        )
    } else {
        ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = AppTheme.colors.contentDisabled
        )
    }

/**
 * Only the increase button passes a tint, so only it follows isAtQuantityLimit. Its enabled flag
 * depends on counter and maxValue alone, so the icon colour and the enabled state are decided
 * separately.
 */
@Composable
private fun contentColor(state: JetQuantityStepperState): Color =
    if (state.isAtQuantityLimit) {
        AppTheme.colors.contentDisabled
    } else {
        contentColorFor(Color.Transparent)
    }
