/*
 * Wraps an anchor so it can open a Material3 tooltip popup, draws that popup with an optional
 * title, dismiss icon and action button, and picks a popup placement that fits inside the window.
 * PieTooltipBox shares one interaction source between the anchor content, a combinedClickable and
 * a long-press collector, and any of them can call tooltipState.show(). While in composition, the
 * tooltip state is registered with PieTooltipState. The position provider tries placements in
 * order and reports the one it picks through setActualPosition, and Content reads that value so
 * the pointer is drawn on the matching side. Anchor coordinates saved by onGloballyPositioned give
 * the MatchParent popup its width.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberTooltipState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.privomex.pie2.utils.Action
import com.privomex.pie2.utils.NoOpAction
import com.privomex.pie2.utils.PieRippleProvider
import com.privomex.pie2.utils.clickableAction
import com.privomex.pie2.utils.pxToDp
import haptics.HapticStrength
import haptics.performHaptic
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.semantics2.tooltipSemantics
import theme.PieRippleConfiguration

/*************************************************************************************************
 *                         PieTooltipBox - Main Composable                                       *
 *************************************************************************************************/

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PieTooltipBox(
    tooltip: TooltipData,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit = NoOpAction(),
    onLongClick: () -> Unit = NoOpAction(),
    content: @Composable (MutableInteractionSource) -> Unit
) {
    // A caller-supplied source is used as is, so the anchor content and the long-press detection
    // below see the same presses. Without one, a source is remembered for this composition.
    val anchorInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    val tooltipState = rememberTooltipState(
        initialIsVisible = tooltip.isInitiallyVisible,
        isPersistent = tooltip.isPersistent,
    )
    // This scope is tied to the composition. It lets non-suspending callbacks call the suspending
    // show().
    val scope = rememberCoroutineScope()
    val viewConfiguration = LocalViewConfiguration.current
    val view = LocalView.current

    /* Local State -------------------------------------------------------------------------- */
    val anchorCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // Starts at the preferred placement. The position provider overwrites it every time it
    // computes a position, and the popup content recomposes with the real side.
    val (actualPosition, setActualPosition) = remember { mutableStateOf(tooltip.preferredPosition) }

    // The tooltip state is registered with PieTooltipState for as long as this composable is
    // in composition.
    DisposableEffect(Unit) {
        // The Unit key makes registration run once each time this enters composition. A later
        // change to tooltip data does not register again.
        scope.launch {
            PieTooltipState.add(tooltipState)
        }
        onDispose {
            // The remembered scope is cancelled as the composable leaves. NonCancellable replaces
            // the scope's job as parent, so the cleanup coroutine still runs instead of being
            // cancelled at once.
            scope.launch(NonCancellable) {
                PieTooltipState.onDispose(tooltipState)
            }
        }
    }

    // A press held for the long-press timeout opens the tooltip and cancels the click
    LaunchedEffect(anchorInteractionSource, onClick, onLongClick) {
        // Reset on every Press and read on Release, so a release that ends a long press does not
        // also count as a click.
        var isLongClick = false
        // collectLatest cancels the running block when the next interaction arrives. If the
        // timeout is 500 ms and Release comes at 200 ms, the pending delay is cancelled and the
        // long-press branch never runs.
        anchorInteractionSource.interactions.collectLatest { interaction ->
            if (interaction is PressInteraction.Press) {
                isLongClick = false
                delay(viewConfiguration.longPressTimeoutMillis)
                isLongClick = true
                // Emits Cancel for the same press into the shared source, so whatever tracks its
                // pressed state sees the gesture end as cancelled.
                anchorInteractionSource.tryEmit(PressInteraction.Cancel(interaction))
                onLongClick()
                // Launched in the outer scope rather than inside the collector. That way the next
                // interaction, which cancels this block, does not cancel showing. This branch runs
                // for any press held past the timeout, whatever tooltip.trigger is.
                scope.launch { tooltipState.show() }
                if (tooltip.isHapticEnabled) {
                    view.performHaptic(HapticStrength.Soft)
                }
            } else if (interaction is PressInteraction.Release &&
                !isLongClick &&
                tooltip.trigger != PressGesture.Click
            ) {
                // The caller's onClick is reached only here, never from combinedClickable. It runs
                // on a Release when no long press fired and the trigger is not Click.
                onClick()
            }
        }
    }

    // The provider reports the placement it picks through setActualPosition, which feeds
    // actualPosition for the popup below.
    val positionProvider = rememberTooltipPositionProvider(
        onPositionChanged = setActualPosition,
        placement = tooltip.preferredPosition,
        anchorGap = PieTooltipTokens.tooltipMargin,
        widthMode = tooltip.width
    )

    // With enableUserInput false, TooltipBox does not open the tooltip from its own gestures. It
    // opens only through the show() calls in this function.
    TooltipBox(
        positionProvider = positionProvider,
        tooltip = {
            tooltip.Content(
                anchorCoordinates = anchorCoordinates.value,
                actualPosition = actualPosition,
                dismiss = {
                    tooltipState.dismiss()
                }
            )
        },
        state = tooltipState,
        modifier = modifier,
        enableUserInput = false,
    ) {
        // The Box is the tappable area. Its presses go into anchorInteractionSource, which the
        // collector above watches. Indication is null, so no ripple is drawn here.
        Box(
            modifier = Modifier
                .combinedClickable(
                    interactionSource = anchorInteractionSource,
                    indication = null,
                    onLongClick = {
                        if (tooltip.trigger == PressGesture.LongPress) {
                            scope.launch { tooltipState.show() }
                        }
                    },
                    onClick = {
                        if (tooltip.trigger == PressGesture.Click) {
                            // With the Click trigger a tap opens the tooltip. Because of the
                            // trigger check in the collector, the caller's onClick does not run
                            // for that tap.
                            scope.launch { tooltipState.show() }
                        }
                    }
                )
                .onGloballyPositioned {
                    // Stored in state so the popup recomposes with the anchor's current size,
                    // which MatchParent width needs.
                    anchorCoordinates.value = it
                }
        ) {
            /*  The anchor itself  */
            content(anchorInteractionSource)
        }
    }
}

/**************************************************************************************************
 * Tooltip Content (the popup)
 **************************************************************************************************/
@Composable
fun TooltipData.Content(
    anchorCoordinates: LayoutCoordinates?,
    actualPosition: TooltipPlacement,
    dismiss: () -> Unit,
) {
    // Builds the popup: width from the width mode, background shape, pointer, padding and
    // semantics, then a ConstraintLayout holding the text column, an optional dismiss icon and an
    // optional action button.
    val tooltip = this
    val colors = PieTooltipTokens.colors(tooltip.variant)
    val verticalSpacing = PieTooltipTokens.contentVerticalSpacing
    val horizontalSpacing = PieTooltipTokens.contentHorizontalSpacing
    // Null coordinates mean the anchor has not been positioned yet. Every width mode then falls
    // back to maxWidth. MatchParent converts the anchor's pixel width to dp with the current
    // density, and WrapContent sets no width.
    val modifier = if (anchorCoordinates == null) {
            tooltip.modifier.width(PieTooltipTokens.maxWidth)
        } else {
            when (tooltip.width) {
                WidthMode2.Default -> tooltip.modifier.width(PieTooltipTokens.maxWidth)
                WidthMode2.MatchParent -> tooltip.modifier.width(
                    pxToDp(anchorCoordinates.size.width, LocalDensity.current)
                )
                WidthMode2.WrapContent -> tooltip.modifier
            }
        }
        .background(colors.backgroundColor, PieTooltipTokens.tooltipShape)
        .withPointerInput(colors.backgroundColor, actualPosition)
        .padding(PieTooltipTokens.tooltipPaddingValues)
        .tooltipSemantics(tooltip.variant)

    ConstraintLayout(modifier = modifier) {
        // body, dismissRef and action are linked to each other below. The action button's top
        // depends on the body's bottom.
        val (body, dismissRef, action) = createRefs()

        //Text Content
        Column(modifier = Modifier.constrainAs(body) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            // Leave room for the dismiss icon when there is one
            if (tooltip.dismissIcon != null) {
                end.linkTo(dismissRef.start, margin = horizontalSpacing)
            } else {
                end.linkTo(parent.end)
            }
            // WrapContent lets the column take its text's width. Otherwise it fills the space
            // between start and its end link, so text wraps inside the width chosen above.
            width = if (tooltip.width == WidthMode2.WrapContent) {
                Dimension.wrapContent
            } else {
                Dimension.fillToConstraints
            }
        }) {
            // The title is optional. The body text is always shown.
            tooltip.title?.let {
                Text(
                    text = it,
                    modifier = Modifier.testTag("Pie::Tooltip::Title"),
                    color = colors.textColor,
                    style = PieTooltipTokens.titleTextStyle
                )
            }

            Text(
                text = tooltip.body,
                modifier = Modifier.testTag("Pie::Tooltip::Body"),
                color = colors.textColor,
                style = PieTooltipTokens.bodyTextStyle
            )
        }

        //Dismiss icon
        tooltip.dismissIcon?.let { dismissIcon ->
            PieRippleProvider(
                rippleConfiguration = PieRippleConfiguration.rippleFor(
                    PieTooltipTokens.tooltipPlacement,
                    colors.iconColor
                )
            ) {
                // minimumInteractiveComponentSize enlarges the touch target beyond iconSize. The
                // click goes through clickableAction with the icon's content description, so the
                // action label and the icon description match.
                val dismissModifier = Modifier
                    .constrainAs(dismissRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .size(PieTooltipTokens.iconSize)
                    .minimumInteractiveComponentSize()
                    .clickableAction(
                        action = Action(dismissIcon.contentDescription, dismiss),
                        indication = ripple(bounded = false, radius = PieTooltipTokens.dismissRippleRadius),
                        interactionSource = dismissIcon.interactionSource ?: remember { MutableInteractionSource() }
                    )
                    .testTag("Pie::Tooltip::Dismiss")
                // Tinted with the variant's iconColor. The description matches the one given to
                // the click action.
                Icon(
                    icon = PieIcon.AccessibleIcon(
                        painter = PieTooltipTokens.closeIconRes.ofResource(),
                        contentDescription = dismissIcon.contentDescription
                    ).tint(colors.iconColor),
                    modifier = dismissModifier
                )
            }
        }

        //CTA

        tooltip.action?.let {
            // The action's own handler runs first, then dismiss, so tapping the button always
            // closes the tooltip. Its top sits verticalSpacing below the text column.
            PieButton(
                label = it.label,
                onClick = {
                    it.onClick()
                    dismiss()
                },
                variant = PieTooltipTokens.toButtonVariant(tooltip.variant),
                modifier = Modifier
                    .constrainAs(action) {
                        top.linkTo(body.bottom, margin = verticalSpacing)
                        end.linkTo(parent.end)
                    }
                    .testTag("Pie::Tooltip::Action"),
                interactionSource = it.interactionSource,
                size = PieTooltipTokens.size
            )
        }
    }
}

// Draws the tooltip's pointer towards the anchor for the given placement
private fun Modifier.withPointerInput(
    color: Color,
    tooltipPosition: TooltipPlacement
): Modifier {
    // Appends PointerElement to the chain. Its position in Content's modifier chain, after
    // background and before padding, decides what the pointer is drawn with.
    return then(PointerElement(color, tooltipPosition))
}

/**
 * Turns dp tokens into pixels and returns a provider, remembered under verticalOffset, placement
 * and widthMode.
 */
@Composable
private fun rememberTooltipPositionProvider(
    onPositionChanged: (TooltipPlacement) -> Unit,
    placement: TooltipPlacement,
    anchorGap: Dp,
    widthMode: WidthMode2
): PopupPositionProvider {
    val density = LocalDensity.current
    // The gap from the anchor edge to the popup edge is the anchor gap plus the pointer size. At
    // density 2, a 4 dp gap and an 8 dp pointer give 8 + 16 = 24 px. Side placements use the same
    // value as their horizontal gap.
    val verticalOffset = with(density) { anchorGap.roundToPx() } +
        with(density) { PieTooltipTokens.pointerSize.roundToPx() }
    // In the Right placements the popup's left edge sits this inset left of the anchor centre. In
    // the Left placements its right edge sits this inset right of it.
    val horizontalOffset = with(LocalDensity.current) { PieTooltipTokens.pointerInset.roundToPx() }
    return remember(verticalOffset, placement, widthMode) {
        object : PopupPositionProvider {

            // Fallback orders
            private val topFallbacks = listOf(TooltipPlacement.TopRight, TooltipPlacement.TopCentre, TooltipPlacement.TopLeft)
            /**
             * Each list runs Right, Centre, Left. It is reversed when the placement does not shift
             * left.
             */
            private val bottomFallbacks = listOf(TooltipPlacement.BottomRight, TooltipPlacement.BottomCentre, TooltipPlacement.BottomLeft)
            private val sideOptions = listOf(TooltipPlacement.Right, TooltipPlacement.Left)

            /**
             * Helper function to calculate the top-left offset for a given placement.
             */
            private fun TooltipPlacement.getOffsetFor(
                anchorBounds: IntRect,
                popupContentSize: IntSize
            ): IntOffset {
                // Example: anchor left 100, right 200 (centre 150), top 300; popup 240x80;
                // verticalOffset 24; horizontalOffset 16. TopRight gives (134, 196), TopCentre
                // gives (30, 196), and TopLeft gives x = 150 - 240 + 16 = -74, which leaves the
                // window.
                return when (this) {
                    TooltipPlacement.TopLeft ->
                        IntOffset(
                            anchorBounds.center.x - popupContentSize.width + horizontalOffset,
                            anchorBounds.top - popupContentSize.height - verticalOffset
                        )

                    TooltipPlacement.TopCentre ->
                        IntOffset(
                            anchorBounds.left + (anchorBounds.width - popupContentSize.width) / 2,
                            anchorBounds.top - popupContentSize.height - verticalOffset
                        )

                    TooltipPlacement.TopRight ->
                        IntOffset(
                            anchorBounds.center.x - horizontalOffset,
                            anchorBounds.top - popupContentSize.height - verticalOffset
                        )

                    TooltipPlacement.BottomRight ->
                        IntOffset(
                            anchorBounds.center.x - horizontalOffset,
                            anchorBounds.bottom + verticalOffset
                        )

                    TooltipPlacement.BottomCentre ->
                        IntOffset(
                            anchorBounds.left + (anchorBounds.width - popupContentSize.width) / 2,
                            anchorBounds.bottom + verticalOffset
                        )

                    TooltipPlacement.BottomLeft ->
                        IntOffset(
                            anchorBounds.center.x - popupContentSize.width + horizontalOffset,
                            anchorBounds.bottom + verticalOffset
                        )

                    // Side placements centre the popup vertically on the anchor and put it
                    // verticalOffset past the anchor's right or left edge.
                    TooltipPlacement.Right ->
                        IntOffset(
                            anchorBounds.right + verticalOffset,
                            anchorBounds.top + (anchorBounds.height - popupContentSize.height) / 2
                        )

                    TooltipPlacement.Left ->
                        IntOffset(
                            anchorBounds.left - popupContentSize.width - verticalOffset,
                            anchorBounds.top + (anchorBounds.height - popupContentSize.height) / 2
                        )
                }
            }

            /**
             * Helper function to check if a popup placed at this offset stays inside the window;
             * top placements also need room above, side placements half the popup height.
             */
            private fun IntOffset.fits(
                popupContentSize: IntSize,
                windowSize: IntSize,
                position: TooltipPlacement,
            ): Boolean {
                // x and y must be strictly above 0, so a popup touching the left or top edge is
                // rejected. With the example above, TopRight at y 196 and height 80 passes, since
                // 196 >= 80.
                if (x > 0 && y > 0 &&
                    x + popupContentSize.width <= windowSize.width &&
                    y + popupContentSize.height <= windowSize.height
                ) {
                    return when (position) {
                        TooltipPlacement.TopLeft,
                        TooltipPlacement.TopCentre,
                        TooltipPlacement.TopRight -> y >= popupContentSize.height

                        TooltipPlacement.BottomRight,
                        TooltipPlacement.BottomCentre,
                        TooltipPlacement.BottomLeft -> true

                        TooltipPlacement.Right,
                        TooltipPlacement.Left -> y >= popupContentSize.height / 2
                    }
                }
                return false
            }

            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize
            ): IntOffset {
                // Candidate placements in order of preference; the first one that fits is used
                val fallbacks = buildSet {
                    // buildSet keeps insertion order and drops duplicates, so the first entry
                    // added stays first and later adds of it change nothing. With MatchParent,
                    // only the two centred placements are tried. Otherwise, a top placement with
                    // shiftsLeft gives: placement, TopRight, TopCentre, TopLeft, BottomRight,
                    // BottomCentre, BottomLeft, Right, Left.
                    if (widthMode == WidthMode2.MatchParent) {
                        if (placement.isTop) {
                            addAll(arrayOf(TooltipPlacement.TopCentre, TooltipPlacement.BottomCentre))
                        } else {
                            addAll(arrayOf(TooltipPlacement.BottomCentre, TooltipPlacement.TopCentre))
                        }
                    } else {
                        add(placement)
                        if (placement.isTop) {
                            if (placement.isCenter) {
                                addAll(arrayOf(TooltipPlacement.TopCentre, TooltipPlacement.BottomCentre))
                            }
                            if (placement.shiftsLeft) {
                                addAll(topFallbacks + bottomFallbacks)
                            } else {
                                addAll(topFallbacks.reversed() + bottomFallbacks.reversed())
                            }
                        } else {
                            if (placement.isCenter) {
                                addAll(arrayOf(TooltipPlacement.BottomCentre, TooltipPlacement.TopCentre))
                            }
                            if (placement.shiftsLeft) {
                                addAll(bottomFallbacks + topFallbacks)
                            } else {
                                addAll(bottomFallbacks.reversed() + topFallbacks.reversed())
                            }
                        }
                        if (placement.shiftsLeft) {
                            addAll(sideOptions)
                        } else {
                            addAll(sideOptions.reversed())
                        }
                    }
                }
                // Each candidate's offset is computed and tested in set order. If none fits, the
                // preferred placement is used anyway, even though it overflows.
                val position = fallbacks.firstOrNull {
                    it.getOffsetFor(anchorBounds, popupContentSize)
                        .fits(popupContentSize, windowSize, it)
                } ?: placement
                // Called on every position pass. It writes actualPosition, so the popup recomposes
                // with its pointer on the side chosen here.
                onPositionChanged(position)
                return position.getOffsetFor(anchorBounds, popupContentSize)
            }
        }
    }
}
