/*
 * Renders the tipping card in checkout customer details: a title with an info icon, a subtitle,
 * and a wrapping row of tip buttons, each with a heart animation above it. Tipping decides whether
 * the controls are enabled and wraps the caller's sheet callback so that every sheet type except
 * the info one also expands the sheet. tippingOptions walks the options and treats the last one as
 * the custom tip. A tap on a preset either reports a new selection or, if that preset is already
 * selected, calls onCustomTip. Each option has its own animate flag, which is set when the option
 * becomes selected and cleared by heartAnimation when the animation ends.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import common.LocalIsLoading
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import checkout.R
import colors.TippingColors
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconSlot
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.toButtonState
import haptics.HapticStrength as HapticType
import haptics.performHaptic
import kotlinx.coroutines.launch
import app.checkout.state.CustomerDetailsUiState as DisplayCustomerDetails
import model.TipOption
import com.renvalio.checkout.customerdetails.model.TipUpdateDetails as TipSelection
import checkout.customerdetails.nav.BottomSheetType
import text.resolveText
import theme.ThemeValues
import pie.R as PieR

/**
 * Entry point for the card. The callbacks default to no-ops, and sheetState may be null, so the
 * card can be shown without a sheet attached.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Tipping(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    sheetState: SheetState? = null,
    onTippingChange: (BottomSheetType) -> Unit = {},
    onTipSelected: (TipSelection) -> Unit = { _ -> },
    onCustomTip: () -> Unit = {},
) {
    // The sheet's show() suspends, so it is launched in a scope tied to this composition rather
    // than called from the click handler.
    val scope = rememberCoroutineScope()
    val openBottomSheet: (BottomSheetType) -> Unit = { type ->
        onTippingChange(type)
        // The info sheet is handled by the caller; every other type expands the sheet here.
        if (type != BottomSheetType.TIPPING_INFO) {
            // With a null sheetState, only onTippingChange runs and nothing is expanded.
            scope.launch { sheetState?.show() }
        }
    }
    // All three conditions must hold. For example, a collection order with showTipping true but a
    // tip update in flight gives false, so every tip button is drawn disabled until the update
    // finishes.
    val isEnabled = displayCustomerDetails.showTipping &&
        displayCustomerDetails.fulfilment.let { it.isDelivery || it.isCollection } &&
        !displayCustomerDetails.tipping.isUpdating
    // The subtitle colour follows the same enabled flag, so the greyed subtitle matches the
    // disabled buttons.
    val subtitleColor = TippingColors.subtitleColor(isEnabled)

    CustomerDetailsCard(
        modifier = modifier.background(ThemeValues.colors.background),
    ) {
        Row(
            modifier = Modifier.padding(bottom = ThemeValues.spacings.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CustomerDetailsTitle(
                Modifier.padding(end = ThemeValues.spacings.md),
                stringResource(R.string.customer_details_form_label_tipping),
            )
            // The info icon ignores isEnabled and stays tappable even when tipping is disabled.
            Icon(
                modifier = Modifier.clickable { openBottomSheet(BottomSheetType.TIPPING_INFO) },
                imageVector = ImageVector.vectorResource(PieR.drawable.ic_pie_alert_info_info_circle),
                tint = ThemeValues.colors.iconSubdued,
                contentDescription = stringResource(R.string.customer_details_form_tip_info_button_content_description),
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy((-22).dp),
        ) {
            // While LocalIsLoading is true, the subtitle shows a shimmering placeholder instead of
            // its text.
            Text(
                modifier = Modifier.placeholder(
                    visible = LocalIsLoading.current,
                    highlight = PlaceholderHighlight.shimmer(),
                ),
                text = stringResource(R.string.customer_details_form_label_tipping_subtitle),
                color = subtitleColor,
                style = ThemeValues.typography.body,
            )
            // openBottomSheet is passed in place of the raw onTippingChange, so the custom tip
            // button goes through the wrapper that also expands the sheet.
            tippingOptions(
                displayCustomerDetails.tipping.options,
                isEnabled,
                openBottomSheet,
                onTipSelected,
                onCustomTip,
            )
        }
    }
}

/**
 * The custom tip button always opens the TIPPING sheet. When isSelected is true, it also shows a
 * trailing close icon whose tap area clears the tip through clearTip.
 */
@Composable
private fun customTip(
    text: String,
    isEnabled: Boolean,
    isSelected: Boolean,
    clearTip: (() -> Unit)?,
    openBottomSheet: (BottomSheetType) -> Unit,
    modifier: Modifier = Modifier
) {
    // The host view is kept only to trigger haptic feedback from the clear tap.
    val view = LocalView.current
    // A remembered interaction source, used with a null indication, gives the clear area no ripple
    // of its own.
    val clickInteractionSource = remember { MutableInteractionSource() }
    // Clearing and setting the semantics here merges the button and the clear area into one
    // accessibility node labelled with the tip text.
    ConstraintLayout(
        modifier = modifier.clearAndSetSemantics { contentDescription = text },
        content = {
            val (removeCustomTip) = createRefs()

            PieButton(
                label = text,
                onClick = { openBottomSheet(BottomSheetType.TIPPING) },
                variant = if (isSelected) ButtonStyle2.PrimaryAlternative else ButtonStyle2.Secondary,
                modifier = Modifier.clearAndSetSemantics { contentDescription = text },
                icon = if (isSelected) {
                    // The close icon appears only on a selected custom tip, which is the same
                    // condition that adds the overlay Box below.
                    IconSlot.trailing(PieR.drawable.ic_pie_functionality_close_circle_filled)
                } else {
                    null
                },
                size = ComponentSize2.ExtraSmall,
                state = (if (isEnabled) ButtonState2.Enabled else ButtonState2.Disabled).toButtonState(),
            )

            if (isSelected) {
                // Invisible tap target laid over the trailing close icon of the button.
                Box(
                    modifier = Modifier
                        .width(25.dp)
                        .constrainAs(removeCustomTip) {
                            // The Box spans the layout's full height.
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            // Pinned to the end edge and 25dp wide, the Box covers the trailing
                            // close icon, so taps there clear the tip instead of opening the
                            // sheet.
                            end.linkTo(parent.end)
                            height = Dimension.fillToConstraints
                        }
                        .clickable(
                            interactionSource = clickInteractionSource,
                            indication = null,
                            enabled = isEnabled,
                        ) {
                            // The haptic fires on every enabled tap, even when clearTip is null
                            // and there is nothing to clear.
                            performHaptic(view, HapticType.Soft, "Tipping")
                            clearTip?.invoke()
                        }
                )
            }
        },
    )
}

/**
 * Plays the heart animation once while isPlaying is true and reports the end through
 * onAnimationEnd.
 */
@Composable
private fun heartAnimation(
    composition: LottieComposition?,
    isPlaying: Boolean,
    onAnimationEnd: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 48dp box is always laid out, even when nothing is playing, so the buttons do not shift
    // when an animation starts or stops.
    Box(
        modifier = modifier.size(size = 48.dp),
    ) {
        if (isPlaying) {
            // Progress state is created only inside the isPlaying branch, so each new play starts
            // again from 0.
            val progress by animateLottieCompositionAsState(composition)
            when {
                // Until the composition is loaded it is null, and LottieAnimation then draws
                // nothing while progress still runs.
                progress < 1f -> {
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                    )
                }

                else -> {
                    // Once progress reaches 1, the callback runs during composition. The caller
                    // sets animate to false, which removes this branch on the next pass.
                    onAnimationEnd.invoke()
                }
            }
        }
    }
}

/**
 * Lays out the options with wrapping. Every option except the last becomes a preset button, and
 * the last becomes the custom tip.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun tippingOptions(
    options: List<TipOption>,
    isEnabled: Boolean,
    onTippingChange: (BottomSheetType) -> Unit,
    onTipSelected: (TipSelection) -> Unit,
    onCustomTip: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One composition from a bundled asset is loaded and shared by all the hearts in the row.
    val tipsAnimationType = LottieCompositionSpec.Asset("animation/heart_tipping.lottie")
    val tipsAnimationComposition by rememberLottieComposition(tipsAnimationType)
    val view = LocalView.current
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.sm, Alignment.Start),
        verticalArrangement = Arrangement.spacedBy((-22).dp, Alignment.CenterVertically)
    ) {
        // An empty list renders nothing. With four options, index 3 is the custom tip and indices
        // 0 to 2 are presets.
        options.forEachIndexed { index, entry ->
            val optionIsSelected = entry.isSelected
            // The last option is the custom tip entry.
            val isLast = index == options.size.minus(1)
            val entryText = resolveText(entry.text)
            // The flag is remembered per loop position, so each option keeps its own animation
            // state across recompositions.
            var animate by remember { mutableStateOf(false) }
            // The effect restarts whenever the selection changes. Becoming selected starts the
            // heart, and losing the selection stops it. An option that is already selected on
            // first composition also plays the heart once.
            LaunchedEffect(optionIsSelected) {
                animate = optionIsSelected
            }
            Column(
                verticalArrangement = Arrangement.spacedBy((-22).dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A zIndex of 1 draws the heart above the button it overlaps because of the
                // negative column spacing.
                heartAnimation(
                    composition = tipsAnimationComposition,
                    isPlaying = animate,
                    onAnimationEnd = { animate = false },
                    modifier = Modifier.zIndex(1f),
                )
                // The custom tip receives the sheet opener and the option's own clearAction, but
                // not onTipSelected.
                if (isLast) {
                    customTip(
                        entryText,
                        isEnabled,
                        optionIsSelected,
                        entry.clearAction,
                        onTippingChange,
                    )
                } else {
                    // Preset button: its style and enabled state follow the same rules as the
                    // custom tip button.
                    PieButton(
                        label = entryText,
                        onClick = {
                            performHaptic(view, HapticType.Soft, "Tipping")
                            if (optionIsSelected) {
                                // Tapping a preset that is already selected does not deselect it;
                                // it hands control to onCustomTip instead.
                                onCustomTip.invoke()
                            } else {
                                // Reports the option's value and resolved label, together with
                                // three fixed flags passed by position.
                                onTipSelected.invoke(
                                    TipSelection(
                                        entry.value,
                                        entryText,
                                        true,
                                        false,
                                        true,
                                    )
                                )
                            }
                        },
                        variant = if (optionIsSelected) ButtonStyle2.PrimaryAlternative else ButtonStyle2.Secondary,
                        modifier = Modifier.clearAndSetSemantics { contentDescription = entryText },
                        size = ComponentSize2.ExtraSmall,
                        state = (if (isEnabled) ButtonState2.Enabled else ButtonState2.Disabled).toButtonState(),
                    )
                }
            }
        }
    }
}
