package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.BadgeSize
import com.privomex.pie.components.BadgeVariant
import com.privomex.pie.utils.hideDescendantsAndSetSemantics

/**
 * Exposes badge size and variant, and hides the descendants behind a content description:
 * [contentDescription] if it is not blank, otherwise the [label] number.
 */
fun Modifier.badge(
    label: Int,
    size: BadgeSize,
    variant: BadgeVariant,
    contentDescription: String?,
): Modifier =
    semantics {
        badgeSize = size
        badgeVariant = variant
    }.then(hideDescendantsAndSetSemantics {
        // Null and blank descriptions both fall back to the number, e.g. null or " " with label 5
        // gives "5".
        this.contentDescription = contentDescription.orEmpty().ifBlank { label.toString() }
    })

/**
 * Semantics property holding the badge size.
 */
var SemanticsPropertyReceiver.badgeSize by BadgeKeys.sizeKey

/**
 * Semantics property holding the badge variant.
 */
var SemanticsPropertyReceiver.badgeVariant by BadgeKeys.variantKey
