/*
 * Hosts snackbars for the management screen, drawing every message as a success-severity toast
 * with a small bottom padding. Messages appear when the caller shows them on the SnackbarHostState
 * it passes in.
 */
package freedelivery.management.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie.components.PieToast
import com.privomex.pie.components.Severity
import app.theme.AppTheme

@Composable
fun FreeDeliveryManagementSnackBarHost(snackbarHostState: SnackbarHostState) {
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.padding(bottom = AppTheme.dimens.spacingSmall.value),
        snackbar = {
            PieToast(
                it,
                variant = Severity.FullSeverity.Success,
            )
        },
    )
}
