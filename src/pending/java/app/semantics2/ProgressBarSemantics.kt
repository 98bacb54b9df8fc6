package app.semantics2

import androidx.annotation.VisibleForTesting
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.AssistiveTextVariant
import com.privomex.pie2.components.ProgressBarLabel
import com.privomex.pie2.components.ProgressBarTrack
import com.privomex.pie2.components.ProgressBarVariant

/**
 * The track of the ProgressBar, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.progressBarTrack: ProgressBarTrack by ProgressBarKeys.progressBarTrack

/**
 * The variant of ProgressBar, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.progressBarVariant: ProgressBarVariant by ProgressBarKeys.progressBarVariant

/**
 * Applies accessibility properties for a [ProgressBar] component to a [Modifier].
 *
 * @param label The label whose text is used in the content description.
 * @param assistiveText Optional assistive text data for accessibility.
 * @param track The track of the ProgressBar, used for accessibility purposes.
 * @param variant The [ProgressBarVariant] of the ProgressBar.
 */
internal fun Modifier.progressBarSemantics(
    label: ProgressBarLabel,
    assistiveText: AssistiveTextData?,
    track: ProgressBarTrack,
    variant: ProgressBarVariant,
): Modifier = semantics {
    progressBarTrack = track
    progressBarVariant = variant
    // The description is the heading plus a newline, then default or success assistive text with
    // its own newline, e.g. "Upload\nDone\n".
    contentDescription =
        buildString {
            append(label.heading.text)
            append('\n')
            // Null assistive text leaves only the heading in the description.
            assistiveText?.let { assistiveTextData ->
                when (assistiveTextData.variant) {
                    AssistiveTextVariant.Default,
                    AssistiveTextVariant.Success,
                    -> {
                        append(assistiveTextData.text)
                        append('\n')
                    }
                    // Error text is not added to the description; it is set as the node's error
                    // instead.
                    AssistiveTextVariant.Error ->
                        this@semantics.error(assistiveTextData.text)
                }
            }
        }
}
