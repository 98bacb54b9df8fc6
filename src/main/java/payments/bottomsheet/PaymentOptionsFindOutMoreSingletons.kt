package payments.bottomsheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Singleton holder for reusable bottom sheet content lambdas in the Payments feature.
 */
internal object PaymentOptionsFindOutMoreSingletons {
    /**
     * Lambda used to show the "Find out more" bottom sheet content in bottom sheet.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        findOutMoreBottomSheetContent(modifier = Modifier.fillMaxWidth())
    }

    /**
     * Lambda showing the "Find out more" bottom sheet with a no-op dismiss callback.
     */
    val contentLambda: @Composable () -> Unit = {
        findOutMoreBottomSheet(
            onDismiss = {}
        )
    }
}
