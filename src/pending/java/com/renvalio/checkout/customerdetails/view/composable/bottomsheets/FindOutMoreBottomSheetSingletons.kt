/*
 * Holds reusable `LazyItemScope` content lambdas for the find-out-more sheet's list. One is a
 * large gap. The other is a 1dp divider with a large gap above and below it.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieDividers
import theme.ThemeValues

object FindOutMoreBottomSheetSingletons {
    /**
     * As an object val, this is one lambda instance shared by every list that passes it to `item`.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(ThemeValues.spacings.large))
    }

    /**
     * Together the divider and its two gaps take two large spacings plus 1dp of height.
     */
    val dividerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(ThemeValues.spacings.large))
        PieDividers(modifier = Modifier.height(1.dp))
        Spacer(modifier = Modifier.height(ThemeValues.spacings.large))
    }

    private val content: @Composable () -> Unit = {
        FindOutMoreBottomSheet(
            state = defaultState(),
            onClose = { },
            onRetry = { },
        )
    }
}
