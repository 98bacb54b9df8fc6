package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.AppBarVariant
import com.privomex.pie.components.TopBarContent

/**
 * Exposes the app bar variant. For [TopBarContent.TitleContent.InvisibleTitle], the title is
 * set as the content description.
 */
fun Modifier.appBar(
    mode: TopBarContent,
    variant: AppBarVariant
): Modifier =
    semantics {
        // Only an invisible title sets a content description here; other title modes leave it
        // unset.
        if (mode is TopBarContent.TitleContent.InvisibleTitle) {
            contentDescription = mode.title.orEmpty()
        }
        // The variant is set in every mode, whatever the title.
        appBarVariant = variant
    }

/**
 * Semantics property holding the app bar variant.
 */
var SemanticsPropertyReceiver.appBarVariant by AppBarVariantKey.variantKey
