/*
 * Wraps an anchor composable in a Material3 TooltipBox that shows a styled tooltip on click or
 * long press, depending on the tooltip's trigger. LocationWarningTooltipBox registers its
 * TooltipState with PieTooltipState while in composition, watches one shared interaction source
 * for held presses, and records the anchor's layout coordinates. The popup position provider picks
 * a placement that fits the window and reports it through onPositionChanged. That reported
 * position feeds the arrow drawn by Content, which lays out the title, body, dismiss icon and
 * action button. The icon and the button both end by calling dismiss, which hides the tooltip
 * state.
 */
package com.renvalio.serp.proximitywarning.composable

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
import androidx.compose.material3.TooltipState
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberTooltipState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.privomex.pie.components.IconDescriptor
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.Icon as PieIcon
import com.privomex.pie.utils.Action
import com.privomex.pie.utils.actionClickable
import com.privomex.pie.utils.clampIntDpScaled
import haptics.HapticStrength
import haptics.performHaptic
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationWarningTooltipBox(
	tooltip: TooltipData,
	modifier: Modifier = Modifier,
	interactionSource: MutableInteractionSource? = null,
	onClick: () -> Unit = {},
	onLongClick: () -> Unit = {},
	tooltipState: TooltipState = rememberTooltipState(
		initialIsVisible = tooltip.isInitiallyVisible,
		isPersistent = tooltip.isPersistent
	),
	content: @Composable (MutableInteractionSource) -> Unit
) {
	
	// A remembered source is used when the caller passes none. The same instance drives
	// combinedClickable, the long-press watcher below and the content lambda, so all of them see
	// the same presses.
	val tooltipInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
	val coroutineScope = rememberCoroutineScope()
	val viewConfiguration = LocalViewConfiguration.current
	val view = LocalView.current
	
	// Set by onGloballyPositioned on the anchor box. It stays null until the first layout, and
	// Content then falls back to the maximum width.
	var anchorCoordinates: LayoutCoordinates? by remember { mutableStateOf(null) }
	// The position provider calls this setter while placing the popup, so the tooltip recomposes
	// with the placement that was actually chosen.
	val (actualPosition, onPositionChanged) = remember { mutableStateOf(tooltip.preferredPosition) }
	
	// Keyed on Unit, so registration runs once each time this enters composition. NonCancellable
	// replaces the scope's job, so the removal can still run while the remembered scope is being
	// cancelled on leave.
	DisposableEffect(Unit) {
		coroutineScope.launch { PieTooltipState.add(tooltipState) }
		onDispose {
			coroutineScope.launch(NonCancellable) { PieTooltipState.onDispose(tooltipState) }
		}
	}
	
	// A press held longer than the long press timeout cancels the press and shows the tooltip.
	LaunchedEffect(tooltipInteractionSource, onClick, onLongClick) {
		// collectLatest cancels the pending block when the next interaction arrives. isLongClick
		// therefore becomes true only when a press outlasts the timeout.
		var isLongClick = false
		tooltipInteractionSource.interactions.collectLatest { interaction ->
			when (interaction) {
				is PressInteraction.Press -> {
					isLongClick = false
					// A Release or Cancel that arrives before the timeout cancels this block here,
					// so nothing below runs for a short tap.
					delay(viewConfiguration.longPressTimeoutMillis)
					isLongClick = true
					// Emitting Cancel for the held press tells everything observing this source,
					// including the caller's content, that the press has ended.
					tooltipInteractionSource.tryEmit(PressInteraction.Cancel(interaction))
					onLongClick()
					// show runs in the composable's scope rather than in this collector, so a
					// later interaction that cancels the block does not stop the tooltip from
					// appearing.
					coroutineScope.launch { tooltipState.show() }
					if (tooltip.useHapticFeedback) {
						view.performHaptic(HapticStrength.Soft)
					}
				}
				
				is PressInteraction.Release -> {
					// A short tap calls onClick, except with the Click trigger, where the tap
					// shows the tooltip through combinedClickable instead.
					if (!isLongClick && tooltip.trigger != TooltipTrigger.Click) {
						onClick()
					}
				}
			}
		}
	}
	
	// The provider is rebuilt only when the spacing, the preferred position or the width mode
	// changes.
	val tooltipPositionProvider =
		rememberTooltipPositionProvider(
			onPositionChanged,
			tooltip.preferredPosition,
			PieTooltipTokens.getSpacing(),
			tooltip.width
		)
	
	// With focusable and enableUserInput both false, the tooltip is shown only by the code in this
	// function, not by the box's own gestures.
	TooltipBox(
		positionProvider = tooltipPositionProvider,
		tooltip = {
			tooltip.Content(
				anchorCoordinates = anchorCoordinates,
				actualPosition = actualPosition
			) {
				tooltipState.dismiss()
			}
		},
		state = tooltipState,
		modifier = modifier,
		focusable = false,
		enableUserInput = false,
		content = {
			Box(
				modifier = Modifier
					.combinedClickable(
						interactionSource = tooltipInteractionSource,
						indication = null,
						onLongClick = {
							if (tooltip.trigger == TooltipTrigger.LongPress) {
								// indication is null, so the anchor box draws no ripple of its
								// own. Any press feedback comes from the content through the
								// shared source.
								coroutineScope.launch { tooltipState.show() }
							}
						},
						onClick = {
							if (tooltip.trigger == TooltipTrigger.Click) {
								coroutineScope.launch { tooltipState.show() }
							}
						}
					)
					.onGloballyPositioned { anchorCoordinates = it }
			) {
				content(tooltipInteractionSource)
			}
		},
	)
}

/**
 * Draws the tooltip body, sized from the anchor and the width mode, with an arrow on the side
 * given by actualPosition.
 */
@Composable
fun TooltipData.Content(
	anchorCoordinates: LayoutCoordinates?,
	actualPosition: TooltipPosition,
	dismiss: () -> Unit
) {
	
	val tooltipColor = PieTooltipTokens.colors(variant)
	val verticalSpacing = PieTooltipTokens.ContentVerticalSpacing
	val horizontalSpacing = PieTooltipTokens.ContentHorizontalSpacing
	
	// Before the anchor has been positioned there is no width to match, so the maximum width is
	// used whatever the mode.
	val tooltipWidth = if (anchorCoordinates == null) {
		modifier.width(PieTooltipTokens.getMaxWidth())
	} else {
		when (width) {
			SizeMode.Default -> modifier.width(PieTooltipTokens.getMaxWidth())
			// The anchor's pixel width is converted to dp with the current density through
			// clampIntDpScaled.
			SizeMode.MatchParent -> modifier.width(
				anchorCoordinates
					.size
					.width
					.clampIntDpScaled(
						LocalDensity.current
					)
			)
			SizeMode.WrapContent -> modifier
		}
	}
	
	// Modifier order matters here. The background and the arrow are drawn at the chosen width, and
	// the padding applied after them sits inside the coloured shape.
	val tooltipContentModifier = tooltipWidth
		.background(tooltipColor.backgroundColor, PieTooltipTokens.TooltipShape)
		.pointerArrow(tooltipColor.backgroundColor, actualPosition)
		.padding(
			PieTooltipTokens.TooltipPaddingValues
		)
	
	ConstraintLayout(
		modifier = tooltipContentModifier
	) {
		val (content, dismissIconRef, actionRef) = createRefs()
		
		Column(
			modifier = Modifier
				.constrainAs(content) {
					top.linkTo(parent.top)
					start.linkTo(parent.start)
					// With a dismiss icon, the text column ends at the icon's start plus the
					// horizontal spacing, so the text never runs under the icon.
					if (this@Content.dismissIcon != null) {
						end.linkTo(dismissIconRef.start, horizontalSpacing)
					} else {
						end.linkTo(parent.end)
					}
					// fillToConstraints stretches the column between its start and end links.
					// wrapContent lets it shrink to the text.
					width = if (this@Content.width == SizeMode.WrapContent) {
						Dimension.wrapContent
					} else {
						Dimension.fillToConstraints
					}
				},
			horizontalAlignment = Alignment.Start
		) {
			if (title != null) {
				Text(
					text = title,
					color = tooltipColor.textColor,
					style = PieTooltipTokens.TitleTextStyle,
				)
			}
			Text(
				text = body,
				color = tooltipColor.textColor,
				style = PieTooltipTokens.BodyTextStyle,
			)
		}
		
		// The local copy allows a smart cast of the property to non-null inside the composable.
		val dismissIcon = dismissIcon
		if (dismissIcon != null) {
			PieIcon(
				modifier = Modifier
					.constrainAs(dismissIconRef) {
						top.linkTo(parent.top)
						end.linkTo(parent.end)
					}
					.size(PieTooltipTokens.getDismissIconSize())
					.minimumInteractiveComponentSize()
					.actionClickable(
						Action(dismissIcon.contentDescription, {
							// The caller's handler runs first, then dismiss hides the tooltip.
							dismissIcon.onClick()
							dismiss()
						}),
						interactionSource = dismissIcon.interactionSource ?: remember { MutableInteractionSource() },
						indication = ripple(bounded = false, radius = PieTooltipTokens.getDismissIconRippleRadius()),
					),
				icon = IconDescriptor.TintedIcon(
					PieTooltipTokens.getCloseIconRes(),
					dismissIcon.contentDescription,
					tooltipColor.iconColor
				),
			)
		}
		
		val action = action
		if (action != null) {
			PieButton(
				modifier = Modifier
					.constrainAs(actionRef) {
						// The action button sits below the text column, spaced by verticalSpacing
						// and aligned to the end.
						top.linkTo(content.bottom, verticalSpacing)
						end.linkTo(parent.end)
					},
				variant = PieTooltipTokens.toComponentVariant(variant),
				size = PieTooltipTokens.size,
				label = action.label,
				onClick = {
					action.onClick()
					dismiss()
				}
			)
		}
	}
}

private fun Modifier.pointerArrow(color: Color, tooltipPosition: TooltipPosition): Modifier =
	this.then(PointerElement(color, tooltipPosition))

/**
 * True only when the popup's whole rectangle lies inside the window on both axes. For example, x =
 * 300 with a width of 200 in a 480-wide window gives 500 > 480, so the result is false.
 */
private fun IntOffset.popupFits(
	popupContentSize: IntSize,
	windowSize: IntSize
): Boolean {
	return x >= 0 && y >= 0 &&
			x + popupContentSize.width <= windowSize.width &&
			y + popupContentSize.height <= windowSize.height
}

@Composable
private fun rememberTooltipPositionProvider(
	onPositionChanged: (TooltipPosition) -> Unit,
	preferredPosition: TooltipPosition,
	spacing: Dp,
	sizeMode: SizeMode
): PopupPositionProvider {
	val density = LocalDensity.current
	// The spacing and the tooltip margin are each rounded to pixels and then added together.
	val spacingPx =
		with(density) { spacing.roundToPx() + PieTooltipTokens.TooltipMargin.roundToPx() }
	return remember(spacingPx, preferredPosition, sizeMode) {
		object : PopupPositionProvider {
			
			private val fallbackPositions = listOf(
				TooltipPosition.BottomLeft,
			)
			
			override fun calculatePosition(
				anchorBounds: IntRect,
				windowSize: IntSize,
				layoutDirection: LayoutDirection,
				popupContentSize: IntSize
			): IntOffset {
				// buildSet keeps insertion order and drops duplicates. The preferred position is
				// always tried first, and when it is BottomLeft the set holds that one entry.
				val positionsOrdered = buildSet {
					add(preferredPosition)
					if (preferredPosition.shiftsLeft) {
						addAll(fallbackPositions)
					} else {
						addAll(fallbackPositions.reversed())
					}
				}
				// First position whose popup stays inside the window, else the preferred one.
				val xCoordPosition = positionsOrdered.firstOrNull { pos ->
					pos.calculateBottomLeft(anchorBounds).popupFits(
						popupContentSize,
						windowSize
					)
				} ?: preferredPosition
				// The chosen position is reported during placement, so the arrow drawn in Content
				// matches where the popup goes.
				onPositionChanged(xCoordPosition)
				return xCoordPosition.calculateBottomLeft(anchorBounds)
			}
			
			private fun TooltipPosition.calculateBottomLeft(anchorBounds: IntRect): IntOffset {
				return when (this) {
					// Puts the popup's top-left corner at the anchor's left edge, spacingPx below
					// its bottom. For example, an anchor bottom of 400 with spacingPx 24 gives y =
					// 424.
					TooltipPosition.BottomLeft -> IntOffset(anchorBounds.left, anchorBounds.bottom + spacingPx)
				}
			}
		}
	}
}
