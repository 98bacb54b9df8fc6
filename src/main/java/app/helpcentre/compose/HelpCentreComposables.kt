/*
 * Exposes the spacer and loading card bodies as ColumnScope composable lambdas, so callers can
 * pass them straight into a column's content slot.
 */
package app.helpcentre.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

public object HelpCentreComposables {
    private val greeting: @Composable () -> Unit = {
        GreetingContent.content()
    }

    public val spacerCard: @Composable ColumnScope.() -> Unit = {
        SpacerCardContent.content()
    }

    public val loadingCard: @Composable ColumnScope.() -> Unit = {
        LoadingCardContent.content()
    }
}
