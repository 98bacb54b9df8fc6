package com.privomex.pie.utils

import H0.y_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * A single object, so every caller passes the same lambda instance.
 */
internal object MergeDescendantsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        y_2.A(semantics)
    }
}
