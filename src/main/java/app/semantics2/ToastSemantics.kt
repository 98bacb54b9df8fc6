/*
 * Records a toast's variant as a custom semantics property through ToastKeys.toastVariantKey, so
 * the variant can be read from the node.
 */
package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ToastVariant

var SemanticsPropertyReceiver.toastVariant by ToastKeys.toastVariantKey

fun Modifier.toastSemantics(variant: ToastVariant): Modifier {
    return semantics {
        toastVariant = variant
    }
}
