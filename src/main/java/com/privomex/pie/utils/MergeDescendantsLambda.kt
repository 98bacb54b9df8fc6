/*
 * Semantics lambda that marks its node invisible to accessibility services, applied on top of
 * existing semantics rather than replacing them.
 */
package com.privomex.pie.utils

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

internal object MergeDescendantsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.invisibleToUser()
    }
}
