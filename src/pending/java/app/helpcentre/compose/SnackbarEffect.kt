/*
 * Invoking the instance shows an Info-variant toast with the stored label and subtitle through the
 * given toast host.
 */
package app.helpcentre.compose

import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.ToastVariant

class SnackbarEffect(
    private val toastHostState: PieToastHostState,
    private val label: String,
    private val subtitle: String,
) {
    suspend operator fun invoke() {
        toastHostState.show(label, variant = ToastVariant.Info, subtitle = subtitle)
    }
}
