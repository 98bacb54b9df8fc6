/*
 * Lets a toast record its ToastVariant on its semantics node: toast() adds a semantics block that
 * calls setToastVariant with the given variant.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.ToastVariant

fun SemanticsPropertyReceiver.setToastVariant(variant: ToastVariant) {
    this[ToastTokens.toastVariantKey] = variant
}

fun Modifier.toast(
    variant: ToastVariant,
): Modifier {
    return semantics {
        setToastVariant(variant)
    }
}
