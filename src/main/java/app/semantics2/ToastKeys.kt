/*
 * Declares the semantics key that stores a toast's variant.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ToastVariant

object ToastKeys {
    val toastVariantKey = SemanticsPropertyKey<ToastVariant>("toast-variant")
}
