/*
 * Shows design-system toasts in two ways: a view-based bar built through a builder that hosts a
 * PieToastView, and Compose functions that lay out the toast itself. PieToast.make finds a
 * container by walking up from a view, and Builder.show wraps the message and callbacks into a
 * SnackbarData inside a ToastModel bound to that view. The PieToast composable arranges icon,
 * message, action and close button in a ConstraintLayout and switches from a one-line to a
 * multi-line arrangement once the message wraps. PieToastHost draws each queued snackbar through
 * that composable, using the styling held in its host state.
 */
package com.privomex.pie2.components

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.privomex.pie2.utils.Action
import app.semantics2.toastSemantics
import com.privomex.pie2.utils.applyShadows

/**
 * Bottom bar whose content is a PieToastView; with the no-op callback the bar's content enter and
 * exit hooks do nothing.
 */
internal class PieToast(
    parent: ViewGroup,
    content: PieToastView,
) : BaseTransientBottomBar<PieToast>(parent, content, NO_OP_CALLBACK) {
    companion object {
        /**
         * Resolves the container from any view inside the screen and returns a Builder; the toast
         * is configured on the builder before show is called.
         */
        fun make(
            view: View,
            message: String,
        ): Builder {
            // Throws instead of returning null, so a view with no CoordinatorLayout or FrameLayout
            // ancestor fails at the call site.
            val parent = findSuitableParent(view) ?: throw IllegalArgumentException(
                "No suitable parent found for the toast. Please provide a valid parent view."
            )
            return Builder(parent, message)
        }

        /**
         * Walks from the view up through its parents. A CoordinatorLayout, or the FrameLayout with
         * id android.R.id.content, ends the search at once. Any other FrameLayout is remembered,
         * and each later one overwrites it, so the outermost such FrameLayout becomes the
         * fallback. Example: button -> FrameLayout A -> LinearLayout -> FrameLayout B, whose
         * parent is not a View, returns B.
         */
        private fun findSuitableParent(view: View?): ViewGroup? {
            var current = view
            var fallback: ViewGroup? = null
            do {
                if (current is CoordinatorLayout) return current
                else if (current is FrameLayout) {
                    if (current.id == android.R.id.content) return current
                    else fallback = current
                }
                // The parent of the top-level view is not a View, which ends the loop.
                if (current != null) {
                    val parent = current.parent
                    current = if (parent is View) parent else null
                }
            } while (current != null)
            return fallback
        }

        /**
         * Shared by every bar; the content enter and exit animations do nothing here.
         */
        private val NO_OP_CALLBACK =
            object : ContentViewCallback {
                override fun animateContentIn(delay: Int, duration: Int) {
                }

                override fun animateContentOut(delay: Int, duration: Int) {
                }
            }

        /**
         * Each setter returns the same builder, so calls can be chained before show.
         */
        data class Builder(
            private val parent: ViewGroup,
            private val message: String,
        ) {
            private var variant: ToastVariant = ToastVariant.ToastTone.Neutral
            private var action: Action? = null
            private var actionIcon: MutableInteractionSource? = null
            private var dismissAction: Action? = null
            private var dismissIcon: MutableInteractionSource? = null
            private var modifier: Modifier = Modifier
            /**
             * Passed unchanged to the bar's setDuration, where 0 is the value of
             * BaseTransientBottomBar.LENGTH_LONG.
             */
            private var duration: Int = 0

            fun setDuration(duration: Int) = apply { this.duration = duration }
            fun setAction(action: Action) = apply { this.action = action }
            fun setDismissAction(action: Action) = apply { this.dismissAction = action }
            fun setVariant(variant: ToastVariant) = apply { this.variant = variant }

            fun show(): PieToast {
                val context = parent.context
                val toastView = PieToastView(context)
                // The bar's timing comes from the builder's duration; clearing the view background
                // stops the bar's default background from drawing behind the toast content.
                val pieToast = PieToast(parent, toastView).apply {
                    setDuration(this@Builder.duration)
                    view.background = null
                }
                toastView.bindModel(
                    ToastModel(
                        snackbarData =
                        object : SnackbarData {
                            override val visuals: SnackbarVisuals =
                                object : SnackbarVisuals {
                                    // Null when no action was set, which makes the composable
                                    // leave out the action button.
                                    override val actionLabel: String? = action?.label
                                    override val message: String = this@Builder.message
                                    override val withDismissAction: Boolean = true
                                    // The bar's timeout comes from setDuration above, not from
                                    // this value.
                                    override val duration: SnackbarDuration = SnackbarDuration.Indefinite
                                }

                            // Dismisses the bar first, then runs the action's click handler if one
                            // was set.
                            override fun performAction() =
                                pieToast.dismiss().also { action?.onClick?.invoke() }

                            // Uses the same order for the close button: dismiss the bar, then run
                            // the optional dismiss callback.
                            override fun dismiss() =
                                pieToast.dismiss().also { dismissAction?.onClick?.invoke() }
                        },
                        modifier = modifier,
                        interactionSource = actionIcon,
                        dismissIcon =
                        dismissAction?.let { CloseAction.Close(it.label, dismissIcon) }
                            ?: CloseAction.None,
                        variant = variant,
                    )
                )
                return pieToast
            }
        }
    }
}

/**
 * Pie Toast — Design System.
 *
 * Toast surface aligned to the bottom of its container. Supports an optional
 * leading icon, an optional single action button, an optional close
 * affordance, and up to 3 lines of body text.
 *
 * M3 baseline: SnackbarData from material3.
 *
 * @param snackbarData The SnackbarData containing visuals + callbacks.
 * @param modifier Optional [Modifier] applied to the toast container.
 * @param dismissIcon Configures the optional dismiss/close icon.
 *   Defaults to [CloseAction.None] (no icon). Use [CloseAction.Close] to render
 *   a [PieIconButton] on the trailing side.
 * @param actionInteractionSource Interaction source forwarded to the action [PieButton].
 * @param variant Tonal variant controlling icon and container colors.
 *   Defaults to the neutral tone.
 */
@Composable
fun PieToast(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
    dismissIcon: CloseAction = CloseAction.None,
    actionInteractionSource: MutableInteractionSource? = null,
    variant: ToastVariant = ToastVariant.ToastTone.Neutral,
) {
    // Falls back to a remembered source, so the action button keeps the same source across
    // recompositions when the caller passes none.
    val actionInteractionSourceToUse =
        actionInteractionSource ?: remember { MutableInteractionSource() }
    // Starts as OneLine. onTextLayout below only ever sets MultiLine, so once the message wraps,
    // the toast keeps the multi-line arrangement for this composition.
    val (style, styleUpdate) = remember { mutableStateOf(SnackBarStyle.OneLine) }
    val colors = PieToastTokens.colors(variant)

    // The full-width Box only centres the toast horizontally. The toast's width is 85% of the
    // available width, capped at maxWidth; for example, a 400dp container gives 340dp if maxWidth
    // is larger.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        ConstraintLayout(
            modifier = modifier
                .widthIn(max = PieToastTokens.maxWidth)
                .fillMaxWidth(0.85f)
                .align(Alignment.BottomCenter)
                .heightIn(min = PieToastTokens.minHeight)
                .applyShadows(PieToastTokens.shadows, PieToastTokens.shape)
                .background(color = colors.backgroundColor, shape = PieToastTokens.shape)
                .toastSemantics(variant),
        ) {
            val verticalPadding = PieToastTokens.paddingVertical
            val horizontalPadding = PieToastTokens.paddingHorizontal
            val itemSpacing = PieToastTokens.contentPadding
            // All four references are created even when the icon, action or close button is
            // absent.
            val (icon, message, action, close) = createRefs()
            val iconRes = PieToastTokens.getIconRes(variant)
            // In the multi-line layout the action sits below both the message and the close button.
            val actionTopBarrier = createBottomBarrier(message, close, margin = itemSpacing)

            // The icon is drawn only when the variant maps to an icon resource; the message's
            // start constraint below uses the same check.
            if (iconRes != null) {
                Icon(
                    resourceIcon(iconRes).tint(colors.iconColor),
                    Modifier
                        .constrainAs(icon) {
                            start.linkTo(parent.start, horizontalPadding)
                            // In one-line mode the icon is centred vertically within the padding;
                            // in multi-line mode its top aligns with the top of the message.
                            if (style == SnackBarStyle.OneLine) {
                                top.linkTo(parent.top, verticalPadding)
                                bottom.linkTo(parent.bottom, verticalPadding)
                            } else {
                                top.linkTo(message.top)
                            }
                        }
                        .size(PieToastTokens.iconSize)
                        .testTag("Pie::Toast::Icon"),
                )
            }

            Text(
                modifier = Modifier
                    .constrainAs(message) {
                        if (iconRes != null) {
                            start.linkTo(icon.end, itemSpacing)
                        } else {
                            start.linkTo(parent.start, horizontalPadding)
                        }
                        // The message ends before the action in one-line mode, otherwise before
                        // the close button, otherwise at the padded parent end. Example: a
                        // multi-line toast with both action and close ends at the close button,
                        // because the action has moved below.
                        if (style == SnackBarStyle.OneLine && snackbarData.hasActionLabel()) {
                            end.linkTo(action.start, itemSpacing)
                        } else if (dismissIcon is CloseAction.Close) {
                            end.linkTo(close.start, itemSpacing)
                        } else {
                            end.linkTo(parent.end, horizontalPadding)
                        }
                        // With an action in multi-line mode, the message is anchored only at the
                        // top, which leaves room for the action under the barrier; otherwise it is
                        // centred between the padded top and bottom.
                        if (style != SnackBarStyle.OneLine && snackbarData.hasActionLabel()) {
                            top.linkTo(parent.top, verticalPadding + itemSpacing)
                        } else {
                            top.linkTo(parent.top, verticalPadding)
                            bottom.linkTo(parent.bottom, verticalPadding)
                        }
                        // Filling the space between start and end makes the text wrap within it,
                        // and that wrapping sets the line count read below.
                        width = Dimension.fillToConstraints
                    }
                    .testTag("Pie::Toast::Message"),
                text = snackbarData.visuals.message,
                color = colors.textColor,
                style = PieToastTokens.textStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                // Wrapped text switches the toast to the multi-line arrangement.
                onTextLayout = { result ->
                    if (result.lineCount > 1) {
                        // Changing this state recomposes the layout with the multi-line
                        // constraints.
                        styleUpdate(SnackBarStyle.MultiLine)
                    }
                },
            )

            // The non-null assertion on the label below relies on this check.
            if (snackbarData.hasActionLabel()) {
                PieButton(
                    label = snackbarData.visuals.actionLabel!!,
                    variant = PieToastTokens.getGhostColor(variant),
                    size = PieToastTokens.defaultSize,
                    modifier = Modifier
                        .constrainAs(action) {
                            when (style) {
                                // The action is centred vertically on the row. It sits directly
                                // against the close button, which has no margin, or at the padded
                                // end when there is no close button.
                                SnackBarStyle.OneLine -> {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    if (dismissIcon is CloseAction.Close) {
                                        end.linkTo(close.start)
                                    } else {
                                        end.linkTo(parent.end, horizontalPadding)
                                    }
                                }

                                // The action goes under the barrier that lies below both the
                                // message and the close button, at the padded end.
                                SnackBarStyle.MultiLine -> {
                                    top.linkTo(actionTopBarrier)
                                    bottom.linkTo(parent.bottom)
                                    end.linkTo(parent.end, horizontalPadding)
                                }
                            }
                        }
                        .testTag("Pie::Toast::Action"),
                    onClick = { snackbarData.performAction() },
                    interactionSource = actionInteractionSourceToUse,
                )
            }

            // The content description comes from the close action. Taps call snackbarData.dismiss,
            // which on the builder path also dismisses the bar before the callback runs.
            if (dismissIcon is CloseAction.Close) {
                PieIconButton(
                    icon = PieIcon.AccessibleIcon(
                        PieToastTokens.closeIconRes.ofResource(),
                        dismissIcon.contentDescription,
                    ),
                    interactionSource = dismissIcon.interactionSource,
                    variant = PieToastTokens.getGhostSecondaryColor(variant),
                    size = PieToastTokens.defaultIconSize,
                    modifier = Modifier
                        .constrainAs(close) {
                            // Pinned to the top-end corner without margins in both arrangements.
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                        .testTag("Pie::Toast::Close"),
                    onClick = { snackbarData.dismiss() },
                )
            }
        }
    }
}

/**
 * Shows a [PieToast] for each toast queued in the host state's snackbar host,
 * using the close action, variant and modifier held by [hostState].
 *
 * @param hostState [PieToastHostState] holding the toast visibility and payload.
 * @param modifier Optional [Modifier] applied to the host layout.
 */
@Composable
fun PieToastHost(
    hostState: PieToastHostState,
    modifier: Modifier = Modifier,
) {
    // Every toast takes the close action, variant and modifier currently held by the host state.
    // No interaction source is passed, so each toast remembers its own.
    SnackbarHost(
        hostState = hostState.snackbarHostState,
        modifier = modifier,
    ) { snackbarData ->
        // Delegate to PieToast so we always use Pie tokens.
        PieToast(
            snackbarData = snackbarData,
            dismissIcon = hostState.icon,
            variant = hostState.variant,
            modifier = hostState.modifier,
        )
    }
}

// Whether the toast carries an action label.
private fun SnackbarData.hasActionLabel(): Boolean =
    visuals.actionLabel != null

/**
 * Creates and remembers a [PieToastHostState].
 */
@Composable
fun rememberPieToastHostState(): PieToastHostState = remember {
    // Created once for this place in the composition and kept across recompositions.
    PieToastHostState()
}
