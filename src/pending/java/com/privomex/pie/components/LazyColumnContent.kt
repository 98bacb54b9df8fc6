package com.privomex.pie.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.i
import androidx.compose.ui.Modifier
import B.w_2
import Y0.d_2
import com.privomex.pie.utils.clampIntDpScaled

class LazyColumnContent(
    private val content: w_2.() -> Unit,
    private val value: Int,
    private val density: d_2
) : (w_2) -> Unit
{
    override fun invoke(lazyListScope: w_2)
    {
        // Caller items are added first, so the spacer is always the last list item.
        content(lazyListScope)
        // Trailing spacer item sized from the scaled value
        lazyListScope.item {
            // The value is scaled when the item composes.
            val scaledPadding = value.clampIntDpScaled(density)
            Spacer(modifier = Modifier.i(scaledPadding))
        }
    }
}
