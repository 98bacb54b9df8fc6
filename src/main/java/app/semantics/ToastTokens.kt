/*
 * One semantics key, "toast-variant", holding the ToastVariant that setToastVariant writes.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ToastVariant

internal object ToastTokens {
    val toastVariantKey = SemanticsPropertyKey<ToastVariant>("toast-variant")
}
