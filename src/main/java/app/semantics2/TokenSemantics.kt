/*
 * Attaches design-token values, namely colour, icon integer, icon background style and typography,
 * to a node as custom semantics properties. Each argument is optional, and only the values that
 * are passed are written.
 */
package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import com.privomex.pie2.components.BackgroundStyle

var SemanticsPropertyReceiver.colorToken by TokenKeys.colorKey

var SemanticsPropertyReceiver.iconToken by TokenKeys.iconKey

var SemanticsPropertyReceiver.iconVariantToken by TokenKeys.iconVariantKey

var SemanticsPropertyReceiver.typographyToken by TokenKeys.typographyKey

/**
 * The semantics block is appended with then, so the modifiers already in the chain keep their
 * order.
 */
fun Modifier.tokenSemantics(
    color: Color? = null,
    icon: Int? = null,
    iconVariant: BackgroundStyle? = null,
    typography: TextStyle? = null
): Modifier =
    this.then(
        Modifier.semantics {
            // Null arguments are skipped rather than stored. For example, tokenSemantics(color =
            // c) sets only colorToken, and the other three keys stay absent from the node.
            color?.let { colorToken = it }
            icon?.let { iconToken = it }
            iconVariant?.let { iconVariantToken = it }
            typography?.let { typographyToken = it }
        }
    )
