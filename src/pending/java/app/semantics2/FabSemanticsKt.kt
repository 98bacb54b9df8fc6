package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.FloatingActionButtonContent
import com.privomex.pie2.components.FloatingActionButtonVariant

var SemanticsPropertyReceiver.fabSize by FabKeys.fabSizeKey

var SemanticsPropertyReceiver.fabVariant by FabKeys.fabVariantKey

fun Modifier.fabSemantics(content: FloatingActionButtonContent, variant: FloatingActionButtonVariant): Modifier =
    semantics {
        // Size is recorded only for compact content; variant is set for every content type.
        if (content is FloatingActionButtonContent.Compact) {
            fabSize = content.size
        }
        fabVariant = variant
    }
