/*
 * Wraps a lazy-list builder so the caller's items come first, followed by one trailing spacer
 * whose height comes from clampIntDpScaled applied to value and density.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import com.privomex.pie.utils.clampIntDpScaled

class LazyColumnContent(
    private val content: LazyListScope.() -> Unit,
    private val value: Int,
    private val density: Density
) : (LazyListScope) -> Unit
{
    override fun invoke(lazyListScope: LazyListScope)
    {
        // The caller's items must be emitted before the spacer item, so the spacer always stays
        // last in the list.
        content(lazyListScope)
        // Trailing spacer item sized from the scaled value
        lazyListScope.item {
            val scaledPadding = clampIntDpScaled(value, density)
            Spacer(modifier = Modifier.height(scaledPadding))
        }
    }
}
