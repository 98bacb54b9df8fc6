/*
 * Keeps two composable lambdas as fields of a single object, so each is created once: one draws
 * the pin info body text, the other shows the pin info bottom sheet with a no-op confirm callback.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import location.R
import theme.ThemeValues

object ComposableSingletons {
    /**
     * The LazyItemScope argument is ignored, so this only adds one full-width text item wherever a
     * lazy list uses it as item content.
     */
    val bodyLambda: @Composable (LazyItemScope) -> Unit = { _ ->
        val text = stringResource(R.string.map_validation_pin_info_body)

        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = ThemeValues.colors.onSurface,
            style = ThemeValues.typography.bodyLarge,
        )
    }

    private val previewLambda: @Composable () -> Unit = {
        MapValidationPinInfoBottomSheet(
            onConfirmedButtonClicked = { },
        )
    }
}
