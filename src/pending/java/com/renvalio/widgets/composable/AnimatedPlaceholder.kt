/*
 * Renders a prompt whose trailing term animates as new localized terms arrive. A lifecycle-bound
 * produceState collector keeps the latest pair of terms, termsAnimationOf turns the resolved pair
 * into a transition description, and a MutableTransitionState rebuilt for each description drives
 * AnimatedContent. While that state is idle, one static Text is shown; while it moves, the prefix
 * and sliding term replace it.
 */
package com.renvalio.widgets.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import designsystem.AppTheme
import theme.ThemeValues
import localization.LocalizedText
import localization.rememberLocalizedString
import placeholder.AnimationData
import transitions.collectTransitionPairs
import transitions.termsAnimationOf

/**
 * Overflow, style, color and maxLines go unchanged to every Text shown, so both layers truncate
 * alike, and softWrap is always false.
 */
@Composable
fun AnimatedPlaceholder(
    data: AnimationData,
    overflow: TextOverflow,
    modifier: Modifier = Modifier,
    style: TextStyle = ThemeValues.typography.textStyle(),
    color: Color = ThemeValues.colors.neutral(),
    maxLines: Int = 1,
) {
    AppTheme(true) {
        val fullPrompt = rememberLocalizedString(data.prompt)
        val lifecycleOwner = LocalLifecycleOwner.current
        val lifecycle = lifecycleOwner.lifecycle

        // Starts with an empty text and the first term, so data.terms must be non-empty or first()
        // throws; keying on data restarts the producer when a different AnimationData arrives.
        val localizedStrings by produceState(LocalizedText.of("") to data.terms.first(), data) {
            // Collection runs only while the lifecycle is at least STARTED, is cancelled below
            // that, and resumes on the next start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted pair replaces the state value, which recomposes this function with
                // the new terms.
                data.collectTransitionPairs { leftLocalizedTerm, rightLocalizedTerm ->
                    value = leftLocalizedTerm to rightLocalizedTerm
                }
            }
        }

        val textTransitionType =
            termsAnimationOf(
                rememberLocalizedString(localizedStrings.first),
                rememberLocalizedString(localizedStrings.second),
            )

        // Keyed on the description, so every new term pair builds a fresh state; differing initial
        // and target values start an animation, and equal ones leave it idle at once.
        val state = remember(textTransitionType) {
            MutableTransitionState(initialState = textTransitionType.initialVisible).apply {
                targetState = textTransitionType.targetVisible
            }
        }

        // Drives AnimatedContent below, whose content receives the initial value and then the
        // target value.
        val transition = rememberTransition(state)

        // Both helpers set the same contentDescription, so each layer reads out the full prompt
        // rather than the visible fragment.
        fun setSemanticsOnTap(text: String, semantics: SemanticsPropertyReceiver) {
            semantics.contentDescription = text
        }
        fun setPlaceholderSemantics(text: String, semantics: SemanticsPropertyReceiver) {
            semantics.contentDescription = text
        }

        // Both children overlap at the top start, and state.isIdle gives exactly one of them alpha
        // 1; the hidden one still takes space and keeps its semantics.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The full prompt is visible only while no term transition is running
            Text(
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        setSemanticsOnTap(fullPrompt, this)
                    }
                    .let { it.then(if (state.isIdle) it.alpha(1f) else it.alpha(0f)) }
                    .testTag("animated_placeholder_full_prompt_tag"),
                text = textTransitionType.term,
                color = color,
                overflow = overflow,
                softWrap = false,
                maxLines = maxLines,
                style = style
            )

            // Mirrors the static Text's alpha, so this Column is opaque only while a transition
            // runs.
            Column(
                modifier = Modifier
                    .alpha(if (state.isIdle) 0f else 1f)
                    .semantics(mergeDescendants = true) {
                        // Merging descendants exposes this Column as one node described by the
                        // full prompt.
                        setPlaceholderSemantics(fullPrompt, this)
                    },
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // An empty prefix adds no Text; otherwise a trailing space separates it from the
                // term.
                if (textTransitionType.prefix.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .clearAndSetSemantics { }
                            .testTag("animated_placeholder_prefix_tag"),
                        text = "${textTransitionType.prefix} ",
                        color = color,
                        overflow = overflow,
                        softWrap = false,
                        maxLines = maxLines,
                        style = style
                    )
                }
                // Incoming text slides up from one full height below while fading in, and outgoing
                // text slides one height up while fading out, both over data.animationDuration;
                // clip false lets sliding text draw outside the animated bounds.
                transition.AnimatedContent(
                    transitionSpec = {
                        (slideInVertically(tween(data.animationDuration)) { it } +
                            fadeIn(tween(data.animationDuration)))
                            .togetherWith(
                                slideOutVertically(tween(data.animationDuration)) { -it } +
                                    fadeOut(tween(data.animationDuration))
                            )
                            .using(SizeTransform(clip = false))
                    }
                ) { currentText ->
                    Text(
                        modifier = Modifier
                            .clearAndSetSemantics { }
                            .testTag("animated_placeholder_animated_term_tag"),
                        text = currentText,
                        color = color,
                        overflow = overflow,
                        softWrap = false,
                        maxLines = maxLines,
                        style = style
                    )
                }
            }
        }
    }
}
