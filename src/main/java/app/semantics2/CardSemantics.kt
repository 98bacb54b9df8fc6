/*
 * Holds the custom semantics key that records a card's variant.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ButtonStyle3

object CardSemantics {
    val cardVariantKey: SemanticsPropertyKey<ButtonStyle3> =
        SemanticsPropertyKey("card-variant")
}
