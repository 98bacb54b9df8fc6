package com.privomex.pie2.utils

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser as setInvisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex

fun hideFromAccessibility(modifier: Modifier): Modifier =
    modifier.hideFromAccessibilityLayer()

fun Modifier.mirror(): Modifier =
    this.then(MirrorElement)

/**
 * When enabled is null, action.enabled is used. The action's semantics are applied before
 * clickable.
 */
fun Modifier.clickableAction(
    action: Action,
    enabled: Boolean? = null,
    indication: Indication?,
    interactionSource: MutableInteractionSource,
    onClickLabel: String? = null,
): Modifier =
    semantics(properties = action::actionSemantics)
        .clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled ?: action.enabled,
            onClickLabel = onClickLabel,
            role = action.uniqueId,
            onClick = action.onClick,
        )

private fun Action.actionSemantics(semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = label
}

/**
 * Descendants are merged first. Then their semantics are cleared, so only properties remains.
 */
fun Modifier.clearAndSetMergedSemantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    mergeSemantics().clearAndSetSemantics(properties)

/**
 * When keepSemantics is true, existing semantics are kept and setInvisibleToUser is added. When false,
 * everything is cleared and nothing is set.
 */
fun Modifier.clearAndSetSemanticsIf(keepSemantics: Boolean = false): Modifier =
    if (keepSemantics) {
        semantics(properties = SemanticsPropertyReceiver::invisibleToUser)
    } else {
        clearAndSetSemantics(properties = SemanticsPropertyReceiver::noOpSemantics)
    }

private fun SemanticsPropertyReceiver.invisibleToUser() {
    setInvisibleToUser()
}

private fun SemanticsPropertyReceiver.noOpSemantics() = Unit

/**
 * The semantics are added after EmptyLayoutModifier in the chain.
 */
private fun Modifier.hideFromAccessibilityLayer(): Modifier = this
    .then(EmptyLayoutModifier)
    .semantics(properties = SemanticsPropertyReceiver::invisibleToUserWithFocus)

private fun SemanticsPropertyReceiver.invisibleToUserWithFocus() {
    setInvisibleToUser()
}

/**
 * When condition is false, the receiver is returned unchanged.
 */
fun Modifier.hideFromAccessibilityIf(condition: Boolean): Modifier =
    if (condition) {
        hideFromAccessibility(this)
    } else {
        this
    }

/**
 * The default properties add nothing, so only mergeDescendants takes effect.
 */
fun Modifier.mergeSemantics(
    properties: SemanticsPropertyReceiver.() -> Unit = SemanticsPropertyReceiver::noOpSemantics,
): Modifier =
    semantics(mergeDescendants = true, properties = properties)

/**
 * Keeps the node in layout, so it holds its place, but draws nothing while condition is true.
 */
fun Modifier.invisibleIf(condition: Boolean): Modifier =
    if (condition) alpha(0f) else this

/**
 * Replaces the semantics of the node and all its descendants with properties, so that a screen
 * reader hears only what properties sets.
 */
fun Modifier.hideDescendantsAndSetSemantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    clearAndSetSemantics(properties)

/** Puts the node before its siblings in screen-reader order, as a bar's navigation control is. */
fun Modifier.navigationSemantics(): Modifier = semantics { traversalIndex = -1f }
