/*
 * Semantics lambda that sets nothing; mergeSemantics uses it as its default properties block.
 */
package com.privomex.pie.utils

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object NoopSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // no-op
    }
}
