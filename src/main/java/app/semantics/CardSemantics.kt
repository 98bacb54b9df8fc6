package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.CardVariant
import com.privomex.pie.components.PieCardEnabledState

/**
 * Exposes the card variant and marks the card as disabled when [state] is disabled.
 */
fun Modifier.card(
    state: PieCardEnabledState,
    variant: CardVariant
): Modifier =
    semantics {
        // Only the disabled state adds the disabled flag; any other state leaves it off.
        if (state == PieCardEnabledState.Disabled) {
            disabled()
        }
        cardVariant = variant
    }

/**
 * Semantics property holding the card variant.
 */
var SemanticsPropertyReceiver.cardVariant by CardVariantKey.variantKey
