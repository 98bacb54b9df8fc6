package com.privomex.pie.utils

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * MirrorElement is appended after any modifiers already in the chain, so those earlier modifiers
 * wrap it.
 */
public fun Modifier.mirror(): Modifier = then(MirrorElement)

/**
 * Replacement for `Modifier.clickable` that attaches the label of the [action] to the semantics of the composable.
 *
 * @param action Action that describes what click event does
 * @param enabled Whether the modified component is enabled for touch input
 * @param indication Indication to be shown when the modified element is pressed
 * @param interactionSource [MutableInteractionSource] that will be used to emit
 * [PressInteraction.Press] when this clickable is pressed. Only the initial (first)
 *  press will be recorded and emitted with [MutableInteractionSource].
 * @param onClickLabel Semantic / accessibility label for the onClick action
 */
public fun Modifier.semanticClickable(
    action: Action,
    enabled: Boolean? = null,
    indication: Indication?,
    interactionSource: MutableInteractionSource,
    onClickLabel: String? = null,
): Modifier = this
    .semantics {
        // Attaches the label of the action to the semantics node.
        contentDescription = action.label
    }
    .clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled ?: action.enabled,
        onClickLabel = onClickLabel,
        role = action.semanticsId,
        onClick = action.onClick,
    )

/**
 * Combines [mergeSemantics] and [clearAndSetSemantics] modifiers.
 */
inline fun Modifier.semanticsWithProperties(
    noinline properties: SemanticsPropertyReceiver.() -> Unit,
): Modifier = this
    .mergeSemantics()
    .clearAndSetSemantics(properties = properties)

/**
 * If [keepSemantics] is false, the semantics of all the descendants are cleared and no new ones are set.
 * If [keepSemantics] is true, existing semantics are kept and [MergeDescendantsLambda] is applied on top of them.
 */
public fun Modifier.clearAndSetSemantics(
    keepSemantics: Boolean = false,
): Modifier {
    // keepSemantics defaults to false, so a call with no argument drops all descendant semantics.
    return if (keepSemantics) {
        // Uses the plain semantics modifier without mergeDescendants, so descendants keep their
        // own semantics nodes and MergeDescendantsLambda only adds properties here.
        this.semantics(properties = MergeDescendantsLambda)
    } else {
        // This resolves to the Compose clearAndSetSemantics that takes a lambda, not to this
        // function, because the argument is a lambda rather than a Boolean. The empty lambda means
        // nothing replaces the cleared semantics.
        this.clearAndSetSemantics(EmptySemanticsLambda)
    }
}

/**
 * Merges the semantics of all the descendants into this node. Added semantics to this modifier add to the
 * merged semantics.
 *
 * Does NOT affect layout in any way.
 */
fun Modifier.mergeSemantics(
    properties: SemanticsPropertyReceiver.() -> Unit = NoopSemanticsLambda,
): Modifier = this.semantics(mergeDescendants = true, properties)

/**
 * Hides the semantics of all the descendants and sets [properties] on this node instead.
 */
fun Modifier.hideDescendantsAndSetSemantics(
    properties: SemanticsPropertyReceiver.() -> Unit,
): Modifier = this.clearAndSetSemantics(properties)

/**
 * Marks the element as a button for accessibility services while its own click is handled by the
 * enclosing control.
 */
fun Modifier.semanticClickable(): Modifier = this.semantics { role = Role.Button }

/**
 * Marks the root of a component: its descendants' semantics merge into one node.
 */
fun Modifier.componentRoot(): Modifier = this.mergeSemantics()
