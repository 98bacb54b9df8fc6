/*
 * Holds the key behind cardVariant, which Modifier.card sets even when the card is disabled.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.CardVariant

/**
 * Semantics keys for Card attributes.
 */
object CardVariantKey {
    val variantKey: SemanticsPropertyKey<CardVariant> = SemanticsPropertyKey("card-variant")
}
