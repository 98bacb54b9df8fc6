/*
 * Semantics lambda that sets no properties, so clearing semantics with it leaves the node empty.
 */
package com.privomex.pie.utils

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object EmptySemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // no-op
    }
}
