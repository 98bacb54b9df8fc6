/*
 * Exposes a radio button's error state and, for invisible labels only, a content description taken
 * from the label.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.InteractionState
import com.privomex.pie.components.RadioLabel

internal var SemanticsPropertyReceiver.radioButtonErrorState by RadioButtonKeys.radioButtonErrorStateKey
fun Modifier.radioButtonSemantics(label : RadioLabel, state: InteractionState): Modifier {
    return semantics(mergeDescendants = false) {
        // This is written on every call, so the key reads false for every state other than Error
        // instead of being absent.
        radioButtonErrorState = (state == InteractionState.Error)
        // Other label kinds set no content description here.
        if(label is RadioLabel.RadioInvisibleLabel){
            contentDescription = label.contentDescription
        }
    }
}
