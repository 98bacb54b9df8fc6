/*
 * Builds app bar semantics on a non-merging node: every mode records the given variant under a
 * custom property, and the invisible app bar also gets a description.
 */
package app.semantics2

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AppBarVariant
import com.privomex.pie2.components.TopBarComponent

var SemanticsPropertyReceiver.appBarVariant by AppBarKeys.appBarVariant

fun Modifier.appBarSemantics(mode: TopBarComponent, variant: AppBarVariant) =
    semantics(mergeDescendants = false) {
        // Only the invisible app bar gets its title as content description here, and other modes
        // add no description.
        when (mode) {
            is TopBarComponent.AppBar.InvisibleAppBar -> {
                // Provide title for invisible app bar based on its mode
                this.contentDescription = mode.title
            }

            else -> {

            }
        }
        appBarVariant = variant
    }
