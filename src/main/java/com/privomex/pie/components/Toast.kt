/*
 * Renders snackbar messages as styled toast cards on top of Compose's material SnackbarHost.
 * PieToastHost reads the snackbar state and toast settings from a PieToastHostState and draws each
 * SnackbarData with PieToast. PieToast places an optional icon, the message, an optional action
 * button and an optional close button in a ConstraintLayout, styled from PieToastTokens for the
 * chosen variant. A remembered line mode is set from the message's text-layout callback. It
 * switches the constraints between a single row and a layout with the action below the message, so
 * a long message first lays out with one-line constraints and then recomposes.
 */
package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.semantics.toast
import com.privomex.pie.utils.applyShadows

/**
 * Tapping the action calls performAction and the close button calls dismiss on snackbarData, which
 * completes the pending showSnackbar call with ActionPerformed or Dismissed respectively.
 */
@Composable
fun PieToast(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
    dismissIcon: DismissIcon = DismissIcon.None,
    variant: Severity = Severity.FullSeverity.Neutral
) {
    // Tracks whether the message fits on one line; the layout constraints depend on it
    val (lineMode, lineModeChange) = remember { mutableStateOf(LineMode.OneLine) }
    
    val tokens = PieToastTokens
    // Colors and both button styles depend on the variant, while shape, shadows, text style and
    // sizes are the same for every variant.
    val colors = tokens.colors(variant)
    val shape = tokens.shape
    val shadows = tokens.shadows
    val textStyle = tokens.textStyle
    // The primary style goes to the action button and the secondary style to the close button.
    val closeIconButtonStylePrimary = tokens.getCloseButtonStyle(variant)
    val closeIconButtonStyleSecondary = tokens.getCloseButtonSecondaryStyle(variant)

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The card takes 85% of the full-width Box and is centered in it; shadows are applied
        // before the background so both follow the same shape.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth(0.85f)
                .align(Alignment.Center)
                .heightIn(min = tokens.minHeight)
                .applyShadows(shadows = shadows, shape = shape)
                .background(colors.backgroundColor, shape)
                .toast(variant)
        ) {
            // Refs for elements that are not emitted stay unattached; the element constraints
            // reference iconRef, actionLabelRef and closeButtonRef only under the same conditions
            // that emit those elements.
            val (
                iconRef,
                messageRef,
                actionLabelRef,
                closeButtonRef
            ) = createRefs()

            // paddingVertical serves as the top and bottom margin against the card,
            // paddingHorizontal as the start and end margin against the card, and contentPadding
            // as the gap between neighbouring elements.
            val baseClsBtnPadding = tokens.paddingVertical
            val baseMsgPadding = tokens.paddingHorizontal
            val closeBtnHorizontalPadding = tokens.contentPadding
            // A null icon for the variant means no icon is drawn and the message starts at the
            // card's start edge instead.
            val icon = tokens.getIcon(variant)

            // In multi-line mode the action button is placed below the message and close button
            val baseReference = createBottomBarrier(messageRef, closeButtonRef, margin = closeBtnHorizontalPadding)

            if (icon != null) {
                Icon(
                    icon = IconDescriptor.DecorativeIcon(icon).tint(colors.iconColor),
                    modifier = Modifier
                        .constrainAs(iconRef) {
                            start.linkTo(parent.start, margin = baseMsgPadding)
                            // In one-line mode the icon is centered vertically with equal margins;
                            // in multi-line mode it aligns with the message top so it stays beside
                            // the first line.
                            if (lineMode == LineMode.OneLine) {
                                top.linkTo(parent.top, margin = baseClsBtnPadding)
                                bottom.linkTo(parent.bottom, margin = baseClsBtnPadding)
                            } else {
                                top.linkTo(messageRef.top)
                            }
                        }
                        .size(tokens.iconSize)
                        .testTag("Pie::Toast::Icon")
                )
            }

            Text(
                text = snackbarData.message,
                modifier = Modifier
                    .constrainAs(messageRef) {
                        top.linkTo(parent.top, margin = baseClsBtnPadding)
                        if (icon != null) {
                            start.linkTo(iconRef.end, margin = closeBtnHorizontalPadding)
                        } else {
                            start.linkTo(parent.start, margin = baseMsgPadding)
                        }
                        // Example: one line with an action makes the message end before the
                        // action, multi-line with an action and a custom dismiss icon makes it end
                        // before the close button, and no action or close button makes it end at
                        // the card edge.
                        if (lineMode == LineMode.OneLine && snackbarData.hasActionLabel()) {
                            end.linkTo(actionLabelRef.start, margin = closeBtnHorizontalPadding)
                        } else if (dismissIcon is DismissIcon.Custom) {
                            end.linkTo(closeButtonRef.start, margin = closeBtnHorizontalPadding)
                        } else {
                            end.linkTo(parent.end, margin = baseMsgPadding)
                        }
                        // In multi-line mode with an action, the message has no bottom link, so
                        // the barrier and the action beneath it set the card's height.
                        if (lineMode == LineMode.OneLine || !snackbarData.hasActionLabel()) {
                            bottom.linkTo(parent.bottom, margin = baseClsBtnPadding)
                        }
                        // The width is the space between the start and end links, so the text
                        // wraps and ellipsizes after three lines instead of running under the
                        // action or close button.
                        width = Dimension.fillToConstraints
                    }
                    .testTag("Pie::Toast::Message"),
                color = colors.textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = textStyle,
                onTextLayout = { result ->
                    if (result.lineCount > 1) {
                        // Setting the same value again causes no recomposition; a change
                        // recomposes the constraints. Example: a two-line message with an action
                        // switches to multi-line, and the action moves below.
                        lineModeChange(LineMode.MultiLine)
                    } else if (!snackbarData.hasActionLabel()) {
                        // With an action, a message that fits only once the action moved below
                        // stays in multi-line mode.
                        lineModeChange(LineMode.OneLine)
                    }
                }
            )

            // The non-null assertion below relies on this check.
            if (snackbarData.hasActionLabel()) {
                PieButton(
                    label = snackbarData.actionLabel!!,
                    variant = closeIconButtonStylePrimary,
                    modifier = Modifier
                        .constrainAs(actionLabelRef) {
                            // In one-line mode the action has no bottom link and sits at the top;
                            // in multi-line mode it hangs below the barrier and is pinned to the
                            // bottom-end.
                            when (lineMode) {
                                LineMode.OneLine -> {
                                    top.linkTo(parent.top, margin = baseClsBtnPadding)
                                    if (dismissIcon is DismissIcon.Custom) {
                                        end.linkTo(closeButtonRef.start)
                                    } else {
                                        end.linkTo(parent.end, margin = baseMsgPadding)
                                    }
                                }
                                LineMode.MultiLine -> {
                                    // The barrier lies contentPadding below whichever of the
                                    // message and close button reaches lower, so the action never
                                    // overlaps either.
                                    top.linkTo(baseReference)
                                    bottom.linkTo(parent.bottom, margin = baseClsBtnPadding)
                                    end.linkTo(parent.end, margin = baseMsgPadding)
                                }
                            }
                        }
                        .testTag("Pie::Toast::Action"),
                    size = tokens.defaultSize,
                    onClick = { snackbarData.performAction() }
                )
            }

            // The close button is shown only for a custom dismiss icon
            if (dismissIcon is DismissIcon.Custom) {
                PieIconButton(
                    icon = IconDescriptor.Accessible(tokens.closeIcon, dismissIcon.icon),
                    modifier = Modifier
                        .constrainAs(closeButtonRef) {
                            // The close button sits in the top-end corner with no margins, sized
                            // by defaultSpacing.
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                        .testTag("Pie::Toast::Close"),
                    variant = closeIconButtonStyleSecondary,
                    size = tokens.defaultSpacing,
                    onClick = { snackbarData.dismiss() }
                )
            }
        }
    }
}

/**
 * Pie-specific SnackbarHost that shows each snackbar as a [PieToast]
 * 
 * @param hostState The PieToastHostState holding the snackbar state and the toast configuration
 * @param modifier Modifier for the SnackbarHost
 */
@Composable
fun PieToastHost(
    hostState: PieToastHostState,
    modifier: Modifier = Modifier
) {
    // The modifier parameter goes to the host, while hostState.modifier, dismissIcon and variant
    // apply to every toast card it shows.
    SnackbarHost(
        hostState = hostState.snackbarState,
        modifier = modifier,
    ) { snackbarData ->
        PieToast(
            snackbarData = snackbarData,
            modifier = hostState.modifier,
            dismissIcon = hostState.dismissIcon,
            variant = hostState.variant
        )
    }
}

/**
 * Both the action button's presence and several constraint choices in PieToast depend on this
 * check.
 */
private fun SnackbarData.hasActionLabel() = actionLabel != null

/**
 * Remember a PieToastHostState
 */
@Composable
fun rememberPieToastHostState(): PieToastHostState {
    // Having no keys keeps one PieToastHostState across recompositions, so its snackbar state and
    // settings persist until this call leaves composition.
    return remember {
        PieToastHostState()
    }
}
